/*
 * Works out the current connection type from the legacy mobile and WiFi NetworkInfo entries. A
 * missing entry counts as UNKNOWN, and a state of CONNECTED or CONNECTING counts as up. Mobile is
 * tested before WiFi, so when both are up the result is MOBILE_TYPE.
 */
package selnotia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

/**
 * 网络状态
 */
public class NetworkUtil {
	public static final int INVALID_TYPE=-1; 
	public static final int MOBILE_TYPE=1; 
	public static final int WIFI_TYPE=2; 

	/**
	 * 判断手机当前网络
	 * 
	 * @param context
	 *            当前环境
	 * @return 网络类型，无网络时为INVALID_TYPE
	 */
	@SuppressWarnings("deprecation")
	public static int getNetworkType(Context context) {
		
		ConnectivityManager cm = (ConnectivityManager) context
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is treated the same as having no network.
		if (cm == null)
			return INVALID_TYPE;
		//GPRS 
		State mobileState=State.UNKNOWN;
		NetworkInfo bm = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if(bm!=null)
			mobileState=bm.getState();
		State wifiState=State.UNKNOWN;
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if(wifi!=null)
			wifiState=wifi.getState();
		if(mobileState==State.CONNECTED||mobileState==State.CONNECTING)
			return MOBILE_TYPE;
		if(wifiState==State.CONNECTED||wifiState==State.CONNECTING)
			return WIFI_TYPE;
		return INVALID_TYPE;
	}

	
}
