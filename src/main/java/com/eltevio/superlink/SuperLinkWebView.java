package com.eltevio.superlink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.api.SuperLinkJS;
import com.eltevio.dgc.util.prefs.AppPrefs;

/**
 * The in-app web page ("SuperLink"): it loads a link in the app's session, tells its title and
 * progress, and lets the page call the app through the JS bridge "superlink" (SuperLinkJS),
 * whose answers come back to the page as superlink.onResult(key, state, json).
 */
public class SuperLinkWebView extends WebView {
    public static boolean debugFlag = false;
    public static boolean showBanner = true;

    public interface OnTitleChangeListener {
        void onTitleChange(String newTitle);
    }

    private ProgressBar progressBar;
    private OnTitleChangeListener titleListener;
    private Class<?> pageActivity;
    private String homeHost;

    public SuperLinkWebView(Context context) {
        this(context, null);
    }

    public SuperLinkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openElsewhere(url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleListener != null) {
                    titleListener.onTitleChange(title);
                }
            }
        });
    }

    /** Gives the page's bridge its host activity (the fragment hands it the results of activities). */
    public void init(Activity activity, Fragment fragment) {
        addJavascriptInterface(new SuperLinkJS(activity, fragment, this), "superlink");
    }

    /** The browser core's extension; this view runs on the system's WebView, which has none. */
    public Object getX5WebViewExtension() {
        return null;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setIwvTitle(OnTitleChangeListener listener) {
        this.titleListener = listener;
    }

    /**
     * Loads the link (an address, or a path on the app's server), with the app's session where it is on the app's server. Links
     * to other sites open in pages of the given activity.
     */
    public void loadLink(Class<?> activityClass, String linkKey) {
        this.pageActivity = activityClass;
        String url = linkKey.startsWith("http") ? linkKey : ImageUrls.getHost(getContext()) + linkKey;
        homeHost = Uri.parse(url).getHost();
        Uri.Builder builder = Uri.parse(url).buildUpon();
        String sessionId = AppPrefs.getInstance().getSessionId();
        if (sessionId != null && homeHost != null && homeHost.equals(Uri.parse(ImageUrls.getHost(getContext())).getHost())) { // the session goes to the app's server alone
            builder.appendQueryParameter("s_id", sessionId).appendQueryParameter("s_udid", AppPrefs.getInstance().getDeviceUdid());
        }
        loadUrl(builder.build().toString());
    }

    public String getDomain() {
        return getUrl() == null ? homeHost : Uri.parse(getUrl()).getHost();
    }

    boolean openElsewhere(String url) {
        if (handleUrl(getContext(), url)) {
            return true;
        }
        String host = Uri.parse(url).getHost();
        if (pageActivity != null && host != null && !host.equals(homeHost)) {
            Bundle data = new Bundle();
            data.putString("load_url", url);
            getContext().startActivity(new Intent(getContext(), pageActivity).putExtra("data", data));
            return true;
        }
        return false;
    }

    /** Opens app links (cs://, tel:, mailto:) the app's way; false where the web page should go on. */
    public static boolean handleUrl(Context context, String url) {
        if (url == null || url.startsWith("http")) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public void callJsSuccess(String key, String json, boolean keep) {
        callJs(key, "success", json);
    }

    public void callJsFail(String key, String json, boolean keep) {
        callJs(key, "fail", json);
    }

    public void callJsCancel(String key, String json, boolean keep) {
        callJs(key, "cancel", json);
    }

    private void callJs(String key, String state, String json) {
        loadUrl("javascript:window.superlink && superlink.onResult && superlink.onResult('" + key + "','" + state + "'," + json + ")");
    }
}
