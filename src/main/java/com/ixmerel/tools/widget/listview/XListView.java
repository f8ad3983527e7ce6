package com.ixmerel.tools.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that refreshes when pulled down from its top and loads more from its footer: touched,
 * or on its own when a scroll of the list comes to rest at its end (setAutoLoadMore).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final PullLoadControl control;
    private OnScrollListener scrollListener;
    private boolean scrollEnable = true;
    private boolean autoLoadMore = false;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        control = new PullLoadControl(context);
        addHeaderView(control.header, null, false);
        addFooterView(control.footer, null, false);
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        control.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        control.pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        control.setPullLoadEnable(enable);
    }

    public void setEnableScroll(boolean enable) {
        scrollEnable = enable;
    }

    /** Loads more on its own when the list is scrolled to the end (pageSize: rows a page). */
    public void setAutoLoadMore(boolean auto, int pageSize) {
        autoLoadMore = auto;
    }

    /** Leaves a gap of that many dp above the rows (or none). */
    public void setLayoutOffset(boolean offset, int dp) {
        int px = offset ? (int) (dp * getResources().getDisplayMetrics().density) : 0;
        setPadding(getPaddingLeft(), px, getPaddingRight(), getPaddingBottom());
    }

    public void stopRefresh() {
        control.stopRefresh();
    }

    public void stopLoadMore() {
        control.stopLoadMore();
    }

    public void stopLoad() {
        stopRefresh();
        stopLoadMore();
    }

    /** Shows the hint in the footer; canLoadMore says whether touching it loads more. */
    public void setFooterHint(String hint, boolean canLoadMore) {
        control.setFooterHint(hint, canLoadMore);
    }

    public void showNoMore() {
        setFooterHint("没有更多了", false);
    }

    public void setDataError(String msg) {
        control.setDataError(msg);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (control.onTouch(ev, atTop()) || ev.getAction() == MotionEvent.ACTION_MOVE && !scrollEnable) return true;
        return super.dispatchTouchEvent(ev);
    }

    /** The list shows its first row (the pull header, of no height until pulled, comes before it). */
    private boolean atTop() {
        return getFirstVisiblePosition() <= 1 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (autoLoadMore && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) { // a scroll has come to rest at the end
            control.loadMore();
        }
        if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
