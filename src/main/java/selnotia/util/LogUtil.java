package selnotia.util;

import android.util.Log;

/**
 * 日志工具类
 *
 * 通过debug开关控制是否输出debug日志
 */
public class LogUtil{

    /** debug日志开关 */
    public static boolean debugEnabled = false;

    /**
     * debug日志
     *
     * @param tag
     *            tag标记
     * @param message
     *            message信息
     * @return 执行结果
     * @see android.util.Log#d(String, String)
     */
    public static int debug(String tag, String message) {

        // Off by default; returns 0 without logging until debugEnabled is set.
        if (!debugEnabled)
            return 0;
        else
            return Log.d(tag, message);
    }

    /**
     * error日志
     *
     * @param tag
     *            tag标记
     * @param message
     *            message信息
     * @return 执行结果
     * @see android.util.Log#e(String, String)
     */
    public static int error(String tag, String message) {

        // Error logs go out whatever debugEnabled is.
        return Log.e(tag, message);
    }
}
