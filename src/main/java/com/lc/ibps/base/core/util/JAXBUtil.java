/*
 * Converts JAXB-annotated objects to XML text and back. Each call builds a fresh JAXBContext for
 * the given class.
 */
package com.lc.ibps.base.core.util;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * <pre>
 * 描述：JAXB 对象与 XML 互转
 * </pre>
 */
public class JAXBUtil {

	public static String marshall(Object obj, Class<?> clazz) throws JAXBException {
		Marshaller marshaller = JAXBContext.newInstance(clazz).createMarshaller();
		// Output is indented and declares UTF-8 encoding.
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
		StringWriter writer = new StringWriter();
		marshaller.marshal(obj, writer);
		return writer.toString();
	}

	@SuppressWarnings("unchecked")
	public static <T> T unmarshall(String xml, Class<T> clazz) throws JAXBException {
		// The cast is unchecked, so an XML root that binds to another type fails only where the
		// result is used.
		return (T) JAXBContext.newInstance(clazz).createUnmarshaller().unmarshal(new StringReader(xml));
	}
}
