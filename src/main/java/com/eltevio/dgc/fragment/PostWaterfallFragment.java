/*
 * Shows a channel's image posts in a pull-to-refresh waterfall list and opens the picture-posting
 * screen for that channel. initView builds the list and adapter and loads page 0. onRefresh and
 * onLoadMore set page and isRefresh before reloading, and PostsCallback reads them to choose
 * between replacing and appending results, to stop the right spinner and to step back a failed
 * page. The channel id comes from the kind_id argument.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.PicPostActivity;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.adapter.WaterfallFlowAdapter;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.widget.listview.XListView;
import com.ixmerel.tools.widget.listview.XMultiListView;

import selnotia.zbzq.R;

/**
 * Waterfall-style image post list of a channel.
 */
public class PostWaterfallFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * True when the next response replaces the list and false when it appends; it starts true for
     * the first load and is reset by onRefresh and onLoadMore.
     */
    boolean isRefresh = true;
    XMultiListView listView;
    String kindId;
    WaterfallFlowAdapter adapter;
    private final int pageSize = 10;
    /**
     * Zero-based page index; a request starts at page * pageSize, so page 2 sends begin 20 and
     * plen 10.
     */
    int page = 0;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.water_fall_flow_layout, container,false);
    }

    @Override
    public void initView(View v) {
        listView = (XMultiListView) v.findViewById(R.id.x_multi_list_view);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a response is parsed, when PostsCallback turns it on.
        listView.setPullLoadEnable(false);
        adapter = new WaterfallFlowAdapter(getHostActivity());
        listView.setAdapter(adapter);
        // The first load shows a progress indicator; loads started by pull gestures do not.
        loadPosts(true);
        listView.setXListViewListener(this);
        listView.setOnScrollListener(new WaterfallScrollListener(this));

    }


    private void loadPosts(boolean showProgress) {
        // Reread from the arguments on each load; a missing or empty id shows an error in the list
        // and sends no request.
        kindId = getArguments().getString("kind_id");
        if (TextUtils.isEmpty(kindId) || kindId.equals("")) {
            listView.setDataError("频道Id存在问题");
            return;
        }
        String url = ImageUrls.getUrl(getHostActivity(), R.string.img_bbs_posts);
        HttpRequest request = new HttpRequest(new PostsCallback(this));
        request.init(getActivity(), showProgress, isRefresh);
        request.post(url, true, "id", kindId,
                "begin", page * pageSize,
                "plen", pageSize,
                "need_imgs", "yes",
                "need_flag",  true,
                "need_whs", "yes");
    }

    @Override
    public void onRefresh() {
        page = 0;
        isRefresh = true;
        // Disables load-more during a refresh so no load-more can start until the response turns
        // it back on.
        listView.setPullLoadEnable(false);
        loadPosts(false);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request; PostsCallback steps it back if the request fails.
        page++;
        isRefresh = false;
        loadPosts(false);
    }

    /**
     * Opens PicPostActivity for this channel when a phone number is stored, or shows a login toast
     * and opens LoginActivity otherwise; a missing or empty channel id only shows an error.
     */
    public void openPicPost() {
        if (TextUtils.isEmpty(kindId) || kindId.equals("")) {
            if (listView != null)
                listView.setDataError("频道Id存在问题");
            return;
        }
        if (AppPrefs.getInstance().getPhoneNum() == null) {
            showToast("请先登录");
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), PicPostActivity.class);
            intent.putExtra("kind_id", kindId);
            intent.putExtra("activity_action", 2);
            startActivity(intent);
        }
    }

}
