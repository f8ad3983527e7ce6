/*
 * Handles the discover request's response for PostsCollectionFragment by parsing the result string
 * as JSON into DiscoverApi and handing its list to the fragment's adapter.
 */
package com.eltevio.dgc.fragment;

import com.google.gson.Gson;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.DiscoverApi;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.zbzq.R;

class DiscoverCallback extends RequestCallback
{
    final PostsCollectionFragment owner;

    DiscoverCallback(PostsCollectionFragment owner)
    {
        this.owner = owner;
    }

    public void onSuccess(ResponseInfo response) {
        DiscoverApi discoverApi;
        Gson gson = new Gson();
        try {
            discoverApi = gson.fromJson((String)response.result, DiscoverApi.class);
        } catch (Exception e) {
            BaseFragmentActivity.showToast(owner.getActivity(), owner.getString(R.string.oc_json_error));
            return;
        }
        // A ret response and a not_have response both replace the adapter's entities with the
        // returned list; any other response is ignored.
        if (discoverApi.isRet()) {
            owner.adapter.setEntities(discoverApi.getList());
        } else if (discoverApi.isNot_have())
            owner.adapter.setEntities(discoverApi.getList());
    }

    /**
     * Network failures leave the list as it was, with no message.
     */
    public void onFailure(HttpException error, String msg)
    {
    }
}
