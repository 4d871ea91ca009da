/*
 * Reads a JVM system property and converts it to the requested type. It falls back to the default
 * when the property is unset or blank.
 */
package com.lc.ibps.base.core.util;

import com.lc.ibps.base.core.util.string.StringUtil;

/**
 * 应用配置工具类，配置取自JVM系统属性
 * 
 *
 */
public class AppUtil {

	/**
	 * 获取配置值，并转换为指定类型。
	 * 
	 * @param key
	 *            配置名
	 * @param type
	 *            值类型，String或带valueOf(String)的类型
	 * @param defaultValue
	 *            未配置时的默认值
	 * @return 配置值
	 */
	public static <T> T getProperty(String key, Class<T> type, T defaultValue) {
		String value = System.getProperty(key);
		if (StringUtil.isBlank(value)) {
			return defaultValue;
		}
		// A target that accepts a String, such as String or Object, gets the untrimmed value
		// unchanged.
		if (type.isInstance(value)) {
			return type.cast(value);
		}
		try {
			// Other types go through a static valueOf(String) found by reflection on the trimmed
			// text, so Integer.class with " 42 " gives 42. A missing method or a failing call is
			// rethrown as IllegalArgumentException.
			return type.cast(type.getMethod("valueOf", String.class).invoke(null, value.trim()));
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(StringUtil.build("配置[", key, "]的值[", value, "]不能转换为", type.getName()), e);
		}
	}
}
