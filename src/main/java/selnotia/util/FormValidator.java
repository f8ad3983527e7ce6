package selnotia.util;

public class FormValidator extends StringUtil
{
	public final static boolean isValidName(String s)
	{
		// Empty passes here; CJK counts twice, so at most 16 CJK chars.
		return s!=null&&(s.length()+countChineseChars(s))<=32;
	}
	
	public final static boolean isValidText(String s)
	{
		// Same weighting with a 128 limit.
		return s!=null&&(s.length()+countChineseChars(s))<=128;
	}
	
	public final static boolean isValidId(String s)
	{
		return s!=null?s.matches("\\d{5,24}"):false;
	}

	public final static boolean isValidQq(String s)
	{
		return s!=null?s.matches("\\d{5,12}"):false;
	}
	
	public final static boolean isEmail(String s)
	{
		return s!=null&&s.matches("\\w+@\\w+\\.\\w+");
	}
}
