package com.eltevio.dgc.activity.wallet;

import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.google.gson.Gson;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.zbzq.R;

/**
 * A wallet message was deleted: the list is loaded again.
 */
class DeleteTipCallback extends ResponseCallback<String> {
    final WalletTipsActivity activity;

    DeleteTipCallback(WalletTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        ResultApi result = new Gson().fromJson(response.result, ResultApi.class);
        if (result.isRet()) {
            activity.showToast(activity.getString(R.string.oc_posts_details_delete_success));
            activity.onRefresh();
        } else {
            activity.showToast("" + result.getMsg());
        }
    }
}
