/*
 * Formats Calendar or epoch-millisecond values as zero-padded dates, with or without time, and as
 * relative ages. The long overloads build a Calendar in the default time zone and delegate to the
 * Calendar versions. The two age formatters give minutes or hours ago for anything under a day,
 * and otherwise fall back to the date-only or date-time format.
 */
package selnotia.util;

import java.util.Calendar;

/**
 * 日期时间工具类
 */
public class DateUtil
{

	/**
	 * 格式化日期，获得yyyy-MM-dd HH:mm形式的日期字符串
	 * 
	 * @param c
	 * @return
	 */
	public static String formatDateTime(Calendar c)
	{
		StringBuffer sb=new StringBuffer();
		int year=c.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so January (0) becomes 1.
		int month=c.get(Calendar.MONTH)+1;
		int date=c.get(Calendar.DATE);
		
		int h=c.get(Calendar.HOUR_OF_DAY);
		int min=c.get(Calendar.MINUTE);
		
		sb.append(year);
		sb.append("-");
		// The int 0 is added as padding only for single digits; for example, month 3 gives "03"
		// and month 11 gives "11".
		sb.append(month<10?0:"");
		sb.append(month);
		sb.append("-");
		sb.append(date<10?0:"");
		sb.append(date);
		
		sb.append(" ");
		
		// HOUR_OF_DAY runs from 0 to 23, so the output uses a 24-hour clock with no AM/PM.
		sb.append(h<10?0:"");
		sb.append(h);
		sb.append(":");
		sb.append(min<10?0:"");
		sb.append(min);
		
		return sb.toString();
	}
	
	/**
	 * 格式化日期，获得yyyy-MM-dd形式的日期字符串
	 * 
	 * @param c
	 * @return
	 */
	public static String formatDate(Calendar c)
	{
		StringBuffer sb=new StringBuffer();
		int year=c.get(Calendar.YEAR);
		int month=c.get(Calendar.MONTH)+1;
		int date=c.get(Calendar.DATE);
		
		sb.append(year);
		sb.append("-");
		sb.append(month<10?0:"");
		sb.append(month);
		sb.append("-");
		sb.append(date<10?0:"");
		sb.append(date);

		return sb.toString();
	}

	public static String formatDateTime(long timeInMillis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timeInMillis);
		return formatDateTime(c);
	}

	public static String formatDate(long timeInMillis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timeInMillis);
		return formatDate(c);
	}

	public static String formatTimeAgo(long timeInMillis) {
		Calendar c = Calendar.getInstance();
		long cur = c.getTimeInMillis() / 1000;
		long in = timeInMillis / 1000;
		// Whole seconds between now and the input, with later steps rounded down by integer
		// division. For example, 7250 s is 120 min and 2 h, which gives "2小时前". A future time
		// gives a negative value and returns "刚刚".
		long sec = cur - in;
		long min = sec / 60, hour = min / 60;
		if (sec < 60) {
			return "刚刚";
		} else if (min < 60) {
			return min + "分钟前";
		} else if (hour < 24) {
			return hour + "小时前";
		}
		return formatDate(timeInMillis);
	}

	/**
	 * 将时间戳格式化成带时间的(yyyy-MM-dd HH:mm形式的日期字符串)
	 * 
	 * @param timeInMillis
	 * @return
	 */
	public static String formatTimeAgoDateTime(long timeInMillis) {
		Calendar c = Calendar.getInstance();
		long cur = c.getTimeInMillis() / 1000;
		long in = timeInMillis / 1000;
		long sec = cur - in;
		long min = sec / 60, hour = min / 60;
		if (sec < 60) {
			return "刚刚";
		} else if (min < 60) {
			return min + "分钟前";
		} else if (hour < 24) {
			return hour + "小时前";
		}
		return formatDateTime(timeInMillis);
	}

}
