package com.ixmerel.tools.http.callback;

import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;

/**
 * Hears one request: onStart, then onSuccess or onFailure, then onFinish, all on the main thread.
 */
public abstract class RequestCallback<T> {

    public void onStart() {
    }

    public void onSuccess(ResponseInfo<T> response) {
    }

    public void onFailure(HttpException error, String msg) {
    }

    public void onFinish() {
    }
}
