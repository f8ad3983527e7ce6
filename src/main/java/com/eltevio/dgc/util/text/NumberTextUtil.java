/*
 * Small numeric and text helpers for counting Chinese characters, checking integer strings,
 * rounding and formatting distances.
 */
package com.eltevio.dgc.util.text;

import java.math.BigDecimal;
import java.math.BigInteger;

public class NumberTextUtil {

    /**
     * 统计字符串中 0x4e00 ～ 0x9fbb 范围内的汉字个数
     */
    public final static int countChinese(String str) {
        int count = 0;
        if (str == null) {
            return 0;
        }

        for (int i = 0, n = str.length(); i < n; i++) {
            char chr = str.charAt(i);
            if ((chr >= 0x4e00) && (chr <= 0x9fbb)) {
                count++;
            }
        }

        return count;
    }

    /**
     * True for an optional sign followed by digits, such as "-42"; null, empty or "1.5" give
     * false.
     */
    public final static boolean isBigInteger(String str) {
        boolean flag = true;
        try {
            new BigInteger(str);
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    public final static double roundTo(double x, int n) {
        BigDecimal bd = BigDecimal.valueOf(x); // 1.15 as written, not its binary value just below
        // Half-up on the decimal form, so roundTo(2.345, 2) gives 2.35.
        return bd.setScale(n, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * <100m, 100m ～1km，1km～10km, 10km~10000km
     */
    public static String formatDistance(int meters) {
        String ret;
        if (meters < 100) {
            ret = "<100m";
        } else if (meters < 1000) {
            // Adding 50 before integer division rounds to the nearest hundred: 149 gives 100m, 150
            // gives 200m, and 960 gives 1000m.
            ret = ((meters + 50) / 100 * 100) + "m";
        } else if (meters < 10000) {
            // One decimal place: 1234 gives 1.2km, and 9960 gives 10.0km.
            ret = roundTo(meters / 1000.0, 1) + "km";
        } else if (meters < 10000000) {
            // Integer division truncates, so 12999 gives 12km.
            ret = (meters / 1000) + "km";
        } else {
            ret = "未知";
        }
        return ret;
    }

}
