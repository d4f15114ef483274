/*
 * Serializable contract whose single method reports whether an object holds no data.
 */
package org.belrarix.vrmf.core.behaviours.data;

import java.io.Serializable;

public interface Fillable
extends
	Serializable {

	public boolean isEmpty();
}
