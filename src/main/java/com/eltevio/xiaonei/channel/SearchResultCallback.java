/*
 * Applies a post-search response to SearchResultFragment: the first page (pageIndex 0) replaces
 * the adapter's data and later pages are appended.
 */
package com.eltevio.xiaonei.channel;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.PostsSearchListApi;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

class SearchResultCallback extends RequestCallback {

    final SearchResultFragment fragment;

    SearchResultCallback(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        Gson gson = new Gson();
        PostsSearchListApi searchListApi;
        try {
            searchListApi = gson.fromJson((String) result.result, PostsSearchListApi.class);
        } catch (Exception e) {
            ExceptionLogger.error(e.getMessage(), e);
            // A parse error becomes a failed response carrying the JSON-error message, which is
            // then shown as the list error.
            searchListApi = new PostsSearchListApi();
            searchListApi.setRet(false);
            searchListApi.setMsg(fragment.getString(R.string.oc_json_error));
        }
        // Only load more is stopped; this callback never calls stopRefresh.
        fragment.listView.stopLoadMore();
        if (searchListApi.isRet()) {
            if (fragment.pageIndex == 0) {
                // Search results carry no act flag, so null is passed in its place.
                fragment.adapter.setData(searchListApi.getPost_list(), null);
            } else {
                fragment.adapter.addData(searchListApi.getPost_list(), null);
            }
        } else {
            if (searchListApi.isNot_have()) {
                fragment.listView.showNoMore();
            } else {
                fragment.listView.setDataError("" +searchListApi.getMsg());
            }
        }
    }
}
