package com.eltevio.dgc.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text with a picture tag before it (as an activity's time before its title).
 */
public class PrefixTextView extends TextView {

    public PrefixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The prefix picture stands for prefixText, which is what the text reads without pictures. */
    public void setTextWithPrefix(Bitmap prefix, String prefixText, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(prefixText + " " + text);
        builder.setSpan(new ImageSpan(getContext(), prefix), 0, prefixText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }
}
