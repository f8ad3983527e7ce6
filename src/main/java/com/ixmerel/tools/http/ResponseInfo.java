package com.ixmerel.tools.http;

/**
 * An answer: its body (result), and whether it came from the cache.
 */
public class ResponseInfo<T> {
    public T result;
    public final boolean fromCache;

    public ResponseInfo(Object response, T result, boolean fromCache) {
        this.result = result;
        this.fromCache = fromCache;
    }
}
