/*
 * Thin wrapper over the private SharedPreferences file named prefName, fetched again on every
 * call. A null key makes each method do nothing and return null or false. Writes use commit, so
 * they block and return whether they succeeded.
 */
package selnotia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedSaveUtil
{
	public static String TAG="SharedSaveUtil-TAG";
	Context context=null;
	String prefName=null;
	
	public SharedSaveUtil(Context context, String prefName)
	{
		this.context=context;
		this.prefName=prefName;
	}
	
	public String getString(String key)
	{
		if(key!=null)
		{
			return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, null);
		}
		return null;
	}
	
	public boolean remove(String key)
	{
		if(key!=null)
		{
			SharedPreferences.Editor editor=context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
			editor.remove(key);
			return editor.commit();
		}
		return false;
	}
	
	public boolean putString(String key, String value)
	{
		if(key!=null)
		{
			// A null value is stored as an empty string, so getString later returns "" rather than
			// null for that key.
			if(value==null)
				value="";
			SharedPreferences.Editor editor=context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
			editor.putString(key, value);
			return editor.commit();
		}
		return false;
	}
}
