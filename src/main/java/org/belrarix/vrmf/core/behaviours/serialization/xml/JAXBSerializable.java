package org.belrarix.vrmf.core.behaviours.serialization.xml;

import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * 
 * The high level behaviour needed to define a JAXB serializable Object.
 * 
 */
public interface JAXBSerializable extends XMLSerializable {
	
	/**
	 * 
	 * @param modelPackage The class holding the <code>@XmlElement</code> annotations
	 * 
	 * @return An XML with JAXB related elements and annotations which is not formatted.
	 * @see #toXML(boolean)
	 * 
	 */
	String toXML(final Class<?>[] modelPackage) throws JAXBException, IOException;
	
	/**
	 * @param modelPackage The class holding the <code>@XmlElement</code> annotations
	 * @param formatted If the XML should be formatted or not
	 * 
	 * @return An XML with JAXB related elements and annotations
	 */
	String toXML(final Class<?>[] modelPackage, boolean formatted) throws JAXBException, IOException;
	
	/**
	 * This method uses a {@link JAXBContext} object to extract a corresponding {@link String} which represents the 
	 * {@link Object} in a valid XML format.
	 * 
	 * @param context The {@link JAXBContext} that you wish to use to extract the corresponding {@link String} from the JAXB context
	 * 
	 * @return An XML with JAXB related elements and annotations
	 * 
	 */
	String toXML(final JAXBContext context) throws JAXBException, IOException;
	
	/**
	 * This method uses the given {@link JAXBContext} to generate the XML for this object.
	 * 
	 * @param context The {@link JAXBContext} to be used
	 * @param formatted If the generated XML should be formatted or not
	 * 
	 * @return An XML with JAXB related elements and annotations
	 * 
	 */
	String toXML(final JAXBContext context, boolean formatted) throws JAXBException, IOException;
	
}
