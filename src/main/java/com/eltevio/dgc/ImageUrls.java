package com.eltevio.dgc;

import android.content.Context;

import selnotia.zbzq.R;

/**
 * The server's addresses: each R.string *_url is a path under one base address, formatted with
 * the arguments given (an image id, then its width and height). The base is R.string.shop_service_host,
 * or the system property "shop_service_host" where it is set.
 */
public class ImageUrls {

    public static String getUrl(Context context, int resId, Object... args) {
        String url = context.getString(resId, args);
        return url.startsWith("http") ? url : getHost(context) + url;
    }

    public static String getHost(Context context) {
        return System.getProperty("shop_service_host", context.getString(R.string.shop_service_host));
    }
}
