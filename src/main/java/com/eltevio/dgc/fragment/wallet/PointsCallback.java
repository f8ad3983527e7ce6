package com.eltevio.dgc.fragment.wallet;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.PointsApi;
import com.eltevio.dgc.util.http.RequestCallback;
import com.ixmerel.tools.http.HttpResponse2;

import selnotia.zbzq.R;

class PointsCallback extends RequestCallback {

    final WalletBaseFragment fragment;

    /*Creates new callback*/ PointsCallback(WalletBaseFragment pointsbasefragment) {
        fragment = pointsbasefragment;
    }

    @Override
    public void onSuccess(HttpResponse2 response) {
        fragment.loadingDialog.hideLoading();
        Gson gson = new Gson();
        PointsApi pointsApi;
        try {
            pointsApi = gson.fromJson((String) response.content, PointsApi.class);
        } catch (Exception e) {
            fragment.showMessage(fragment.getString(R.string.oc_json_error));
            return;
        }
        if (pointsApi.isRet()) {
            fragment.onPointsLoaded(pointsApi);
        } else {
            fragment.showMessage(pointsApi.getMsg());
        }
    }

}
