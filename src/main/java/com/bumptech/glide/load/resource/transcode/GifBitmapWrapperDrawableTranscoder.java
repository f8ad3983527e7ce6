/*
 * Turns a decoded GifBitmapWrapper resource into a single GlideDrawable resource. When the wrapper
 * holds a bitmap, the bitmap goes through the injected bitmap transcoder. Otherwise the wrapper's
 * GIF resource is returned as it is.
 */
package com.bumptech.glide.load.resource.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;

public class GifBitmapWrapperDrawableTranscoder implements ResourceTranscoder<GifBitmapWrapper, GlideDrawable> {
    private final ResourceTranscoder<Bitmap, GlideBitmapDrawable> bitmapTranscoder;

    /**
     * The bitmap transcoder is stored as given and used for every wrapper that carries a bitmap.
     */
    public GifBitmapWrapperDrawableTranscoder(ResourceTranscoder<Bitmap, GlideBitmapDrawable> bitmapTranscoder) {
        this.bitmapTranscoder = bitmapTranscoder;
    }

    @Override
    public Resource<GlideDrawable> transcode(Resource<GifBitmapWrapper> toTranscode) {
        GifBitmapWrapper gifBitmap = toTranscode.get();
        // A non-null bitmap resource takes priority, so a wrapper holding both kinds is treated as
        // a bitmap.
        Resource<Bitmap> bitmapResource = gifBitmap.getBitmapResource();
        if (bitmapResource != null) {
            // The double cast through the raw Resource type gets past generic invariance, because
            // Resource<GlideBitmapDrawable> is not a Resource<GlideDrawable>.
            return (Resource<GlideDrawable>) (Resource) this.bitmapTranscoder.transcode(bitmapResource);
        }
        return (Resource<GlideDrawable>) (Resource) gifBitmap.getGifResource();
    }

    @Override
    public String getId() {
        // A fixed identifier string for this transcoder.
        return "GifBitmapWrapperDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
