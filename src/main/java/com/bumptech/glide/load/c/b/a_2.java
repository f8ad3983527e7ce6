package com.bumptech.glide.load.c.b;

import android.content.Context;

import com.bumptech.glide.load.c.m_2;
import com.bumptech.glide.load.c.o;
import com.bumptech.glide.load.c.p;

import java.io.InputStream;

public class a_2 implements o<com.bumptech.glide.load.c.e, InputStream> {
    private final m_2<com.bumptech.glide.load.c.e, com.bumptech.glide.load.c.e> modelCache;

    public static class a_3 implements p<com.bumptech.glide.load.c.e, InputStream> {
        private final m_2<com.bumptech.glide.load.c.e, com.bumptech.glide.load.c.e> modelCache = new m_2<>(500);

        @Override
        public o<com.bumptech.glide.load.c.e, InputStream> a(Context context, com.bumptech.glide.load.c.c multiFactory) {
            return new a_2(this.modelCache);
        }

        @Override
        public void a() {
        }
    }

    public a_2() {
        this(null);
    }

    public a_2(m_2<com.bumptech.glide.load.c.e, com.bumptech.glide.load.c.e> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public com.bumptech.glide.load.a.c<InputStream> a(com.bumptech.glide.load.c.e model, int width, int height) {
        if (this.modelCache != null) {
            com.bumptech.glide.load.c.e url = this.modelCache.a(model, 0, 0);
            if (url == null) {
                this.modelCache.a(model, 0, 0, model);
            } else {
                model = url;
            }
        }
        return new com.bumptech.glide.load.a.f(model);
    }
}
