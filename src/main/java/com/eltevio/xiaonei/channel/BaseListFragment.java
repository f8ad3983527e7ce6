/*
 * Abstract paged list screen: it inflates a layout holding an XListView, turns on
 * pull-to-load-more, turns off pull-to-refresh and registers itself as the list's listener.
 * Subclasses supply loadData, which reads pageIndex to pick the page. onLoadMore advances
 * pageIndex before calling it, and search resets it to 0 so a new keyword starts from the first
 * page.
 */
package com.eltevio.xiaonei.channel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.activity.basic.BaseFragment;
import com.ixmerel.tools.widget.listview.XListView;

import selnotia.zbzq.R;

import java.util.List;

/**
 * 基础列表fragment，包含数据加载
 *
 * @param <T> 数据实体
 */
public abstract class BaseListFragment<T> extends BaseFragment implements XListView.IXListViewListener {

    protected XListView listView;
    public final int pageSize = 10;
    /**
     * Zero-based page counter that subclasses read in loadData; only onLoadMore, search and
     * setPageIndex change it.
     */
    protected int pageIndex = 0;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.x_list_view_layout, parent, false);
    }

    @Override
    public void initView(View view) {
        listView = (XListView) view.findViewById(R.id.section_list_view);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
    }

    /**
     * Left empty because initView turns pull-to-refresh off.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadData();
    }

    public abstract void loadData();

    /** A new search (the word was given through setKeyword): its first page. */
    public void search() {
        pageIndex = 0;
        loadData();
    }

    public abstract void setItems(List<T> items);

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public abstract void setKeyword(String keyword);
}
