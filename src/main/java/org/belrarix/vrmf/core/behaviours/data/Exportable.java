/*
 * Marker interface with no methods; implementing it only adds Serializable to a type.
 */
package org.belrarix.vrmf.core.behaviours.data;

import java.io.Serializable;

public interface Exportable
extends
	Serializable {
}
