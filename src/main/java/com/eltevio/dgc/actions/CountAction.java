package com.eltevio.dgc.actions;

import com.eltevio.dgc.callback.CountCallback;

/**
 * A red dot: shows a count that AppPrefs keeps for the user, hidden at 0; reset() clears it.
 */
public abstract class CountAction {
    private final CountCallback callback;

    public CountAction(CountCallback callback) {
        this.callback = callback;
    }

    protected abstract int getCount();

    protected abstract void setCount(int count);

    public void refresh() {
        int count = getCount();
        callback.setCount(count);
        callback.setVisible(count > 0);
    }

    public void reset() {
        setCount(0);
        refresh();
    }
}
