package com.eltevio.dgc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.entity.ScrollTabsEntity;

import java.util.List;

import selnotia.zbzq.R;

/**
 * The tabs of a scrolling tab bar: one view for each tab's name.
 */
public class ScrollTabsAdapter {
    private final Context context;
    private final List<ScrollTabsEntity> tabList;

    public ScrollTabsAdapter(Context context, List<ScrollTabsEntity> tabList) {
        this.context = context;
        this.tabList = tabList;
    }

    public View createTabView(int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.scroll_tabs_item, null);
        ((TextView) itemView.findViewById(R.id.tabs_title_tv)).setText(tabList.get(position).getName());
        return itemView;
    }
}
