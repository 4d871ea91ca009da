/*
 * Status codes, each paired with a message template. Some templates hold %s placeholders that the
 * caller fills, such as a relation value, or a date value and its pattern.
 */
package com.lc.ibps.api.base.constants;

/**
 * 状态码枚举
 * 
 *
 */
public enum StateEnum {
	// 初始化数据失败，对象定义为空
	ERROR_DATA_INITIALIZATION_FAILED_OBJECT_EMPTY(6110001, "初始化数据失败，业务对象定义为空"),
	// 数据关系不支持
	ERROR_DATA_RELATIONSHIP_NOT_SUPPORTED(6110002, "不支持的数据关系[%s]"),
	// 根类型不支持数据合并
	ERROR_DATA_ROOT_TYPE_NO_SUPPORTED_DATA_CONSOLIDATION(6110003, "数据关系[%s]不支持数据合并"),
	// 子对象数据需要集合
	ERROR_CHILD_OBJECT_DATA_REQUIRES_COLLECTION_LIST(6110004, "一对多子对象数据需要是集合"),
	// 子对象数据需要对象
	ERROR_CHILD_OBJECT_DATA_REQUIRES_OBJECT_NOT_COLLECTION_LIST(6110005, "一对一子对象数据需要是对象，不能是集合"),
	// 数据格式不是JSON
	ERROR_DATA_FORMAT_NOT_JSON(6110006, "数据格式不是JSON"),
	// 获取的值转换日期类型出错
	ERROR_DATA_OBTAINED_VALUE_CONVERTING_DATE_TYPE(6110007, "获取的值[%s]按格式[%s]转换日期类型出错");

	/**
	 * Numeric status code; every constant here falls in the 6110001 to 6110007 range.
	 */
	private int code;

	private String text;

	StateEnum(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Returns the raw template with its placeholders still unfilled.
	 */
	public String getText() {
		return text;
	}
}
