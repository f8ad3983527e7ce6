/*
 * Parses the channel class list reply for SectionListFragment and records in AppPrefs whether
 * classification is on. On a non-empty list it selects the first class and shows the class column.
 * Unless the JSON fails to parse, it then calls refreshList, whose requestList reads that same
 * flag to choose between the class-kinds URL and the plain kinds URL.
 */
package com.eltevio.dgc.fragment.publicsection;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.ChannelClassListApi;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.zbzq.R;

class ChannelClassCallback extends ResponseCallback {
    final SectionListFragment fragment;

    ChannelClassCallback(SectionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        Gson gson = new Gson();
        ChannelClassListApi api;
        try {
            api = gson.fromJson((String) responseInfo.result, ChannelClassListApi.class);
        } catch (Exception e) {
            // A parse failure clears the flag and returns without loading any channel list.
            AppPrefs.getInstance().setChannelClassify(false);
            fragment.showToast(fragment.getString(R.string.oc_json_error));
            return;
        }

        if (api.isRet()) {

            if (api.getList() != null && api.getList().size() > 0) {
                AppPrefs.getInstance().setChannelClassify(true);
                // Set before the refresh below, so the first channel request carries the first
                // class's id.
                fragment.classId = api.getList().get(0).getClass_id();
                fragment.showClassList(api.getList());
                // Kept for onLoadMore, which steps to the next class in this list.
                fragment.classList = api.getList();
            } else {
                AppPrefs.getInstance().setChannelClassify(false);
                fragment.showToast("分类信息为空");
            }
        } else {
            AppPrefs.getInstance().setChannelClassify(false);
        }
        fragment.refreshList();

    }
}
