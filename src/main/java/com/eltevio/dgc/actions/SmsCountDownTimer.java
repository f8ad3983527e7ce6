/*
 * Counts down on the SMS send button, showing the whole seconds left followed by a resource
 * suffix, then re-enables the button with the send-again text when time runs out.
 */
package com.eltevio.dgc.actions;

import android.os.CountDownTimer;

import selnotia.zbzq.R;

class SmsCountDownTimer extends CountDownTimer {
    final SmsCodeCallback outer;
    SmsCountDownTimer(SmsCodeCallback outer, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.outer = outer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59500 ms left shows as 59.
        outer.outer.view.setSendButtonText((millisUntilFinished / 1000) + outer.outer.context.getString(R.string.oc_sms_code_count_time));
    }

    @Override
    public void onFinish() {
        outer.outer.view.setSendButtonEnabled(true);
        outer.outer.view.setSendButtonText(outer.outer.context.getString(R.string.oc_sms_code_send_again));
    }
}
