/*
 * Implements VerifyCodeCallback for a code typed into an EditText and a TextView send button whose
 * clickable flag is the enabled state. Enabling resets the label to "获取验证码" with white text and a
 * green background. Disabling changes only the colors and background, leaving the text to
 * setSentText.
 */
package com.eltevio.dgc.binding;

import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.dgc.callback.VerifyCodeCallback;

import selnotia.zbzq.R;

public class VerifyCodeBinder implements VerifyCodeCallback {
    private TextView sendButton;
    private EditText codeInput;

    public VerifyCodeBinder(EditText codeInput, TextView sendButton) {
        this.codeInput = codeInput;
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
            sendButton.setText("获取验证码");
            sendButton.setTextColor(sendButton.getContext().getResources().getColor(R.color.white));
            sendButton.setBackgroundResource(R.drawable.wallet_corners_green_drawable);
        } else {
            sendButton.setClickable(false);
            sendButton.setTextColor(sendButton.getContext().getResources().getColor(R.color.wallet_btn_color));
            sendButton.setBackgroundResource(R.drawable.withdraw_bind_phone_sms_bg);
        }
    }

    @Override
    public String getCode() {
        return codeInput.getText().toString();
    }

    @Override
    public void setSentText(String text) {
        // Empty text leaves "已发送" on its own; "59" gives "已发送(59)".
        if (!text.equals("")) {
            text = "(" + text + ")";
        }
        sendButton.setText("已发送" + text);
    }

}
