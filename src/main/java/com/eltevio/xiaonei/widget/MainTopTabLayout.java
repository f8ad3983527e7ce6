package com.eltevio.xiaonei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The strip above the home pages.
 */
public class MainTopTabLayout extends LinearLayout {

    public MainTopTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
