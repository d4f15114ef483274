/*
 * Abstract base combining GenericData with Updatable, declaring only a serialization version and
 * no methods.
 */
package org.belrarix.vrmf.core.impl.data;

import org.belrarix.vrmf.core.behaviours.data.Updatable;
import org.belrarix.vrmf.core.models.data.GenericData;

public abstract class UpdatableData extends GenericData implements Updatable {

	private static final long serialVersionUID = 5468434362202358581L;

}
