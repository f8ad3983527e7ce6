/*
 * Handles the channel post request for PostWaterfallFragment by parsing the response JSON into
 * PostsCollectionApi. Depending on the fragment's isRefresh flag, it either replaces or appends
 * the adapter's data, or it shows an empty state or an error in the list.
 */
package com.eltevio.dgc.fragment;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

class PostsCallback extends RequestCallback
{
    final PostWaterfallFragment owner;

    PostsCallback(PostWaterfallFragment owner)
    {
        this.owner = owner;
    }

    public void onSuccess(ResponseInfo response) {
        PostsCollectionApi api;
        Gson gson = new Gson();
        try {
            api = gson.fromJson((String)response.result, PostsCollectionApi.class);
        } catch (Exception e) {
            // A parse failure stops both spinners and keeps the current data.
            owner.showToast("出了点小问题，数据无法解析");
            owner.listView.stopRefresh();
            owner.listView.stopLoadMore();
            return;
        }
        ExceptionLogger.debug(api.isRet() + (String)response.result);
        // Load-more is turned on after any parsed response, including ret false ones.
        owner.listView.setPullLoadEnable(true);
        if (api.isRet()) {
            if (owner.isRefresh) {
                owner.listView.stopRefresh();
                owner.adapter.setData(api.getList(), api.getAct_flag());
            } else {
                owner.listView.stopLoadMore();
                owner.adapter.addData(api.getList(), api.getAct_flag());
            }

        } else {
            // On ret false only the refresh spinner is stopped; not_have shows the empty state and
            // anything else shows the server message.
            owner.listView.stopRefresh();
            if (api.isNot_have())  {
                owner.listView.showNoData();
            } else {
                owner.listView.setDataError("" + api.getMsg());
            }

        }
    }

    public void onFailure(HttpException error, String msg)
    {
        super.onFailure(error, msg);
        if (!owner.isRefresh) {
            owner.page--; // the next load more asks for the page that failed
        }
        // Both spinners are stopped because either a refresh or a load-more may have failed.
        owner.listView.stopRefresh();
        owner.listView.stopLoadMore();
        owner.listView.setPullLoadEnable(true);

        owner.listView.setDataError("" + msg);
    }
}
