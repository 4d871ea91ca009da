package com.lc.ibps.base.bo.persistence.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lc.ibps.base.framework.data.logger.annotations.FieldIgnores;
import com.lc.ibps.base.framework.data.logger.annotations.Table;
import com.lc.ibps.base.framework.table.model.Column;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 物理表字段对象
 */
@Table(name="ibps_bo_column", value="业务对象物理表字段")
@ApiModel(value = "物理表字段对象")
@FieldIgnores({"createBy","createTime","updateBy","updateTime","tenantId","ip","defId","attrCode","tableComment","updateNull","isPkChange","isIndexChange"})
public class BoColumnPo extends BoColumnTbl implements Column{
	
	private static final long serialVersionUID = -3089937257167615406L;

	
	@ApiModelProperty(value = "bo定义ID")
	protected String defId;
	
	@ApiModelProperty(value = "bo属性名")
	protected String attrCode;
	
	@ApiModelProperty(value = "表注释")
	protected String tableComment;
	
	@ApiModelProperty(value = "bo属性名")
	protected boolean updateNull = false;
	
	/**
	 * 是否真实类型日期，用于计算精度。 也就是说前端有这三种类型的值。分别为‘date’,'time','datetime'。
	 */
	protected boolean realDate=false;
	
	@ApiModelProperty(value = "主键是否改变")
	@JsonIgnore
	protected String isPkChange;
	
	@ApiModelProperty(value = "索引是否改变")
	@JsonIgnore
	protected String isIndexChange;
	
	protected String format;

	public BoColumnPo() {
	}
	/**
	 * 获取 defId
	 * @return the defId
	 */
	public String getDefId() {
		return defId;
	}

	/**
	 * 设置defId
	 * @param defId the defId to set
	 */
	public void setDefId(String defId) {
		this.defId = defId;
	}
	
	/**
	 * 获取 attrCode
	 * @return the attrCode
	 */
	@Override
	public String getAttrCode() {
		return attrCode;
	}

	/**
	 * 设置attrCode
	 * @param attrCode the attrCode to set
	 */
	public void setAttrCode(String attrCode) {
		this.attrCode = attrCode;
	}
	
	public boolean isUpdateNull() {
		return updateNull;
	}

	public void setUpdateNull(boolean updateNull) {
		this.updateNull = updateNull;
	}
	
	public boolean isRealDate() {
		return realDate;
	}
	public void setRealDate(boolean realDate) {
		this.realDate = realDate;
	}
	
	/**
	 * 获取 isIndexChange
	 * @return the isIndexChange
	 */
	public String getIsIndexChange() {
		return isIndexChange;
	}
	/**
	 * 设置isIndexChange
	 * @param isIndexChange the isIndexChange to set
	 */
	public void setIsIndexChange(String isIndexChange) {
		this.isIndexChange = isIndexChange;
	}
	/**
	 * @return the format
	 */
	public String getFormat() {
		return format;
	}
	/**
	 * @param format the format to set
	 */
	public void setFormat(String format) {
		this.format = format;
	}
	
	/**
	 * 获取 tableComment
	 * @return the tableComment
	 */
	public String getTableComment() {
		return tableComment;
	}
	/**
	 * 设置tableComment
	 * @param tableComment the tableComment to set
	 */
	public void setTableComment(String tableComment) {
		this.tableComment = tableComment;
	}

	public String getIsPkChange() {
		return isPkChange;
	}
	public void setIsPkChange(String isPkChange) {
		this.isPkChange = isPkChange;
	}
	
}
