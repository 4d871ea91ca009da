package com.lc.ibps.base.bo.constants;

/**
 * BO保存类型
 * 
 *
 */
public enum SaveType {
	// 保存
	SAVE;
}
