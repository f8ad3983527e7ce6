/*
 * Request callback for a BaseSectionFragment's posts request. When the section's showLoading flag
 * is set, it shows a loading dialog between onStart and onFinish. It parses the body into a posts
 * collection and hands the list and its act flag to the section's adapter, replacing rows when
 * refreshing and appending otherwise. The flags are read when each event fires, not when the
 * request was sent.
 */
package com.eltevio.xiaonei.channel;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.eltevio.dgc.widget.custom.LoadingDialog;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

class PostsResponseCallback extends RequestCallback<String> {
    final BaseSectionFragment section;
    LoadingDialog loadingDialog;

    PostsResponseCallback(BaseSectionFragment section) {
        this.section = section;
        // Built from the section's activity at construction; loadPosts only creates this callback
        // after checking that the activity is not null.
        loadingDialog = new LoadingDialog(section.getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (section.showLoading) {
            loadingDialog.showLoading(section.getResources().getString(R.string.oc_x_list_view_loading));
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Reads showLoading again here rather than remembering whether onStart showed the dialog.
        if (section.showLoading) {
            loadingDialog.hideLoading();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        Gson gson = new Gson();
        PostsCollectionApi apiResp;
        try {
            apiResp = gson.fromJson(response.result, PostsCollectionApi.class);
        } catch (Exception e) {
            // On a parse failure both pull states stop, and the adapter and load-enabled state are
            // left as they were.
            section.showToast(section.getString(R.string.oc_json_error));
            section.listView.stopRefresh();
            section.listView.stopLoadMore();
            return;
        }
        ExceptionLogger.info(apiResp.isRet() + response.result);
        // Load-more is re-enabled on every parsed response, success or not.
        section.listView.setLoadEnabled(true);
        if (apiResp.isRet()) {
            if (section.refreshing) {
                section.listView.stopRefresh();
                section.postsAdapter.setData(apiResp.getList(), apiResp.getAct_flag());
            } else {
                section.listView.stopLoadMore();
                section.postsAdapter.addData(apiResp.getList(), apiResp.getAct_flag());
            }
            if (apiResp.isNot_have())
                section.listView.showNoMore();

        } else {
            // Failures show the server message in the list's status text rather than a toast.
            section.listView.stopRefresh();
            if (apiResp.isNot_have())
                section.listView.showNoMore();
            else
                section.listView.setStatusText("" + apiResp.getMsg());
        }
    }

    @Override
    public void onFailure(HttpException httpException, String errorMsg) {
        super.onFailure(httpException, errorMsg);
        // Network failures stop both pull states and show the error text as a toast.
        section.listView.stopRefresh();
        section.listView.stopLoadMore();
        section.showToast(errorMsg);
    }
}
