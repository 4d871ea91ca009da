/*
 * Serializable base type that declares no fields or methods of its own.
 */
package com.lc.ibps.base.bo.model;

import java.io.Serializable;

/**
 * 结果对象基类
 * 
 *
 */
public class BaseResultVo implements Serializable {

	private static final long serialVersionUID = 6524617946372839152L;

}
