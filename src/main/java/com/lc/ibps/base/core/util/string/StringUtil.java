/*
 * Null-tolerant string checks, plus concatenation of mixed values into one string.
 */
package com.lc.ibps.base.core.util.string;

/**
 * 字符串工具类
 * 
 *
 */
public class StringUtil {

	/**
	 * Unlike isNotBlank, this treats a whitespace string such as " " as not empty.
	 */
	public static boolean isNotEmpty(String str) {
		return str != null && !str.isEmpty();
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().isEmpty();
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * 把各部分拼接为字符串。
	 * 
	 * @param parts
	 * @return
	 */
	public static String build(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			// A null part is appended as the text "null" by StringBuilder.append(Object).
			sb.append(part);
		}
		return sb.toString();
	}
}
