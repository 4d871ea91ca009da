/*
 * Checks how BoDefPo reads storage settings from its options JSON and how it exposes the order
 * structure. Flags use "Y", and relative delay parts may be numbers or numeric strings. Missing
 * options fall back to the defaults. Sub-definitions added under a sub-object are reached from the
 * root.
 */
package com.lc.ibps.base.bo.persistence.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.base.bo.model.DataObjectModelTest;
import com.lc.ibps.base.core.util.optional.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * BoDefPo：存储配置与对象结构
 */
public class BoDefPoTest {

	private static BoDefPo withOptions(String options) {
		BoDefPo boDef = new BoDefPo();
		boDef.setOptions(options);
		return boDef;
	}

	private static List<String> codes(List<BoAttributePo> attrs) {
		List<String> codes = new ArrayList<String>();
		for (BoAttributePo attr : attrs) {
			codes.add(attr.getCode());
		}
		return codes;
	}

	@Test
	public void storageOptionsFromOptionsJson() {
		BoDefPo boDef = withOptions("{\"mongodb_storage\":\"Y\",\"delayed\":\"Y\",\"relative_time_days\":1,\"relative_time_hours\":\"2\",\"relative_time_minutes\":3,\"policy\":\"sync\"}");
		assertTrue(boDef.isMongodbStorage());
		assertTrue(boDef.isDelayed());
		Pair<Boolean, Integer> relativeTime = boDef.isRelativeTime();
		assertTrue(relativeTime.getFirst());
		// Days, hours and minutes combine into milliseconds: (1440 + 120 + 3) × 60000 =
		// 93,780,000. Policy sync makes isAsync false.
		assertEquals((24 * 60 + 2 * 60 + 3) * 60 * 1000, relativeTime.getSecond());
		assertFalse(boDef.isAsync());
	}

	@Test
	public void storageDefaultsWithoutRelativeDelay() {
		BoDefPo boDef = withOptions(null);
		assertFalse(boDef.isMongodbStorage());
		assertFalse(boDef.isDelayed());
		assertFalse(boDef.isRelativeTime().getFirst());
		assertEquals(0, boDef.isRelativeTime().getSecond());
		// With no options everything is off, the relative delay is 0 ms, and async is the default.
		assertTrue(boDef.isAsync());

		Pair<Boolean, Integer> fixedTime = withOptions("{\"delayed\":\"Y\",\"delayed_time\":\"fixed_time\",\"relative_time_days\":1}").isRelativeTime();
		assertFalse(fixedTime.getFirst());
		// A fixed_time delay ignores relative parts: false and 0, even with days set.
		assertEquals(0, fixedTime.getSecond());
	}

	@Test
	public void structureReachesNestedSubs() throws IOException {
		BoDefPo order = DataObjectModelTest.orderDef();
		assertEquals("Y", order.getIsComb());
		assertEquals("id", order.getPkAttr().getCode());
		// The root object has no foreign key attribute.
		assertNull(order.getFkAttr());
		assertTrue(order.isAttr("orderNo"));
		assertEquals("yyyy-MM-dd", order.getAttr("orderDate").getFormat());
		assertFalse(order.isAttr("product"));

		BoDefPo item = order.getSubDef("item");
		assertEquals("orderId", item.getFkAttr().getCode());
		// Common attributes exclude the pk id and the fk orderId.
		assertEquals(Arrays.asList("product", "qty"), codes(item.getCommonAttrList()));

		BoDefPo spec = new BoDefPo();
		spec.setCode("spec");
		item.addSubDef(spec);
		assertTrue(order.isSubDef("item"));
		assertFalse(order.isSubDef("spec"));
		assertSame(spec, order.getSubDef("spec"));
		// isSubDef sees only direct children, while getSubDef and getSubMap also reach spec nested
		// under item.
		assertEquals(new HashSet<String>(Arrays.asList("address", "item", "spec")), order.getSubMap().keySet());
	}
}
