package com.elrinix.analytics;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.eltevio.dgc.ImageUrls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;

import selnotia.zbzq.R;

public class NetUpProcess 
{
	private static final String m_session_id = "session_id" ;
    private static final String m_session_start_time = "session_start_time" ;
    private static final String m_session_end_time = "session_end_time" ;
    
    private static boolean IsHavePermission(Context context, String strPermission)
    {
    	PackageManager pm = context.getPackageManager();
    	return PackageManager.PERMISSION_GRANTED ==  
    			 pm.checkPermission(strPermission, context.getPackageName()); 
    }
    
    private static String getMac(Context context) 
    {
        String mac = "";
        try
        {
	        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	        if ( IsHavePermission(context,Manifest.permission.ACCESS_WIFI_STATE) )
	        {
	        	WifiInfo info = wifi.getConnectionInfo();
	        	if( info == null )
	        	{
	        		mac = "";
	        	}
	        	else
	        	{
	        		mac = info.getMacAddress();
	        		if (mac == null || mac == "")
	        		{
	        			mac = "";
	        		}
	        		else
	        		{
	        			mac = mac.replaceAll(":", "").trim().toUpperCase();
	        		}
	        	}
	        }
        }
        catch(Exception e)
        {
        	
        }
        return mac;
    }

    private static String getIMEI(Context context) 
    {
       String imei = "";
       try 
       {
    	   if (IsHavePermission(context, Manifest.permission.READ_PHONE_STATE))
    	   {
    		   TelephonyManager telephonyManager = (TelephonyManager)
    				   context.getSystemService(Context.TELEPHONY_SERVICE);
    		   imei =  telephonyManager.getDeviceId();  
    	   }
       } catch( Exception e ) {
       }
       return imei;
    }
    
    
    private static String getPhoneModel()
    {
    	return Build.MODEL;
    }
    
    private static String getSystemVersion()
    {
    	return Build.VERSION.RELEASE;
    }
    
    private static String getPhoneManufacturer()
    {
    	return Build.MANUFACTURER;
    }
    
    private static String getResolution(Context context)
    {
    	String strRes = "";
    	try
    	{
    		if (IsHavePermission(context, Manifest.permission.READ_PHONE_STATE))
    		{
		    	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);	
		    	Display display = wm.getDefaultDisplay(); 
		    	int width = display.getWidth(); 
		    	int height = display.getHeight();
		    	strRes =  Integer.toString(width) + "x" + Integer.toString(height);
    		}
    	}
    	catch(Exception e)
    	{
    		
    	}
    	
    	return strRes; 
    }
    
    
    /**
     * get meta value defined in application section by param name (case-sensitive)
     */
    public static String GetMetaValue(Context context, String paramName)
    {
    	String value = "";
    	try
    	{
	    	PackageManager pm = context.getPackageManager();
	        ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
	        if(null != info)
	        {
	            value = info.metaData.getString(paramName);
	            if (value != null)
	            {
	            	return value.trim();
	            }
	            else
	            {
	            	return "";
	            }
	        }
    	}
    	catch(Exception ex )
    	{
    		
    	}
    	
        return value;
    }
    
    public static String GetVersion(Context context)
    {
    	String strVer = "";
    	try {
    		strVer = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    		
    	} catch (PackageManager.NameNotFoundException e) {
    		
    	}
    	return strVer;
    }
    
    public static String GetOperator(Context context)
    {
    	String operator = "0";
    	try
    	{
    		if (IsHavePermission(context, Manifest.permission.READ_PHONE_STATE))
    		{
		    	TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		    	operator = tm.getSimOperator();
		    	if( operator == null ){
		    		operator = "0";
		    	}
    		}
    		else
    		{
    			operator = "0";
    		}
    	}
    	catch(Exception e)
    	{ 
    		
    	}
    	return operator;
    }
    
    public static String getCurrentNetType(Context context)
    {
    	String type="0"; 
    	try
    	{
	    	ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
	    	NetworkInfo info = cm.getActiveNetworkInfo(); 
	    	if (info==null) 
	    	{ 
	    	type = "0"; 
	    	} 
	    	else if (info.getType() == ConnectivityManager.TYPE_WIFI)
	    	{ 
	    	type = "1"; 
	    	} 
	    	else if (info.getType() == ConnectivityManager.TYPE_MOBILE)
	    	{ 
	    	int subType = info.getSubtype(); 
	    	String subtypename = info.getSubtypeName();
	    	switch (subType)
	    	{
	    	case TelephonyManager.NETWORK_TYPE_GPRS:
	    	case TelephonyManager.NETWORK_TYPE_EDGE:
	    	case TelephonyManager.NETWORK_TYPE_CDMA:
	    	case TelephonyManager.NETWORK_TYPE_1xRTT:
	    	case TelephonyManager.NETWORK_TYPE_IDEN:
	    	type = "2"; 
	    	break;
	    	case TelephonyManager.NETWORK_TYPE_EHRPD:
	    	case TelephonyManager.NETWORK_TYPE_UMTS:
	    	case TelephonyManager.NETWORK_TYPE_EVDO_0:
	    	case TelephonyManager.NETWORK_TYPE_EVDO_A:
	    	case TelephonyManager.NETWORK_TYPE_HSDPA:
	    	case TelephonyManager.NETWORK_TYPE_HSUPA:
	    	case TelephonyManager.NETWORK_TYPE_HSPAP:
	    	case TelephonyManager.NETWORK_TYPE_HSPA:
	    	case TelephonyManager.NETWORK_TYPE_EVDO_B:
	    	type = "3"; 
	    	break;
	    	case TelephonyManager.NETWORK_TYPE_LTE:
	    	type = "4"; 
	    	break;
	    	default:
	    	if (subtypename.equalsIgnoreCase("TD-SCDMA") || subtypename.equalsIgnoreCase("WCDMA") 
	    	|| subtypename.equalsIgnoreCase("CDMA2000") )
	    	{ 
	    	type = "3"; 
	    	} 
	    	else
	    	{ 
	    	type = "9"; 
	    	}
	    	}
	    	} 
	    	else 
	    	{ 
	    	type = "0"; 
	    	}
    	}
    	catch( Exception ex )
    	{
    		
    	}

    	return type ;
    }

	public static int PutDataToServer(final boolean IsNeedBufferPut,final Context context)
	{
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
    	NetworkInfo info = cm.getActiveNetworkInfo(); 
    	if (info==null) 
    	{ 
    		if (!IsNeedBufferPut)
    		{
    			SharedPreferences uploadPreferences = PreferencesFactory.GetUpLoadPreferences(context);
        		String lastTimeInfo = uploadPreferences.getString("last_success_time_info", "");
        		if( lastTimeInfo == null || lastTimeInfo.equals("") )
        		{
        			SharedPreferences settings = PreferencesFactory.GetPreferences(context);
        			long session_start_time_t = settings.getLong(m_session_start_time, 0);
        	    	long session_end_time_t= settings.getLong(m_session_end_time, 0);
        	    	String session_id_t = settings.getString(m_session_id, "");	
        			String strRecord = Long.toString(session_start_time_t) + "," + Long.toString(session_end_time_t) 
        					+ "," + session_id_t;
        			
        			SharedPreferences.Editor uploadEditor = uploadPreferences.edit();
        			uploadEditor.putString("last_success_time_info", strRecord);
        			uploadEditor.commit();
        		}
    		}
    		return 0; 
    	} 
    	
		String IMEI = getIMEI(context);
		String MAC = getMac(context);
		String model = getPhoneModel();
		String platform = "Android" + getSystemVersion();
		String manufacturer = getPhoneManufacturer();
		String appid = GetMetaValue(context, "ELRINIX_APPKEY");
		String channelkey = GetMetaValue(context, "ELRINIX_CHANNEL");
		String version = GetVersion(context);
		String operator = GetOperator(context);
		String net = getCurrentNetType(context);
		String resolution = getResolution(context);
		
		try
		{
			
			final JSONObject jsonObject = new JSONObject();
	    	jsonObject.put("IMEI", IMEI);
	    	if (MAC == null || MAC == "")
	    	{
	    		jsonObject.put("MAC", "empty");
	    	}
	    	else
	    	{
	    		jsonObject.put("MAC", MAC);
	    	}
	    	jsonObject.put("MODEL", model);
	    	jsonObject.put("MANUFACTURER", manufacturer);
	    	jsonObject.put("APPID", appid);
	    	jsonObject.put("CHANNELKEY", channelkey);
	    	jsonObject.put("VERSION", version);
	    	jsonObject.put("PLATFORM", platform);
	    	jsonObject.put("OPERATOR", operator);
	    	jsonObject.put("NET", net);
			jsonObject.put("RESOLUTION",resolution);
		
			SharedPreferences settings = PreferencesFactory.GetPreferences(context);
			long session_start_time_t = settings.getLong(m_session_start_time, 0);
	    	long session_end_time_t= settings.getLong(m_session_end_time, 0);
	    	String session_id_t = settings.getString(m_session_id, "");	
			
	    	SharedPreferences uploadPreferences = PreferencesFactory.GetUpLoadPreferences(context);
			String pagelist = uploadPreferences.getString("page_list", "");
			String laststart = "";
			String lastend = "";
			String lastTimeInfo = uploadPreferences.getString("last_success_time_info", "");
    		if( lastTimeInfo != null && !lastTimeInfo.equals("") )
    		{
    			String[] temp = lastTimeInfo.split(",");
    			laststart = temp[0];
    			lastend = temp[1];
    		}
    		else
    		{
    			laststart = Long.toString(session_start_time_t);
    			lastend = Long.toString(session_end_time_t);
    		}
    		
    		JSONObject jsonLastObject = new JSONObject();
    		jsonLastObject.put("SESSIONID", session_id_t);	
    		jsonLastObject.put("STARTTIME", laststart);	
    		jsonLastObject.put("ENDTIME", lastend);	
    		jsonLastObject.put("PAGELIST", pagelist);	
    		jsonObject.put("LASTRECORD", jsonLastObject);
			
			
			JSONArray jsonPageArray = new JSONArray();
			String sequece = uploadPreferences.getString("upload_info", "");
			final String[] sequence_array = sequece.split("#");
			int len = sequence_array.length; 
			if (len > 1000)
				len = 1000;
			final int sent = len;
			
			for(int seq = 0; seq < len; seq++)
			{
				String[] seq_array = sequence_array[seq].split(" ");

				JSONObject jsonPage = new JSONObject();
				if (seq_array.length >= 3)
				{
					jsonPage.put("SESSIONID", seq_array[0]);	
					jsonPage.put("STARTTIME", seq_array[1]);	
					jsonPage.put("ENDTIME", seq_array[2]);
					if (seq_array.length >= 4)
					{	
						jsonPage.put("PAGELIST", seq_array[3]);	
						
					}
					jsonPageArray.put(jsonPage);
				}
			}

			jsonObject.put("DATA", jsonPageArray); 

    		AsyncHttpClient client = new AsyncHttpClient();
    		String data = jsonObject.toString();
    	    RequestParams params = new RequestParams();
    	  
    	    params.put("json", data);
    	  
    	    client.setMaxRetriesAndTimeout( 1, 5 * 1000 );
			client.post(ImageUrls.getUrl(context, R.string.stats_info_url), params,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,	JSONObject response)
						{
							if (!IsNeedBufferPut)
		    				{
								SharedPreferences uploadPreferences = PreferencesFactory.GetUpLoadPreferences(context);
								SharedPreferences.Editor uploadEditor = uploadPreferences.edit();
								// the records past the first 1000 wait for the next upload
								uploadEditor.putString("upload_info", TextUtils.join("#", Arrays.copyOfRange(sequence_array, sent, sequence_array.length)));
								uploadEditor.putString("last_success_time_info", "");
								uploadEditor.commit();
		    				}
						}
											
						@Override
						public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONObject timelineObject) 
						{				
							if (!IsNeedBufferPut)
		    				{
								SharedPreferences uploadPreferences = PreferencesFactory.GetUpLoadPreferences(context);
		    					String lastTimeInfo = uploadPreferences.getString("last_success_time_info", "");
		    		    		if( lastTimeInfo == null || lastTimeInfo.equals("") )
		    		    		{
		    						SharedPreferences settings = PreferencesFactory.GetPreferences(context);
		    						long session_start_time_t = settings.getLong(m_session_start_time, 0);
		    				    	long session_end_time_t= settings.getLong(m_session_end_time, 0);
		    				    	String session_id_t = settings.getString(m_session_id, "");	
		    						String strRecord = Long.toString(session_start_time_t) + "," + Long.toString(session_end_time_t) 
		    								+ "," + session_id_t;
		    						
		    						SharedPreferences.Editor uploadEditor = uploadPreferences.edit();
		    						uploadEditor.putString("last_success_time_info", strRecord);
		    						uploadEditor.commit();
		    		    		}
		    		    		
		    				}
						}	
					});
			
			}catch(Exception ex)
			{
				
				if (!IsNeedBufferPut)
				{
					SharedPreferences uploadPreferences = PreferencesFactory.GetUpLoadPreferences(context);
					String lastTimeInfo = uploadPreferences.getString("last_success_time_info", "");
		    		if( lastTimeInfo == null || lastTimeInfo.equals("") )
		    		{
						SharedPreferences settings = PreferencesFactory.GetPreferences(context);
						long session_start_time_t = settings.getLong(m_session_start_time, 0);
				    	long session_end_time_t= settings.getLong(m_session_end_time, 0);
				    	String session_id_t = settings.getString(m_session_id, "");	
						String strRecord = Long.toString(session_start_time_t) + "," + Long.toString(session_end_time_t) 
								+ "," + session_id_t;
						SharedPreferences.Editor uploadEditor = uploadPreferences.edit();
						uploadEditor.putString("last_success_time_info", strRecord);
						uploadEditor.commit();
		    		}
					
				}

			}
		return 0; 
	}
	
}
