/*
 * Handles a channel search response for KindsSearchFragment: page 0 replaces the adapter's data
 * and later pages append to it. A failed result shows either the no-more footer or the server's
 * message. Malformed JSON is turned into a failed result carrying the JSON-error text, so it goes
 * down the same error branch.
 */
package com.eltevio.xiaonei.channel;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.KindsSearchListApi;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

/**
 * 搜索频道返回消息回调
 */
class KindsSearchCallback extends ResponseCallback {
    final KindsSearchFragment fragment;

    KindsSearchCallback(KindsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        Gson gson = new Gson();
        KindsSearchListApi listApi;
        try {
            listApi = gson.fromJson((String) response.result, KindsSearchListApi.class);
        } catch (Exception e) {
            ExceptionLogger.error(e.getMessage(), e);
            listApi = new KindsSearchListApi();
            listApi.setRet(false);
            listApi.setMsg(fragment.getString(R.string.oc_json_error));
        }

        // Stopped before the branch so the load-more footer resets on success and on failure.
        fragment.listView.stopLoadMore();
        if (listApi.isRet()) {
            if (fragment.pageIndex == 0)
                //第一页
                fragment.adapter.setData(listApi.getKind_list());
            else
                fragment.adapter.addData(listApi.getKind_list());
        } else {
            if (listApi.isNot_have())
                fragment.listView.showNoMore();
            else
                fragment.listView.setDataError("" + listApi.getMsg());
        }
    }

}
