package com.eltevio.dgc.widget.custom;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import selnotia.zbzq.R;

/**
 * A text that marks the keyword searched for, wherever it stands in the text.
 */
public class CommTextView extends TextView {
    private String key;

    public CommTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKey(String keyword) {
        this.key = keyword;
        setText(getText().toString());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (key == null || key.length() == 0 || text == null) {
            super.setText(text, type);
            return;
        }
        SpannableString marked = new SpannableString(text.toString());
        int color = getResources().getColor(R.color.red);
        for (int i = text.toString().indexOf(key); i >= 0; i = text.toString().indexOf(key, i + key.length())) {
            marked.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(marked, BufferType.SPANNABLE);
    }
}
