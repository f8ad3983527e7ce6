/*
 * Extends the scroll-tab adapter by keeping the read/unread dot views of the first two tabs, so
 * callers can show or hide those dots later.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.eltevio.dgc.entity.ScrollTabsEntity;

import selnotia.zbzq.R;

import java.util.List;

/**
 * 带已读未读标签的adapter
 */
public class ReadDotTabsAdapter extends ScrollTabsAdapter {

    private ImageView dot1;//第一个标签的已读未读点
    private ImageView dot2;//第二个标签的已读未读点

    public ReadDotTabsAdapter(Context context, List<ScrollTabsEntity> tabList) {
        super(context, tabList);
    }

    @Override
    public View createTabView(int position) {
        // The dots are captured only when tabs 0 and 1 are created; building such a tab again
        // replaces the stored view.
        View itemView = super.createTabView(position);
        if (position == 0) {
            dot1 = (ImageView) itemView.findViewById(R.id.tabs_read_dot_iv);
        } else if (position == 1) {
            dot2 = (ImageView) itemView.findViewById(R.id.tabs_read_dot_iv);
        }
        return itemView;
    }

    /**
     * 设置第一个tab的已读未读小圆点
     */
    public void setDot1Visible(boolean isVisible) {
        // Until tab 0 has been created, dot1 is null and the call is ignored; setDot2Visible
        // treats tab 1 the same way.
        if (dot1 != null) {
            dot1.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置第2个tab的已读未读小圆点
     */
    public void setDot2Visible(boolean isVisible) {
        if (dot2 != null) {
            dot2.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }


}
