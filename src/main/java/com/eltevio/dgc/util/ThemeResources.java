package com.eltevio.dgc.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.eltevio.dgc.MainApplication;

/**
 * The skin's drawables and colours, by resource name. The app has one skin, its own resources.
 */
public class ThemeResources {

    public static Drawable getDrawable(String name) {
        Context context = MainApplication.getAppContext();
        return context.getResources().getDrawable(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }

    public static int getColor(String name) {
        Context context = MainApplication.getAppContext();
        return context.getResources().getColor(context.getResources().getIdentifier(name, "color", context.getPackageName()));
    }
}
