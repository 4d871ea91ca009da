package com.lc.ibps.api.bo.model;

/**
 * 业务对象定义接口
 * 
 *
 */
public interface IBoDef {

}
