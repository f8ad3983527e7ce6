/*
 * Applies the recommended-posts response to HotFragment's listView and adapter. The fragment's
 * isRefreshing flag decides whether the response replaces the list after a refresh or appends a
 * page after load more.
 */
package com.eltevio.xiaonei.channel;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

/**
 * 处理热闻 数据回调
 */

class HotPostsCallback extends RequestCallback{
    final HotFragment fragment;

    HotPostsCallback(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        Gson gson = new Gson();
        ExceptionLogger.debug("hot data" + response.result);
        PostsCollectionApi postsCollectionApi;
        try {
            postsCollectionApi = gson.fromJson((String) response.result, PostsCollectionApi.class);
            // A null result from an empty body is routed into the same catch as malformed JSON.
            if (postsCollectionApi == null) throw new JsonParseException("empty body");
        }catch (Exception e){
            fragment.showToast("hots:" + fragment.getString(R.string.oc_json_error));
            // Returns before any list state changes, so the refresh header and load-more setting
            // stay as they were.
            return;
        }
        // Re-enables the load more that onRefresh switched off.
        fragment.listView.setPullLoadEnable(true);
        if (postsCollectionApi.isRet()) {
            if (fragment.isRefreshing) {
                fragment.listView.stopRefresh();
                fragment.adapter.setData(postsCollectionApi.getList(), postsCollectionApi.getAct_flag());
            } else {
                fragment.listView.stopLoadMore();
                fragment.adapter.addData(postsCollectionApi.getList(), postsCollectionApi.getAct_flag());
            }
        } else {
            // stopRefresh runs on this branch without checking isRefreshing, so it also runs for a
            // failed load more.
            fragment.listView.stopRefresh();

            if (postsCollectionApi.isNot_have()) {
                fragment.listView.showNoMore();
            } else {
                fragment.listView.setDataError("" + postsCollectionApi.getMsg());
            }
            // Only a refresh that reports not_have replaces the list with the returned, possibly
            // empty, data; a failed load-more page keeps the rows already shown.
            if (fragment.isRefreshing && postsCollectionApi.isNot_have()) {
                fragment.adapter.setData(postsCollectionApi.getList(), postsCollectionApi.getAct_flag());
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A failure ends the refresh, restores load more and shows the message as the list error;
        // page is left unchanged.
        fragment.listView.stopRefresh();
        fragment.listView.setPullLoadEnable(true);
        fragment.listView.setDataError("" + msg);
    }
}
