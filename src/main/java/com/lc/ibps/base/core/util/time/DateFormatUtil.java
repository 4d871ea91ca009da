package com.lc.ibps.base.core.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具类
 * 
 *
 */
public class DateFormatUtil {

	/**
	 * 默认日期时间格式
	 */
	public static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 按默认格式 yyyy-MM-dd HH:mm:ss 解析日期。
	 * 
	 * @param date
	 * @return
	 * @throws ParseException
	 */
	public static Date parse(String date) throws ParseException {
		return parse(date, DATETIME_PATTERN);
	}

	/**
	 * 按指定格式解析日期。
	 * 
	 * @param date
	 * @param pattern
	 * @return
	 * @throws ParseException
	 *             格式不符时
	 */
	public static Date parse(String date, String pattern) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		return format.parse(date);
	}
}
