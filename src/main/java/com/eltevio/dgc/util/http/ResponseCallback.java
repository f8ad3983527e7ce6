/*
 * A response callback that can serve a cached answer when the request starts and store fresh
 * successful answers in a database and in its own static memory cache, which is separate from the
 * one in HttpRequest. When saving is off, onSuccess checks for a session error and, if found,
 * fetches a new session id. The SessionRefreshCallback for that request only stores the id and
 * asks the user to retry.
 */
package com.eltevio.dgc.util.http;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.HttpCacheEntity;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.db.DbManager;
import com.ixmerel.tools.exception.DbException;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.HttpCache;
import com.ixmerel.tools.http.RequestHandler;
import com.ixmerel.tools.http.RequestParams;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.http.client.HttpRequest.HttpMethod;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCallback<T> extends RequestCallback<T> {

    /**
     * Used as the key for both the memory cache and the database row.
     */
    private String cacheUrl;
    private RequestHandler loadingView;
    private boolean cacheEnabled = false;
    private boolean saveEnabled = false;
    private DbManager cacheDb;
    private static final HttpCache memoryCache = new HttpCache();

    @Override
    public void onStart() {
        // All three must be set for a cached answer. A memory hit also cancels loadingView, a
        // database hit does not, and the database result is copied into memory with argument 15.
        if (cacheEnabled && cacheUrl != null && cacheDb != null) {
            String c = memoryCache.get(cacheUrl);
            if (c != null) {
                if (loadingView != null) {
                    loadingView.cancel();
                }
                @SuppressWarnings("unchecked")
                ResponseInfo<T> result = new ResponseInfo<T>(null, (T) c, true);
                ExceptionLogger.debug("get memory cache ---");
                // Goes through this class's own onSuccess; fromCache is true, so nothing is saved
                // again and the session check runs on the cached JSON.
                onSuccess(result);
            } else {
                try {
                    HttpCacheEntity tc = cacheDb.findById(HttpCacheEntity.class, cacheUrl);
                    if (tc != null) {
                        @SuppressWarnings("unchecked")
                        ResponseInfo<T> result = new ResponseInfo<T>(null, (T) tc.getResult(), true);
                        ExceptionLogger.debug("get cache ---+ |");
                        onSuccess(result);
                        memoryCache.put(cacheUrl, (String) result.result, 15);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onSuccess(ResponseInfo<T> result) {
        JSONObject jObj = null;
        try {
            jObj = new JSONObject((String) result.result);
            // Only fresh answers with ret true are saved. The return then skips the session check
            // for every fresh answer while saving is on, whether it was stored or not.
            if (saveEnabled && !result.fromCache) {
                if (cacheUrl != null && jObj.getBoolean("ret")) {
                    if (cacheDb != null) {
                        memoryCache.put(cacheUrl, (String) result.result, 20000);
                        HttpCacheEntity tc = new HttpCacheEntity();
                        tc.setUrl(cacheUrl);
                        tc.setResult((String) result.result);
                        cacheDb.save(tc);
                        ExceptionLogger.debug("|+-  save cache ---+ |");
                    }
                }
                return;
            }
        } catch (JSONException e) {
            ExceptionLogger.debug("" + e);
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (!isSessionValid(jObj)) {
            refreshSession();
        }

    }

    @Override
    public void onFailure(HttpException error, String content) {
    }

    private boolean isSessionValid(JSONObject jObj) {
        if (jObj != null) {
            try {
                boolean ret = jObj.getBoolean("ret");
                if (!ret) {
                    String msg = jObj.getString("msg");
                    if (msg.equals("session_error")) {
                        return false;
                    }
                }
            } catch (Exception e) {
                ExceptionLogger.debug("" + e);
            }
        }
        return true;
    }

    /**
     * Unlike HttpRequest.refreshSession, no priority is set and no request is replayed afterwards.
     */
    private void refreshSession() {
        String udid = AppPrefs.getInstance().getDeviceUdid();
        String sMD5 = AppPrefs.getInstance().getSafeMd5();
        HttpClient2 client = new HttpClient2();
        String url = ImageUrls.getUrl(MainApplication.getAppContext(), R.string.get_sessionid_url);
        RequestParams requestParams = new RequestParams();
        requestParams.addParams("udid", udid, "safe_md5", sMD5);
        client.send(HttpMethod.POST, url, requestParams, new SessionRefreshCallback(this));
    }
}
