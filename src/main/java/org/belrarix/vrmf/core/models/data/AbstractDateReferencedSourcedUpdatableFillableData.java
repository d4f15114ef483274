/*
 * Declares DateReferenced, Sourced and Updatable like its non-fillable counterpart, but sits on
 * AbstractFillableData, so it also gets the reflective emptiness check.
 */
package org.belrarix.vrmf.core.models.data;

import org.belrarix.vrmf.core.behaviours.data.DateReferenced;
import org.belrarix.vrmf.core.behaviours.data.Sourced;
import org.belrarix.vrmf.core.behaviours.data.Updatable;

public abstract class AbstractDateReferencedSourcedUpdatableFillableData extends AbstractFillableData implements
		DateReferenced, Sourced, Updatable {
	private static final long serialVersionUID = -7185028261276931488L;
}
