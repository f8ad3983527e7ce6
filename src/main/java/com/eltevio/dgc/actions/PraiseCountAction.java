package com.eltevio.dgc.actions;

import com.eltevio.dgc.callback.CountCallback;
import com.eltevio.dgc.util.prefs.AppPrefs;

/**
 * The new likes of the user's posts.
 */
public class PraiseCountAction extends CountAction {
    public PraiseCountAction(CountCallback callback) {
        super(callback);
    }

    @Override
    protected int getCount() {
        return AppPrefs.getInstance().getPraiseCount();
    }

    @Override
    protected void setCount(int count) {
        AppPrefs.getInstance().setPraiseCount(count);
    }
}
