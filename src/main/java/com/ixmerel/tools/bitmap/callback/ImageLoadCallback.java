package com.ixmerel.tools.bitmap.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ixmerel.tools.bitmap.config.DisplayConfig;

/**
 * Told when a picture has loaded; by default it shows the picture in its view.
 */
public class ImageLoadCallback {

    public void onImageLoaded(View view, String uri, Bitmap bitmap, DisplayConfig config, LoadSource loadSource) {
        ((ImageView) view).setImageBitmap(bitmap);
    }
}
