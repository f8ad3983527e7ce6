/*
 * Turns a channel list reply into rows for SectionListFragment. A parse failure becomes a failed
 * result carrying a JSON error message, so the same display path runs. Entries are normalized to
 * one kind, then the rows replace or extend the adapter depending on firstLoad, and the footer
 * shows no more when the server sets not_have. For the class listing it also sets hasMore, which
 * onLoadMore uses to move to the next class.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.util.Log;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.PinDaoListApi;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

class PindaoListCallback extends ResponseCallback {
    final SectionListFragment fragment;

    PindaoListCallback(SectionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        Gson gson = new Gson();
        PinDaoListApi api = null;
        try {
            api = gson.fromJson((String) responseInfo.result, PinDaoListApi.class);
        } catch (Exception e) {
            // A made-up failed result lets the branches below report the error instead of
            // returning early.
            api = new PinDaoListApi();
            api.setRet(false);
            api.setMsg(fragment.getString(R.string.oc_json_error));
        }
        ExceptionLogger.info("-1--" + responseInfo.result);
        // entries of another kind are shown under their kind as title
        for (int i = 0; api.getList() != null && i < api.getList().size(); i++) {
            // For example, an entry with kind "topic" becomes title "topic" and kind "huashuo_pd".
            if (!api.getList().get(i).getKind().equals("huashuo_pd")) {
                api.getList().get(i).setTitle(api.getList().get(i).getKind());
                api.getList().get(i).setKind("huashuo_pd");
            }
        }

        // Turned on here because initList starts with pull-to-load disabled until the first reply.
        fragment.postsListView.setPullLoadEnable(true);
        if (api.isRet()) {
            // onRefresh sets firstLoad true and onLoadMore sets it false, which chooses between
            // replacing and appending rows.
            if (fragment.firstLoad) {
                fragment.postsListView.stopRefresh();
                fragment.adapter.setItems(api.getList());
            } else {
                fragment.postsListView.stopLoadMore();
                fragment.adapter.addItems(api.getList());
                Log.e("返回api.getList()数据：",api.getList().toString());
            }
            if (api.isNot_have()) {
                fragment.postsListView.showNoMore();
            }
        } else {
            fragment.postsListView.stopRefresh();
            if (api.isNot_have()) {
                fragment.postsListView.showNoMore();
            } else {
                fragment.postsListView.setDataError(api.getMsg() + "");
            }
        }

        // fromType 1 is the class listing; there a true not_have tells onLoadMore to go to the
        // next class instead of the next page.
        if (fragment.fromType == 1) {
            fragment.hasMore = api.isNot_have();
            fragment.postsListView.setFooterHint("", true);
        } else {
            // Other listings always page forward on load-more.
            fragment.hasMore = false;
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Both indicators are stopped, since the callback keeps no record of which request failed.
        fragment.postsListView.stopRefresh();
        fragment.postsListView.stopLoadMore();
        fragment.showToast(msg);
    }
}
