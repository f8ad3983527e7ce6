package com.eltevio.dgc.activity.wallet;

import com.eltevio.dgc.entity.WalletTipsEntity;
import com.eltevio.dgc.util.http.ListPageCallback;

/**
 * A page of the wallet's messages (wallet_tips_url): the first page replaces the list, the next ones add to it.
 */
class WalletTipsCallback extends ListPageCallback<WalletTipsCallback.TipsApi> {
    final WalletTipsActivity activity;

    WalletTipsCallback(WalletTipsActivity activity) {
        super(activity, activity.listView, TipsApi.class);
        this.activity = activity;
    }

    static class TipsApi extends ListPageCallback.PageApi<WalletTipsEntity> {
    }

    @Override
    protected void showPage(TipsApi api) {
        if (activity.firstLoad) {
            activity.tipsAdapter.setData(api.list);
        } else {
            activity.tipsAdapter.appendData(api.list);
        }
    }
}
