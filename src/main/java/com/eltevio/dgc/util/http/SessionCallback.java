/*
 * Receives the new session id fetched by HttpRequest.refreshSession. On success it stores the id
 * and replays the request recorded for its url through postDefault. When the server refuses, it
 * tells the user the session timed out and restarts SplashActivity to log in again.
 */
package com.eltevio.dgc.util.http;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.SplashActivity;
import com.eltevio.dgc.entity.api.SessionIdApi;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.RequestParams;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.log.ExceptionLogger;

class SessionCallback extends RequestCallback<String> {
    final HttpRequest outer;
    final String requestKey;

    SessionCallback(HttpRequest outer, String key) {
        super();
        this.outer = outer;
        requestKey = key;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        Gson gson = new Gson();
        SessionIdApi session = gson.fromJson(result.result, SessionIdApi.class);
        if (session.isRet()) {
            AppPrefs.getInstance().setSessionId(session.getSession_id());
            // The original HttpRequest already has sessionRetried set, so the replayed answer
            // reaches the caller even if the session is still rejected. Only the stored varargs
            // pairs are resent, without location or caller-supplied params.
            RequestParams dataRetry = HttpRequest.pendingRequests.get(requestKey);
            if (dataRetry != null) {
                outer.postDefault(requestKey, HttpRequest.pendingRequests.get(requestKey));
                ExceptionLogger.debug("---------------------------自动再请求---------------------------------");
            } else {
                // Without a recorded request the user is only told the session timed out and to
                // refresh.
                Toast.makeText(MainApplication.getAppContext(), "会话超时，请刷新重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                Toast.makeText(MainApplication.getAppContext(), "会话超时，正在重新登录", Toast.LENGTH_SHORT).show();
                Intent i = new Intent();
                i.setClass(MainApplication.getAppContext(), SplashActivity.class);
                // Needed because the activity is started from the application context rather than
                // from an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainApplication.getAppContext().startActivity(i);
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void onFailure(HttpException error, String result) {
        ExceptionLogger.debug("无法获取session" + result);
    }

}
