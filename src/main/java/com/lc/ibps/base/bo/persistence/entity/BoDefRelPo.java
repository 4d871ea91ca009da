/*
 * Serializable type whose only member is its serial version id.
 */
package com.lc.ibps.base.bo.persistence.entity;

import java.io.Serializable;

/**
 * 业务对象定义关系对象
 * 
 *
 */
public class BoDefRelPo implements Serializable {

	private static final long serialVersionUID = 4781356294402963271L;

}
