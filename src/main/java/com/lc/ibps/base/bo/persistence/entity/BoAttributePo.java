package com.lc.ibps.base.bo.persistence.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 
 * <pre>
 * 描述：业务对象属性对象
 * </pre>
 */
@ApiModel(value = "业务对象属性对象")
public class BoAttributePo implements Serializable {

	private static final long serialVersionUID = 1935406873221560478L;

	@ApiModelProperty(value = "属性编码")
	protected String code;
	@ApiModelProperty(value = "默认值")
	protected String defValue;
	@ApiModelProperty(value = "格式")
	protected String format;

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
	 * 获取 defValue
	 * 
	 * @return the defValue
	 */
	public String getDefValue() {
		return defValue;
	}

	/**
	 * 设置defValue
	 * 
	 * @param defValue
	 *            the defValue to set
	 */
	public void setDefValue(String defValue) {
		this.defValue = defValue;
	}

	/**
	 * 获取 format
	 * 
	 * @return the format
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * 设置format
	 * 
	 * @param format
	 *            the format to set
	 */
	public void setFormat(String format) {
		this.format = format;
	}
}
