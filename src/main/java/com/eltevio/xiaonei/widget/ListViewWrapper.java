package com.eltevio.xiaonei.widget;

import android.view.View;
import android.widget.ListAdapter;

import com.ixmerel.tools.widget.listview.XListView;

/**
 * A channel's posts in an XListView (pull to refresh, load more).
 */
public class ListViewWrapper implements SectionListView {
    private final XListView listView;

    public ListViewWrapper(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void addHeaderLayout(View header) {
        listView.addHeaderView(header);
    }

    @Override
    public void setListAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void setOnLoadListener(final OnLoadListener listener) {
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }

    @Override
    public void setStatusText(String text) {
        listView.setDataError(text);
    }

    @Override
    public void setLoadEnabled(boolean enabled) {
        listView.setPullLoadEnable(enabled);
    }

    @Override
    public void stopRefresh() {
        listView.stopRefresh();
    }

    @Override
    public void stopLoadMore() {
        listView.stopLoadMore();
    }

    @Override
    public void showNoMore() {
        listView.showNoMore();
    }
}
