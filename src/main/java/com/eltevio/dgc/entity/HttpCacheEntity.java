package com.eltevio.dgc.entity;

/**
 * A cached answer, kept in the DbManager's table under its key (url).
 */
public class HttpCacheEntity {
    private String url;
    private String result;

    /** The cache key of a request: its address and its parameters. */
    public static String buildHttpKey(String url, String params) {
        return url + "?" + params;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
