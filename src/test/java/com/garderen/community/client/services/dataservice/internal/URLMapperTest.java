/*
 * Checks the XAPI paths URLMapper builds from an oid or a remote object with type and custom type,
 * and its splitting of query strings.
 */
package com.garderen.community.client.services.dataservice.internal;

import static org.junit.Assert.assertEquals;

import com.garderen.community.client.services.common.RemoteObjectEntity;
import com.garderen.community.client.services.util.NVPair;

import org.junit.Test;

public class URLMapperTest {

	@Test
	public void mapsAnObjectByOidTypeOrCustomType() {
		// With no type the path uses "object-".
		assertEquals("/xapi/object-1.0.1", URLMapper.getURL("/xapi/", "1.0.1", null, null, null));
		assertEquals("/xapi/forum-1.0.1/children", URLMapper.getURL("/xapi/", "1.0.1", "Forum", null, "children", null));
		// WordDocument, like ImageDocument further down, maps to "document".
		assertEquals("/xapi/document-1.0.1", URLMapper.getURL("/xapi/", "1.0.1", "WordDocument", null, null));
		// A custom type wins over the type: "ctd_event" gives "event". A custom type with no type,
		// "Event", keeps its case.
		assertEquals("/xapi/event-1.0.1", URLMapper.getURL("/xapi/", "1.0.1", "Forum", "ctd_event", null));
		assertEquals("/xapi/Event-1.0.1?q=a+b%26c", URLMapper.getURL("/xapi/", "1.0.1", null, "Event",
				new NVPair[] { new NVPair("q", "a b&c") }));
	}

	@Test
	public void mapsARemoteObjectByItsSetFieldsAndOtherPairs() {
		// The empty domain is left out, and "broken" has no "=" so it is dropped from the extra
		// pairs. "é" is encoded as UTF-8, %C3%A9.
		RemoteObjectEntity ro = new RemoteObjectEntity("id 1", null, "crm", "crm1", "realm", "", "a=b,broken,c=d");
		assertEquals("/xapi/remoteobject/?extObjId=id+1&extObjSystemType=crm&extObjSystemId=crm1&extObjRealm=realm&a=b&c=d&x=%C3%A9",
				URLMapper.getURL("/xapi/", ro, new NVPair[] { new NVPair("x", "\u00e9") }));
		ro.setExternalObjectDomain("dom");
		assertEquals("/xapi/document/children/?extObjId=id+1&extObjSystemType=crm&extObjSystemId=crm1&extObjRealm=realm&extObjDomain=dom&a=b&c=d",
				URLMapper.getURL("/xapi/", ro, "ImageDocument", null, "children", null));
		assertEquals("/xapi/event/?extObjId=id+1&extObjSystemType=crm&extObjSystemId=crm1&extObjRealm=realm&extObjDomain=dom&a=b&c=d",
				URLMapper.getURL("/xapi/", ro, "Forum", "ctd_event", null));
	}

	@Test
	public void splitsAQueryStringIntoPairs() {
		// The empty part between "&&" is skipped, leaving three pairs; "b" has a null value, and
		// an empty string gives null, not an empty array.
		NVPair[] pairs = URLMapper.getParameters("a=1&b&&c=3");
		assertEquals(3, pairs.length);
		assertEquals("a", pairs[0].getName());
		assertEquals("1", pairs[0].getValue());
		assertEquals(null, pairs[1].getValue());
		assertEquals("3", pairs[2].getValue());
		assertEquals(null, URLMapper.getParameters(""));
	}
}
