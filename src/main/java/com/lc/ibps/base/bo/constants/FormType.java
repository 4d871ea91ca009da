/*
 * Enumerates three form kinds, each pairing a code string with a Chinese label; Jackson writes
 * each constant as an object of its getter properties rather than its bare name.
 */
package com.lc.ibps.base.bo.constants;

import com.fasterxml.jackson.annotation.JsonFormat;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum FormType {

	FORM("form", "查看明细"),

	ONLINE_FORM("onlineForm", "菜单编辑页"),

	OPEN_EDIT("openEdit","开窗编辑页");

	private String value;

	private String lable;

	FormType(String value, String lable) {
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
	 * Returns the same field as getValue().
	 */
	public String value() {
		return value;
	}

	public String lable() {
		return lable;
	}

}
