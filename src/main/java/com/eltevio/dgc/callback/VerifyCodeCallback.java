/*
 * Contract for a verification code input, plus its send button's state and label.
 */
package com.eltevio.dgc.callback;

public interface VerifyCodeCallback {
    boolean isEnabled();

    void setEnabled(boolean isEnabled);

    String getCode();

    void setSentText(String text);
}
