package com.ixmerel.tools.http;

import java.util.HashMap;

/**
 * Answers kept in memory, each until its expiry (milliseconds from when it was put).
 */
public class HttpCache {
    private final HashMap<String, String> values = new HashMap<String, String>();
    private final HashMap<String, Long> expiries = new HashMap<String, Long>();

    public synchronized String get(String key) {
        Long expiry = expiries.get(key);
        if (expiry == null || expiry < System.currentTimeMillis()) {
            values.remove(key);
            expiries.remove(key);
            return null;
        }
        return values.get(key);
    }

    public synchronized void put(String key, String value, long expiry) {
        values.put(key, value);
        expiries.put(key, System.currentTimeMillis() + expiry);
    }
}
