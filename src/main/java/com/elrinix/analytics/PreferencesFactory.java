package com.elrinix.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesFactory 
{
	
	// Name of the preferences file
    private static final String m_Preferences_Name = "elrinix_general_config" ;
    public static SharedPreferences GetPreferences(Context context, String strKey)
    {
    	int myMode = Context.MODE_PRIVATE ; 
    	SharedPreferences settings = context.getSharedPreferences(strKey, myMode);
    	return settings;
    }
    
    public static SharedPreferences GetPreferences(Context context)
    {
    	int myMode = Context.MODE_PRIVATE ; 
    	SharedPreferences settings = context.getSharedPreferences(m_Preferences_Name, myMode);
    	return settings;
    }
    
    private static final String m_Preferences_Upload_Data= "elrinix_upload_seq" ;
    public static SharedPreferences GetUpLoadPreferences(Context context)
    {
    	int myMode = Context.MODE_PRIVATE ; 
    	SharedPreferences settings = context.getSharedPreferences(m_Preferences_Upload_Data, myMode);
    	return settings;
    }
}
