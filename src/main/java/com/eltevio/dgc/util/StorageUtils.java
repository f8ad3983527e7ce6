package com.eltevio.dgc.util;

import com.eltevio.dgc.MainApplication;

import selnotia.util.FileStore;

/**
 * The app's folders on the external storage.
 */
public class StorageUtils {
    static final String IMAGE_DIR = "image";

    public static String getImageDir() {
        return FileStore.getDistrictPath(MainApplication.getInstance(), IMAGE_DIR);
    }
}
