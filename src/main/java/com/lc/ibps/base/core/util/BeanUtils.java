/*
 * Emptiness checks covering null, whitespace-only strings, collections, maps and arrays;
 * isNotEmpty is simply the negation of isEmpty.
 */
package com.lc.ibps.base.core.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 对象工具类
 * 
 *
 */
public class BeanUtils {

	/**
	 * 判断对象是否为空：null、空白字符串、空集合、空Map、空数组。
	 * 
	 * @param o
	 * @return
	 */
	public static boolean isEmpty(Object o) {
		if (o == null) {
			return true;
		}
		if (o instanceof String) {
			// Whitespace-only text counts as empty, so "  " is empty while "0" is not.
			return ((String) o).trim().isEmpty();
		}
		if (o instanceof Collection) {
			return ((Collection<?>) o).isEmpty();
		}
		if (o instanceof Map) {
			return ((Map<?, ?>) o).isEmpty();
		}
		if (o.getClass().isArray()) {
			return Array.getLength(o) == 0;
		}
		// Any other object, including the number 0 or Boolean false, counts as non-empty.
		return false;
	}

	/**
	 * 判断对象是否不为空。
	 * 
	 * @param o
	 * @return
	 */
	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}
}
