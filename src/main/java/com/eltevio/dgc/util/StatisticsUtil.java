package com.eltevio.dgc.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the app's events (a click on a recommended post, a follow, ...) on the device.
 */
public class StatisticsUtil {

    public static void onEvent(Context context, String eventId) {
        SharedPreferences counts = context.getSharedPreferences("statistics_events", Context.MODE_PRIVATE);
        counts.edit().putInt(eventId, counts.getInt(eventId, 0) + 1).apply();
    }
}
