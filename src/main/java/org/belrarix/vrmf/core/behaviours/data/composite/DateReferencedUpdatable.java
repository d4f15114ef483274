/*
 * Combines a reference date with an updater id and update date in one contract.
 */
package org.belrarix.vrmf.core.behaviours.data.composite;

import org.belrarix.vrmf.core.behaviours.data.DateReferenced;
import org.belrarix.vrmf.core.behaviours.data.Updatable;

public interface DateReferencedUpdatable
extends
	DateReferenced,
	Updatable {

}
