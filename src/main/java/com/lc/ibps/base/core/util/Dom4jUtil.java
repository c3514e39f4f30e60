/*
 * Parses an XML stream into a dom4j Document.
 */
package com.lc.ibps.base.core.util;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

/**
 * <pre>
 * 描述：dom4j 读取 XML
 * </pre>
 */
public class Dom4jUtil {

	public static Document loadXml(InputStream inputStream) {
		try {
			return new SAXReader().read(inputStream);
		} catch (DocumentException e) {
			// Parse failures become unchecked, so callers need no throws clause.
			throw new IllegalArgumentException(e);
		}
	}
}
