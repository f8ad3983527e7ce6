/*
 * Adapts an EditText holding a typed verification code and a send Button to VerifyCodeCallback.
 * The button's clickable flag serves as the enabled state, and its background changes to match.
 */
package com.eltevio.dgc.binding;

import android.widget.Button;
import android.widget.EditText;

import com.eltevio.dgc.callback.VerifyCodeCallback;
import com.eltevio.dgc.util.ThemeResources;

import selnotia.zbzq.R;

public class EditCodeButtonBinder implements VerifyCodeCallback {
    private Button sendButton;
    private EditText codeInput;

    public EditCodeButtonBinder(EditText codeInput, Button sendButton) {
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
            sendButton.setBackgroundResource(R.drawable.oc_skin_follow_btn_selector);
            // The themed drawable from ThemeResources is applied after the bundled resource, so it
            // is the background left on the button.
            sendButton.setBackgroundDrawable(ThemeResources.getDrawable("oc_skin_follow_btn_selector"));
        } else {
            sendButton.setClickable(false);
            sendButton.setBackgroundResource(R.drawable.oc_corners_green_un_chose_bg);
        }
    }

    @Override
    public String getCode() {
        return codeInput.getText().toString();
    }

    @Override
    public void setSentText(String countTime) {
        // Shows the caller's text exactly as given, with no prefix or brackets added.
        sendButton.setText(countTime);
    }

}
