/*
 * Wrapper over a private String-to-Object HashMap whose put returns the value it replaced, or
 * null.
 */
package selnotia.util;

import java.util.HashMap;

public class ValueMap
{
	private HashMap<String, Object> map=new HashMap<String, Object>();
	
	public Object put(String key, Object value)
	{
		return map.put(key, value);
	}
}
