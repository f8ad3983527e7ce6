package com.ixmerel.tools.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixmerel.tools.bitmap.callback.ImageLoadCallback;
import com.ixmerel.tools.bitmap.callback.LoadSource;
import com.ixmerel.tools.bitmap.config.DisplayConfig;

/**
 * Shows the image at an address in a view, loaded and cached by Glide.
 */
public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void display(ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    /** Stops the view's load and leaves it without a picture (a recycled row of someone without one). */
    public void clear(ImageView view) {
        Glide.clear(view);
        view.setImageDrawable(null);
    }

    /** Loads the picture and hands it to the callback, which shows it in the view. */
    public void display(final ImageView view, final String url, final ImageLoadCallback callback) {
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                callback.onImageLoaded(view, url, bitmap, new DisplayConfig(), LoadSource.URI);
            }
        });
    }
}
