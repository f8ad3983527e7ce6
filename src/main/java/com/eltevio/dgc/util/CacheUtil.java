package com.eltevio.dgc.util;

import java.io.File;

/**
 * Empties a cache folder.
 */
public class CacheUtil {

    public static void clear(String dir) {
        File[] files = new File(dir).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                clear(files[i].getPath());
            }
            files[i].delete();
        }
    }
}
