/*
 * Phone numbers must be exactly 11 or 12 digits. Short text must be non-empty and count at most
 * 32, where each CJK character counts twice.
 */
package selnotia.util;

public class BasicValidator extends StringUtil
{
	public final static boolean isPhoneNumber(String s)
	{
		return s!=null?s.matches("\\d{11,12}"):false;
	}
	
	public final static boolean isShortText(String s)
	{
		return s!=null&&s.length()>0&&(s.length()+countChineseChars(s))<=32; 
	}
}
