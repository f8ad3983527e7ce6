/*
 * Handles a page of channels for FeaturedChannelFragment. It parses the body, rewrites each
 * entry's kind, then fills the list: when firstLoad is set it stops refresh and replaces the rows,
 * otherwise it stops load-more and appends. The server's not-have flag is stored in noMore, which
 * decides in onLoadMore whether to move to the next class.
 */
package com.eltevio.xiaonei.channel;

import android.util.Log;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.PinDaoListApi;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

class PinDaoListCallback extends ResponseCallback {
    final FeaturedChannelFragment fragment;

    PinDaoListCallback(FeaturedChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        Gson gson = new Gson();
        PinDaoListApi listApi;
        try {
            listApi = gson.fromJson((String) response.result, PinDaoListApi.class);
        } catch (Exception e) {
            ExceptionLogger.error(e.getMessage(), e);
            listApi = new PinDaoListApi();
            listApi.setRet(false);
            listApi.setMsg(fragment.getString(R.string.oc_json_error));
        }
        ExceptionLogger.info("-1--" + response.result);
        // Any entry whose kind is not huashuo_pd gets that kind copied into its title and its kind
        // set to huashuo_pd, so every row ends with the same kind.
        for (int i = 0; listApi.getList() != null && i < listApi.getList().size(); i++) {
            if (!listApi.getList().get(i).getKind().equals("huashuo_pd")) {
                listApi.getList().get(i).setTitle(listApi.getList().get(i).getKind());
                listApi.getList().get(i).setKind("huashuo_pd");
            }
        }

        // Turns on load-more, which initView left off, after any response that reaches this
        // callback.
        fragment.listView.setPullLoadEnable(true);
        if (listApi.isRet()) {
            if (fragment.firstLoad) {
                fragment.listView.stopRefresh();
                fragment.postsAdapter.setData(listApi.getList());
            } else {
                fragment.listView.stopLoadMore();
                fragment.postsAdapter.addData(listApi.getList());
                Log.e("返回api.getList()数据：", listApi.getList().toString());
            }
            if (listApi.isNot_have())
                fragment.listView.showNoMore();

        } else {
            // On a failed result only the refresh state is stopped here.
            fragment.listView.stopRefresh();
            if (listApi.isNot_have())
                fragment.listView.showNoMore();

            else
                fragment.listView.setDataError("" + listApi.getMsg());

        }
        // Set after every response, failed or not, so onLoadMore knows whether to move to the next
        // class.
        fragment.noMore = listApi.isNot_have();
        fragment.listView.setFooterHint("", true);
    }

    @Override
    public void onFailure(HttpException httpException, String errorMsg) {
        // Network failures reset both pull states and show the error text, leaving the rows and
        // noMore as they were.
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        fragment.showToast(errorMsg);
    }
}
