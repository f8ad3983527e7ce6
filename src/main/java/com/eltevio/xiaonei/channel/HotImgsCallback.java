package com.eltevio.xiaonei.channel;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.HomeImgsApi;
import com.eltevio.dgc.util.http.RequestCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.HttpResponse2;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

import java.util.ArrayList;

class HotImgsCallback extends RequestCallback{
    final HotFragment fragment;

    HotImgsCallback(HotFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(HttpResponse2 result) {
        Gson gson = new Gson();
        ExceptionLogger.debug("request imgs:" + result.data);
        HomeImgsApi imgsApi;
        try {
            imgsApi = gson.fromJson((String) result.data, HomeImgsApi.class);
        } catch (Exception e) {
            fragment.showToast("slides:" + fragment.getString(R.string.oc_json_error));
            return;
        }
        if (imgsApi.isRet()) {
            fragment.showSlides(imgsApi.getList());
        } else {
            fragment.showSlides(new ArrayList<>());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ExceptionLogger.debug("imgs:" + msg);
    }
}
