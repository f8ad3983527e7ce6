// Stand-in for Tencent Bugly's crash reporting (com.tencent.bugly.crashreport), which no registry
// serves: reports go to the log, nowhere else.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

	public static void postCatchedException(Throwable t) {
		Log.w("CrashReport", "caught exception", t);
	}

	public static void setUserSceneTag(Context context, int tag) {
	}
}
