package com.eltevio.dgc.actions;

import com.eltevio.dgc.callback.CountCallback;
import com.eltevio.dgc.util.prefs.AppPrefs;

/**
 * The wallet's new notices.
 */
public class WalletCountAction extends CountAction {

    public WalletCountAction(CountCallback callback) {
        super(callback);
    }

    @Override
    protected int getCount() {
        return AppPrefs.getInstance().getWalletNew();
    }

    @Override
    protected void setCount(int count) {
        AppPrefs.getInstance().setWalletNew(count);
    }
}
