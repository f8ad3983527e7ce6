/*
 * Relays an image upload's result to JavaScript in a SuperLinkWebView under the "uploadImage"
 * name. Its LoadingDialog is shown and updated only when mode is 1.
 */
package com.eltevio.dgc.binding;

import com.eltevio.dgc.callback.UploadCallback;
import com.eltevio.dgc.widget.custom.LoadingDialog;
import com.eltevio.superlink.SuperLinkWebView;

import org.json.JSONObject;

public class WebUploadBinder implements UploadCallback{
    private SuperLinkWebView webView;
    private LoadingDialog loadingDialog;
    private int mode;
    public WebUploadBinder(SuperLinkWebView webView, int mode){
        this.webView = webView;
        this.mode = mode;
        loadingDialog = new LoadingDialog(webView.getContext());
        if (mode == 1){
            loadingDialog.showLoading("上传中...");
        }
    }

    @Override
    public void showProgress(String msg) {
        if (mode == 1){
            loadingDialog.updateLoading("上传中..." + msg);
        }
    }

    @Override
    public void onSuccess(String serverId) {
        // JSONObject.quote escapes the id and wraps it in quotes, so an id containing a quote or
        // backslash still yields valid JSON of the form {"serverId":"..."}.
        String reqStr = "{\"serverId\":" + JSONObject.quote(serverId) + "}";
        webView.callJsSuccess("uploadImage", reqStr, true);
        // hideLoading runs in every mode, including when the dialog was never shown.
        loadingDialog.hideLoading();
    }

    @Override
    public void onFailure(String msg) {
        String reqStr = "{\"msg\":" + JSONObject.quote(msg) + "}";
        webView.callJsFail("uploadImage", reqStr, true);
        loadingDialog.hideLoading();
    }
}
