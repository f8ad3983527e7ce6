package com.eltevio.dgc.entity.api;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;

import com.eltevio.dgc.actions.ImageUploader;
import com.eltevio.dgc.activity.wallet.RMBPayActivity;
import com.eltevio.dgc.binding.WebUploadBinder;
import com.google.gson.Gson;
import com.eltevio.dgc.util.share.ShareHelper;
import com.eltevio.superlink.SuperLinkWebView;
import com.ixmerel.tools.activity.AddPhotosActivity;

import org.json.JSONObject;

/**
 * What a SuperLink page may ask of the app (window.superlink in the page). The answer comes back
 * to the page under the key it gave.
 */
public class SuperLinkJS {
    /** The request of the picture picked for uploadImage. */
    static final int UPLOAD_REQUEST = 7001;
    /** How the upload of the picture picked shows itself (WebUploadBinder's mode). */
    static int uploadMode;

    private final Activity activity;
    private final Fragment fragment;
    private final SuperLinkWebView webView;

    public SuperLinkJS(Activity activity, Fragment fragment, SuperLinkWebView webView) {
        this.activity = activity;
        this.fragment = fragment;
        this.webView = webView;
    }

    /** Pays an order (a PointsPayApi as JSON) in RMBPayActivity; the page is told under key, a number. */
    @JavascriptInterface
    public void pay(final String key, final String order) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, RMBPayActivity.class)
                        .putExtra(SuperLinkJS.class.getName(), new Gson().fromJson(order, PointsPayApi.class));
                fragment.startActivityForResult(intent, Integer.parseInt(key));
            }
        });
    }

    /** Picks a picture and uploads it; the page is told its server id under "uploadImage". */
    @JavascriptInterface
    public void uploadImage(final int mode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadMode = mode;
                fragment.startActivityForResult(new Intent(activity, AddPhotosActivity.class).putExtra("add_head_img_action", 1), UPLOAD_REQUEST);
            }
        });
    }

    /** Shares a page; the share's end is told to the page under key. */
    @JavascriptInterface
    public void share(final String key, final String title, final String url, final String text, final String img) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareHelper.shareWithWebView(activity, title, url, text, img, null, webView, key);
            }
        });
    }

    /** The result of an activity that the page started is told to the page under its request code. */
    public static void onActivityResult(SuperLinkWebView webView, int requestCode, int resultCode, Intent data) {
        if (webView == null) {
            return;
        }
        if (requestCode == UPLOAD_REQUEST) {
            if (resultCode == AddPhotosActivity.RESULT_HEAD_PHOTO) {
                new ImageUploader(webView.getContext(), new WebUploadBinder(webView, uploadMode))
                        .uploadImage(data.getStringExtra("chosen_head_photo_data"), "web");
            }
            return;
        }
        String json = getMsgJson(data == null ? "" : data.getStringExtra("result"));
        if (resultCode == Activity.RESULT_OK) {
            webView.callJsSuccess(String.valueOf(requestCode), json, true);
        } else {
            webView.callJsCancel(String.valueOf(requestCode), json, true);
        }
    }

    public static String getMsgJson(String msg) {
        try {
            return new JSONObject().put("msg", msg).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
