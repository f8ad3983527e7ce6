package com.eltevio.dgc.actions;

import com.eltevio.dgc.callback.CountCallback;
import com.eltevio.dgc.util.prefs.AppPrefs;

/**
 * The new replies to the user (the dynamic news).
 */
public class CommentCountAction extends CountAction {

    public CommentCountAction(CountCallback callback) {
        super(callback);
    }

    @Override
    protected int getCount() {
        return AppPrefs.getInstance().getReplyCount();
    }

    @Override
    protected void setCount(int count) {
        AppPrefs.getInstance().setReplyCount(count);
    }
}
