package com.garderen.community.client.services.dataservice.xcal.util;

import com.garderen.community.client.services.dataservice.Response;

import java.io.StringReader;

import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.xml.sax.InputSource;

/**
 * Reads values out of the XML answers of the community server.
 */
public class XCALUtil {

	/**
	 * @param response a response with an XML body
	 * @param xpath the XPath expression to evaluate on the body
	 * @return the string value of the expression
	 */
	public static String parseResponse(Response response, String xpath) throws XPathExpressionException {
		return XPathFactory.newInstance().newXPath().evaluate(xpath, new InputSource(new StringReader(response.getData())));
	}
}
