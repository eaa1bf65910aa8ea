/*
 * Checks the Util helpers that read an oid from response headers, validate remote-object creation
 * parameters and escape text for URLs.
 */
package com.garderen.community.client.services.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garderen.community.client.services.dataservice.Response;

import org.junit.Test;

public class UtilTest {

	private static Response response(int code, String header, String value) {
		return new Response(null, new byte[0], new HeaderData[] { new HeaderData(header, value) }, code);
	}

	@Test
	public void readsTheOidOfARedirectOrOfTheOidHeader() {
		// The oid is read only from a 301 reply; the header name matches in lower case. A 200
		// reply gives null even with a Location header.
		assertEquals("1.0.7", Util.getRedirectOid(response(301, "location", "http://h:80/xapi/folder-1.0.7")));
		assertNull(Util.getRedirectOid(response(200, "Location", "http://h/xapi/folder-1.0.7")));
		// X-Vgn-Oid is read on a 200 reply; any other header gives null.
		assertEquals("1.0.9", Util.getOidHeader(response(200, "X-Vgn-Oid", "1.0.9")));
		assertNull(Util.getOidHeader(response(200, "Location", "1.0.9")));
	}

	@Test
	public void remoteObjectCreationNeedsTheFourExternalFields() {
		NVPair[] all = { new NVPair("extObjId", "1"), new NVPair("extObjSystemType", "crm"),
				new NVPair("extObjSystemId", "crm1"), new NVPair("extObjRealm", "r") };
		assertTrue(Util.validateROCreate(all));
		// Each of the four fields must be present and non-empty: an empty id fails, and so does
		// leaving out the realm.
		NVPair[] emptyId = all.clone();
		emptyId[0] = new NVPair("extObjId", "");
		assertFalse(Util.validateROCreate(emptyId));
		assertFalse(Util.validateROCreate(new NVPair[] { all[0], all[1], all[2] }));
	}

	@Test
	public void escapesNonDataWithSpacesAsPercent20OnRequest() {
		// With true a space becomes %20, with false "+". "+" and "/" are escaped either way, and
		// "é" as UTF-8 bytes.
		assertEquals("a%20b%2Bc%2F%C3%A9", Util.escapifyNonData("a b+c/\u00e9", true));
		assertEquals("a+b%2Bc%2F%C3%A9", Util.escapifyNonData("a b+c/\u00e9", false));
		assertNull(Util.escapifyNonData(null, true));
	}
}
