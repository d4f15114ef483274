/*
 * Base data type that is DateReferenced through its parent and also declares Sourced and
 * Updatable, with no added members.
 */
package org.belrarix.vrmf.core.models.data;

import org.belrarix.vrmf.core.behaviours.data.Sourced;
import org.belrarix.vrmf.core.behaviours.data.Updatable;

public abstract class AbstractDateReferencedSourcedUpdatableData extends AbstractDateReferencedData implements
		Sourced, Updatable {
	private static final long serialVersionUID = -7185028261276931488L;
}
