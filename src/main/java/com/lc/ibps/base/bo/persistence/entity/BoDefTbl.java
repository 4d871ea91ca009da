package com.lc.ibps.base.bo.persistence.entity;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 
 * <pre>
 * 描述：业务对象定义表对象
 * </pre>
 */
public class BoDefTbl implements Serializable {

	private static final long serialVersionUID = -7170963728532047826L;

	@ApiModelProperty(value = "编码")
	protected String code;
	@ApiModelProperty(value = "名称")
	protected String name;
	@ApiModelProperty(value = "主键")
	protected String pk;
	@ApiModelProperty(value = "配置项（JSON）")
	protected String options;

	/**
	 * 获取 code
	 * 
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * 设置code
	 * 
	 * @param code
	 *            the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * 获取 name
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置name
	 * 
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取 pk
	 * 
	 * @return the pk
	 */
	public String getPk() {
		return pk;
	}

	/**
	 * 设置pk
	 * 
	 * @param pk
	 *            the pk to set
	 */
	public void setPk(String pk) {
		this.pk = pk;
	}

	/**
	 * 获取 options
	 * 
	 * @return the options
	 */
	public String getOptions() {
		return options;
	}

	/**
	 * 设置options
	 * 
	 * @param options
	 *            the options to set
	 */
	public void setOptions(String options) {
		this.options = options;
	}
}
