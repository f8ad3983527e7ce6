/*
 * A callback that receives a bitmap once it has finished loading.
 */
package com.selnotia.image;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
