package com.eltevio.dgc.util;

import android.content.Context;

import com.ixmerel.tools.db.DbManager;

/**
 * Each user's own database.
 */
public class DbFactory {

    public static DbManager create(Context context, String udid) {
        return DbManager.create(context, "dgc_" + udid + ".db");
    }
}
