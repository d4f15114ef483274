/*
 * Base for objects that marshal themselves to XML with JAXB: the declaration flag defaults to
 * JAXBUtils.KEEP_XML_DECLARATION, a context is built when none is given, and each overload here
 * chains into JAXBUtils.toXML with this object. Extra classes passed in are added to that context.
 */
package org.belrarix.vrmf.core.impl.serialization.xml;

import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlType;

import org.belrarix.vrmf.core.behaviours.serialization.xml.JAXBSerializable;
import org.belrarix.vrmf.core.helpers.singletons.text.xml.JAXBUtils;

@XmlType(name = "JAXBSerializableSkeleton")
public abstract class JAXBSerializableSkeleton implements JAXBSerializable {

	private static final long serialVersionUID = 8910899540547744538L;

	@Override
	public final String toXML () throws Exception {
		return toXML (JAXBUtils.KEEP_XML_DECLARATION);
	}

	@Override
	public String toXML (boolean omitDeclaration) throws Exception {
		// An empty class array leaves the context with only the runtime class and Object.
		return toXML (new Class [0], omitDeclaration);
	}

	@Override
	public String toXML (Class<?> [] contextClasses) throws JAXBException, IOException {
		return toXML (contextClasses, JAXBUtils.KEEP_XML_DECLARATION);
	}

	@Override
	public String toXML (Class<?> [] contextClasses, boolean omitDeclaration) throws JAXBException, IOException {
		// Two extra slots after any caller classes hold the runtime class and Object; two classes
		// passed in give an array of four, null gives two.
		Class<?> [] allContextClasses = new Class<?> [ ( ( contextClasses == null )
															? 0
															: contextClasses.length )
													  + 2 ];							// class itself and Object.
		
		if (contextClasses != null) {
			System.arraycopy (contextClasses, 0 , allContextClasses, 0, contextClasses.length);
		}
		
		allContextClasses [allContextClasses.length - 2] = getClass ();
		allContextClasses [allContextClasses.length - 1] = Object.class;

		return toXML (JAXBContext.newInstance (allContextClasses), omitDeclaration);
	}
	
	@Override
	public String toXML (JAXBContext jaxbContext) throws JAXBException, IOException {
		return toXML (jaxbContext, JAXBUtils.KEEP_XML_DECLARATION);
	}
	
	@Override
	public String toXML (JAXBContext jaxbContext, boolean omitDeclaration) throws JAXBException, IOException {
		return JAXBUtils.toXML (jaxbContext, this, omitDeclaration);
	}
}
