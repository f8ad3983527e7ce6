/*
 * Contract for showing or hiding a view, with a second variant that takes two flags.
 */
package com.eltevio.dgc.callback;

public interface VisibilityCallback {
    void setVisible(boolean isVisible);

    void setVisible(boolean isVisible, boolean isRight);
}
