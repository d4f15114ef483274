/*
 * Marker combining Serializable and Comparable; the type parameter must itself be serializable and
 * comparable to a supertype of itself.
 */
package org.belrarix.vrmf.core.behaviours.data.composite;

import java.io.Serializable;

public interface ComparableSerializable<COMPARABLESERIALIZABLE extends Serializable&Comparable<? super COMPARABLESERIALIZABLE>> 
extends
	Serializable,
	Comparable<COMPARABLESERIALIZABLE> {
	
}
