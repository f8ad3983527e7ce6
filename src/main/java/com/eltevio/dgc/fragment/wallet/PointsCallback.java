/*
 * Handles the wallet data response for a WalletBaseFragment. It hides the loading dialog and
 * parses the JSON body into PointsApi. It then either hands the result to onPointsLoaded or toasts
 * the server message.
 */
package com.eltevio.dgc.fragment.wallet;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.PointsApi;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.zbzq.R;

class PointsCallback extends RequestCallback {

    final WalletBaseFragment fragment;

    PointsCallback(WalletBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        // Hidden first, so the dialog closes on every path that follows, including a parse error
        // and a ret of false.
        fragment.loadingDialog.hideLoading();
        Gson gson = new Gson();
        PointsApi pointsApi;
        try {
            pointsApi = gson.fromJson((String) response.result, PointsApi.class);
        } catch (Exception e) {
            fragment.showToast(fragment.getString(R.string.oc_json_error));
            return;
        }
        if (pointsApi.isRet()) {
            fragment.onPointsLoaded(pointsApi);
        } else {
            fragment.showToast(pointsApi.getMsg());
        }
    }

}
