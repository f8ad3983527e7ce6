package com.bumptech.glide.load.resource.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.k;
import com.bumptech.glide.load.resource.bitmap.m_2;

public class GifBitmapWrapperDrawableTranscoder implements c<com.bumptech.glide.load.resource.d.a_2, com.bumptech.glide.load.resource.a.b> {
    private final c<Bitmap, m_2> bitmapTranscoder;

    public GifBitmapWrapperDrawableTranscoder(c<Bitmap, m_2> bitmapTranscoder) {
        this.bitmapTranscoder = bitmapTranscoder;
    }

    @Override
    public k<com.bumptech.glide.load.resource.a.b> a(k<com.bumptech.glide.load.resource.d.a_2> toTranscode) {
        com.bumptech.glide.load.resource.d.a_2 gifBitmap = toTranscode.b();
        k<Bitmap> bitmapResource = gifBitmap.b();
        if (bitmapResource != null) {
            return (k<com.bumptech.glide.load.resource.a.b>) (k) this.bitmapTranscoder.a(bitmapResource);
        }
        return (k<com.bumptech.glide.load.resource.a.b>) (k) gifBitmap.c();
    }

    @Override
    public String a() {
        return "GifBitmapWrapperDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
