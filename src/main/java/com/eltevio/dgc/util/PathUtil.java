package com.eltevio.dgc.util;

import com.eltevio.dgc.MainApplication;

/**
 * The app's folders.
 */
public class PathUtil {

    /** Where the app keeps what it can fetch again. */
    public static String getCacheDir() {
        return MainApplication.getAppContext().getCacheDir().getPath();
    }
}
