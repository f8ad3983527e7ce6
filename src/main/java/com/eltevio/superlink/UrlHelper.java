package com.eltevio.superlink;

/**
 * The address of a page as it is shared, copied or opened: without its fragment and the
 * session parameters the app adds.
 */
public class UrlHelper {

    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        int hash = url.indexOf('#');
        if (hash >= 0) {
            url = url.substring(0, hash);
        }
        return url.replaceAll("(?<=[?&])(s_id|s_udid)=[^&]*&?", "").replaceAll("[?&]$", "");
    }
}
