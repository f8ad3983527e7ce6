package com.eltevio.xiaonei.widget;

import android.view.View;
import android.widget.ListAdapter;

/**
 * The list of a channel's posts, as its fragments drive it.
 */
public interface SectionListView {

    interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    void addHeaderLayout(View header);

    void setListAdapter(ListAdapter adapter);

    void setOnLoadListener(OnLoadListener listener);

    /** A line in the list's footer: loading, or what went wrong. */
    void setStatusText(String text);

    void setLoadEnabled(boolean enabled);

    void stopRefresh();

    void stopLoadMore();

    void showNoMore();
}
