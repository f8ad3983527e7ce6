/*
 * Tells whether a string is non-null and has at least two characters.
 */
package selnotia.lbbs;

import selnotia.util.StringUtil;

public class LbbsTextUtil extends StringUtil {
    public static final boolean isLongEnough(String str) {
		return str != null && str.length() >= 2;
	}
}
