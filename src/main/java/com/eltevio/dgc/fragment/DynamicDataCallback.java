/*
 * Receives the reply to MyDynamicFragment's list request, parses it with Gson into a
 * TrendsAdapterApi and drives the fragment's list view, adapter and loading dialog from the
 * result. The fragment's refreshing flag decides whether the page replaces the list or is appended
 * to it, and a final or short page closes the load-more footer. The success, parse-error and
 * network-failure paths each hide the loading dialog and end the list view's loading state.
 */
package com.eltevio.dgc.fragment;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.TrendsAdapterApi;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

class DynamicDataCallback extends RequestCallback {
    final MyDynamicFragment fragment;

    DynamicDataCallback(MyDynamicFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        Gson gson = new Gson();
        ExceptionLogger.debug("my dynamic data" + response.result);
        TrendsAdapterApi api;

        try {
            // A parse failure shows a toast and returns early, before load-more is turned back on.
            api = gson.fromJson((String) response.result, TrendsAdapterApi.class);
        } catch (Exception e) {
            fragment.showToast("my msg:" + fragment.getString(R.string.oc_json_error));
            fragment.loadingDialog.hideLoading();
            fragment.listView.stopLoad();
            return;
        }
        fragment.listView.setPullLoadEnable(true);
        // A failed result only stops loading and leaves the adapter's current items in place.
        if (api.isRet()) {
            // A refresh replaces the adapter's trends with this page; a load-more appends them
            // after the existing ones.
            if (fragment.refreshing) {
                fragment.listView.stopRefresh();
                fragment.adapter.setTrends(api.getList());
            } else {
                fragment.listView.stopLoadMore();
                fragment.adapter.addTrends(api.getList());
            }
        } else {
            fragment.listView.stopLoad();
        }
        // Pages are requested 10 at a time, so a page of 7 items means the end of the data; the
        // footer then gets an empty, inactive hint.
        if (api.isNot_have() || (api.getList() != null && api.getList().size() < 10)) {
            fragment.listView.setFooterHint("", false);
        }
        fragment.loadingDialog.hideLoading();
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        fragment.loadingDialog.hideLoading();
        fragment.listView.stopLoad();
        fragment.listView.setPullLoadEnable(true);
        // The failure message is shown in the list view as its data error.
        fragment.listView.setDataError("" + msg);
    }
}
