package selnotia.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.zbzq.R;

/**
 * A list's footer: loading, a tap for more, no more, or what went wrong with a tap to load again.
 */
public class LoadingStatusLayout extends LinearLayout {
    private final TextView statusText;
    private OnClickListener refreshListener;
    private OnClickListener loadingMoreListener;

    public LoadingStatusLayout(Context context) {
        super(context);
        statusText = new TextView(context);
        statusText.setGravity(Gravity.CENTER);
        statusText.setPadding(0, 24, 0, 24);
        addView(statusText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshListener(OnClickListener listener) {
        refreshListener = listener;
    }

    public void setLoadingMoreListener(OnClickListener listener) {
        loadingMoreListener = listener;
    }

    private void show(String text, OnClickListener listener) {
        statusText.setText(text);
        statusText.setOnClickListener(listener);
    }

    public void showLoading() {
        show(getContext().getString(R.string.oc_x_list_view_loading), null);
    }

    public void showLoadingMore() {
        show(getContext().getString(R.string.oc_load_more), loadingMoreListener);
    }

    public void showNoMore() {
        show(getContext().getString(R.string.oc_no_more), null);
    }

    public void showError(String msg) {
        show(msg, refreshListener);
    }
}
