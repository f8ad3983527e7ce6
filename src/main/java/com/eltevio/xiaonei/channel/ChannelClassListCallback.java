/*
 * Parses the class list response for FeaturedChannelFragment and records in app prefs whether
 * classes exist. When the list is non-empty it shows the class column and makes the first class
 * the selected one. It then asks the fragment for posts, except when the body cannot be parsed,
 * where it only logs and shows a toast.
 */
package com.eltevio.xiaonei.channel;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.eltevio.dgc.entity.api.ChannelClassListApi;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

class ChannelClassListCallback extends ResponseCallback {
    final FeaturedChannelFragment fragment;

    ChannelClassListCallback(FeaturedChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        ExceptionLogger.debug("----" + response.result);
        Gson gson = new Gson();
        ChannelClassListApi api;
        try {
            api = gson.fromJson((String) response.result,
                    ChannelClassListApi.class);
            // Gson returns null for an empty body, so that case is handled the same way as
            // malformed JSON.
            if (api == null) throw new JsonParseException("empty body");
        } catch (Exception e) {
            ExceptionLogger.error(e.getMessage(), e);
            AppPrefs.getInstance().setChannelClassify(false);
            fragment.showToast(fragment.getString(R.string.oc_json_error));
            return;
        }
        if (api.isRet()) {
            if (api.getList() != null && api.getList().size() > 0) {
                AppPrefs.getInstance().setChannelClassify(true);
                // Set before loadPosts below so the first posts request uses the first class's id.
                fragment.selectedClassId = api.getList().get(0).getClass_id();
                fragment.showClasses(api.getList());
                fragment.classes = api.getList();
            } else {
                AppPrefs.getInstance().setChannelClassify(false);
                fragment.showToast("分类信息为空");
            }
        } else {
            AppPrefs.getInstance().setChannelClassify(false);
        }
        // Runs whether or not classes came back; with none, selectedClassId is not set by this
        // callback.
        fragment.loadPosts(true);
    }
}
