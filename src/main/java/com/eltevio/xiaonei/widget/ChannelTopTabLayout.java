package com.eltevio.xiaonei.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tabs of the channel pages (我的频道, 精选频道): a touch turns the pager, and the tab of the
 * page shown is marked.
 */
public class ChannelTopTabLayout extends LinearLayout {
    private static final String[] TABS = {"我的频道", "精选频道"};
    private final TextView[] tabs = new TextView[TABS.length];
    private final View indicator;

    public ChannelTopTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < TABS.length; i++) {
            tabs[i] = new TextView(context);
            tabs[i].setText(TABS[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setPadding(0, 16, 0, 16);
            row.addView(tabs[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row);
        indicator = new View(context);
        indicator.setBackgroundColor(Color.WHITE);
        addView(indicator, new LayoutParams(0, 4));
        setTVColor(0);
    }

    public void setItemClick(final ViewPager pager) {
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
        }
    }

    /** Moves the mark under the tabs as the pager turns. */
    public void moveIndicator(int position, float offset) {
        int width = getWidth() / tabs.length;
        indicator.getLayoutParams().width = width;
        indicator.setTranslationX((position + offset) * width);
        indicator.requestLayout();
    }

    public void setTVColor(int selected) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == selected ? Color.WHITE : 0xB3FFFFFF);
        }
    }
}
