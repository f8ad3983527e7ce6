/*
 * Handles the reply to an SMS code request: a true ret starts a 60-second countdown on the send
 * button, replacing any countdown the helper already holds, and otherwise the server message is
 * shown and the button re-enabled.
 */
package com.eltevio.dgc.actions;

import com.google.gson.Gson;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.ResultApi;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

class SmsCodeCallback extends RequestCallback {
    final SmsVerifyHelper outer;

    SmsCodeCallback(SmsVerifyHelper outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        ExceptionLogger.debug("sms +" + response.result);
        Gson gson = new Gson();
        ResultApi resultApi = null;
        try {
            // Unparseable JSON shows a generic error toast and returns without touching the
            // button.
            resultApi = gson.fromJson((String) response.result, ResultApi.class);
        } catch (Exception e) {
            BaseFragmentActivity.showToast(outer.context, outer.context.getString(R.string.oc_json_error));
            return;
        }

        if (resultApi.isRet()) {
            // Cancelling the old timer first keeps two countdowns from writing to the same button.
            if (outer.timer != null) {
                outer.timer.cancel();
                outer.timer = null;
            }
            // 60000 ms with a tick every 1000 ms; SmsCountDownTimer re-enables the button when it
            // ends.
            outer.timer = new SmsCountDownTimer(this, 60000, 1000);
            outer.timer.start();
        } else {
            BaseFragmentActivity.showToast(outer.context, "" + resultApi.getMsg());
            outer.view.setSendButtonEnabled(true);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        BaseFragmentActivity.showToast(outer.context, "" + msg);
        outer.view.setSendButtonEnabled(true);
    }

}
