/*
 * Converts between JSON text and Java objects through one shared ObjectMapper, and tests whether
 * text is a JSON object or array. Parse and write failures in toMap and toJsonString surface as
 * IllegalArgumentException, while isNotJson turns them into true.
 */
package com.lc.ibps.base.core.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.core.util.string.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Jackson工具类
 * 
 *
 */
public class JacksonUtil {

	/**
	 * One mapper with default settings, shared by every static method here.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	/**
	 * JSON对象字符串转为Map，空字符串返回空Map。
	 * 
	 * @param json
	 * @return 可修改的Map
	 */
	public static Map<String, Object> toMap(String json) {
		if (StringUtil.isBlank(json)) {
			// Blank input yields a new, modifiable, empty map rather than an error.
			return new LinkedHashMap<String, Object>();
		}
		try {
			// LinkedHashMap keeps the keys in the order they appear in the JSON text.
			return MAPPER.readValue(json, new TypeReference<LinkedHashMap<String, Object>>() {
			});
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/**
	 * 对象转为JSON字符串。
	 * 
	 * @param obj
	 * @return
	 */
	public static String toJsonString(Object obj) {
		try {
			return MAPPER.writeValueAsString(obj);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/**
	 * 判断字符串是否不是JSON对象或数组。
	 * 
	 * @param json
	 * @return
	 */
	public static boolean isNotJson(String json) {
		if (StringUtil.isBlank(json)) {
			return true;
		}
		try {
			// Only objects and arrays count as JSON, so valid scalars such as 42 or "a" return
			// true.
			return !MAPPER.readTree(json).isContainerNode();
		} catch (JsonProcessingException e) {
			return true;
		}
	}
}
