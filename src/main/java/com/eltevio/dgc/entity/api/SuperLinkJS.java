package com.eltevio.dgc.entity.api;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.eltevio.dgc.util.share.ShareHelper;
import com.eltevio.superlink.SuperLinkWebView;

import org.json.JSONObject;

/**
 * What a SuperLink page may ask of the app (window.superlink in the page). The answer comes back
 * to the page under the key it gave.
 */
public class SuperLinkJS {
    private final Activity activity;
    private final SuperLinkWebView webView;

    public SuperLinkJS(Activity activity, SuperLinkWebView webView) {
        this.activity = activity;
        this.webView = webView;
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
        String json = getMsgJson(data == null ? "" : String.valueOf(data.getExtras()));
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
