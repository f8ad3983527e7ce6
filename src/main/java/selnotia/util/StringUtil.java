/*
 * String helpers: CJK counting for weighted lengths, a BigInteger parse check, appends that skip
 * nulls, doubling of single quotes, half-up rounding, and readable distance and file-size text.
 */
package selnotia.util;

import java.math.BigDecimal;
import java.math.BigInteger;

public class StringUtil
{
	public final static int countChineseChars(String s)
	{
		int n=0;
		if(s!=null)
		{ 
			for(int i=0, len=s.length(); i<len; i++)
			{
				char c=s.charAt(i);
				// Counts characters from U+4E00 to U+9FBB, a CJK ideograph range; for example,
				// "ab中文" counts 2.
				n+=(c>='\u4E00'&&c<='\u9FBB')?1:0;
			}
		}
		return n;
	}
		
	public final static boolean isBigInteger(String s)
	{
		try
		{
			new BigInteger(s);
			return true;
		}
		catch(Exception e){return false;}
	}
	
	public final static StringBuffer appendAll(StringBuffer sb, String... args)
	{
		if(sb!=null&&(args!=null&&args.length!=0))
		{
			for(int i=0; i<args.length; i++)
			{
				if(args[i]!=null)
					sb.append(args[i]);
			}
		}
		return sb;
	}
	
	public final static String escapeSql(String s)
	{
		if(s!=null)
		{
			s=s.replace("'", "''");
		}
		return s;
	}
	
	public final static double roundDouble(double d, int howMany)
	{
		return new BigDecimal(d).setScale(howMany, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	public static String formatDistance(int nSize)
	{
		String ret="";
		if(nSize<100)
			ret="<100m";
		else if(nSize<1000)
		{
			// Rounds to the nearest 100 m; for example, 349 becomes 399, then 3, then 300, and 950
			// becomes "1000m".
			nSize+=50;
			nSize/=100;
			nSize*=100;
			ret=""+nSize+"m";
		}
		else if(nSize<1000*10)
		{
			double d=nSize*1.0;
			d/=1000;
			ret=""+roundDouble(d, 1)+"km";
		}
		else if(nSize<1000*10*1000)
		{
			// Whole kilometres rounded down; for example, 15800 gives "15km".
			nSize/=1000;
			ret=""+nSize+"km";
		}
		else
			ret="未知";
		return ret;
	}
	
	public static String formatFileSize(int nSize)
	{
		if(nSize==0)
			return "0";
		
		String ret="";
		if(nSize<1024)
			ret="<1K";
		else if(nSize<1024*100)
		{
			double d=nSize*1.0;
			d/=1024;
			ret=""+roundDouble(d, 1)+"K";
		}
		else if(nSize<1024*1024)
		{
			double d=nSize*1.0;
			d/=1024;
			
			// Rounded down to whole K; for example, 150000 bytes is 146.48 and gives "146K".
			ret=""+(int)d+"K";
		}
		else
		{
			double d=nSize*1.0;
			d/=(1024*1024);
			ret=roundDouble(d, 2)+"M";
		}
		return ret;
	}
}
