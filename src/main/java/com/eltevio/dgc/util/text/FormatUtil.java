/*
 * Formats strings with the channel name as the only argument and stores the user's kind ids in
 * AppPrefs.
 */
package com.eltevio.dgc.util.text;

import android.content.Context;

import com.eltevio.dgc.entity.KindIds;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.log.ExceptionLogger;

import java.util.List;

public class FormatUtil {
    /**
     * Read once when the class loads, so a later change in AppPrefs is not seen unless this field
     * is reassigned.
     */
    public static String dataValue = AppPrefs.getInstance().getChannelName();

    /**
     * 用资源字符串作为格式进行格式化
     *
     * @param id       资源id
     */
    public static String formatResource(Context mContext, int id) {
        return String.format(mContext.getString(id), dataValue);
    }
    /**
     * 格式化字符串
     *
     * @param format       格式字符串
     */
    public static String formatWithValue(String format){
        return String.format(format, dataValue);
    }

    /**
     * pm is always stored first. For ids "3" and "7", kindPm becomes "3_7_". An id "0" sets pm to
     * -2 and stops the loop, so "3","0","7" stores "3_". With pm -1 or a null list, kindPm is left
     * alone.
     */
    public static void saveKindIds(int pm, List<KindIds> kindids) {
        AppPrefs.getInstance().setPm(pm);
        if (pm != -1 && kindids != null) {
            String kinIdTemp = "";
            for (KindIds k : kindids) {
                if (k.getKind_id().equals("0")) {
                    AppPrefs.getInstance().setPm(-2);
                    break;
                }
                kinIdTemp += k.getKind_id() + "_";
            }
            ExceptionLogger.info("kinIdTemp:" + kinIdTemp);
            AppPrefs.getInstance().setKindPm(kinIdTemp);
        }
    }

}
