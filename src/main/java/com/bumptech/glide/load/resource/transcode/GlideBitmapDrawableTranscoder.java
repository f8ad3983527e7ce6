package com.bumptech.glide.load.resource.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.b.k;
import com.bumptech.glide.load.resource.bitmap.m_2;
import com.bumptech.glide.load.resource.bitmap.n;

public class GlideBitmapDrawableTranscoder implements c<Bitmap, m_2> {
    private final com.bumptech.glide.load.b.a.c bitmapPool;
    private final Resources resources;

    public GlideBitmapDrawableTranscoder(Resources resources, com.bumptech.glide.load.b.a.c bitmapPool) {
        this.resources = resources;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public k<m_2> a(k<Bitmap> toTranscode) {
        return new n(new m_2(this.resources, toTranscode.b()), this.bitmapPool);
    }

    @Override
    public String a() {
        return "GlideBitmapDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
