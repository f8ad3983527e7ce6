/*
 * Sends POST requests through HttpClient2 for one caller callback, optionally answering from a
 * memory and database cache first. request records the varargs pairs in the static pendingRequests
 * map by url and sends with a RetryCallback. That callback saves good answers and, on a session
 * error, calls refreshSession, whose SessionCallback replays the recorded pairs through
 * postDefault. The static map and memory cache are shared by all instances, while cacheKey and
 * sessionRetried persist across calls on one instance.
 */
package com.eltevio.dgc.util.http;

import com.ixmerel.tools.http.callback.RequestCallback;
import android.content.Context;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.HttpCacheEntity;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.core.task.Priority;
import com.ixmerel.tools.db.DbManager;
import com.ixmerel.tools.exception.DbException;
import com.ixmerel.tools.http.HttpCache;
import com.ixmerel.tools.http.RequestParams;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.http.client.HttpRequest.HttpMethod;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

import java.util.HashMap;

import org.json.JSONObject;

public class HttpRequest {

    /**
     * Keyed by url, so a later request to the same url replaces the entry.
     */
    static final HashMap<String, RequestParams> pendingRequests = new HashMap<String, RequestParams>();
    static final HttpCache memoryCache = new HttpCache();
    private Context context;
    private int timeout = 45 * 1000;
    private boolean useCache = false;
    boolean saveCache = false;
    DbManager database;

    /**
     * Set before the first session refresh and not cleared here, so afterwards every answer on
     * this instance goes to the caller, which keeps refreshes from looping.
     */
    boolean sessionRetried = false;
    String cacheKey;

    RequestCallback callback;

    public HttpRequest(RequestCallback callback) {
        this.callback = callback;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Call before post; if DbManager.create fails, database stays null and both cache reads and
     * writes are skipped.
     */
    public void init(Context context, boolean useCache, boolean saveCache) {
        this.context = context;
        try {
            database = DbManager.create(this.context);
        } catch (Exception e) {
        }
        this.useCache = useCache;
        this.saveCache = saveCache;
    }

    public void post(String url, boolean isLocation, Object... params) {
        request(HttpMethod.POST, url, null, isLocation, params);
    }

    public void postWithCallback(String url, RequestParams requestParams, boolean isLocation) {
        request(HttpMethod.POST, url, requestParams, isLocation, "");
    }

    void postDefault(String url, RequestParams requestParams) {
        request(HttpMethod.POST, url, requestParams, false, "");
    }

    private void request(HttpMethod method, String url, RequestParams requestParams, boolean isLocation,
            Object... params) {
        HttpClient2 client = new HttpClient2();
        client.setTimeout(timeout);
        if (requestParams == null)
            requestParams = new RequestParams();

        // rp holds only the varargs pairs, the part SessionCallback can replay; requestParams may
        // also carry caller-supplied values that are not recorded.
        RequestParams rp = new RequestParams();
        // a single argument means no extra parameters
        if (params.length != 1) {
            requestParams.addParams(params);
            rp.addParams(params);
        }

        pendingRequests.put(url, rp);

        if (saveCache) {
            // Built before the location pairs are added, so location never changes the key.
            cacheKey = HttpCacheEntity.buildHttpKey(url, requestParams.getParams().toString()
                    + AppPrefs.getInstance().getDeviceUdid());
        }

        // With no key the cache is bypassed; otherwise loadFromCache decides whether the request
        // still goes out.
        if (cacheKey == null || loadFromCache(cacheKey)) {
            if (isLocation)
                requestParams.addParams("gps_lng", AppPrefs.getInstance().getLongitude(), "gps_lat",
                        AppPrefs.getInstance().getLatitude(), "addr",
                        AppPrefs.getInstance().getAddress());
            client.send(method, url, requestParams, new RetryCallback(this, url));
        }
    }

    /**
     * 返回 false 时不再发起网络请求
     */
    boolean loadFromCache(String key) {
        // A memory hit answers the caller and returns false. A database hit answers the caller,
        // copies the result into memory with argument 15, and returns true, so the request is sent
        // as well.
        if (!useCache)
            return true;

        if (database != null) {
            String c = memoryCache.get(key);
            if (c != null) {
                ResponseInfo<String> result = new ResponseInfo<String>(null, c, true);
                ExceptionLogger.debug("get memory cache ---");
                callback.onSuccess(result);
                return false;
            }
            try {
                HttpCacheEntity tc = database.findById(HttpCacheEntity.class, key);
                if (tc != null) {
                    c = tc.getResult();
                    ResponseInfo<String> result = new ResponseInfo<String>(null, c, true);
                    ExceptionLogger.debug("get cache ---+ |");
                    callback.onSuccess(result);
                    memoryCache.put(key, result.result, 15);
                    return true;
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Returns false only when ret is false and msg is exactly "session_error"; null input or a
     * missing key counts as valid.
     */
    boolean isSessionValid(JSONObject jObj) {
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
     * key is the url whose recorded pairs SessionCallback replays once the new session id arrives.
     */
    final void refreshSession(String key) {
        String udid = AppPrefs.getInstance().getDeviceUdid();
        String sMD5 = AppPrefs.getInstance().getSafeMd5();
        HttpClient2 client = new HttpClient2();
        String url = ImageUrls.getUrl(MainApplication.getAppContext(), R.string.get_sessionid_url);
        RequestParams requestParams = new RequestParams();
        requestParams.setPriority(Priority.BG_TOP);
        requestParams.addParams("udid", udid, "safe_md5", sMD5);
        client.send(HttpMethod.POST, url, requestParams, new SessionCallback(this, key));
    }
}
