/*
 * Marker combining Serializable and Cloneable, so one bound can require both.
 */
package org.belrarix.vrmf.core.behaviours.data.composite;

import java.io.Serializable;

public interface CloneableSerializable
extends
	Serializable,
	Cloneable {
	
}
