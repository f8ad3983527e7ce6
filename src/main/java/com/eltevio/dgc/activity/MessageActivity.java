/*
 * Shows a paged, pull-to-refresh list of the device user's messages. initLayout clears the
 * app-wide unread counter, initView wires the XListView with a header and adapter, and initData
 * fetches the first page. The paging state in pageIndex and refreshing is shared with the
 * XListView callbacks: a refresh goes back to page 0, and load-more moves one page forward. Each
 * response goes to MessageLoadCallback. Every resume after the first runs a refresh, and the
 * activity is subscribed to EventBus only between onResume and onPause.
 */
package com.eltevio.dgc.activity;

import android.app.Activity;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.adapter.ChatListAdapter;
import com.eltevio.dgc.entity.event.ChatMsgEvent;
import com.eltevio.dgc.push.service.PushNotifier;
import com.eltevio.dgc.util.ActivityStack;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.widget.custom.MessageHeadLayout;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.ixmerel.tools.log.ExceptionLogger;
import com.ixmerel.tools.widget.listview.XListView;

import de.greenrobot.event.EventBus;
import selnotia.zbzq.R;

public class MessageActivity extends BaseFragmentActivity implements XListView.IXListViewListener {

    private OCTitleLayout titleLayout;

    ChatListAdapter messageAdapter;

    XListView listView;

    private MessageHeadLayout headLayout;

    /**
     * Starts true, so the first load from initData counts as a refresh. It is passed to
     * HttpRequest.init together with the loading flag.
     */
    boolean refreshing = true;

    private final int PAGE_SIZE = 10;

    /**
     * Zero-based page number; with PAGE_SIZE 10, page 2 sends begin 20 and plen 10.
     */
    int pageIndex = 0;

    private boolean firstResume = true;

    @Override
    protected void initLayout() {
        MainApplication.unreadMsgCount = 0;
        setContentView(R.layout.xn_activity_message);
    }

    @Override
    protected void initView() {
        initTitle();
        initList();
    }

    private void initTitle() {
        titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        titleLayout.setTitleText(getString(R.string.xn_message));
    }

    private void initList() {
        listView = (XListView) findViewById(R.id.message_xlv);
        listView.setPullRefreshEnable(true);
        listView.setDataError(getString(R.string.oc_x_list_view_loading));
        listView.setXListViewListener(this);
        messageAdapter = new ChatListAdapter(this);
        // The header is added before setAdapter, the order older ListView versions require.
        headLayout = new MessageHeadLayout(MessageActivity.this, null);
        listView.addHeaderView(headLayout);
        listView.setAdapter(messageAdapter);
        listView.setOnItemClickListener(new MessageItemClickListener(this));

    }

    @Override
    public void initData() {
        // firstResume is passed as showLoading, so the loading indicator appears only while it is
        // still true.
        loadMessages(firstResume);
    }

    private void loadMessages(boolean showLoading) {

        String url = ImageUrls.getUrl(getContext(), R.string.sns_user_msgs);
        HttpRequest request = new HttpRequest(new MessageLoadCallback(this));
        request.init(getContext(), showLoading, refreshing);
        request.post(url, false, "uid", AppPrefs.getInstance().getDeviceUdid(), "begin", PAGE_SIZE * pageIndex, "plen",
                PAGE_SIZE);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        refreshing = true;
        // Load-more is turned off while the list restarts from page 0.
        listView.setPullLoadEnable(false);
        loadMessages(false);

    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so begin points past the rows already loaded.
        pageIndex++;
        refreshing = false;
        loadMessages(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here pairs with the unregister in onPause, so events arrive only while the
        // screen is in the foreground.
        EventBus.getDefault().register(this);
        // The first resume is skipped because initData has already loaded page 0; each later
        // return to the screen reloads from page 0.
        if (firstResume) {
            firstResume = false;
        } else {
            onRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each ChatMsgEvent while registered. Any failure
     * to show the notification is logged, not thrown.
     */
    public void onEventMainThread(ChatMsgEvent event) {
        try {
            PushNotifier.show(MessageActivity.this, 88887);
        } catch (Exception e) {
            ExceptionLogger.error(e.getMessage(), e);
        }
    }

    /**
     * Calls onRefresh on this instance only when the activity at the top of ActivityStack is a
     * MessageActivity. Returns true only if that refresh ran; it returns false when the stack is
     * empty, the top is another activity, or the refresh throws.
     */
    public boolean refreshIfTop() {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            try {
                if (activity instanceof MessageActivity) {
                    onRefresh();
                    return true;
                }
            } catch (Exception e) {
                ExceptionLogger.error(e.getMessage(), e);
            }
        }

        return false;
    }
}
