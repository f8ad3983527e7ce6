/*
 * Implements VerifyCodeCallback for a preset code and a TextView send button. getCode always
 * returns the code given at construction, and the button's clickable flag serves as the enabled
 * state.
 */
package com.eltevio.dgc.binding;

import android.widget.TextView;

import com.eltevio.dgc.callback.VerifyCodeCallback;

import selnotia.zbzq.R;

public class FixedPhoneCodeBinder implements VerifyCodeCallback {

    private String code;

    private TextView sendButton;

    public FixedPhoneCodeBinder(String code, TextView sendButton) {
        this.code = code;
        this.sendButton = sendButton;
    }

    @Override
    public boolean isEnabled() {
        return sendButton.isClickable();
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        sendButton.setClickable(isEnabled);
        if (isEnabled) {
            sendButton.setClickable(true);
            sendButton.setBackgroundResource(R.drawable.wallet_corners_green_drawable);
        } else {
            sendButton.setClickable(false);
            sendButton.setBackgroundResource(R.drawable.oc_corners_green_un_chose_bg);
        }
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setSentText(String countTime) {
        String text = "获取验证码";
        // An empty countdown leaves the bare label; otherwise the value is bracketed, so "60"
        // becomes the label followed by "(60)".
        if (!countTime.equals("")) {
            countTime = "(" + countTime + ")";
        }
        sendButton.setText(text + countTime);
    }

}
