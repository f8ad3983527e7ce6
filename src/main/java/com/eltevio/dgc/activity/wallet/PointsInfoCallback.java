package com.eltevio.dgc.activity.wallet;

import com.eltevio.dgc.entity.api.PointsApi;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.google.gson.Gson;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.zbzq.R;

/**
 * The currency the goods are paid in, with the user's sum of it.
 */
class PointsInfoCallback extends ResponseCallback<String> {
    final RMBPayActivity activity;

    PointsInfoCallback(RMBPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        activity.loadingDialog.hideLoading();
        PointsApi api;
        try {
            api = new Gson().fromJson(response.result, PointsApi.class);
        } catch (Exception e) {
            activity.showToast(activity.getString(R.string.oc_json_error));
            return;
        }
        if (api.isRet()) {
            activity.showPointsInfo(api);
        } else {
            activity.showToast("" + api.getMsg());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        activity.loadingDialog.hideLoading();
        activity.showToast("" + msg);
    }
}
