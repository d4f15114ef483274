/*
 * Immutable weight holding one double that is compared, multiplied and hashed by that number, and
 * bound to XML as a "value" attribute.
 */
package org.belrarix.vrmf.core.tools.topology.impl;

import javax.xml.bind.annotation.XmlAttribute;

import org.belrarix.vrmf.core.helpers.singletons.lang.classes.ClassUtils;
import org.belrarix.vrmf.core.tools.topology.behaviours.WeightValue;

public class SimpleWeightValue implements WeightValue {
	
	private static final long serialVersionUID = -5634760715222609876L;

	@XmlAttribute(name="value")
	private final double _weight;

	public SimpleWeightValue(double weight) {
		_weight=weight;
	}
	
	@Override
	public int compareTo(WeightValue o) {
		// Double.compare orders -0.0 below 0.0 and NaN above every other value, which matches the
		// bit-based equals below.
		return Double.compare(_weight, o.toDouble());
	}

	@Override
	public double toDouble() {
		return _weight;
	}

	@Override
	public WeightValue multiply(WeightValue another) {
		// Returns a new SimpleWeightValue for the product and leaves both operands unchanged,
		// whatever WeightValue type the argument is.
		return new SimpleWeightValue(_weight * another.toDouble());
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(_weight);
		// Folds the high and low 32 bits of the double's bits into the int hash.
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so any other WeightValue with the same number is never equal.
		if (getClass() != obj.getClass())
			return false;
		SimpleWeightValue other = (SimpleWeightValue) obj;
		// Compares bit patterns, so NaN equals NaN but 0.0 and -0.0 differ.
		if (Double.doubleToLongBits(_weight) != Double
				.doubleToLongBits(other._weight))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return ClassUtils.getSimpleClassNameForObject(this)+":"+_weight;
	}

	
}
