package org.belrarix.vrmf.core.impl.data;

import org.belrarix.vrmf.core.behaviours.data.Sourced;
import org.belrarix.vrmf.core.models.data.GenericData;

/**
 * Base class for data that is bound to a source.
 */
public abstract class SystemDependent extends GenericData implements Sourced {

	/**
	 * Adds no members; Sourced behaviour is left to subclasses.
	 */
	private static final long serialVersionUID = 5468426715574180191L;
	
}
