package com.eltevio.dgc.util.strings;

import android.content.Context;

/**
 * The app's texts.
 */
public class CustomStrings {

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
