package com.ixmerel.tools.widget.listview;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The pull-to-refresh header and load-more footer of the lists, and when they call the listener:
 * the header pulled far enough from the list's top, the footer touched or the list's end reached.
 */
class PullLoadControl {
    /** How far (px) the header must be pulled to refresh. */
    static final int PULL_TO_REFRESH = 80;

    final TextView header;
    final TextView footer;
    XListView.IXListViewListener listener;
    boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean refreshing = false;
    private boolean loading = false;
    private boolean noMore = false;
    private float lastY = -1;
    private int pulled = 0;

    PullLoadControl(Context context) {
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setHeight(0);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 30, 0, 30);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        footer.setVisibility(View.GONE);
    }

    void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        noMore = false;
        footer.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (enable && !loading) footer.setText("查看更多");
    }

    void stopRefresh() {
        refreshing = false;
        header.setHeight(0);
        header.setText("");
    }

    void stopLoadMore() {
        loading = false;
        if (!noMore) footer.setText("查看更多");
    }

    /** Shows the hint in the footer; canLoadMore says whether touching it loads more. */
    void setFooterHint(String hint, boolean canLoadMore) {
        loading = false;
        noMore = !canLoadMore;
        footer.setVisibility(View.VISIBLE);
        footer.setText(hint == null || hint.length() == 0 ? (canLoadMore ? "查看更多" : "没有更多了") : hint);
    }

    void setDataError(String msg) {
        loading = false;
        footer.setVisibility(View.VISIBLE);
        footer.setText(msg);
    }

    private void refresh() {
        if (refreshing || listener == null) return;
        refreshing = true;
        header.setHeight(PULL_TO_REFRESH);
        header.setText("正在刷新…");
        listener.onRefresh();
    }

    void loadMore() {
        if (!pullLoadEnable || loading || noMore || refreshing || listener == null) return;
        loading = true;
        footer.setText("正在加载…");
        listener.onLoadMore();
    }

    /** Follows a touch on the list; true when the header took it. A pull let go is cancelled for the list. */
    boolean onTouch(MotionEvent ev, boolean atTop) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getRawY();
            pulled = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            if (pullRefreshEnable && !refreshing && atTop && (dy > 0 || pulled > 0)) {
                pulled = Math.max(0, pulled + (int) (dy / 2));
                header.setHeight(pulled);
                header.setText(pulled >= PULL_TO_REFRESH ? "松开刷新" : "下拉刷新");
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            boolean wasPulled = pulled > 0;
            if (pulled >= PULL_TO_REFRESH) {
                refresh();
            } else if (!refreshing) {
                header.setHeight(0);
            }
            pulled = 0;
            if (wasPulled) {
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return false;
    }
}
