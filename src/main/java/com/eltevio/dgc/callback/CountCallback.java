/*
 * Contract for a view that shows an int count and can be hidden.
 */
package com.eltevio.dgc.callback;

public interface CountCallback {
    void setCount(int count);

    void setVisible(boolean isVisible);
}
