package com.ixmerel.tools.http;

public class ResponseInfo<T> {
    public final Object response;
    public T result;
    public final boolean fromCache;

    public ResponseInfo(Object response, T result, boolean fromCache) {
        this.response = response;
        this.result = result;
        this.fromCache = fromCache;
    }
}
