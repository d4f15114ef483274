/*
 * GenericData base that also declares the combined SourcedUpdatable behaviour, adding no members.
 */
package org.belrarix.vrmf.core.models.data;

import org.belrarix.vrmf.core.behaviours.data.composite.SourcedUpdatable;

public abstract class AbstractSourcedUpdatableData extends GenericData implements SourcedUpdatable {
	private static final long serialVersionUID = -7029859230173127362L;
}
