/*
 * An ImgUtil set up for one target size. It takes its URL string from a resource, uses width and
 * height for both download and sampling sizes, and uses a cache directory name derived from the
 * size.
 */
package com.selnotia.image;

import android.content.Context;

import selnotia.zbzq.R;

public class ImageLoader extends ImgUtil {
    public ImageLoader(Context ctx, int width, int height) {
        super(ctx);

        // This replaces the showImgUrl that the superclass constructor had already loaded.
        this.showImgUrl = ctx.getResources().getString(R.string.comm_cut_img_url);

        this.imageWidth = width;
        this.imageHeight = height;
        this.targetHeight = height;
        this.targetSize = width;
        // A size-specific name keeps disk copies apart for different sizes. For example, 200×150
        // stores its files under "img_200_150".
        this.imageCacheName = "img_" + width + "_" + height;

        // The superclass constructor has already cached this resource under "rid:" plus the id,
        // with the default targetSize of 120. Unless that soft reference has been cleared, this
        // call returns the same bitmap rather than decoding it again at the new size.
        this.defaultBitmap = loadResourceBitmap(R.drawable.shop_service_g_1);
    }

    public ImageLoader(Context ctx, int width, int height, boolean listen) {
        // Passing listen through also registers this instance with a CacheProvider context. That
        // happens before width and height are assigned below.
        super(ctx, listen);

        this.showImgUrl = ctx.getResources().getString(R.string.comm_cut_img_url);

        this.imageWidth = width;
        this.imageHeight = height;
        this.targetHeight = height;
        this.targetSize = width;
        this.imageCacheName = "img_" + width + "_" + height;

        this.defaultBitmap = loadResourceBitmap(R.drawable.shop_service_g_1);
    }

    public Context getContext() {
        return this.context;
    }
}
