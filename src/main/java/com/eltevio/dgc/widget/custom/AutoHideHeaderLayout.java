package com.eltevio.dgc.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Holds the web page's title bar as its first child, shown or folded away.
 */
public class AutoHideHeaderLayout extends RelativeLayout {

    public AutoHideHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeader(View header) {
        addView(header, 0);
    }
}
