package com.lc.ibps.base.bo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotBlank;

/**
 * 校验COde时使用的
 * 
 */
public class CheckCodeVo implements Serializable {
	private static final long serialVersionUID = -2546783152248886103L;
	/**
	 * bo定义ID
	 */
	@NotBlank(message = "{com.lc.ibps.form.boDefId}")
	private String boDefId;
	
	/**
	 * bo编码
	 */
	@NotBlank(message = "{com.lc.ibps.form.boCode}")
	private String boCode;
	
	/**
	 * 是否主对象
	 */
	@NotBlank(message = "{com.lc.ibps.form.api.BoDefService.isMain}")
	private String isMain;
	
	/**
	 * 数据源别名
	 */
	private String dsAlias;
	
	/**
	 * 子对象校验列表
	 */
	private List<CheckCodeVo> subCheckCodeVoList = new ArrayList<>();

	/**
	 * 获取 boDefId
	 * @return the boDefId
	 */
	public String getBoDefId() {
		return boDefId;
	}

	/**
	 * 设置boDefId
	 * @param boDefId the boDefId to set
	 */
	public void setBoDefId(String boDefId) {
		this.boDefId = boDefId;
	}

	/**
	 * 获取 boCode
	 * @return the boCode
	 */
	public String getBoCode() {
		return boCode;
	}

	/**
	 * 设置boCode
	 * @param boCode the boCode to set
	 */
	public void setBoCode(String boCode) {
		this.boCode = boCode;
	}

	/**
	 * 获取 isMain
	 * @return the isMain
	 */
	public String getIsMain() {
		return isMain;
	}

	/**
	 * 设置isMain
	 * @param isMain the isMain to set
	 */
	public void setIsMain(String isMain) {
		this.isMain = isMain;
	}

	/**
	 * 获取 dsAlias
	 * @return the dsAlias
	 */
	public String getDsAlias() {
		return dsAlias;
	}

	/**
	 * 设置dsAlias
	 * @param dsAlias the dsAlias to set
	 */
	public void setDsAlias(String dsAlias) {
		this.dsAlias = dsAlias;
	}

	/**
	 * 获取 subCheckCodeVoList
	 * @return the subCheckCodeVoList
	 */
	public List<CheckCodeVo> getSubCheckCodeVoList() {
		return subCheckCodeVoList;
	}

	/**
	 * 设置subCheckCodeVoList
	 * @param subCheckCodeVoList the subCheckCodeVoList to set
	 */
	public void setSubCheckCodeVoList(List<CheckCodeVo> subCheckCodeVoList) {
		this.subCheckCodeVoList = subCheckCodeVoList;
	}
	
	
	
}
