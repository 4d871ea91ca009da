package com.lc.ibps.base.core.util;

import java.util.Map;

/**
 * Map取值工具类
 * 
 *
 */
public class MapUtil {

	/**
	 * 获取字符串值。
	 * 
	 * @param map
	 * @param key
	 * @param defaultValue
	 *            没有值时的默认值
	 * @return
	 */
	public static String getString(Map<String, ?> map, String key, String defaultValue) {
		Object value = map.get(key);
		return value == null ? defaultValue : value.toString();
	}

	/**
	 * 获取整数值，数字或数字字符串。
	 * 
	 * @param map
	 * @param key
	 * @param defaultValue
	 *            没有值时的默认值
	 * @return
	 */
	public static Integer getInteger(Map<String, ?> map, String key, Integer defaultValue) {
		Object value = map.get(key);
		if (value == null) {
			return defaultValue;
		}
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		return Integer.valueOf(value.toString().trim());
	}
}
