package com.eltevio.dgc.activity.wallet;

import com.eltevio.dgc.entity.WalletTipsEntity;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.google.gson.Gson;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;

import java.util.List;

import selnotia.zbzq.R;

/**
 * A page of the wallet's messages (wallet_tips_url): the first page replaces the list, the next ones add to it.
 */
class WalletTipsCallback extends ResponseCallback<String> {
    final WalletTipsActivity activity;

    WalletTipsCallback(WalletTipsActivity activity) {
        this.activity = activity;
    }

    static class TipsApi extends ResultApi {
        boolean not_have;
        List<WalletTipsEntity> list;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        TipsApi api;
        try {
            api = new Gson().fromJson(response.result, TipsApi.class);
        } catch (Exception e) {
            activity.showToast(activity.getString(R.string.oc_json_error));
            return;
        }
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (!api.isRet()) {
            activity.listView.setDataError("" + api.getMsg());
            return;
        }
        if (activity.firstLoad) {
            activity.tipsAdapter.setData(api.list);
        } else {
            activity.tipsAdapter.appendData(api.list);
        }
        activity.listView.setPullLoadEnable(!api.not_have);
        if (api.not_have) {
            activity.listView.showNoMore();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.listView.setDataError("" + msg);
    }
}
