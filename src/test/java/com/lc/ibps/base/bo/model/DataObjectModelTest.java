/*
 * Exercises DataObjectModel against the order definition loaded from a classpath resource. The
 * tests cover init from the definition, merging submitted JSON into stored data, path-based get
 * and set, typed reads, new-data preparation and switches read from system properties. Each test
 * builds a fresh model through model(), which sets the definition before the data. STORED is a
 * saved order with three item rows and one address, used as the merge baseline. Failures are
 * checked by the state code carried on BaseException, not by message text.
 */
package com.lc.ibps.base.bo.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.core.exception.BaseException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * DataObjectModel：初始化、合并、按路径读写、类型化读取、新增数据预处理
 */
public class DataObjectModelTest {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	/**
	 * 已保存的订单数据
	 */
	private static final String STORED = "{\"id\":\"o1\",\"orderNo\":\"X\",\"amount\":\"1\",\"orderDate\":\"\",\"_subDataSaveSign\":null,"
			+ "\"item\":[{\"id\":\"i1\",\"orderId\":\"o1\",\"product\":\"p1\",\"qty\":\"1\"},{\"id\":\"i2\",\"orderId\":\"o1\",\"product\":\"p2\",\"qty\":\"2\"},"
			+ "{\"id\":\"i3\",\"orderId\":\"o1\",\"product\":\"p3\",\"qty\":\"3\"}],\"address\":{\"id\":\"a1\",\"orderId\":\"o1\",\"city\":\"c1\"}}";

	/**
	 * The \A delimiter matches only at the start of input, so next() returns the whole stream as
	 * one token.
	 */
	private static String resource(String name) {
		try (Scanner scanner = new Scanner(DataObjectModelTest.class.getResourceAsStream(name), "UTF-8")) {
			return scanner.useDelimiter("\\A").next();
		}
	}

	/**
	 * 示例的订单定义：主对象order，一对多item，一对一address
	 */
	public static BoDefPo orderDef() throws IOException {
		// Public so BoDefPoTest can reuse the same definition.
		return MAPPER.readValue(resource("/example/order-def.json"), BoDefPo.class);
	}

	/**
	 * The definition is set before the data; null data leaves the model empty, as
	 * initStartsDataFromDefinition asserts.
	 */
	private static DataObjectModel model(String data) throws IOException {
		DataObjectModel model = new DataObjectModel();
		model.setBoDef(orderDef());
		model.setData(data);
		return model;
	}

	/**
	 * Parses into plain maps and lists, so assertEquals compares content regardless of key order
	 * or spacing.
	 */
	private static Object json(String json) throws IOException {
		return MAPPER.readValue(json, Object.class);
	}

	/**
	 * Expects a BaseException and compares only its code with the state's code.
	 */
	private static void assertState(StateEnum state, Executable executable) {
		assertEquals(state.getCode(), assertThrows(BaseException.class, executable).getCode());
	}

	@Test
	public void initStartsDataFromDefinition() throws IOException {
		DataObjectModel model = model(null);
		assertTrue(model.isEmpty());
		model.init();
		assertFalse(model.isEmpty());
		// Init yields only main-object keys: amount gets "0", the other attributes empty strings,
		// plus a null _subDataSaveSign. No item or address keys appear.
		assertEquals("{\"id\":\"\",\"orderNo\":\"\",\"amount\":\"0\",\"orderDate\":\"\",\"_subDataSaveSign\":null}", model.getData());
	}

	@Test
	public void mergeWrappedDataIntoNewData() throws IOException {
		DataObjectModel model = model(null);
		model.setId("o9");
		model.merge(resource("/example/order-data.json"));
		// The id set before merging survives. Item rows with no stored match get id "" and sign
		// add, while the one-to-one address is kept as submitted, with no sign.
		assertEquals(json("{\"id\":\"o9\",\"orderNo\":\"SO-001\",\"amount\":\"1,280.50\",\"orderDate\":\"2026-12-01\",\"_subDataSaveSign\":null,"
				+ "\"item\":[{\"product\":\"钢笔\",\"qty\":\"2\",\"id\":\"\",\"_subDataSaveSign\":\"add\"},{\"product\":\"笔记本\",\"qty\":\"5\",\"id\":\"\",\"_subDataSaveSign\":\"add\"}],"
				+ "\"address\":{\"id\":\"a1\",\"city\":\"杭州\"}}"), json(model.getData()));
	}

	@Test
	public void mergeOneToManyRowsByPk() throws IOException {
		DataObjectModel model = model(STORED);
		model.merge("{\"orderNo\":\"Y\",\"item\":[{\"id\":\"i1\",\"qty\":\"10\",\"_subDataSaveSign\":\"upd\"},{\"id\":\"i3\",\"_subDataSaveSign\":\"del\"},"
				+ "{\"product\":\"new\"},{\"id\":\"zz\",\"product\":\"unknown\"}]}");
		assertEquals("Y", model.get("order.orderNo"));
		// Trace by pk: i1 is merged into its stored row, keeping orderId and product and taking
		// qty 10. i3 is kept as sent with sign del. The row without id and the unknown pk zz both
		// end with id "" and sign add. Stored i2, not sent, is absent from the result.
		assertEquals(json("[{\"id\":\"i1\",\"orderId\":\"o1\",\"product\":\"p1\",\"qty\":\"10\",\"_subDataSaveSign\":\"upd\"},{\"id\":\"i3\",\"_subDataSaveSign\":\"del\"},"
				+ "{\"product\":\"new\",\"id\":\"\",\"_subDataSaveSign\":\"add\"},{\"id\":\"\",\"product\":\"unknown\",\"_subDataSaveSign\":\"add\"}]"), model.get("order.item"));
	}

	@Test
	public void mergeOneToOneBySamePkOrReplaces() throws IOException {
		DataObjectModel model = model(STORED);
		model.merge("{\"address\":{\"id\":\"a1\",\"city\":\"c2\"}}");
		// Same pk a1: the submitted city overwrites, and the stored orderId is kept.
		assertEquals(json("{\"id\":\"a1\",\"orderId\":\"o1\",\"city\":\"c2\"}"), model.get("order.address"));
		model.merge("{\"address\":{\"id\":\"a9\",\"city\":\"c9\"}}");
		// Different pk a9: the stored object is replaced wholesale, so orderId is gone.
		assertEquals(json("{\"id\":\"a9\",\"city\":\"c9\"}"), model.get("order.address"));
	}

	@Test
	public void mergeOneToOneInsideOneToManyRow() throws IOException {
		DataObjectModel model = model("{\"id\":\"o1\",\"item\":[{\"id\":\"i1\",\"qty\":\"1\",\"spec\":{\"id\":\"s1\",\"color\":\"red\"}}]}");
		// Extends the definition at runtime with a one-to-one spec under item.
		model.getBoDef().getSubDef("item").addSubDef(MAPPER.readValue("{\"code\":\"spec\",\"pk\":\"id\",\"relation\":\"one2one\",\"attrList\":[{\"code\":\"id\"},{\"code\":\"color\"}]}", BoDefPo.class));
		model.merge("{\"item\":[{\"id\":\"i1\",\"qty\":\"1\",\"spec\":{\"id\":\"s1\",\"color\":\"green\"}},{\"qty\":\"2\",\"spec\":{\"id\":\"s2\",\"color\":\"blue\"}}]}");
		// Matched row i1 gets its nested spec merged to green, and neither gets a sign. The new
		// row gets id "" and add, and so does its nested spec, even though it carried s2.
		assertEquals(json("[{\"id\":\"i1\",\"qty\":\"1\",\"spec\":{\"id\":\"s1\",\"color\":\"green\"}},"
				+ "{\"qty\":\"2\",\"spec\":{\"id\":\"\",\"color\":\"blue\",\"_subDataSaveSign\":\"add\"},\"id\":\"\",\"_subDataSaveSign\":\"add\"}]"), model.get("order.item"));
	}

	@Test
	public void errorsCarryStateCode() throws IOException {
		// A model with no definition cannot be initialized.
		assertState(StateEnum.ERROR_DATA_INITIALIZATION_FAILED_OBJECT_EMPTY, () -> new DataObjectModel().init());
		DataObjectModel model = model(null);
		assertState(StateEnum.ERROR_DATA_FORMAT_NOT_JSON, () -> model.setData("not json"));
		// item is one-to-many, so a single object instead of a list is rejected.
		assertState(StateEnum.ERROR_CHILD_OBJECT_DATA_REQUIRES_COLLECTION_LIST, () -> model.merge("{\"item\":{\"product\":\"pen\"}}"));
		model.set("order.orderDate", "2026/12/01");
		// Slashes do not fit the attribute's yyyy-MM-dd format, so the date conversion fails.
		assertState(StateEnum.ERROR_DATA_OBTAINED_VALUE_CONVERTING_DATE_TYPE, () -> model.getDate("order.orderDate"));
	}

	@Test
	public void readsAndWritesByPath() throws IOException {
		DataObjectModel model = model(STORED);
		model.set("order.orderNo", "Y");
		// The "order." prefix is optional for both set and get.
		model.set("item[0].qty", "5");
		assertEquals("Y", model.get("orderNo"));
		assertEquals("5", model.get("order.item[0].qty"));
		model.removeKeyAndValue("order.orderNo");
		assertNull(model.get("order.orderNo"));
		// instData2Map nests the data under the main object's code.
		assertEquals("o1", ((Map<?, ?>) model.instData2Map().get("order")).get("id"));
		assertEquals("yyyy-MM-dd", model.getAttributeByPath("order.orderDate").getFormat());
		// An indexed row path resolves to the item sub-definition.
		assertEquals("one2many", model.getSubBoDefByPath("order.item[0]").getRelation());
		model.setBoName("订单2");
		assertEquals("订单2", model.getBoName());

		DataObjectModel city = new DataObjectModel();
		city.setData("{\"city\":\"c\"}");
		model.setDataObject("order.extra", city);
		model.setDataObjects("order.extras", Arrays.asList(city));
		assertEquals("{\"city\":\"c\"}", model.get("extra"));
		// setDataObject and setDataObjects store the other model's data as a JSON string, not as a
		// nested map.
		assertEquals("{\"city\":\"c\"}", model.get("extras[0]"));
	}

	@Test
	public void typedReads() throws Exception {
		DataObjectModel model = model(STORED);
		model.set("order.amount", "1,280.50");
		// Thousands separators are stripped: "1,280.50" reads as 1280.5, and getNum gives a
		// Double.
		assertEquals(1280.5f, model.getFloat("order.amount"));
		assertEquals(1280.5d, model.getNum("order.amount"));
		model.set("order.amount", "1,280");
		assertEquals(1280, model.getInt("order.amount"));
		assertEquals(1280L, model.getLong("order.amount"));
		assertEquals((short) 1280, model.getShort("order.amount"));
		// Without a fraction, getNum gives a Long: "1,280" becomes 1280L.
		assertEquals(1280L, model.getNum("order.amount"));
		model.set("order.amount", "");
		assertEquals(0, model.getInt("order.amount"));
		assertNull(model.getNum("order.amount"));
		// An empty string reads as 0 for int, null for getNum and false for boolean.
		assertFalse(model.getBoolean("order.amount"));
		model.set("order.flag", "true");
		assertTrue(model.getBoolean("order.flag"));

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		model.set("order.orderDate", "2026-12-01");
		// A date-only value parses to midnight.
		assertEquals(format.parse("2026-12-01 00:00:00"), model.getDate("order.orderDate"));
		model.set("order.createdAt", "2026-12-01 10:11:12");
		// createdAt is not in the definition; a full date-time string still parses with seconds
		// kept.
		assertEquals(format.parse("2026-12-01 10:11:12"), model.getDate("order.createdAt"));
	}

	@Test
	public void setDataLoadsStoredJson() throws IOException {
		DataObjectModel model = model(STORED);
		model.setData(" ");
		// Blank input leaves the loaded data unchanged.
		assertEquals(STORED, model.getData());
		assertEquals("p2", model.get("order.item[1].product"));
	}

	@Test
	public void handleNewDataSignsAndClearsSubKeys() throws IOException {
		Map<String, Object> data = model(null).handleNewData("{\"id\":\"o1\",\"item\":[{\"id\":\"i1\",\"orderId\":\"o1\"},{\"id\":\"i2\",\"orderId\":\"o1\",\"_subDataSaveSign\":\"upd\"}],"
				+ "\"address\":{\"id\":\"a1\",\"orderId\":\"o1\"}}");
		// The main row keeps its id and gets add. Unsigned sub rows and the address have id and
		// foreign key cleared and get add. The row already signed upd is left as is.
		assertEquals(json("{\"id\":\"o1\",\"_subDataSaveSign\":\"add\",\"item\":[{\"id\":\"\",\"orderId\":\"\",\"_subDataSaveSign\":\"add\"},"
				+ "{\"id\":\"i2\",\"orderId\":\"o1\",\"_subDataSaveSign\":\"upd\"}],\"address\":{\"id\":\"\",\"orderId\":\"\",\"_subDataSaveSign\":\"add\"}}"), data);
	}

	@Test
	public void switchesFromSystemProperties() throws IOException {
		DataObjectModel model = model(null);
		// Control transfer is off unless the system property enables it.
		assertFalse(model.isControlTransferEnabled());
		// Properties are cloned and restored in finally so other tests see the defaults.
		Properties saved = (Properties) System.getProperties().clone();
		try {
			System.setProperty("com.lc.ibps.data.pk.clear", "true");
			System.setProperty("com.lc.ibps.data.sub.pk.clear", "false");
			System.setProperty("business.control.transfer.form.enabled", "true");
			assertEquals(json("{\"id\":\"\",\"_subDataSaveSign\":\"add\",\"item\":[{\"id\":\"i1\",\"orderId\":\"o1\",\"_subDataSaveSign\":\"add\"}]}"),
					model.handleNewData("{\"id\":\"o1\",\"item\":[{\"id\":\"i1\",\"orderId\":\"o1\"}]}"));
			assertTrue(model.isControlTransferEnabled());
		} finally {
			System.setProperties(saved);
		}
	}
}
