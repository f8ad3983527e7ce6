/*
 * Subclasses supply loadData, and this base inflates the section layout and wires the XListView's
 * pull gestures to onRefresh and onLoadMore. Those handlers set page and refreshing before calling
 * loadData.
 */
package com.eltevio.dgc.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.activity.basic.BaseFragment;
import com.ixmerel.tools.widget.listview.XListView;

import selnotia.zbzq.R;

/**
 * Base for paged pull-to-refresh list fragments backed by an XListView.
 */
public abstract  class SectionListFragment extends BaseFragment implements XListView.IXListViewListener {

    protected XListView listView;
    public final int pageSize = 10;
    /**
     * Zero-based; reset to 0 on refresh, advanced by one on load-more, and settable directly
     * through setPage.
     */
    int page = 0;
    boolean refreshing = true;
    String sectionId = "";

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_section,container,false);
    }

    @Override
    public void initView(View v) {
        listView = (XListView) v.findViewById(R.id.section_list_view);
        listView.setPullRefreshEnable(true);
        // Load-more starts off and is not turned back on in this class, so subclasses must enable
        // it.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }
    /**
     * Called after page and refreshing have been updated, so an implementation can read both to
     * build its request.
     */
    public abstract void loadData(boolean showProgress);

    public void setPage(int page) {
        this.page = page;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    public void onRefresh() {
        page = 0;
        refreshing = true;
        listView.setPullLoadEnable(false);
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        page++;
        refreshing = false;
        loadData(false);
    }


}
