package org.belrarix.vrmf.core.behaviours.serialization.xml;

import java.io.Serializable;

/**
 *
 * The high level behaviour required to serialize an object using a "plain XML" approach.
 *
 */
public interface XMLSerializable extends Serializable {
	
	/**
	 * 
	 * @return An XML which represents this {@link Object}, that is not formatted 
	 * @throws Exception might be thrown depending on the actual implementation we chose to use
	 *
	 */
	public String toXML() throws Exception;
	
	/**
	 * 
	 * @param indentOutput If the output XML is supposed to be formatted (true) or spread on a single line
	 * 
	 * @return An XML which represents this {@link Object}
	 * @throws Exception might be thrown depending on the actual implementation we chose to use
	 * 
	 */
	public String toXML(boolean indentOutput) throws Exception;
	
}
