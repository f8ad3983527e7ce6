package com.elrinix.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.FileOutputStream;
import java.util.Timer;

public class CIImediaAgent {
	
	private static final String m_session_id = "session_id" ;
    private static final String m_session_start_time = "session_start_time" ;
    private static final String m_session_end_time = "session_end_time" ;
	private static boolean m_auto_page = true;
	
    FileOutputStream outputStream;
    private String fileName = "iimediatimesec.txt";
    Timer m_tTimer = new Timer(true);
	
	public void openActivityDurationTrack(boolean autoTrack)
	{
		m_auto_page = autoTrack;
	}
	
	private String getCurrentActivityName(Context context){
		String contextString = context.toString();
		return contextString.substring(
				contextString.lastIndexOf(".") + 1 ,
				contextString.indexOf("@")) ;
	}
	
	public int onResume(Context context)
	{
		String sessionid = "";
		SharedPreferences settings = PreferencesFactory.GetPreferences(context);
    	long session_end_time = settings.getLong(m_session_end_time, 0);
    	SharedPreferences.Editor editor = settings.edit();	
    	long cur_time = System.currentTimeMillis();

 
    	
    	if (0 == session_end_time)
    	{
    		editor.putLong(m_session_start_time, cur_time);
    		sessionid = UntilTool.getSessionID();
    		editor.putString(m_session_id, sessionid);
    		editor.putLong(m_session_end_time, cur_time);
    		editor.commit();
    		
    		NetUpProcess.PutDataToServer(true,context);
    		if(m_auto_page)
    			onPageStart(context, getCurrentActivityName(context));
    	}
    	else
    	{
    		long time_diff = Math.abs(cur_time - session_end_time);
    		if (time_diff > 30000)
    		{  
    			//update last record into upload info
    			SharedPreferences uploadPreferences = PreferencesFactory.GetUpLoadPreferences(context);
    			String bufferSave = uploadPreferences.getString("upload_info", "");
    			String pagelist = uploadPreferences.getString("page_list", "");
	    		String lastTimeInfo = uploadPreferences.getString("last_success_time_info", "");
	    		if( lastTimeInfo != null && !lastTimeInfo.equals("") )
	    		{
	    			long session_start_time_t = settings.getLong(m_session_start_time, 0);
	    	    	long session_end_time_t= settings.getLong(m_session_end_time, 0);
	    	    	String session_id_t = settings.getString(m_session_id, "");	
	    			String strRecord = session_id_t + " " + Long.toString(session_start_time_t) + " " + Long.toString(session_end_time_t);
	    			strRecord = strRecord + " " + pagelist;
	    			bufferSave = bufferSave + "#" +  strRecord;
	    			SharedPreferences.Editor uploadEditor = uploadPreferences.edit();
	    			uploadEditor.putString("upload_info", bufferSave);
	    			uploadEditor.commit();
	    		}
	    		
	    		//upload buffered info
	    		NetUpProcess.PutDataToServer(false,context);
	    		
	    		//clear the buffer of page list
	    		SharedPreferences.Editor uploadEditor = uploadPreferences.edit();
	    		uploadEditor.putString("page_list", "");
	    		uploadEditor.commit();
	    		
	    		//after upload, refresh the sesstion info record
        		editor.putLong(m_session_start_time, cur_time);
	    		sessionid = UntilTool.getSessionID();
	    		editor.putString(m_session_id, sessionid);
	    		editor.putLong(m_session_end_time, cur_time);
	    		editor.commit();
    		}
    		
    		if(m_auto_page)
    			onPageStart(context, getCurrentActivityName(context));
    	}

		return 0; 
	}
	
	public int onPause(Context context)
	{
		if(m_auto_page)
			onPageEnd(context, context.getPackageName());
    	
		SharedPreferences settings = PreferencesFactory.GetPreferences(context);
    	SharedPreferences.Editor editor = settings.edit();
    	long cur_time = System.currentTimeMillis();
    	editor.putLong(m_session_end_time, cur_time);
    	editor.commit();
    	
    	
		return 0;
	}
	
    public int onPageStart(Context context, String method_name)
    {
    	SharedPreferences uploadPreferences = PreferencesFactory.GetUpLoadPreferences(context);
    	String pageList = uploadPreferences.getString("page_list", "");
    	long cur_time = System.currentTimeMillis();
    	String curinfo = method_name + "," + Long.toString(cur_time) + ",";
    	String newpagelist = pageList + curinfo;
    	SharedPreferences.Editor editor = uploadPreferences.edit();
    	editor.putString("page_list", newpagelist);	
    	editor.commit();
   	
		return 0;
    }
    
    public int onPageEnd(Context context, String method_name)
    {	
    	SharedPreferences uploadPreferences = PreferencesFactory.GetUpLoadPreferences(context);
    	String pageList = uploadPreferences.getString("page_list", "");
    	long cur_time = System.currentTimeMillis();
    	String curinfo = Long.toString(cur_time) + ";";
    	String newpagelist = pageList + curinfo;
    	SharedPreferences.Editor editor = uploadPreferences.edit();
    	editor.putString("page_list", newpagelist);	
    	editor.commit();

		return 0;
    }
}
