package com.eltevio.dgc.util;

import android.text.TextUtils;

/**
 * Marks the words searched for in a text, as HTML.
 */
public class HighlightUtil {

    public static String highlight(String text, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return TextUtils.htmlEncode(text);
        }
        return TextUtils.htmlEncode(text).replace(TextUtils.htmlEncode(keyword),
                "<font color=\"#2BB673\">" + TextUtils.htmlEncode(keyword) + "</font>");
    }
}
