package com.ixmerel.tools.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixmerel.tools.widget.waterfallflow.PLA_AbsListView;

/**
 * The waterfall list with XListView's pull-to-refresh header and load-more footer: touched, or on
 * its own when scrolled to the end.
 */
public class XMultiListView extends PLA_AbsListView {
    private final PullLoadControl control;

    public XMultiListView(Context context) {
        this(context, null);
    }

    public XMultiListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        control = new PullLoadControl(context);
        content.addView(control.header, 0);
        content.addView(control.footer);
    }

    public void setXListViewListener(XListView.IXListViewListener listener) {
        control.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        control.pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        control.setPullLoadEnable(enable);
    }

    public void stopRefresh() {
        control.stopRefresh();
    }

    public void stopLoadMore() {
        control.stopLoadMore();
    }

    public void showNoData() {
        control.setFooterHint("没有更多了", false);
    }

    public void setDataError(String msg) {
        control.setDataError(msg);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return control.onTouch(ev, getScrollY() == 0) || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && getScrollY() + getHeight() >= content.getHeight()) {
            control.loadMore();
        }
        super.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
