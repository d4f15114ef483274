/*
 * Adds a numeric value, bounded to Number subtypes, to the emptiness contract, with getter and
 * setter.
 */
package org.belrarix.vrmf.core.behaviours.data;

public interface Valued<VALUE extends Number>
extends
	Fillable {
	
	public VALUE getValue();
	public void setValue( VALUE value );
}
