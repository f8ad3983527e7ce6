// Stand-in for Tencent's page statistics (com.tencent.stat), which no registry serves: nothing is
// recorded or sent here (the app's own MobileClickAgent records sessions and pages).
package com.tencent.stat;

import android.content.Context;

public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
