/*
 * Holds one definition with its attributes, child definitions and relations, adding fields to the
 * inherited table-backed base that the change logger is told to ignore. The storage and delay
 * flags are read lazily from the inherited JSON options string through JacksonUtil.toMap and
 * cached in transient fields. Once a flag getter has run, later changes to options are not seen by
 * it. Attribute lookups match attrList by exact code. Child lookups walk the recursive subDefList
 * tree.
 */
package com.lc.ibps.base.bo.persistence.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lc.ibps.api.bo.model.IBoDef;
import com.lc.ibps.base.bo.constants.SaveType;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.core.util.optional.Pair;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.data.logger.annotations.FieldIgnore;
import com.lc.ibps.base.framework.data.logger.annotations.FieldIgnores;
import com.lc.ibps.base.framework.data.logger.annotations.FieldList;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 
 * <pre>
 * 描述：业务对象定义对象
 * </pre>
 */
@ApiModel(value = "业务对象定义对象")
@FieldIgnores({"updateBy","updateTime","ip","saveType","versionCount","isComb","tblName","dsName","parentId","fk","fromAttr","relation","path","data"})
public class BoDefPo extends BoDefTbl implements IBoDef {

	private static final long serialVersionUID = 6221560021865381273L;

	/** 操作历史版本 **/
	public static final String DELETE_ALL_VERSION = "all";

	public static final String DELETE_CURR_VERSION = "single";

	/*************** 高级版存储 ******************/
	/**
	 * 是否开启MongoDB存储
	 */
	public static final String H_MONGODB_STORAGE = "mongodb_storage";

	/**
	 * 是否启用延迟存储
	 */
	public static final String H_DELAYED = "delayed";

	/**
	 * 延迟时间设置类型（相对时间）
	 */
	public static final String H_DELAYED_TIME = "delayed_time";

	/**
	 * 固定时间类型
	 */
	public static final String H_FIXED_TIME = "fixed_time";

	/**
	 * 相对时间类型（默认）
	 */
	public static final String H_RELATIVE_TIME = "relative_time";

	/**
	 * 相对时间-天
	 */
	public static final String H_RELATIVE_TIME_DAYS = "relative_time_days";

	/**
	 * 相对时间-小时
	 */
	public static final String H_RELATIVE_TIME_HOURS = "relative_time_hours";

	/**
	 * 相对时间-分钟
	 */
	public static final String H_RELATIVE_TIME_MINUTES = "relative_time_minutes";

	/**
	 * 延迟存储配置：异步还是同步
	 */
	public static final String H_POLICY = "policy";

	/**
	 * 异步，默认
	 */
	public static final String H_POLICY_ASYNC = "async";

	/**
	 * 同步
	 */
	public static final String H_POLICY_SYNC = "sync";

	// Defaults to the enum constant name "SAVE", so a new definition reports that save type until
	// the setter replaces it.
	@ApiModelProperty(value = "保存类型")
	private String saveType = SaveType.SAVE.name();
	// A new definition starts with a version count of one.
	@ApiModelProperty(value = "版本数量")
	private Integer versionCount = 1;
	// Uses the flag values "N" and "Y"; only setSubDefList with a non-empty list switches it to
	// "Y", and nothing here switches it back.
	@ApiModelProperty(value = "是否组合BO")
	private String isComb = "N";

	@ApiModelProperty(value = "表名")
	protected String tblName;
	@ApiModelProperty(value = "数据源名称")
	protected String dsName;
	@ApiModelProperty(value = "父ID")
	protected String parentId;
	@ApiModelProperty(value = "业务外键")
	protected String fk;
	@ApiModelProperty(value = "来自属性")
	protected String fromAttr;
	@ApiModelProperty(value = "关系类型")
	protected String relation;
	@ApiModelProperty(value = "完整路径")
	protected String path;
	/**
	 * 字段列表
	 */
	@FieldList
	@ApiModelProperty(value = "属性列表")
	protected List<BoAttributePo> attrList = new ArrayList<BoAttributePo>();
	// Derived cache filled by getCommonAttrList; it is not cleared when attrList is replaced, so
	// it keeps the old content until setCommonAttrList is called.
	@FieldIgnore
	@ApiModelProperty(value = "普通属性列表")
	protected List<BoAttributePo> commonAttrList = new ArrayList<BoAttributePo>();

	/**
	 * 关联父对象字段定义
	 */
	@ApiModelProperty(value = "父对象字段定义")
	protected BoAttributePo fkRelAttribute;

	/**
	 * 子对象定义列表。
	 */
	@FieldList
	@ApiModelProperty(value = "子对象定义列表")
	protected List<BoDefPo> subDefList = new ArrayList<BoDefPo>();

	/**
	 * 对象定义关系列表
	 */
	@FieldList
	@ApiModelProperty(value = "对象定义关系列表")
	protected List<BoDefRelPo> boDefRelList = new ArrayList<BoDefRelPo>();

	@FieldIgnore
	private Object data;

	// Null means the option has not been parsed yet; transient and JsonIgnore keep this cache out
	// of Java and JSON serialization.
	@FieldIgnore
	@JsonIgnore
	private transient Boolean mongodbStorage;

	@FieldIgnore
	@JsonIgnore
	private transient Boolean delayed;

	// First element tells whether a relative delay applies; second is that delay in milliseconds.
	@FieldIgnore
	@JsonIgnore
	private transient Pair<Boolean, Integer> relativeTime;

	@FieldIgnore
	@JsonIgnore
	private transient Boolean async;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	// Reads mongodb_storage with a default of "N"; only "Y", in any case, gives true, and the
	// result is cached on first call.
	public boolean isMongodbStorage() {
		if (Objects.isNull(mongodbStorage)) {
			Map<String, Object> optionMap = JacksonUtil.toMap(options);
			String isHighLevelStorage = MapUtil.getString(optionMap, H_MONGODB_STORAGE, "N");
			mongodbStorage = "Y".equalsIgnoreCase(isHighLevelStorage);
		}
		return mongodbStorage;
	}

	// Parses the delayed option once; the boxed result is never null after this method runs,
	// because the comparison always yields a value.
	public Boolean isDelayed() {
		if (Objects.isNull(delayed)) {
			Map<String, Object> optionMap = JacksonUtil.toMap(options);
			String delayedStr = MapUtil.getString(optionMap, H_DELAYED, "N");
			delayed = "Y".equalsIgnoreCase(delayedStr);
		}
		return delayed;
	}

	/**
	 * 是否为相对时间，minutes为毫秒
	 *
	 * @return
	 */
	public Pair<Boolean, Integer> isRelativeTime() {
		// Gives (false, 0) when delayed is "N" or when delayed_time names another type such as
		// fixed_time; a missing delayed_time counts as relative_time.
		if (Objects.isNull(relativeTime)) {
			Map<String, Object> optionMap = JacksonUtil.toMap(options);
			String delayed = MapUtil.getString(optionMap, H_DELAYED, "N");
			// Only an explicit "N" in any case stops here, so a missing delayed option also stops
			// here, because it defaults to "N".
			if ("N".equalsIgnoreCase(delayed)) {
				relativeTime = Pair.of(false, 0);
				return relativeTime;
			}
			String delayedTime = MapUtil.getString(optionMap, H_DELAYED_TIME, H_RELATIVE_TIME);
			if (!H_RELATIVE_TIME.equalsIgnoreCase(delayedTime)) {
				relativeTime = Pair.of(false, 0);
				return relativeTime;
			}
			Integer expirationMs = 0;
			int days = MapUtil.getInteger(optionMap, H_RELATIVE_TIME_DAYS, 0);
			int hours = MapUtil.getInteger(optionMap, H_RELATIVE_TIME_HOURS, 0);
			int minutes = MapUtil.getInteger(optionMap, H_RELATIVE_TIME_MINUTES, 0);
			// Converts to minutes, then to milliseconds in int arithmetic, which holds at most
			// 35,791 minutes; for example 1 day, 2 hours and 30 minutes give (1440 + 120 + 30) *
			// 60000 = 95,400,000.
			expirationMs = ((days * 24 * 60) + (hours * 60) + minutes) * 60 * 1000;
			relativeTime = Pair.of(true, expirationMs);
		}
		return relativeTime;
	}

	// Policy defaults to async when absent; any value other than "async", compared without case,
	// gives false, so "sync" yields synchronous.
	public boolean isAsync() {
		if (Objects.isNull(async)) {
			Map<String, Object> optionMap = JacksonUtil.toMap(options);
			String policy = MapUtil.getString(optionMap, H_POLICY, H_POLICY_ASYNC);
			async = H_POLICY_ASYNC.equalsIgnoreCase(policy);
		}
		return async;
	}

	/**
	 * 获取 tblName
	 * 
	 * @return the tblName
	 */
	public String getTblName() {
		return tblName;
	}

	/**
	 * 设置tblName
	 * 
	 * @param tblName
	 *            the tblName to set
	 */
	public void setTblName(String tblName) {
		this.tblName = tblName;
	}

	/**
	 * 获取 parentId
	 * 
	 * @return the parentId
	 */
	public String getParentId() {
		return parentId;
	}

	/**
	 * 设置parentId
	 * 
	 * @param parentId
	 *            the parentId to set
	 */
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * 获取 fk
	 * 
	 * @return the fk
	 */

	public String getFk() {
		return fk;
	}

	/**
	 * 设置fk
	 * 
	 * @param fk
	 *            the fk to set
	 */
	public void setFk(String fk) {
		this.fk = fk;
	}

	/**
	 * 获取 fkRelAttribute
	 * 
	 * @return the fkRelAttribute
	 */
	public BoAttributePo getFkRelAttribute() {
		return fkRelAttribute;
	}

	/**
	 * 设置fkRelAttribute
	 * 
	 * @param fkRelAttribute
	 *            the fkRelAttribute to set
	 */
	public void setFkRelAttribute(BoAttributePo fkRelAttribute) {
		this.fkRelAttribute = fkRelAttribute;
	}

	/**
	 * 获取 fromAttr
	 * 
	 * @return the fromAttr
	 */

	public String getFromAttr() {
		return fromAttr;
	}

	/**
	 * 设置fromAttr
	 * 
	 * @param fromAttr
	 *            the fromAttr to set
	 */
	public void setFromAttr(String fromAttr) {
		this.fromAttr = fromAttr;
	}

	/**
	 * 获取 relation
	 * 
	 * @return the relation
	 */

	public String getRelation() {
		return relation;
	}

	/**
	 * 设置relation
	 * 
	 * @param relation
	 *            the relation to set
	 */
	public void setRelation(String relation) {
		this.relation = relation;
	}

	/**
	 * 获取 path
	 * 
	 * @return the path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * 设置path
	 * 
	 * @param path
	 *            the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * 获取 dsName
	 * 
	 * @return the dsName
	 */
	public String getDsName() {
		return dsName;
	}

	/**
	 * 设置dsName
	 * 
	 * @param dsName
	 *            the dsName to set
	 */
	public void setDsName(String dsName) {
		this.dsName = dsName;
	}

	/**
	 * 获取 saveType
	 * 
	 * @return the saveType
	 */
	public String getSaveType() {
		return saveType;
	}

	/**
	 * 设置saveType
	 * 
	 * @param saveType
	 *            the saveType to set
	 */
	public void setSaveType(String saveType) {
		this.saveType = saveType;
	}

	/**
	 * 获取 versionCount
	 * 
	 * @return the versionCount
	 */
	public Integer getVersionCount() {
		return versionCount;
	}

	/**
	 * 设置versionCount
	 * 
	 * @param versionCount
	 *            the versionCount to set
	 */
	public void setVersionCount(Integer versionCount) {
		this.versionCount = versionCount;
	}

	/**
	 * 获取 isComb
	 * 
	 * @return the isComb
	 */
	public String getIsComb() {
		return isComb;
	}

	/**
	 * 设置isComb
	 * 
	 * @param isComb
	 *            the isComb to set
	 */
	public void setIsComb(String isComb) {
		this.isComb = isComb;
	}

	/**
	 * 获取 attrList
	 * 
	 * @return the attrList
	 */
	public List<BoAttributePo> getAttrList() {
		return attrList;
	}

	/**
	 * 获取 boDefRelList
	 * 
	 * @return the boDefRelList
	 */
	public List<BoDefRelPo> getBoDefRelList() {
		return boDefRelList;
	}

	/**
	 * 设置boDefRelList
	 * 
	 * @param boDefRelList
	 *            the boDefRelList to set
	 */
	public void setBoDefRelList(List<BoDefRelPo> boDefRelList) {
		this.boDefRelList = boDefRelList;
	}

	/**
	 * 得到普通属性列表，去除主键，外键。
	 * 
	 * @return
	 */
	public List<BoAttributePo> getCommonAttrList() {
		// Filled only while the cache is empty, so repeated calls do not add duplicates; if every
		// attribute is the primary or foreign key, the list stays empty and the scan reruns on
		// each call.
		if (BeanUtils.isEmpty(commonAttrList)) {
			for (BoAttributePo attr : attrList) {
				// Skips the attribute whose code equals the inherited pk; for codes [id,
				// parent_id, name] with pk id and fk parent_id, the result is [name].
				if (StringUtil.isNotEmpty(pk) && pk.equals(attr.getCode())) {
					continue;
				}
				if (StringUtil.isNotEmpty(fk) && fk.equals(attr.getCode())) {
					continue;
				}
				commonAttrList.add(attr);
			}
		}
		return commonAttrList;
	}

	/**
	 * 设置commonAttrList
	 * 
	 * @param commonAttrList
	 *            the commonAttrList to set
	 */
	public void setCommonAttrList(List<BoAttributePo> commonAttrList) {
		this.commonAttrList = commonAttrList;
	}

	/**
	 * 获取主键属性的对象。
	 * 
	 * @return 没有，则返回null
	 */
	public BoAttributePo getPkAttr() {
		// Returns the first attribute whose code exactly equals pk, or null when pk is empty or
		// has no matching attribute.
		if (StringUtil.isNotEmpty(pk)) {
			for (BoAttributePo attr : attrList) {
				if (pk.equals(attr.getCode())) {
					return attr;
				}
			}
		}
		return null;
	}

	/**
	 * 获取外键对象。
	 * 
	 * @return 没有，则返回null。
	 */
	public BoAttributePo getFkAttr() {
		// Same search as getPkAttr but keyed by fk.
		if (StringUtil.isNotEmpty(fk)) {
			for (BoAttributePo attr : attrList) {
				if (fk.equals(attr.getCode())) {
					return attr;
				}
			}
		}
		return null;
	}

	/**
	 * 设置attrList
	 * 
	 * @param attrList
	 *            the attrList to set
	 */
	public void setAttrList(List<BoAttributePo> attrList) {
		this.attrList = attrList;
	}

	/**
	 * 字段定义是否存在于表中。
	 * @param attrCode
	 * @return
	 */
	public boolean isAttr(String attrCode) {
		// Blank codes and empty attribute lists answer false; matching is exact and
		// case-sensitive.
		if (StringUtil.isBlank(attrCode) || BeanUtils.isEmpty(attrList)) {
			return false;
		}
		for (BoAttributePo attr : attrList) {
			if (attrCode.equals(attr.getCode())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取字段定义。
	 * @param attrCode
	 * @return
	 */
	public BoAttributePo getAttr(String attrCode) {
		// Same matching as isAttr, returning the first attribute found or null.
		if (StringUtil.isBlank(attrCode) || BeanUtils.isEmpty(attrList)) {
			return null;
		}
		for (BoAttributePo attr : attrList) {
			if (attrCode.equals(attr.getCode())) {
				return attr;
			}
		}
		return null;
	}

	/**
	 * 获取 subDefList
	 * 
	 * @return the subDefList
	 */
	public List<BoDefPo> getSubDefList() {
		return subDefList;
	}

	/**
	 * 设置subDefList
	 * 
	 * @param subDefList
	 *            the subDefList to set
	 */
	public void setSubDefList(List<BoDefPo> subDefList) {
		this.subDefList = subDefList;
		// Marks the definition as combined, but only for a non-empty list; an empty or null list
		// leaves isComb unchanged.
		if (BeanUtils.isNotEmpty(subDefList)) {
			isComb = "Y";
		}
	}

	/**
	 * 添加子对象定义。
	 * 
	 * @param subDef
	 */
	public void addSubDef(BoDefPo subDef) {
		// Replaces a null or empty list with a fresh one before adding; isComb is not updated
		// here.
		if (BeanUtils.isEmpty(subDefList)) {
			subDefList = new ArrayList<BoDefPo>();
		}
		// Removing first means an element equal to subDef, per equals, is moved to the end rather
		// than listed twice.
		this.subDefList.remove(subDef);
		this.subDefList.add(subDef);
	}

	/**
	 * 判断Code，是否在子对象定义中存在。
	 * 
	 * @param subCode
	 * @return
	 */
	public boolean isSubDef(String subCode) {
		// Checks direct children only, unlike getSubDef, which also searches deeper levels.
		if (StringUtil.isBlank(subCode) || BeanUtils.isEmpty(subDefList)) {
			return false;
		}
		for (BoDefPo sub : subDefList) {
			if (subCode.equals(sub.getCode())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取子对象定义。 <br/>
	 * 如果CODE在子对象定义列表中找不到，那么就找子对象的子对象。
	 * 
	 * @param subCode
	 * @return
	 */
	public BoDefPo getSubDef(String subCode) {
		if (StringUtil.isBlank(subCode) || BeanUtils.isEmpty(subDefList)) {
			return null;
		}
		return getSuBoDef(subCode, subDefList);
	}

	// Depth-first search that tests each child and then its whole subtree before the next sibling;
	// with children A (holding grandchild X) and X, a search for X returns A's grandchild.
	private BoDefPo getSuBoDef(String subCode, List<BoDefPo> subs) {
		for (BoDefPo sub : subs) {
			if (subCode.equals(sub.getCode())) {
				return sub;
			}
			List<BoDefPo> subs0 = sub.getSubDefList();
			if (BeanUtils.isNotEmpty(subs0)) {
				BoDefPo sub0 = getSuBoDef(subCode, subs0);
				if (BeanUtils.isNotEmpty(sub0)) {
					return sub0;
				}
			}
		}
		return null;
	}

	/**
	 * 获取子对象Map,键为code。
	 * 
	 * @return
	 */
	public Map<String, BoDefPo> getSubMap() {
		// Flattens the entire child tree into one map; a later code overwrites an earlier one, so
		// in the A/X example the key X maps to the direct child, unlike getSubDef.
		Map<String, BoDefPo> map = new HashMap<String, BoDefPo>();
		getSubMap(map, subDefList);
		return map;
	}

	// Adds each child before recursing into its own children, so a descendant's entry is put
	// before the next sibling's; null or empty lists end the recursion.
	private void getSubMap(Map<String, BoDefPo> map, List<BoDefPo> subDefList) {
		if (BeanUtils.isEmpty(subDefList)) {
			return;
		}
		for (BoDefPo _subBoDef : subDefList) {
			map.put(_subBoDef.getCode(), _subBoDef);
			getSubMap(map, _subBoDef.getSubDefList());
		}
	}
}
