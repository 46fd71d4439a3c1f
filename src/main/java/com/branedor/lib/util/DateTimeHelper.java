package com.branedor.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing.
 */
public class DateTimeHelper {

	private static String format(String pattern, Date date) {
		return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static String getYMD(Date date) {
		return format("yyyy-MM-dd", date);
	}

	public static String getYMDHM(Date date) {
		return format("yyyy-MM-dd HH:mm", date);
	}

	public static String getYMDhms(Date date) {
		return format("yyyy-MM-dd HH:mm:ss", date);
	}

	public static String getShortTime(Date date) {
		return format("MM-dd HH:mm", date);
	}

	/** The moment seven days before time (ms). */
	public static Date getLastWeekDate(long time) {
		return new Date(time - 7L * 24 * 60 * 60 * 1000);
	}

	/** A "yyyy-MM-dd" date, or null when the text is not one. */
	public static Date parseBirthdayDateTime(String text) {
		if (text == null) {
			return null;
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		f.setLenient(false);
		try {
			return f.parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/** A name unique to the millisecond, e.g. for a photo file. */
	public static String TimeForMsgID() {
		return format("yyyyMMddHHmmssSSS", new Date());
	}

	/** A duration in ms as text: "2小时3分钟", "5分钟", "40秒". */
	public static String getMillTimeDescibption(long millis) {
		long seconds = Math.max(0, millis / 1000);
		long days = seconds / 86400;
		long hours = seconds % 86400 / 3600;
		long minutes = seconds % 3600 / 60;
		StringBuilder sb = new StringBuilder();
		if (days > 0) {
			sb.append(days).append("天");
		}
		if (hours > 0) {
			sb.append(hours).append("小时");
		}
		if (minutes > 0) {
			sb.append(minutes).append("分钟");
		}
		if (sb.length() == 0) {
			sb.append(seconds).append("秒");
		}
		return sb.toString();
	}
}
