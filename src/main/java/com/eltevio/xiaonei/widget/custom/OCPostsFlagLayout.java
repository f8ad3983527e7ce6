package com.eltevio.xiaonei.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The badges of a post (置顶, 精, 热).
 */
public class OCPostsFlagLayout extends LinearLayout {

    public OCPostsFlagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setFlag(List<String> badges) {
        removeAllViews();
        for (String badge : badges) {
            TextView view = new TextView(getContext());
            view.setText(badge);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0xFFE0463C);
            view.setPadding(6, 0, 6, 0);
            addView(view);
        }
        setVisibility(badges.isEmpty() ? GONE : VISIBLE);
    }
}
