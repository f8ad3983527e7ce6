// Stand-in for ShareSDK's entry point (cn.sharesdk.framework), which no registry serves: there is
// no SDK to start here.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context, String appKey) {
	}
}
