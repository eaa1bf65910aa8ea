/*
 * Checks how SimpleActionData and MultiCommandActionData pick request parameters by a prefix, and
 * how MultiCommandActionData splits them into numbered commands.
 */
package com.garderen.community.client.services.dataservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class ActionDataTest {

	@Test
	public void simpleActionDataKeepsOnlyPrefixedParametersWithoutThePrefix() {
		Map params = new HashMap();
		params.put("p_name", new String[] { "Doc" });
		params.put("other", new String[] { "x" });
		// Only names starting with "p_" are kept, stored without the prefix. getParam(name,
		// prefix) strips the prefix first, so "p_name" finds "name" while a bare "name" gives
		// null.
		SimpleActionData data = new SimpleActionData(params, "p_");
		assertEquals("Doc", data.getParam("name").getValue());
		assertEquals("Doc", data.getParam("p_name", "p_").getValue());
		assertNull(data.getParam("name", "p_"));
		assertNull(data.getParam("other"));
		data.addParam("p_type", "Folder", "p_");
		// "owner" lacks the prefix and is dropped, leaving two parameters: name and type.
		data.addParam("owner", "bob", "p_");
		assertEquals("Folder", data.getParam("type").getValue());
		assertNull(data.getParam("owner"));
		assertEquals(2, data.getParams().length);
	}

	@Test
	public void multiCommandActionDataGroupsCommandsInTheirOrder() {
		// Insertion order puts command 2 first, so the assertion below shows commands come out
		// ordered 1 before 2.
		Map params = new LinkedHashMap();
		params.put("b_2_ModifyObject_object", new String[] { "1.0.1" });
		params.put("b_1_CreateNewObject_type", new String[] { "Folder" });
		params.put("b_1_CreateNewObject_name", new String[] { "F" });
		// "return" has no prefix yet is copied into each command. "b_antisamy-filtered" is copied
		// without its prefix, and "unrelated" is dropped. The create command ends with 4
		// parameters and the modify command with 3.
		params.put("return", new String[] { "/back" });
		params.put("unrelated", new String[] { "x" });
		params.put("b_antisamy-filtered", new String[] { "true" });
		MultiCommandActionData data = new MultiCommandActionData(params, "b_");

		assertEquals(Arrays.asList("1_CreateNewObject", "2_ModifyObject"), Arrays.asList(data.getCommands().keySet().toArray()));
		MultiCommandActionData.MultiAction create = (MultiCommandActionData.MultiAction) data.getCommands().get("1_CreateNewObject");
		assertEquals("CreateNewObject", create.getCmdName());
		Map expected = new HashMap();
		expected.put("type", "Folder");
		expected.put("name", "F");
		expected.put("return", "/back");
		expected.put("antisamy-filtered", "true");
		Map actual = new HashMap();
		for (com.garderen.community.client.services.util.NVPair p : create.getParams())
			actual.put(p.getName(), p.getValue());
		assertEquals(expected, actual);
		assertEquals(3, ((MultiCommandActionData.MultiAction) data.getCommands().get("2_ModifyObject")).getParams().length);
	}
}
