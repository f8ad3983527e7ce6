package com.eltevio.dgc.activity.wallet;

import android.content.Intent;

import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.google.gson.Gson;
import com.ixmerel.tools.http.ResponseInfo;

/**
 * The order is paid: the page that asked for it is told (RESULT_OK, with the server's answer as "result").
 */
class PayOrderCallback extends ResponseCallback<String> {
    final RMBPayActivity activity;

    PayOrderCallback(RMBPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        ResultApi result = new Gson().fromJson(response.result, ResultApi.class);
        if (result.isRet()) {
            activity.setResult(android.app.Activity.RESULT_OK, new Intent().putExtra("result", response.result));
            activity.finish();
        } else {
            activity.showToast("" + result.getMsg());
        }
    }
}
