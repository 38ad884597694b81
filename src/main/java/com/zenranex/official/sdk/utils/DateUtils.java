package com.zenranex.official.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers. The offsets are distances between two times, whichever comes first.
 */
public class DateUtils {

	/** Whole seconds between two times in milliseconds. */
	public static long getOffectSecond(long date1, long date2) {
		return Math.abs(date2 - date1) / 1000;
	}

	/** Whole minutes between two times in milliseconds. */
	public static long getOffectMinutes(long date1, long date2) {
		return Math.abs(date2 - date1) / (60 * 1000);
	}

	/** Whole days between two dates. */
	public static long getOffectDay(Date date1, Date date2) {
		return Math.abs(date2.getTime() - date1.getTime()) / (24 * 60 * 60 * 1000);
	}

	/** The current time in the given pattern, e.g. "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentDate(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** Parses text in the given pattern; null when it can't be parsed. */
	public static Date getDateByFormat(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
