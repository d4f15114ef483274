package org.belrarix.vrmf.core.tools.topology.behaviours;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds implementations under the XML type name Weight, reading fields directly. Comparable
 * lets weights be ordered.
 */
@XmlType(name = "Weight")
@XmlAccessorType (XmlAccessType.FIELD)

public interface WeightValue extends Serializable, Comparable<WeightValue> {
	/**
	 * <p>Returns a REAL value that represents this weight.</p>
	 * 
	 * @return The real value of this weight.
	 */
	public double toDouble();

	/**
	 * <p>Given another WeightValue, multiply its value with mine and return
	 * a copy of the updated value.<p/> 
	 * 
	 * @param otherWeightValue
	 * @return a modified copy of the original WeightValue after multiplication   
	 */
	public WeightValue multiply(WeightValue otherWeightValue);
}
