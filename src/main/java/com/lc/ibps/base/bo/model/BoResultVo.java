package com.lc.ibps.base.bo.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ApiModel(value = "bo结果对象")
public class BoResultVo extends BaseResultVo {

	private static final long serialVersionUID = -4107000296978471773L;

	/**
	 * 保存模式
	 */
	@ApiModelProperty(value = "保存模式")
	private String saveMode = "";

	/**
	 * 动作
	 * 
	 */
	@ApiModelProperty(value = "动作")
	private String op;

	/**
	 * 数据对象定义。
	 */
	@ApiModelProperty(value = "bo定义实例")
	private BoDefPo boDef;
	/**
	 * 数据结果ID
	 */
	@ApiModelProperty(value = "结果Id")
	private String resultId = "";
	/**
	 * 子对象数据列表
	 */
	@ApiModelProperty(value = "子数据列表")
	private List<SubDataVo> subDataList = new ArrayList<SubDataVo>();

	/**
	 * 变量
	 */
	@ApiModelProperty(value = "变量")
	private Map<String, Object> variables = new HashMap<>();

	@JsonIgnore
	private Exception e;

	public BoResultVo() {

	}

	/**
	 * 获取E
	 * 
	 * @return the e
	 */
	public Exception getE() {
		return e;
	}

	/**
	 * 设置e
	 * 
	 * @param e
	 *            the e to set
	 */
	public void setE(Exception e) {
		this.e = e;
	}

	/**
	 * 获取 resultId
	 * 
	 * @return the resultId
	 */
	public String getResultId() {
		return resultId;
	}

	/**
	 * 设置resultId
	 * 
	 * @param resultId
	 *            the resultId to set
	 */
	public void setResultId(String resultId) {
		this.resultId = resultId;
	}

	/**
	 * 获取 op
	 * 
	 * @return the op
	 */
	public String getOp() {
		return op;
	}

	/**
	 * 设置op
	 * 
	 * @param op
	 *            the op to set
	 */
	public void setOp(String op) {
		this.op = op;
	}

	/**
	 * 获取 subDataList
	 * 
	 * @return the subDataList
	 */
	public List<SubDataVo> getSubDataList() {
		return subDataList;
	}

	/**
	 * 设置subDataList
	 * 
	 * @param subDataList
	 *            the subDataList to set
	 */
	public void setSubDataList(List<SubDataVo> subDataList) {
		this.subDataList = subDataList;
	}

	/**
	 * 获取 BO定义
	 * 
	 * @return the boDef
	 */
	public BoDefPo getBoDef() {
		return boDef;
	}

	/**
	 * 设置BO定义
	 * 
	 * @param boDef
	 *            the boDef to set
	 */
	public void setBoDef(BoDefPo boDef) {
		this.boDef = boDef;
	}

	/**
	 * 获取 保存模式
	 * 
	 * @return the saveMode
	 */
	public String getSaveMode() {
		return saveMode;
	}

	/**
	 * 设置保存模式
	 * 
	 * @param saveMode
	 *            the saveMode to set
	 */
	public void setSaveMode(String saveMode) {
		this.saveMode = saveMode;
	}

	/**
	 * 获取 变量
	 * 
	 * @return the variables
	 */
	public Map<String, Object> getVariables() {
		return variables;
	}

	/**
	 * 设置变量
	 * 
	 * @param variables
	 *            the variables to set
	 */
	public void setVariables(Map<String, Object> variables) {
		this.variables = variables;
	}

	/**
	 * 添加变量
	 * 
	 * @param key
	 * @param val
	 */
	public void addVariable(String key, Object val) {
		this.variables.put(key, val);
	}

	/**
	 * 获取变量
	 * 
	 * @param key
	 * @return
	 */
	public Object getVariable(String key) {
		return this.variables.get(key);
	}
}
