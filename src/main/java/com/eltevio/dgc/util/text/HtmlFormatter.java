package com.eltevio.dgc.util.text;

/**
 * Bits of HTML for text views (Html.fromHtml).
 */
public class HtmlFormatter {

    /** The text in the app's green. */
    public static String highlight(String text) {
        return "<font color=\"#2BB673\">" + text + "</font>";
    }
}
