package com.eltevio.dgc.actions;

import com.eltevio.dgc.callback.CountCallback;
import com.eltevio.dgc.util.prefs.AppPrefs;

/**
 * The unread chat messages.
 */
public class UnreadCountAction extends CountAction {

    public UnreadCountAction(CountCallback callback) {
        super(callback);
    }

    @Override
    protected int getCount() {
        return AppPrefs.getInstance().getUmsgNew();
    }

    @Override
    protected void setCount(int count) {
        AppPrefs.getInstance().setUmsgNew(count);
    }
}
