package com.ixmerel.tools.util;

import android.os.Environment;

import java.io.File;

/**
 * Files the app keeps in its folder of pictures, where the gallery finds them.
 */
public class FileHelper {

    public static String getFilePath(String fileName) {
        return getFile(fileName).getAbsolutePath();
    }

    public static File getFile(String fileName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "zbzq");
        dir.mkdirs();
        return new File(dir, fileName);
    }
}
