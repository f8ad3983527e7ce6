/*
 * Validates phone numbers and name lengths, and formats a number with a +86 prefix.
 */
package com.eltevio.dgc.util.text;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtil extends NumberTextUtil{


    public static boolean isMobile(String str) {
        if (TextUtils.isEmpty(str)) return false;

        // matches needs the whole string: a 1, then 3, 4, 5, 7 or 8, then nine digits, 11
        // characters in all.
        Pattern p = Pattern.compile("^[1](3|5|7|8|4)\\d{9}");
        Matcher m = p.matcher(str);
        return m.matches();
    }


    public static boolean isPhoneDigits(String str) {
        return str != null && str.matches("\\d{11,12}");
    }


    public static boolean isValidNickname(String username) {
        // Each counted Chinese character weighs two, so 16 of them fit the limit of 32 and 17 do
        // not.
        return username != null && username.length() > 0
                && username.length() + countChinese(username) <= 32;
    }


    public static boolean isValidUsername(String username) {
        return username != null && username.length() > 0
                && username.length() + countChinese(username) <= 32;
    }


    /**
     * 从末尾起每 4 位插入一个空格，并加上 "+86 " 前缀
     */
    public static String formatWithCountryCode(String phone) {
        if (phone == null)
            return "";

        StringBuilder sb = new StringBuilder(phone);
        sb.reverse();
        // Spaces go every four digits from the end, so "13812345678" becomes "+86 138 1234 5678".
        for (int i = 4, n = sb.length(); i < n; i = i + 5) {
            sb.insert(i, ' ');
        }
        sb.reverse();

        return "+86 " + sb.toString();
    }

}
