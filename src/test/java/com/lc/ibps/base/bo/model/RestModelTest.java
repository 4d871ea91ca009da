/*
 * Checks the JSON produced for REST-facing types and the bean-validation messages on CheckCodeVo.
 * Enum constants serialize as objects, a result exposes variables but not its exception, and
 * column change flags are left out. Validation messages are resolved from the message bundle.
 */
package com.lc.ibps.base.bo.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.bo.constants.BoStatus;
import com.lc.ibps.base.bo.constants.FormType;
import com.lc.ibps.base.bo.persistence.entity.BoColumnPo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.jupiter.api.Test;

/**
 * REST层对象：JSON形态与参数校验
 */
public class RestModelTest {

	@Test
	public void jsonShape() throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		// Enum constants serialize as objects with value and lable keys.
		assertEquals("{\"value\":\"actived\",\"lable\":\"激活\"}", mapper.writeValueAsString(BoStatus.ACTIVED));
		assertEquals("{\"value\":\"openEdit\",\"lable\":\"开窗编辑页\"}", mapper.writeValueAsString(FormType.OPEN_EDIT));

		BoResultVo result = new BoResultVo();
		result.addVariable("k", "v");
		result.setE(new IllegalStateException());
		JsonNode resultJson = mapper.valueToTree(result);
		assertEquals("v", resultJson.path("variables").path("k").asText());
		// Variables appear under "variables"; the exception property e is not serialized.
		assertFalse(resultJson.has("e"));

		DataObjectModel model = new DataObjectModel();
		model.setCreateTime(new Date(0));
		// createTime is written with the yyyy-MM-dd HH:mm:ss pattern; the expected text for epoch
		// 0 implies a zone eight hours ahead of UTC.
		assertEquals("1970-01-01 08:00:00", mapper.valueToTree(model).path("createTime").asText());

		BoColumnPo column = new BoColumnPo();
		column.setIsPkChange("Y");
		column.setIsIndexChange("Y");
		column.setAttrCode("name");
		JsonNode columnJson = mapper.valueToTree(column);
		assertEquals("name", columnJson.path("attrCode").asText());
		assertFalse(columnJson.has("isPkChange"));
		// The change flags are set but omitted from the JSON.
		assertFalse(columnJson.has("isIndexChange"));
	}

	@Test
	public void checkCodeMessagesFromBundle() {
		Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
		Map<String, String> messages = new HashMap<String, String>();
		// Collects each violation message keyed by its property path.
		for (ConstraintViolation<CheckCodeVo> violation : validator.validate(new CheckCodeVo())) {
			messages.put(violation.getPropertyPath().toString(), violation.getMessage());
		}
		assertEquals("bo定义ID不能为空", messages.get("boDefId"));
		assertEquals("bo编码不能为空", messages.get("boCode"));
		assertEquals("是否主对象不能为空", messages.get("isMain"));
		// An empty CheckCodeVo fails exactly these three constraints.
		assertEquals(3, messages.size());

		CheckCodeVo vo = new CheckCodeVo();
		vo.setBoDefId("1");
		vo.setBoCode("order");
		vo.setIsMain("Y");
		// Setting all three required fields clears every violation.
		assertTrue(validator.validate(vo).isEmpty());
	}
}
