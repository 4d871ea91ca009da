/*
 * Business object relation kinds, each carrying a lowercase string value such as "one2many".
 */
package com.lc.ibps.api.bo.constants;

/**
 * 业务对象关系类型
 * 
 *
 */
public enum BoRelation {
	// 一对一
	ONE2ONE("one2one"),
	// 一对多
	ONE2MANY("one2many");

	private String value;

	BoRelation(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
