/*
 * Marshals objects to indented XML strings and unmarshals strings back with JAXB. toXML configures
 * a marshaller from the given context, or from a new one built for the object's class, and fromXML
 * unmarshals by the declared type.
 */
package org.belrarix.vrmf.core.helpers.singletons.text.xml;

import java.io.StringReader;
import java.io.StringWriter;
import java.beans.Introspector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.belrarix.vrmf.core.helpers.singletons.AbstractHelperSingleton;

/**
 * JAXB marshalling to and from strings. An object whose class is not an XML root element is
 * written as an element named after its class (SimpleWeightValue gives simpleWeightValue).
 */
public class JAXBUtils extends AbstractHelperSingleton {

	/**
	 * The two constants name the values of the omitDeclaration flag of toXML.
	 */
	public static final boolean KEEP_XML_DECLARATION = false;
	public static final boolean OMIT_XML_DECLARATION = true;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static String toXML(JAXBContext context, Object object, boolean omitDeclaration) throws JAXBException {
		Marshaller marshaller = context.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		// With JAXB_FRAGMENT true the marshaller writes no XML declaration, so
		// OMIT_XML_DECLARATION maps straight onto it.
		marshaller.setProperty(Marshaller.JAXB_FRAGMENT, omitDeclaration);

		Object toMarshal = object;
		// Without this JAXBElement wrapper, marshalling a class with no root element annotation
		// fails in JAXB.
		if (!context.createJAXBIntrospector().isElement(object)) {
			toMarshal = new JAXBElement(new QName(Introspector.decapitalize(object.getClass().getSimpleName())), object.getClass(), object);
		}

		StringWriter writer = new StringWriter();
		marshaller.marshal(toMarshal, writer);
		return writer.toString();
	}

	public static String toXML(Object object, boolean omitDeclaration) throws JAXBException {
		// A new context is built on every call from the runtime class of the object, so a null
		// object throws NullPointerException.
		return toXML(JAXBContext.newInstance(object.getClass()), object, omitDeclaration);
	}

	public static <T> T fromXML(Class<T> clazz, String xml) throws JAXBException {
		// Unmarshalling by declared type accepts any root element name; getValue unwraps the
		// resulting JAXBElement.
		return JAXBContext.newInstance(clazz).createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml)), clazz).getValue();
	}
}
