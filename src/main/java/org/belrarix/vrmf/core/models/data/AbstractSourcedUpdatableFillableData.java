/*
 * Fillable base that also declares SourcedUpdatable, adding no members of its own.
 */
package org.belrarix.vrmf.core.models.data;

import org.belrarix.vrmf.core.behaviours.data.composite.SourcedUpdatable;

public abstract class AbstractSourcedUpdatableFillableData extends AbstractFillableData implements SourcedUpdatable {
	private static final long serialVersionUID = -7029859230173127362L;
}
