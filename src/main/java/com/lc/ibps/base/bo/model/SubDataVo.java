/*
 * Serializable type with no fields or methods beyond its serial version.
 */
package com.lc.ibps.base.bo.model;

import java.io.Serializable;

/**
 * 子数据对象
 * 
 *
 */
public class SubDataVo implements Serializable {

	private static final long serialVersionUID = -1836582745610395213L;

}
