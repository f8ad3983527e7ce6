package com.ixmerel.tools.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixmerel.tools.log.ExceptionLogger;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenshotHelper {

    /** Writes what the activity shows to the file, as a PNG. */
    public static void takeScreenshot(Activity activity, File target) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try {
            FileOutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            ExceptionLogger.error(e.getMessage(), e);
        }
    }
}
