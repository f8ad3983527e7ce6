/*
 * Applies the hot-posts response to PostsCollectionFragment's listView and adapter. The response
 * replaces the list after a refresh and is appended after load more, following the fragment's
 * isRefreshing flag.
 */
package com.eltevio.xiaonei.channel;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.zbzq.R;

class PostsCollectionCallback extends RequestCallback {

    final PostsCollectionFragment fragment;

    PostsCollectionCallback(PostsCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        Gson gson = new Gson();
        PostsCollectionApi postsCollectionApi;
        try {
            postsCollectionApi = gson.fromJson((String) result.result, PostsCollectionApi.class);
        } catch (Exception e) {
            // A parse failure is turned into a failed response carrying the JSON-error message, so
            // it takes the same path as a server-side failure and shows that message.
            postsCollectionApi = new PostsCollectionApi();
            postsCollectionApi.setRet(false);
            postsCollectionApi.setMsg(fragment.getString(R.string.oc_json_error));
        }
        // Re-enabled for every response that reaches this point, undoing onRefresh, which turns
        // load more off.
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
            // On a failed ret only the refresh header is stopped. not_have shows the end-of-list
            // footer; otherwise the server message becomes the list error.
            fragment.listView.stopRefresh();
            if (postsCollectionApi.isNot_have()) {
                fragment.listView.showNoMore();
            } else {
                fragment.listView.setDataError("" + postsCollectionApi.getMsg());
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        if (!fragment.isRefreshing) {
            fragment.page--; // the next load more asks for the page that failed
        }
        // Both indicators are stopped because the failed request may have been either a refresh or
        // a load more.
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
    }
}
