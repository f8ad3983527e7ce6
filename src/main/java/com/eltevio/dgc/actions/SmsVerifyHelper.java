package com.eltevio.dgc.actions;

import android.content.Context;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.callback.VerifyCodeCallback;
import com.eltevio.dgc.util.http.HttpClient2;
import com.eltevio.dgc.util.http.HttpRequest;
import com.ixmerel.tools.http.RequestParams;

import selnotia.zbzq.R;

/**
 * Sends an SMS code to the phone the user typed: it asks the server first whether the phone is
 * registered (MobileSmsCallback), the user confirms the number, then the code is sent and the send
 * button counts down (SmsCodeCallback, SmsCountDownTimer).
 */
public class SmsVerifyHelper {
    final Context context;
    final SendButtonView view;
    SmsCountDownTimer timer;

    /** The phone and the send button, as the SMS callbacks drive them. */
    static class SendButtonView {
        private final VerifyCodeCallback binder;

        SendButtonView(VerifyCodeCallback binder) {
            this.binder = binder;
        }

        void setSendButtonEnabled(boolean enabled) {
            binder.setEnabled(enabled);
        }

        void setSendButtonText(String text) {
            binder.setSentText(text);
        }

        /** The binder's "code" is the phone typed. */
        String getPhone() {
            return binder.getCode();
        }
    }

    public SmsVerifyHelper(Context context, VerifyCodeCallback binder) {
        this.context = context;
        this.view = new SendButtonView(binder);
    }

    /** The send button: checks the phone with the server. */
    public void sendCode() {
        view.setSendButtonEnabled(false);
        RequestParams params = new RequestParams();
        params.addParams("phone", view.getPhone());
        new HttpClient2().send(com.ixmerel.tools.http.client.HttpRequest.HttpMethod.POST,
                ImageUrls.getUrl(context, R.string.check_mobile_url), params, new MobileSmsCallback(this));
    }

    /** A registered phone (the user's own) was confirmed. */
    void onRegisteredPhoneConfirmed() {
        requestCode();
    }

    /** A phone not registered yet (a new user's, a new number) was confirmed. */
    void onNewPhoneConfirmed() {
        requestCode();
    }

    private void requestCode() {
        view.setSendButtonEnabled(false);
        new HttpRequest(new SmsCodeCallback(this)).post(ImageUrls.getUrl(context, R.string.sms_code_url), false,
                "phone", view.getPhone());
    }
}
