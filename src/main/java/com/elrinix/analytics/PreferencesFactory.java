package com.elrinix.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesFactory 
{
	
	// Name of the preferences file
    private static final String m_Preferences_Name = "elrinix_general_config" ;
    public static SharedPreferences GetPreferences(Context context, String strKey)
    {
    	return context.getSharedPreferences(strKey, Context.MODE_PRIVATE);
    }
    
    public static SharedPreferences GetPreferences(Context context)
    {
    	return context.getSharedPreferences(m_Preferences_Name, Context.MODE_PRIVATE);
    }
    
    private static final String m_Preferences_Upload_Data= "elrinix_upload_seq" ;
    public static SharedPreferences GetUpLoadPreferences(Context context)
    {
    	return context.getSharedPreferences(m_Preferences_Upload_Data, Context.MODE_PRIVATE);
    }
}
