/*
 * Enumerates three status values, each holding a lowercase code and a Chinese label; the OBJECT
 * shape makes Jackson write each constant as an object of its getter properties instead of its
 * name.
 */
package com.lc.ibps.base.bo.constants;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * BO状态
 * 
 *
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum BoStatus {
	// 未激活
	INACTIVE("inactive", "未激活"),
	//激活
	ACTIVED("actived", "激活"),
	//禁用
	FORBIDDEN("forbidden", "禁用");
	
	private String value;

	private String lable;

	BoStatus(String value, String lable) {
		this.value = value;
		this.lable = lable;
	}

	public String getValue() {
		return value;
	}

	public String getLable() {
		return lable;
	}

	/**
	 * Returns the same field as getValue(), under a name that Jackson does not read as a property.
	 */
	public String value() {
		return value;
	}

	public String lable() {
		return lable;
	}
}
