/*
 * Handles the network answer for one HttpRequest call, keyed by the request url. On the first try,
 * a session error marks the request as retried and asks HttpRequest to refresh the session. Any
 * other answer, including unparsable text, goes to the caller's callback and clears the pending
 * entry.
 */
package com.eltevio.dgc.util.http;

import com.eltevio.dgc.entity.HttpCacheEntity;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.log.ExceptionLogger;

import org.json.JSONException;
import org.json.JSONObject;

class RetryCallback extends RequestCallback<String> {
    final HttpRequest outer;
    final String requestKey;

    RetryCallback(HttpRequest outer, String key) {
        super();
        this.outer = outer;
        requestKey = key;
    }

    @Override
    public void onFailure(HttpException error, String result) {
        // Failures are passed on unchanged and leave the pending entry in place.
        outer.callback.onFailure(error, result);
        ExceptionLogger.debug(result);
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        ExceptionLogger.debug(result.result);

        try {
            JSONObject jObj = new JSONObject(result.result);
            // sessionRetried lets the answer through after one refresh, so a still-rejected
            // session reaches the caller instead of refreshing again.
            if (outer.isSessionValid(jObj) || outer.sessionRetried) {
                outer.callback.onSuccess(result);
                HttpRequest.pendingRequests.remove(requestKey);
                // optBoolean gives false for a missing or non-boolean ret, so such answers are
                // delivered but not cached.
                if (outer.saveCache && !result.fromCache && jObj.optBoolean("ret")) { // only a broken answer reaches the catch below
                    if (outer.database != null) {
                        if (outer.cacheKey != null) {
                            HttpRequest.memoryCache.put(outer.cacheKey, result.result, 20000);
                            HttpCacheEntity tc = new HttpCacheEntity();
                            // The row id is cacheKey, the same id loadFromCache looks up.
                            tc.setUrl(outer.cacheKey);
                            tc.setResult(result.result);
                            try {
                                outer.database.save(tc);
                            } catch (Exception e) {
                                ExceptionLogger.error(e.getMessage(), e);
                            }
                            ExceptionLogger.debug("|+-  save cache ---+ |");
                        }
                    }
                }
            } else {
                // 会话失效时只自动刷新一次
                outer.sessionRetried = true;
                outer.refreshSession(requestKey);
            }
        } catch (JSONException e) {
            ExceptionLogger.debug("" + e);
            outer.callback.onSuccess(result); // the caller says that it can't read the answer
            HttpRequest.pendingRequests.remove(requestKey);
        }
    }

}
