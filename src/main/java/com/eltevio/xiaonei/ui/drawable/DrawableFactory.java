package com.eltevio.xiaonei.ui.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Drawables made in code.
 */
public class DrawableFactory {

    /** A picked item's frame: rounded, in the app's green. */
    public static Drawable createSelectedDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(8);
        drawable.setStroke(3, 0xFF2BB673);
        drawable.setColor(0x1A2BB673);
        return drawable;
    }
}
