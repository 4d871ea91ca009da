/*
 * Holds one business object's record as a JSON string shaped by its BoDefPo definition, plus a
 * Jayway JsonPath read context and a separate write context, each parsed from that string, for
 * path-based reads and writes. init() builds a template from the definition's top-level attributes
 * and default values, while setData() accepts caller JSON as given; both mark the model
 * initialized so the template is not rebuilt. merge() overlays incoming JSON onto the current
 * record key by key, recursing into one-to-one and one-to-many child definitions, matching child
 * rows by primary key and reading or writing a _subDataSaveSign marker (add, upd, del, del_logic,
 * none) on them. Writes reach the data string at once or on the next getData(), and a stale flag
 * makes the next read reparse it. Typed getters build on get() and handlerPath(), which turns a
 * leading definition code into the JSON root.
 */
package com.lc.ibps.base.bo.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.Criteria;
import com.jayway.jsonpath.Filter;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.Option;
import com.jayway.jsonpath.ParseContext;
import com.jayway.jsonpath.ReadContext;
import com.jayway.jsonpath.WriteContext;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.bo.constants.BoRelation;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.time.DateFormatUtil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApiModel(value = "数据对象模型对象")
public class DataObjectModel implements Serializable {

    private static final long serialVersionUID = 3882889393394594240L;
    /** 日志 */
    private static final Logger LOGGER = LoggerFactory.getLogger(DataObjectModel.class);

    /** JsonPath解析的配置 */
    private static final Configuration CONF = Configuration.defaultConfiguration()
            .addOptions(Option.SUPPRESS_EXCEPTIONS)
            .addOptions(Option.DEFAULT_PATH_LEAF_TO_NULL);
    /**
     * jsonPath解析上下文
     */
    public static final ParseContext PARSE_CONTEXT = JsonPath.using(CONF);

    /**
     * 操作模式：直接新增数据
     */
    public static final String OPERATION_MODE_ADD = "add";

    /**
     * 操作模式：直接更新数据
     */
    public static final String OPERATION_MODE_UPD = "update";

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    protected String id;
    /**
     * 当前租户ID
     */
    @ApiModelProperty(value = "当前租户ID")
    protected String tenantId;
    /**
     * 当前用户ID
     */
    @ApiModelProperty(value = "当前用户ID")
    protected String curUserId;
    /**
     * 当前用户account
     */
    @ApiModelProperty(value = "当前用户account")
    protected String curAccount;

    /**
     * 当前用户IP
     */
    @ApiModelProperty(value = "当前用户IP")
    protected String optIp;
    /**
     * 数据状态
     */
    @ApiModelProperty(value = "数据状态")
    protected String dataStatus;
    /**
     * 当前记录版本号
     */
    @ApiModelProperty(value = "当前记录版本号")
    protected int version;
    /**
     * 当前记录版本号
     */
    @ApiModelProperty(value = "当前记录版本号")
    protected int pageVersion;
    /**
     * 创建时间
     */
    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    protected Date createTime;

    /**
     * 对象定义ID
     */
    @ApiModelProperty(value = "对象定义ID")
    protected String defId;

    /**
     * 对象定义
     */
    @ApiModelProperty(value = "对象定义")
    protected BoDefPo boDef;

    @ApiModelProperty(value = "对应的属性名称")
    protected String attrName;

    /**
     * bo保存方式
     */
    @ApiModelProperty(value = "bo保存方式")
    protected String saveType;
    /**
     * bo保存模式
     */
    @ApiModelProperty(value = "bo保存模式")
    protected String saveMode;
    /**
     * 操作模式
     */
    @ApiModelProperty(value = "操作模式", example = "add:直接新增数据，update:直接更新数据，default:判断数据是否存在")
    protected String operationMode = "default";

    /**
     * 需要合并的新数据
     */
    @ApiModelProperty(value = "需要合并的新数据")
    protected Object newData;

    /**
     * 初始化状态，所有属性只有默认值的状态
     */
    @ApiModelProperty(value = "初始化状态，所有属性只有默认值的状态")
    protected Boolean initialize = false;

    /**
     * 跳过表单验证
     */
    @ApiModelProperty(value = "跳过表单验证")
    protected Boolean skipFormValidation = false;

    /**
     * 数据json
     */
    @ApiModelProperty(value = "数据json")
    protected String data = "{}";
    /**
     * 表单json数据
     */
    @ApiModelProperty(value = "表单json数据")
    protected String formOptions = "[]";

    /**
     * 时间戳
     */
    protected Long timestamp;

    private String key;

    private DataObjectModel item;

    /**
     * These flags and contexts are transient, so Java deserialization leaves the Boolean flags
     * null and the contexts unset; that is why get, set and getData test them with Objects.isNull
     * before use.
     */
    private transient Boolean writeContextInitialize = false;

    /**
     * True when the data string already matches the write context; cleared by every write and by
     * initWriteContext, and checked by getData before it reserializes.
     */
    private transient Boolean writed = false;

    /**
     * Parsed from data on its own, separate from readContext, so writes made here are not visible
     * to reads until readContext is rebuilt.
     */
    private transient WriteContext writeContext;

    /**
     * Set false by set and removeKeyAndValue so the next get reparses the data string instead of
     * reading the old parse.
     */
    private transient Boolean readContextInitialize = false;

    private transient ReadContext readContext;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public DataObjectModel getItem() {
        return item;
    }

    public void setItem(DataObjectModel item) {
        this.item = item;
    }

    public Boolean getInitialize() {
        return initialize;
    }


    public Boolean getSkipFormValidation() {
        return skipFormValidation;
    }

    public void setSkipFormValidation(Boolean skipFormValidation) {
        this.skipFormValidation = skipFormValidation;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOperationMode() {
        return operationMode;
    }

    public void setOperationMode(String operationMode) {
        this.operationMode = operationMode;
    }

    public String getId() {
        return id;
    }

    public String getCurUserId() {
        return curUserId;
    }

    public void setCurUserId(String curUserId) {
        this.curUserId = curUserId;
    }

    public String getCurAccount() {
        return curAccount;
    }

    public void setCurAccount(String curAccount) {
        this.curAccount = curAccount;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getOptIp() {
        return optIp;
    }

    public void setOptIp(String ip) {
        this.optIp = ip;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getPageVersion() {
        return pageVersion;
    }

    public void setPageVersion(int pageVersion) {
        this.pageVersion = pageVersion;
    }

    public String getDefId() {
        return defId;
    }

    public void setDefId(String defId) {
        this.defId = defId;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public String getSaveType() {
        return saveType;
    }

    public void setSaveType(String saveType) {
        this.saveType = saveType;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSaveMode() {
        return saveMode;
    }

    public void setSaveMode(String saveMode) {
        this.saveMode = saveMode;
    }

    public Object getNewData() {
        return newData;
    }

    public void setNewData(Object newData) {
        this.newData = newData;
    }

    public String getFormOptions() {
        return formOptions;
    }

    public void setFormOptions(String formOptions) {
        this.formOptions = formOptions;
    }

    /**
     * @return the boDef
     */
    public BoDefPo getBoDef() {
        return boDef;
    }

    /**
     * @param boDef the boDef to set
     */
    public void setBoDef(BoDefPo boDef) {
        this.boDef = boDef;
    }

    /**
     * No-op once initialized, whether by an earlier init, setData or merge; otherwise the
     * definition template replaces data before both contexts are parsed, so the template step must
     * come first or the contexts would hold the old text.
     */
    public void init() {
        if (this.initialize) {
            return;
        }

        // 初始化总是要做的事情
        initAllways();

        // 初始化读取Json上下文
        initReadContext();

        // 初始化写Json上下文
        initWriteContext();
    }

    /**
     * Writes restart from a fresh parse of data, so writed is reset and getData will reserialize
     * once even though the content has not changed.
     */
    private void initWriteContext() {
        this.writed = false;
        this.writeContextInitialize = true;
        this.writeContext = PARSE_CONTEXT.parse(this.data);
    }

    private void initReadContext() {
        this.readContextInitialize = true;
        this.readContext = PARSE_CONTEXT.parse(this.data);
    }
    /**
     * 根据表定义进行初始化
     */
    private void initAllways() {
        // A definition is required to build the template; without one init() throws rather than
        // leaving data as {}.
        if (BeanUtils.isEmpty(getBoDef())) {
            throw new BaseException(StateEnum.ERROR_DATA_INITIALIZATION_FAILED_OBJECT_EMPTY.getCode(), StateEnum.ERROR_DATA_INITIALIZATION_FAILED_OBJECT_EMPTY.getText());
        }

        // Only top-level attributes are used here (needSub false), so child objects and arrays are
        // absent from the initial record.
        this.data = initJson(getBoDef(), false);
        this.initialize = true;
    }

    /**
     * 初始化json串
     */
    private String initJson(BoDefPo boDef, boolean needSub) {

        // Builds the JSON text by hand: each attribute code maps to its default value as a quoted
        // string, or to an empty string, and a _subDataSaveSign key set to null is always added.
        // For attributes name with default a and age with none, and no children, the result is
        // {"name":"a","age":"","_subDataSaveSign":null}.
        StringBuilder tempJson = new StringBuilder();
        tempJson.append("{");
        StringBuilder attrJson = new StringBuilder();
        // bo属性，包含默认值
        List<BoAttributePo> attributes = boDef.getAttrList();
        for (BoAttributePo attribute : attributes) {
            if (BeanUtils.isNotEmpty(attribute.getDefValue())) {
                attrJson.append("\"").append(attribute.getCode()).append("\":").append("\"").append(attribute.getDefValue()).append("\"").append(",");
            } else {
                attrJson.append("\"").append(attribute.getCode()).append("\":\"\"").append(",");
            }
        }
        // 用于保存子资源操作类型
        attrJson.append("\"").append("_subDataSaveSign").append("\":null").append(",");
        // Because _subDataSaveSign is always appended, the builder is never empty at this point
        // and the step only trims the trailing comma.
        if (attrJson.length() > 0) {
            attrJson.setLength(attrJson.length() - 1);
            tempJson.append(attrJson);
        }
        // With needSub each child definition is nested the same way; a blank or null child result
        // adds nothing, so no stray comma appears.
        if (needSub) {
            String subJson = initSubJson(boDef.getSubDefList(), needSub);
            if (StringUtil.isNotBlank(subJson)) {
                tempJson.append(",").append(subJson);
            }
        }
        tempJson.append("}");
        return tempJson.toString();
    }

    private String initSubJson(List<BoDefPo> subBoDefs, boolean needSub) {

        // Returns null for a null or empty child list so the caller skips the separating comma.
        if (BeanUtils.isEmpty(subBoDefs)) {
            return null;
        }

        StringBuilder subJson = new StringBuilder();
        for (BoDefPo subBoDef : subBoDefs) {
            subJson.append("\"").append(subBoDef.getCode()).append("\":");
            // One-to-one children become a nested object and one-to-many children an array holding
            // one template row; any other relation value throws, naming the relation in the
            // message.
            if (BoRelation.ONE2ONE.getValue().equals(subBoDef.getRelation())) {
                subJson.append(initJson(subBoDef, needSub));
            } else if (BoRelation.ONE2MANY.getValue().equals(subBoDef.getRelation())) {
                subJson.append("[");
                subJson.append(initJson(subBoDef, needSub));
                subJson.append("]");
            } else {
                throw new BaseException(StateEnum.ERROR_DATA_RELATIONSHIP_NOT_SUPPORTED.getCode(), String.format(StateEnum.ERROR_DATA_RELATIONSHIP_NOT_SUPPORTED.getText(), subBoDef.getRelation()), subBoDef.getRelation());
            }

            // Every entry ends with a comma; the length check below trims the one after the last
            // entry.
            subJson.append(",");
        }

        if (subJson.length() > 0) {
            subJson.setLength(subJson.length() - 1);
        }
        return subJson.toString();
    }

    /**
     * Overlays incoming JSON onto the current record. The current data acts as the source and the
     * incoming text as the target: each top-level key of the full template that the target
     * contains is merged into a write context parsed from the source, then the result replaces
     * data, both contexts are rebuilt, and the model id is written back into the primary key
     * field.
     */
    public void merge(String data) {
        if(LOGGER.isDebugEnabled()){
            LOGGER.debug("json data ### {}",data);
        }

        // An uninitialized model first gets the template, which throws when no definition is set,
        // so the empty-definition branch below is reached only for a model already marked
        // initialized; there the incoming text simply replaces data.
        if (!initialize) {
            init();
        }
        if (BeanUtils.isEmpty(getBoDef())) {
            LOGGER.warn("业务数据为空！");
            initialize = true;
            this.data = data;

            initReadContext();
            initWriteContext();
            return;
        }
        // Blank input leaves the record as it is, after init has already run.
        if (StringUtil.isBlank(data)) {
            return;
        }

        // Incoming JSON may be wrapped under the definition code: with code student,
        // {"student":{"name":"x"}} is merged as {"name":"x"}; if that key is absent the text is
        // used as given.
        ReadContext readContext = PARSE_CONTEXT.parse(data);

        Object tempJson = null;
        if (BeanUtils.isNotEmpty(getBoDef())) {
            tempJson = readContext.read(StringUtil.build("$.", getBoDef().getCode()));
        }

        if (BeanUtils.isNotEmpty(tempJson)) {
            LOGGER.info("tempJson -> {}",tempJson.getClass());
            data = JacksonUtil.toJsonString(tempJson);
        }

        // The template with children lists every attribute and child code of the definition; its
        // keys drive the loop, so incoming keys the definition does not know are dropped.
        String jsonModel = initJson(getBoDef(), true);
        ReadContext modelReadContext = PARSE_CONTEXT.parse(jsonModel);
        // 获取到模式的所有字段
        Map<String, Object> modelMap = modelReadContext.json();


        // Reads come from one parse of the current data and writes go to a second parse, so the
        // child merges below always read the source as it stood before any write in this call.
        ReadContext srcReadContext = PARSE_CONTEXT.parse(this.data);
        WriteContext srcWriteContext = PARSE_CONTEXT.parse(this.data);
        Map<String, Object> srcMap = srcReadContext.json();


        // 获取目标数据
        ReadContext targetReadContext = PARSE_CONTEXT.parse(data);
        Map<String, Object> targetMap = targetReadContext.json();

        Set<String> modelKeySet = modelMap.keySet();

        for (String modelKey : modelKeySet) {
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug("modelKey={}, targetMap={}", modelKey, targetMap);
            }


            mergeModelAttr(modelKey, targetReadContext, targetMap, srcReadContext, srcMap, srcWriteContext);
        }
        // Marked initialized so later calls do not rebuild the template over the merged result.
        this.initialize = true;
        this.data = srcWriteContext.jsonString();

        // 重新规划读写readContext
        initReadContext();
        initWriteContext();

        // Runs after the contexts are rebuilt because it writes through set(), which needs the
        // write context of the merged data.
        rewriteDataPK();
    }

    /**
     * Merges one top-level key, and only when the target contains it. Child definitions go to the
     * one-to-one or one-to-many merge by relation, plain attributes take the target value
     * outright, and a key that is neither keeps its source value.
     */
    private void mergeModelAttr(String modelKey, ReadContext targetReadContext, Map<String, Object> targetMap, ReadContext srcReadContext, Map<String, Object> srcMap, WriteContext srcWriteContext) {
        // bo属性或者子BO
        BoDefPo subModelEntity = null;
        String path = "";

        // Builds a definite path such as $.name for the key; the child merges extend it with
        // indexes and field names.
        path = StringUtil.build("$", ".", modelKey);
        if(LOGGER.isDebugEnabled()){
            LOGGER.debug("path------>{}", path);
        }
        if (targetMap.containsKey(modelKey)) {
            if (getBoDef().isSubDef(modelKey)) {

                subModelEntity = getBoDef().getSubDef(modelKey);
                String subPk = subModelEntity.getPkAttr().getCode();
                if(LOGGER.isDebugEnabled()){
                    LOGGER.debug("modelKey={}, targetMap={}, subModelEntity={}", modelKey, targetMap, subModelEntity);
                }

                // 一对一关系
                if (BoRelation.ONE2ONE.getValue().equals(subModelEntity.getRelation())) {
                    boolean canContinue = mergeOneToOne(modelKey, targetReadContext, targetMap, srcReadContext, srcMap, srcWriteContext, path, subPk, subModelEntity);
                    if (!canContinue) {
                        return;
                    }
                }
                // 一对多关系
                else if (BoRelation.ONE2MANY.getValue().equals(subModelEntity.getRelation())) {
                    boolean canContinue = mergeOneToMany(modelKey, targetReadContext, targetMap, srcReadContext, srcMap, srcWriteContext, path, subPk, subModelEntity);
                    if (!canContinue) {
                        return;
                    }
                } else {
                    throw new BaseException(StateEnum.ERROR_DATA_ROOT_TYPE_NO_SUPPORTED_DATA_CONSOLIDATION.getCode(), String.format(StateEnum.ERROR_DATA_ROOT_TYPE_NO_SUPPORTED_DATA_CONSOLIDATION.getText(), subModelEntity.getRelation()), subModelEntity.getRelation());
                }
            } else if (getBoDef().isAttr(modelKey)) {
                // The target value overwrites the source one even when it is null or an empty
                // string.
                Object targetValue = targetReadContext.read(path);
                srcWriteContext.set(path, targetValue);
                if(LOGGER.isDebugEnabled()){
                    LOGGER.debug("data------>{}", srcWriteContext.jsonString());
                }
            }
        }
    }

    /**
     * 合并一对多的数据
     *
     * @param modelKey 模式key
     * @param targetReadContext 目标数据读取器
     * @param targetMap 目标数据
     * @param srcReadContext 源数据读取器
     * @param srcMap 源数据
     * @param srcWriteContext 源数据写入器
     * @param path JsonPath路径
     * @param subPk 子表主键
     * @param subModelEntity 子表定义实体
     * @return 目标有子数据时为true
     */
    private boolean mergeOneToMany(String modelKey, ReadContext targetReadContext, Map<String, Object> targetMap, ReadContext srcReadContext, Map<String, Object> srcMap, WriteContext srcWriteContext, String path, String subPk, BoDefPo subModelEntity) {
        // Child rows are matched by subPk: source rows survive only where the target has the same
        // key, they take the target's field values, and target rows with no key or an unmatched
        // key are appended. For target [{id:1,x:a},{id:'',x:b},{id:3,x:c}] and source
        // [{id:1,x:old},{id:2,x:y}], pks is [1,3]; row 2 is deleted, row 1 gets x=a, pks shrinks
        // to [3], and rows b and c are appended with id '' and sign add.
        Object srcObject = srcMap.get(modelKey);


        Object targetValue = null;
        List<Map<String, Object>> srcSubMapList = null;
        List<Map<String, Object>> targetSubMapList = null;

        // A non-empty source value that is not a list throws; an absent or empty one is written as
        // [] so later adds have an array to append to.
        if (BeanUtils.isNotEmpty(srcObject)) {
            if (!(srcObject instanceof List)) {
                throw new BaseException(StateEnum.ERROR_CHILD_OBJECT_DATA_REQUIRES_COLLECTION_LIST.getCode(), StateEnum.ERROR_CHILD_OBJECT_DATA_REQUIRES_COLLECTION_LIST.getText());
            }
            srcSubMapList = (List<Map<String, Object>>) srcObject;
        }
        List<Map<String, Object>> emptyList = new ArrayList<Map<String, Object>>();
        if (null == srcSubMapList || srcSubMapList.isEmpty()) {
            srcWriteContext.set(path, emptyList);
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug("data------>{}", srcWriteContext.jsonString());
            }
        }
        // The target value gets the same list check.
        Object targetObject = targetMap.get(modelKey);
        if (BeanUtils.isNotEmpty(targetObject)) {
            if (!(targetObject instanceof List)) {
                throw new BaseException(StateEnum.ERROR_CHILD_OBJECT_DATA_REQUIRES_COLLECTION_LIST.getCode(), StateEnum.ERROR_CHILD_OBJECT_DATA_REQUIRES_COLLECTION_LIST.getText());
            }
            targetSubMapList = (List<Map<String, Object>>) targetObject;
        }
        if (null != targetSubMapList && !targetSubMapList.isEmpty()) {
            // Selects target rows whose key exists and is not empty; when there are none the
            // source array is reset to [] and only keyless rows can be appended later.
            Filter filterHasPk = Filter.filter(Criteria.where(subPk).exists(true)).and(Criteria.where(subPk).empty(false));
            List<Map<String, Object>> targetHasPkDataList = targetReadContext.read(StringUtil.build(path, "[?]"), filterHasPk);
            if (targetHasPkDataList.isEmpty()) {
                srcWriteContext.set(path, emptyList);
                if(LOGGER.isDebugEnabled()){
                    LOGGER.debug("data------>{}", srcWriteContext.jsonString());
                }
            }
            List<Object> pks = new ArrayList<Object>();
            for (Map<String, Object> hasPkData : targetHasPkDataList) {
                pks.add(hasPkData.get(subPk));
            }
            // filterPkNotIn matches rows with a missing or empty key and filterPkNotIn1 rows whose
            // key is not among the target keys; their union is deleted from the source, leaving
            // only rows the target also has.
            Filter filterPkNotIn = Filter.filter(Criteria.where(subPk).exists(false)).or(Criteria.where(subPk).empty(true));
            Filter filterPkNotIn1 = Filter.filter(Criteria.where(subPk).exists(true)).and(Criteria.where(subPk).empty(false)).and(Criteria.where(subPk).nin(pks));
            if (null != srcSubMapList && !srcSubMapList.isEmpty()) {
                if(LOGGER.isDebugEnabled()){
                    LOGGER.debug("data------>{}", srcWriteContext.jsonString());
                }
                srcWriteContext.delete(StringUtil.build(path,  "[?]"), filterPkNotIn.or(filterPkNotIn1));
                if(LOGGER.isDebugEnabled()){
                    LOGGER.debug("data------>{}", srcWriteContext.jsonString());
                }

            }
            // Reads the surviving rows from srcReadContext, which still holds the source before
            // the delete above; every row returned has a key present in pks.
            Filter filterPkIn = Filter.filter(Criteria.where(subPk).exists(true)).and(Criteria.where(subPk).empty(false)).and(Criteria.where(subPk).in(pks));
            List<Map<String, Object>> resultMapList = srcReadContext.read(StringUtil.build(path, "[?]"), filterPkIn);
            String sign = null;
            // For each kept source row, walks the keyed target rows for the one with an equal key;
            // idx counts the keyed target rows passed before the match and indexes the nested path
            // for child definitions.
            for (Map<String, Object> resultMap : resultMapList) {
                {
                    int idx = 0;
                    for (Map<String, Object> targetResultMap : targetHasPkDataList) {
                        if (targetResultMap.get(subPk).equals(resultMap.get(subPk))) {
                            // Removing a matched key leaves pks holding only target keys that no
                            // source row had, which feeds the append step below.
                            pks.remove(resultMap.get(subPk));
                            sign = (String) targetResultMap.get("_subDataSaveSign");
                            Object subPkValue = targetResultMap.get(subPk);
                            Filter filtePk = Filter.filter(Criteria.where(subPk).exists(true)).and(Criteria.where(subPk).is(subPkValue));
                            // A missing sign or upd merges field by field: source keys the target
                            // also has take the target value, child definitions recurse on an
                            // indexed path such as $.items[0].parts, and keys only in the target
                            // are added; writes use filtePk so only the row with this key changes.
                            if (BeanUtils.isEmpty(sign) || "upd".equals(sign)) {
                                Set<String> srcSubKeySet = resultMap.keySet();
                                for (String srcSubKey : srcSubKeySet) {
                                    if(LOGGER.isDebugEnabled()){
                                        LOGGER.debug("path------>{}", path + "[?]." + srcSubKey);
                                    }


                                    if (!targetResultMap.containsKey(srcSubKey)) {
                                        continue;
                                    }
                                    if (subModelEntity.isSubDef(srcSubKey)) {
                                        // The child definition is looked up on the root definition
                                        // by code, not on subModelEntity.
                                        BoDefPo subModelEntity0 = getBoDef().getSubDef(srcSubKey);
                                        String srcSubPk = subModelEntity0.getPkAttr().getCode();
                                        // 一对一关系
                                        if (BoRelation.ONE2ONE.getValue().equals(subModelEntity0.getRelation())) {
                                            mergeOneToOne(modelKey, targetReadContext, targetMap, srcReadContext, srcMap, srcWriteContext, StringUtil.build(path, "[", idx, "].", srcSubKey), srcSubPk, subModelEntity0);
                                        }
                                        // 一对多关系
                                        else if (BoRelation.ONE2MANY.getValue().equals(subModelEntity0.getRelation())) {
                                            mergeOneToMany(modelKey, targetReadContext, targetMap, srcReadContext, srcMap, srcWriteContext, StringUtil.build(path, "[", idx, "].", srcSubKey), srcSubPk, subModelEntity0);
                                        } else {
                                            throw new BaseException(StateEnum.ERROR_DATA_ROOT_TYPE_NO_SUPPORTED_DATA_CONSOLIDATION.getCode(), String.format(StateEnum.ERROR_DATA_ROOT_TYPE_NO_SUPPORTED_DATA_CONSOLIDATION.getText(), subModelEntity0.getRelation()), subModelEntity0.getRelation());
                                        }
                                    } else {
                                        targetValue = targetResultMap.get(srcSubKey);
                                        srcWriteContext.set(StringUtil.build(path, "[?].", srcSubKey), targetValue, filtePk);
                                        if(LOGGER.isDebugEnabled()){
                                            LOGGER.debug("data------>{}", srcWriteContext.jsonString());
                                        }
                                    }
                                }
                                // Second pass copies keys that exist only in the target row onto
                                // the same source row.
                                Set<String> targetSubKeySet = targetResultMap.keySet();
                                for (String targetSubKey : targetSubKeySet) {
                                    if(LOGGER.isDebugEnabled()){
                                        LOGGER.debug("path------>{}", path + "[?]." + targetSubKey);
                                    }

                                    if (!srcSubKeySet.contains(targetSubKey)) {
                                        targetValue = targetResultMap.get(targetSubKey);
                                        srcWriteContext.set(StringUtil.build(path, "[?].", targetSubKey), targetValue, filtePk);
                                        if(LOGGER.isDebugEnabled()){
                                            LOGGER.debug("data------>{}", srcWriteContext.jsonString());
                                        }
                                    }
                                }
                            } else if ("del".equals(sign) || "del_logic".equals(sign)) {
                                handleSubDataSign(subPk, subModelEntity, targetResultMap, false, sign);
                                srcWriteContext.set(StringUtil.build(path, "[?]"), targetResultMap, filtePk);
                                if(LOGGER.isDebugEnabled()){
                                    LOGGER.debug("new data------>{}", srcWriteContext.jsonString());
                                }
                            } else if ("none".equals(sign)) {

                            }
                        } else {
                            idx = idx + 1;
                        }
                    }
                }
            }
            // Matches paths nested one level inside a one-to-many row, such as $.items[0].parts.
            // On such a path the keyed target rows chosen for appending are those whose key is not
            // in the remaining pks, or none when pks is empty; on a top-level path they are those
            // whose key is in pks, the target rows no source row matched.
            String pattern = "^\\$\\.[0-9a-zA-Z-]+\\[[0-9]+\\]\\.[0-9a-zA-Z-]+";

            Pattern r = Pattern.compile(pattern);
            Matcher matcher = r.matcher(path);
            if (matcher.find()) {
                if (BeanUtils.isEmpty(pks)) {
                    filterPkIn = Filter.filter(Criteria.where(subPk).exists(true)).and(Criteria.where(subPk).empty(false)).and(Criteria.where(subPk).in(pks));
                } else {
                    filterPkIn = Filter.filter(Criteria.where(subPk).exists(true)).and(Criteria.where(subPk).empty(false)).and(Criteria.where(subPk).nin(pks));
                }
            } else {
                filterPkIn = Filter.filter(Criteria.where(subPk).exists(true)).and(Criteria.where(subPk).empty(false)).and(Criteria.where(subPk).in(pks));
            }
            // Rows with a missing or empty key are always included, whatever the path.
            List<Map<String, Object>> targetNoPkDataList = targetReadContext.read(StringUtil.build(path, "[?]"), filterPkNotIn.or(filterPkIn));
            if (targetNoPkDataList.isEmpty()) {

            } else {
                for (Map<String, Object> newData : targetNoPkDataList) {
                    sign = (String) newData.get("_subDataSaveSign");

                    // A row with no sign counts as add. del and del_logic rows with no source
                    // match are skipped; every other row has its key and its direct children's
                    // keys blanked to '' and is appended to the source array.
                    sign = Optional.ofNullable(sign).orElse("add");
                    if ("del".equals(sign) || "del_logic".equals(sign)) {

                    } else {
                        handleSubDataSign(subPk, subModelEntity, newData, true, sign);
                        srcWriteContext.add(path, newData);
                    }
                    if(LOGGER.isDebugEnabled()){
                        LOGGER.debug("new data------>{}", srcWriteContext.jsonString());
                    }
                }
            }

        } else {
            // An absent or empty target list clears the source list and returns false.
            srcWriteContext.set(path, emptyList);
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug("data------>{}", srcWriteContext.jsonString());
            }
            return false;
        }
        return true;
    }

    private void handleSubDataSign(String subPk, BoDefPo subModelEntity, Map<String, Object> newData, Boolean isClearPk, String sign) {
        // Stamps sign onto the row and, when isClearPk, blanks its key. Direct children found by
        // definition code also lose their keys when isClearPk and keep their own sign or inherit
        // this one; a single child object is wrapped in a one-element list so both shapes share
        // the loop, and grandchildren are not visited.
        if (isClearPk) {
            newData.put(subPk, "");
        }
        newData.put("_subDataSaveSign", sign);

        Set<String> srcSubKeySet = newData.keySet();
        for (String srcSubKey : srcSubKeySet) {
            if (subModelEntity.isSubDef(srcSubKey)) {
                BoDefPo subModelEntity0 = getBoDef().getSubDef(srcSubKey);
                String srcSubPk = subModelEntity0.getPkAttr().getCode();
                Object sonObject = newData.get(srcSubKey);
                List<Map<String, Object>> sonMapList = sonObject instanceof Map ? Collections.singletonList((Map<String, Object>) sonObject) : (List<Map<String, Object>>) sonObject;
                for (Map<String, Object> sonMap : sonMapList) {
                    if (isClearPk) {

                        sonMap.put(srcSubPk, "");

                    }
                    String sign0 = (String) sonMap.get("_subDataSaveSign");
                    sign0 = Optional.ofNullable(sign0).orElse(sign);

                    sonMap.put("_subDataSaveSign", sign0);

                }
            }
        }
    }

    /**
     * 合并一对一数据
     *
     * @param modelKey 模式key
     * @param targetReadContext 目标数据读取器
     * @param targetMap 目标数据
     * @param srcReadContext 源数据读取器
     * @param srcMap 源数据
     * @param srcWriteContext 源数据写入器
     * @param path JsonPath路径
     * @param subPk 子表主键
     * @param subModelEntity 子表定义实体
     * @return 按字段合并了子数据时为true
     */
    private boolean mergeOneToOne(String modelKey, ReadContext targetReadContext, Map<String, Object> targetMap, ReadContext srcReadContext, Map<String, Object> srcMap, WriteContext srcWriteContext, String path, String subPk, BoDefPo subModelEntity) {
        // The source child is the map under modelKey, or when that value is a list or empty it is
        // read at path; a value of any other type throws. An empty or missing source child is
        // deleted from the write context first.
        Object srcObject = srcMap.get(modelKey);


        Object srcValue = null;
        Object targetValue = null;
        Map<String, Object> srcSubMap = null;
        Map<String, Object> targetSubMap = null;
        if (BeanUtils.isNotEmpty(srcObject)) {
            if (srcObject instanceof Map) {
                srcSubMap = (Map<String, Object>) srcObject;
            } else if (srcObject instanceof List) {

                srcSubMap = srcReadContext.read(path);
            } else {
                throw new BaseException(StateEnum.ERROR_CHILD_OBJECT_DATA_REQUIRES_OBJECT_NOT_COLLECTION_LIST.getCode(), StateEnum.ERROR_CHILD_OBJECT_DATA_REQUIRES_OBJECT_NOT_COLLECTION_LIST.getText());
            }

        } else {
            srcSubMap = srcReadContext.read(path);
        }
        if (null == srcSubMap || srcSubMap.size() == 0) {
            srcWriteContext.delete(path);
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug("data------>{}", srcWriteContext.jsonString());
            }
        }
        // The target child is resolved the same way from targetMap.
        Object targetObject = targetMap.get(modelKey);
        if (BeanUtils.isNotEmpty(targetObject)) {
            if (targetObject instanceof Map) {
                targetSubMap = (Map<String, Object>) targetObject;
            } else if (targetObject instanceof List) {
                targetSubMap = targetReadContext.read(path);

            } else {
                throw new BaseException(StateEnum.ERROR_CHILD_OBJECT_DATA_REQUIRES_OBJECT_NOT_COLLECTION_LIST.getCode(), StateEnum.ERROR_CHILD_OBJECT_DATA_REQUIRES_OBJECT_NOT_COLLECTION_LIST.getText());
            }

        }

        if (null != targetSubMap && targetSubMap.size() != 0) {

            // With a non-empty target, a source child without a key is deleted, then the target
            // key decides: no key field, a blank key or a key different from the source's makes
            // the whole target object replace the source one and returns false. For source
            // {id:5,n:a} and target {id:6,n:b} the result is {id:6,n:b}.
            srcValue = srcReadContext.read(StringUtil.build(path, ".", subPk));
            if (null == srcValue || "".equals(srcValue)) {
                srcWriteContext.delete(path);
                if(LOGGER.isDebugEnabled()){
                    LOGGER.debug("data------>{}", srcWriteContext.jsonString());
                }
            }

            if (!targetSubMap.containsKey(subPk)) {
                targetValue = targetReadContext.read(path);
                srcWriteContext.set(path, targetValue);
                if(LOGGER.isDebugEnabled()){
                    LOGGER.debug("data------>{}", srcWriteContext.jsonString());
                }
                return false;
            }
            targetValue = targetReadContext.read(StringUtil.build(path, ".", subPk));
            if (null == targetValue || "".equals(targetValue) || !targetValue.equals(srcValue)) {
                targetValue = targetReadContext.read(path);
                srcWriteContext.set(path, targetValue);
                if(LOGGER.isDebugEnabled()){
                    LOGGER.debug("data------>{}", srcWriteContext.jsonString());
                }
                return false;
            }
            if (null == srcSubMap || srcSubMap.size() == 0) {
                return false;
            }
            // Equal keys merge field by field over the source's keys: keys the target lacks are
            // skipped and keys only in the target are not added, so source {id:5,n:a} with target
            // {id:5,n:b,m:c} gives {id:5,n:b}. Child definitions recurse with targetSubMap as
            // their target map.
            Set<String> srcSubKeySet = srcSubMap.keySet();
            // subPath keeps the child path because path is reassigned to each field's path inside
            // the loop.
            String subPath = path;
            for (String srcSubKey : srcSubKeySet) {
                path = StringUtil.build(subPath, ".", srcSubKey);
                if(LOGGER.isDebugEnabled()){
                    LOGGER.debug("path------>{}", path);
                }
                if (!targetSubMap.containsKey(srcSubKey)) {
                    continue;
                }

                if (subModelEntity.isSubDef(srcSubKey)) {

                    BoDefPo subModelEntity0 = getBoDef().getSubDef(srcSubKey);
                    String srcSubPk = subModelEntity0.getPkAttr().getCode();
                    // 一对一关系
                    if (BoRelation.ONE2ONE.getValue().equals(subModelEntity0.getRelation())) {
                        mergeOneToOne(srcSubKey, targetReadContext, targetSubMap, srcReadContext, srcMap, srcWriteContext, path, srcSubPk, subModelEntity0);
                    }
                    // 一对多关系
                    else if (BoRelation.ONE2MANY.getValue().equals(subModelEntity0.getRelation())) {
                        mergeOneToMany(srcSubKey, targetReadContext, targetSubMap, srcReadContext, srcMap, srcWriteContext, path, srcSubPk, subModelEntity0);
                    } else {
                        throw new BaseException(StateEnum.ERROR_DATA_ROOT_TYPE_NO_SUPPORTED_DATA_CONSOLIDATION.getCode(), String.format(StateEnum.ERROR_DATA_ROOT_TYPE_NO_SUPPORTED_DATA_CONSOLIDATION.getText(), subModelEntity0.getRelation()), subModelEntity0.getRelation());
                    }
                } else {
                    targetValue = targetReadContext.read(path);
                    srcWriteContext.set(path, targetValue);
                    if(LOGGER.isDebugEnabled()){
                        LOGGER.debug("data------>{}", srcWriteContext.jsonString());
                    }
                }
            }
        } else {
            // An absent or empty target child removes the source child and returns false.
            srcWriteContext.delete(path);
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug("data------>{}", srcWriteContext.jsonString());
            }
            return false;
        }
        return true;
    }

    /**
     * 设置业务数据json字段
     *
     * @param data json字段
     */
    public void setData(String data) {
        // Blank input is ignored and leaves the current data and flags untouched; text that is not
        // JSON throws.
        if (StringUtil.isBlank(data)) {
            return;
        }

        if (JacksonUtil.isNotJson(data)) {
            throw new BaseException(StateEnum.ERROR_DATA_FORMAT_NOT_JSON.getCode(), StateEnum.ERROR_DATA_FORMAT_NOT_JSON.getText());
        }

        // Marking initialized keeps init() from replacing the caller's JSON with the definition
        // template.
        initialize = true;
        this.data = data;

        // 初始化读取Json上下文
        initReadContext();

        // 初始化写Json上下文
        initWriteContext();
    }

    /**
     * 处理新增数据
     *
     * @param data json数据
     * @return Map<String, Object>
     */
    public Map<String, Object> handleNewData(String data) {
        // Parses the text into a map and tags it for insertion through setDataSign; the map is
        // returned and data is not changed.
        Map<String, Object> dataMap = JacksonUtil.toMap(data);
        setDataSign(dataMap, getBoDef(), false);
        return dataMap;
    }

    /**
     * Tags the root row and its children. The root gets sign add when it has none, and its key is
     * blanked only when com.lc.ibps.data.pk.clear is true, false when unset; each child object or
     * list element found under a child definition code goes to setSubDataSign.
     */
    private void setDataSign(Map<String, Object> data, BoDefPo subModelEntity, Boolean isSub) {
        if (Objects.isNull(data.get("_subDataSaveSign"))) {
            data.put("_subDataSaveSign", "add");
        }
        Boolean isClearPKFK = AppUtil.getProperty("com.lc.ibps.data.pk.clear", Boolean.class, false);
        if (isClearPKFK) {
            data.put(subModelEntity.getPkAttr().getCode(), "");
        }
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (subModelEntity.isSubDef(entry.getKey())) {
                BoDefPo subModelEntity0 = getBoDef().getSubDef(entry.getKey());
                if (entry.getValue() instanceof Map) {
                    setSubDataSign((Map<String, Object>) entry.getValue(), subModelEntity0, true);
                } else if (entry.getValue() instanceof List) {
                    List<Map<String, Object>> subList = (List<Map<String, Object>>) entry.getValue();
                    for (Map<String, Object> obj : subList) {
                        setSubDataSign(obj, subModelEntity0, true);
                    }
                }
            }
        }
    }

    /**
     * Child rows default to sign add. When com.lc.ibps.data.sub.pk.clear is true, its default, and
     * the sign is add in any letter case, the row's key and foreign key fields are blanked, while
     * rows marked upd or del keep them. Recursion follows child definitions to any depth, looking
     * each up on the root definition.
     */
    private void setSubDataSign(Map<String, Object> data, BoDefPo subModelEntity, Boolean isSub) {
        if (Objects.isNull(data.get("_subDataSaveSign"))) {
            data.put("_subDataSaveSign", "add");
        }
        Boolean isClearPKFK = AppUtil.getProperty("com.lc.ibps.data.sub.pk.clear", Boolean.class, true);
        if (isClearPKFK && "add".equalsIgnoreCase(data.get("_subDataSaveSign").toString())) {
            data.put(subModelEntity.getPkAttr().getCode(), "");
            if (isSub) {
                data.put(subModelEntity.getFkAttr().getCode(), "");
            }
        }
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (subModelEntity.isSubDef(entry.getKey())) {
                BoDefPo subModelEntity0 = getBoDef().getSubDef(entry.getKey());
                if (entry.getValue() instanceof Map) {
                    setSubDataSign((Map<String, Object>) entry.getValue(), subModelEntity0, true);
                } else if (entry.getValue() instanceof List) {
                    List<Map<String, Object>> subList = (List<Map<String, Object>>) entry.getValue();
                    for (Map<String, Object> obj : subList) {
                        setSubDataSign(obj, subModelEntity0, true);
                    }
                }
            }
        }
    }

    /**
     * 获取业务数据json字符串，未同步时从写上下文中同步
     *
     * @return 业务数据json
     */
    public String getData() {
        // A missing write context, as after Java deserialization, is rebuilt from data first.
        if (Objects.isNull(this.writeContext)) {
            initWriteContext();
        }

        // Reserializes only when writes are pending, so repeated calls return the cached string; a
        // null flag counts as pending.
        if (Objects.isNull(this.writed) || !this.writed) {
            this.data = this.writeContext.jsonString();
            this.writed = true;
        }
        return this.data;
    }

    /**
     * Reads a value by key after handlerPath turns a leading definition code into the root. An
     * empty record ({}) gets the template first, and a read context marked stale is reparsed from
     * data, so a value set with writeNow false is not seen until getData has synced data. Any
     * exception, including init failing without a definition, yields null.
     */
    public Object get(String key) {
        Object obj = null;
        try {
            if (this.isEmpty()) {
                init();
            }

            if (Objects.isNull(this.readContextInitialize) || !this.readContextInitialize) {
                initReadContext();
            }

            String path = handlerPath(key);
            // The parser uses SUPPRESS_EXCEPTIONS and DEFAULT_PATH_LEAF_TO_NULL, so a missing
            // definite path reads as null instead of throwing.
            obj = readContext.read(path);
            return obj;
        } catch (Exception e) {
        }

        return null;
    }

    public void set(String key, Object val) {
        set(key, val, true);
    }

    public void removeKeyAndValue(String key) {
        removeKeyAndValue(key, true);
    }

    /**
     * Writes a value at key through the write context and marks the read context stale. With
     * writeNow the data string is reserialized at once; without it, data keeps its old text until
     * getData serializes the pending writes.
     */
    public void set(String key, Object val, boolean writeNow) {
        // An empty record gets the template first, so the definition's keys are present before the
        // write.
        if (this.isEmpty()) {
            init();
        }

        if (Objects.isNull(this.writeContextInitialize) || !this.writeContextInitialize) {
            initWriteContext();
        }

        String path = handlerPath(key);

        this.writed = false;
        // 跳过缓存的判断
        this.readContextInitialize = false;
        this.writeContext.set(path, val);
        if (writeNow) {
            this.writed = true;
            this.data = this.writeContext.jsonString();
        }
    }

    /**
     * Follows the same steps as set, but deletes the path instead of writing a value.
     */
    public void removeKeyAndValue(String key, boolean writeNow) {
        if (this.isEmpty()) {
            init();
        }

        if (Objects.isNull(this.writeContextInitialize) || !this.writeContextInitialize) {
            initWriteContext();
        }
        String path = handlerPath(key);
        this.writed = false;
        this.readContextInitialize = false;

        this.writeContext.delete(path);

        if (writeNow) {
            this.writed = true;
            this.data = this.writeContext.jsonString();
        }
    }

    @JsonIgnore
    public String getDataType() {
        return "json";
    }

    @JsonIgnore
    public Boolean isEmpty() {
        // Compares text exactly, so only the literal {} counts as empty; {"a":1} and { } with a
        // space do not.
        return "{}".equals(this.data);
    }

    @JsonIgnore
    public String getBoName() {
        if (BeanUtils.isEmpty(this.boDef)) {
            return null;
        }
        return this.getBoDef().getName();
    }

    public void setBoName(String boName) {
        // Does nothing when no definition is set.
        if (BeanUtils.isNotEmpty(boDef)) {
            getBoDef().setName(boName);
        }
    }


    /**
     * Stores the other model's getData() text, so the value lands as a JSON string, not a nested
     * object; a null model stores null.
     */
    public void setDataObject(String key, DataObjectModel dataObject) {
        set(key, dataObject == null ? null : dataObject.getData());
    }

    /**
     * Each model's getData() text goes into a list set under key; an empty list writes [] and a
     * null list throws.
     */
    public void setDataObjects(String key, List<DataObjectModel> list) {
        List<Object> ary = new ArrayList<>();
        for (DataObjectModel dataObject : list) {
            ary.add(dataObject.getData());
        }
        set(key, ary);
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public Boolean isInitialize() {
        return initialize;
    }

    public void setInitialize(Boolean initialize) {
        this.initialize = initialize;
    }

    /**
     * Captures the first dotted segment when it is made only of word characters; a path starting
     * with $ does not match.
     */
    private static final Pattern PATTERN = Pattern.compile("^(\\w+)\\..*");

    /**
     * Replaces that segment with $ when it equals the definition code or when no definition is
     * set: with code student, "student.name" becomes "$.name", while "other.name" and "$.name"
     * pass through unchanged.
     */
    private String handlerPath(String path) {
        Matcher regexMatcher = PATTERN.matcher(path);
        if (regexMatcher.find()) {
            String pathFirstNode = regexMatcher.group(1);
            if (BeanUtils.isEmpty(this.getBoDef()) || pathFirstNode.equals(this.getBoDef().getCode())) {
                // The escaped replacement yields a literal $; since the pattern is anchored, the
                // first occurrence replaced is the leading segment.
                return path.replaceFirst(pathFirstNode, "\\$");
            }
        }
        return path;
    }

    public Map<String, Object> instData2Map() {
        // Wraps the record under its definition code, as {"student":{...}}, reading the data field
        // directly, so writes made with writeNow false appear only after getData.
        String mapJson = StringUtil.build("{\"", getBoDef().getCode(), "\":", data, "}");
        Map<String, Object> map = JacksonUtil.toMap(mapJson);
        return map;
    }

    public BoAttributePo getAttributeByPath(String path) {

        // Strips bracket parts greedily from the first [ to the last ], so $.items[0].name becomes
        // $.items.name but a[0].b[1].c becomes a.c.
        String newPath = path.replaceAll("\\[.*\\]", "");

        String[] pathAry = newPath.split("\\.");
        int count = pathAry.length;
        // Only the second segment is matched, against root attributes: student.birthday looks up
        // birthday, and a path without a dot or an unknown attribute gives null.
        if (count < 2) {
            return null;
        }
        BoAttributePo attr = null;
        List<BoAttributePo> attributes = getBoDef().getAttrList();
        for (int i = 0; i < attributes.size(); i++) {
            BoAttributePo boAttribute = attributes.get(i);
            if (pathAry[1].equals(boAttribute.getCode())) {
                attr = boAttribute;
                break;
            }
        }

        return attr;
    }


    public BoDefPo getSubBoDefByPath(String path) {

        // Uses the last segment after the same stripping, so $.items[0] gives items, looked up in
        // the root definition's child map; a single segment gives null.
        String newPath = path.replaceAll("\\[.*\\]", "");

        String[] pathAry = newPath.split("\\.");
        int count = pathAry.length;
        if (count < 2) {
            return null;
        }
        Map<String, BoDefPo> subBoDefMap = getBoDef().getSubMap();

        return subBoDefMap.get(pathAry[pathAry.length - 1]);
    }

    public String getString(String key) {
        // Empty values, as judged by BeanUtils.isNotEmpty, come back as "" rather than null, which
        // the numeric getters below depend on.
        Object obj = get(key);
        if (BeanUtils.isNotEmpty(obj)) {
            return obj.toString();
        }
        return "";
    }

    public Integer getInt(String key) {
        // Thousands separators are removed, so "1,234" gives 1234; blank gives 0, and text that is
        // not an integer throws NumberFormatException.
        String value = getString(key).replaceAll(",", "");
        if (StringUtil.isBlank(value)) {
            return 0;
        } else {
            return Integer.valueOf(value);
        }
    }


    public Long getLong(String key) {
        String value = getString(key).replaceAll(",", "");
        if (StringUtil.isBlank(value)) {
            return 0L;
        } else {
            return Long.valueOf(value);
        }
    }


    public Float getFloat(String key) {
        // Same separator and blank rules as getInt, so "1,234.5" gives 1234.5f.
        String value = getString(key).replaceAll(",", "");
        if (StringUtil.isBlank(value)) {
            return 0f;
        } else {
            return Float.valueOf(value);
        }
    }


    public Short getShort(String key) {
        String value = getString(key).replaceAll(",", "");
        if (StringUtil.isBlank(value)) {
            return (short) 0;
        } else {
            return Short.valueOf(value);
        }
    }


    public Boolean getBoolean(String key) {
        // Boolean.valueOf is true only for "true" in any letter case; blank and any other text
        // give false.
        String value = getString(key);
        value = StringUtil.isBlank(value) ? "false" : value;
        return Boolean.valueOf(value);
    }

    public Object getNum(String key) {
        // Text containing a decimal point becomes a Double ("1,234.5" gives 1234.5) and other text
        // a Long; blank gives null instead of 0.
        String value = getString(key).replaceAll(",", "");
        if (StringUtil.isBlank(value)) {
            return null;
        }
        if (value.contains(".")) {
            return Double.valueOf(value);
        } else {
            return Long.valueOf(value);
        }
    }


    public Date getDate(String key) {
        // The attribute found from the key supplies a format; without an attribute or format the
        // one-argument DateFormatUtil.parse is used. Empty text gives null, and a parse failure is
        // rethrown as BaseException carrying the text and format.
        BoAttributePo attribute = getAttributeByPath(key);

        String dateString = getString(key);
        if (BeanUtils.isEmpty(dateString)) {
            return null;
        }

        String format = "";

        if (BeanUtils.isNotEmpty(attribute)) {
            format = attribute.getFormat();
        }
        try {
            if (BeanUtils.isEmpty(format)) {
                return DateFormatUtil.parse(dateString);
            } else {
                return DateFormatUtil.parse(dateString, format);
            }
        } catch (Exception e) {
            throw new BaseException(StateEnum.ERROR_DATA_OBTAINED_VALUE_CONVERTING_DATE_TYPE.getCode(), String.format(StateEnum.ERROR_DATA_OBTAINED_VALUE_CONVERTING_DATE_TYPE.getText(), dateString, format), dateString, format);
        }
    }

    public boolean isControlTransferEnabled() {
        // Reads business.control.transfer.form.enabled, false when unset.
        return AppUtil.getProperty("business.control.transfer.form.enabled", Boolean.class, false);
    }

    /**
     * 根据id值重新写入主键
     */
    private void rewriteDataPK() {
        // Writes id into the definition's primary key field through set, where "<code>.<pk>" maps
        // to "$.<pk>"; a blank id leaves the merged data untouched.
        if (StringUtil.isBlank(id)) {
            return;
        }

        String pk = boDef.getPk();
        String boCode = boDef.getCode();

        set(StringUtil.build(boCode, ".", pk), id);
    }

    /**
     * 解析JsonPath
     *
     * @param readContext reader上下文
     * @param key JsonPath
     * @return 读取到的值
     */
    public static Object read(ReadContext readContext, String key) {
        // Reads key with the given context, so behaviour on a missing path follows that context's
        // own configuration.
        return readContext.read(key);
    }
}
