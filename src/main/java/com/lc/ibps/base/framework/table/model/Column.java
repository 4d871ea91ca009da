package com.lc.ibps.base.framework.table.model;

/**
 * 表字段接口
 * 
 *
 */
public interface Column {

	/**
	 * 获取 对应的属性编码
	 * 
	 * @return
	 */
	String getAttrCode();
}
