/*
 * Serializable type that currently holds no fields or behaviour at all.
 */
package com.lc.ibps.base.bo.persistence.entity;

import java.io.Serializable;

/**
 * 物理表字段表对象
 * 
 *
 */
public class BoColumnTbl implements Serializable {

	private static final long serialVersionUID = -5523184063872950147L;

}
