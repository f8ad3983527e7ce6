/*
 * Handles the server's reply to a phone-number request made through SmsVerifyHelper, reading the
 * JSON into ResultApi. The meaning of ret flips with the screen: on RegisterActivity or
 * ChangePhoneActivity a true ret only shows the server message and a false one builds a confirm
 * dialog leading to onNewPhoneConfirmed, while on other screens a true ret builds the dialog
 * leading to onRegisteredPhoneConfirmed and a false one shows the message.
 */
package com.eltevio.dgc.actions;

import android.text.Html;

import com.google.gson.Gson;
import com.eltevio.dgc.activity.ChangePhoneActivity;
import com.eltevio.dgc.activity.RegisterActivity;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.text.HtmlFormatter;
import com.eltevio.dgc.widget.custom.ConfirmDialog;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

class MobileSmsCallback extends RequestCallback<String> {
    final SmsVerifyHelper outer;
    MobileSmsCallback(SmsVerifyHelper outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        BaseFragmentActivity.showToast(outer.context, msg);
    }

    @Override
    public void onFinish() {
        // The send button is re-enabled here rather than in onSuccess or onFailure.
        outer.view.setSendButtonEnabled(true);
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        ExceptionLogger.debug("手机号码");
        Gson gson = new Gson();
        ResultApi resultApi = gson.fromJson(response.result, ResultApi.class);
        if (outer.context instanceof RegisterActivity || outer.context instanceof ChangePhoneActivity) {
            if (resultApi.isRet()) {
                BaseFragmentActivity.showToast(outer.context, "" + resultApi.getMsg());
            } else {
                ConfirmDialog registerDialog = new ConfirmDialog(outer.context);
                String string = outer.context.getString(R.string.oc_sms_make_sure_mobile_detail);
                // The dialog text is the resource message followed by the entered phone passed
                // through HtmlFormatter.highlight, then rendered as HTML.
                string = string + HtmlFormatter.highlight(outer.view.getPhone());
                registerDialog.getMessageView().setText(Html.fromHtml(string));
                // Confirming dismisses the dialog and continues on the helper's new-number path.
                registerDialog.setOnConfirmListener(new SmsConfirmClickListener(this, registerDialog));
            }
        } else {
            if (resultApi.isRet()) {
                ConfirmDialog registerDialog = new ConfirmDialog(outer.context);
                String string = outer.context.getString(R.string.oc_sms_make_sure_mobile_detail);
                string = string + HtmlFormatter.highlight(outer.view.getPhone());
                registerDialog.getMessageView().setText(Html.fromHtml(string));
                registerDialog.setOnConfirmListener(new SmsCancelClickListener(this, registerDialog));
            } else {
                BaseFragmentActivity.showToast(outer.context, "" + resultApi.getMsg());
            }

        }
    }
}
