package com.ixmerel.tools.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down from its top and loads more from its footer: touched,
 * or on its own when the list is scrolled to the end (setAutoLoadMore).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** How far (px) the header must be pulled to refresh. */
    static final int PULL_TO_REFRESH = 80;

    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    private OnScrollListener scrollListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean scrollEnable = true;
    private boolean autoLoadMore = false;
    private boolean refreshing = false;
    private boolean loading = false;
    private boolean noMore = false;
    private float lastY = -1;
    private int pulled = 0;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 0, 0, 0);
        header.setHeight(0);
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 30, 0, 30);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        addFooterView(footer, null, false);
        footer.setVisibility(GONE);
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        noMore = false;
        footer.setVisibility(enable ? VISIBLE : GONE);
        if (enable && !loading) footer.setText("查看更多");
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
        refreshing = false;
        header.setHeight(0);
        header.setText("");
    }

    public void stopLoadMore() {
        loading = false;
        if (!noMore) footer.setText("查看更多");
    }

    public void stopLoad() {
        stopRefresh();
        stopLoadMore();
    }

    /** Shows the hint in the footer; canLoadMore says whether touching it loads more. */
    public void setFooterHint(String hint, boolean canLoadMore) {
        loading = false;
        noMore = !canLoadMore;
        footer.setVisibility(VISIBLE);
        footer.setText(hint == null || hint.length() == 0 ? (canLoadMore ? "查看更多" : "没有更多了") : hint);
    }

    public void showNoMore() {
        setFooterHint("没有更多了", false);
    }

    public void setDataError(String msg) {
        loading = false;
        footer.setVisibility(VISIBLE);
        footer.setText(msg);
    }

    private void refresh() {
        if (refreshing || listener == null) return;
        refreshing = true;
        header.setHeight(PULL_TO_REFRESH);
        header.setText("正在刷新…");
        listener.onRefresh();
    }

    private void loadMore() {
        if (!pullLoadEnable || loading || noMore || refreshing || listener == null) return;
        loading = true;
        footer.setText("正在加载…");
        listener.onLoadMore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getRawY();
            pulled = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            if (pullRefreshEnable && !refreshing && atTop() && (dy > 0 || pulled > 0)) {
                pulled = Math.max(0, pulled + (int) (dy / 2));
                header.setHeight(pulled);
                header.setText(pulled >= PULL_TO_REFRESH ? "松开刷新" : "下拉刷新");
                return true;
            }
            if (!scrollEnable) return true;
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
        if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (autoLoadMore && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
            loadMore();
        }
        if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
