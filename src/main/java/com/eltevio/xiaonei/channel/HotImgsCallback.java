/*
 * Handles the carousel-slide response for HotFragment: it parses the JSON body with Gson and hands
 * the slide list to showSlides.
 */
package com.eltevio.xiaonei.channel;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.eltevio.dgc.entity.api.HomeImgsApi;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

import java.util.ArrayList;

class HotImgsCallback extends RequestCallback{
    final HotFragment fragment;

    HotImgsCallback(HotFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(ResponseInfo result) {
        Gson gson = new Gson();
        ExceptionLogger.debug("request imgs:" + result.result);
        HomeImgsApi imgsApi;
        try {
            imgsApi = gson.fromJson((String) result.result, HomeImgsApi.class);
            // A null parse result, which Gson gives for an empty body, is turned into an exception
            // so that both cases take the same toast-and-return path and skip showSlides.
            if (imgsApi == null) throw new JsonParseException("empty body");
        } catch (Exception e) {
            fragment.showToast("slides:" + fragment.getString(R.string.oc_json_error));
            return;
        }
        if (imgsApi.isRet()) {
            fragment.showSlides(imgsApi.getList());
        } else {
            // A failed ret passes an empty list, which makes showSlides remove the carousel
            // header.
            fragment.showSlides(new ArrayList<>());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Network failures are only logged, so the header keeps whatever it showed before.
        ExceptionLogger.debug("imgs:" + msg);
    }
}
