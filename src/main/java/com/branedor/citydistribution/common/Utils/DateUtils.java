package com.branedor.citydistribution.common.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Month ranges and date text for the income, account and order screens.
 */
public class DateUtils {

	public static String[] monthS = { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月" };

	/** Formats by index, as the callers pass them. */
	private static final String[] FORMATS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy-MM-dd HH:mm", "HH:mm",
			"MM-dd HH:mm" };

	/** This month, 0-based (January = 0), an index into monthS. */
	public static int getCurrentMonth() {
		return Calendar.getInstance().get(Calendar.MONTH);
	}

	/** 00:00:00.000 on the first day of this month. */
	public static Date getFristMonth() {
		return getFristMonth(getCurrentMonth());
	}

	/** 00:00:00.000 on the first day of month (0-based) of this year. */
	public static Date getFristMonth(int month) {
		Calendar c = Calendar.getInstance();
		c.set(c.get(Calendar.YEAR), month, 1, 0, 0, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/** 23:59:59.999 on the last day of month (0-based) of this year. */
	public static Date getLashMonth(int month) {
		Calendar c = Calendar.getInstance();
		c.setTime(getFristMonth(month));
		c.add(Calendar.MONTH, 1);
		c.add(Calendar.MILLISECOND, -1);
		return c.getTime();
	}

	public static String dataToString(Date date, int format) {
		return date == null ? "" : new SimpleDateFormat(FORMATS[format], Locale.CHINA).format(date);
	}

	/** The date the text holds in the given format, or null when it holds none. */
	public static Date StringToDate(String text, int format) {
		if (text == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(FORMATS[format], Locale.CHINA).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
