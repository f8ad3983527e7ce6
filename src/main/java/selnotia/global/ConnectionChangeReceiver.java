/*
 * Recomputes whether images may be downloaded and records a readable network label each time a
 * broadcast arrives, then sends its own ACTION_NET_STATUS_CHANGE broadcast. onReceive first sets
 * ImgUtil.notLoadFromNetwork from the stored user preference, and the result of getNetworkStatus
 * can override it. WiFi forces loading on and no network forces it off, while mobile keeps the
 * preference. Listeners are notified only after both the flag and AppPrefs are updated.
 */
package selnotia.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;

import com.eltevio.dgc.util.prefs.AppPrefs;
import com.selnotia.image.ImgUtil;

import selnotia.util.LogUtil;

public class ConnectionChangeReceiver extends BroadcastReceiver
{
	public static String TAG="ConnectionChangeReceiver-TAG";
	
	public static String ACTION_NET_STATUS_CHANGE="selnotia.net_status.change";
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if(context!=null)
		{
			SharedPreferences sp=context.getSharedPreferences("selnotia.shuiji.namespace", Context.MODE_PRIVATE);
			// The preference defaults to true (download images), so a missing key leaves
			// notLoadFromNetwork false.
			ImgUtil.notLoadFromNetwork=!sp.getBoolean("net_down_img", true);
			
			int status=getNetworkStatus(context);
			// Maps 0 to "No" and 1 to "2G/3G"; any other code becomes "wifi".
			AppPrefs.getInstance().setNetStatus(status == 0 ? "No" : (status == 1 ? "2G/3G" : "wifi"));
			//wifi环境下总是设置为加载图片
			if(status==2)
			{
				ImgUtil.notLoadFromNetwork=false;
			}
			//无网络环境下总是不加载图片
			else if(status==0)
			{
				ImgUtil.notLoadFromNetwork=true;
			}
			
			LogUtil.debug(TAG, "bNotLoadFromNetWork:"+ImgUtil.notLoadFromNetwork);
			//广播网络状态变化
			Intent statusIntent=new Intent(ACTION_NET_STATUS_CHANGE);
			context.sendBroadcast(statusIntent);
		}
	}
	
	/**
	 * 网络状态
	 * 
	 * @param context
	 * @return 状态码, 0为无网络，1为移动网络，2为WiFi网络
	 */
	public int getNetworkStatus(Context context) {
		
		int status=0;
		ConnectivityManager cm = (ConnectivityManager) context
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return status;
		//GPRS 移动网络
		if(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!=null)
		{
			State mobileState=cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
			// Mobile is checked before WiFi, so a device with both connected reports 1.
			if(mobileState==State.CONNECTED||mobileState==State.CONNECTING)
				return 1;
		}
		//WiFi, also on a device without a mobile radio
		if(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!=null)
		{
			State wifiState=cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			if(wifiState==State.CONNECTED||wifiState==State.CONNECTING)
				return 2;
			
		}
		
		return 0;
	}
}
