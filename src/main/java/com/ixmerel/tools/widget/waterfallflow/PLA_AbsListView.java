package com.ixmerel.tools.widget.waterfallflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A waterfall list: the adapter's rows stand in two columns, each row under the shorter column,
 * between a header and a footer; it tells an OnScrollListener how it scrolls.
 */
public class PLA_AbsListView extends ScrollView {

    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;

        void onScrollStateChanged(PLA_AbsListView view, int scrollState);

        void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    static final int COLUMNS = 2;

    protected final LinearLayout content;
    private final LinearLayout[] columns = new LinearLayout[COLUMNS];
    private final List<View> rows = new ArrayList<View>();
    private ListAdapter adapter;
    private OnScrollListener scrollListener;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutRows();
        }

        @Override
        public void onInvalidated() {
            layoutRows();
        }
    };

    public PLA_AbsListView(Context context) {
        this(context, null);
    }

    public PLA_AbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < COLUMNS; i++) {
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            row.addView(columns[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(row);
        addView(content);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        layoutRows();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    private void layoutRows() {
        int[] heights = new int[COLUMNS];
        for (LinearLayout column : columns) column.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        int width = getWidth() > 0 ? getWidth() / COLUMNS : getResources().getDisplayMetrics().widthPixels / COLUMNS;
        for (int i = 0; i < count; i++) {
            View old = i < rows.size() ? rows.get(i) : null;
            View view = adapter.getView(i, old, columns[0]);
            if (i < rows.size()) rows.set(i, view);
            else rows.add(view);
            int shortest = 0;
            for (int c = 1; c < COLUMNS; c++) if (heights[c] < heights[shortest]) shortest = c;
            if (view.getParent() != null) ((LinearLayout) view.getParent()).removeView(view);
            columns[shortest].addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heights[shortest] += view.getMeasuredHeight();
        }
        while (rows.size() > count) rows.remove(rows.size() - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
        return super.onTouchEvent(ev);
    }

    private void setScrollState(int state) {
        if (state != scrollState && scrollListener != null) scrollListener.onScrollStateChanged(this, state);
        scrollState = state;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int first = -1, visible = 0;
        Rect rect = new Rect();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getLocalVisibleRect(rect)) {
                if (first < 0) first = i;
                visible++;
            }
        }
        onScroll(Math.max(first, 0), visible, rows.size());
    }

    protected void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) scrollListener.onScroll(this, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
