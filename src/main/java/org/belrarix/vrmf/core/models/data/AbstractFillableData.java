/*
 * Fillable base data type whose emptiness test is handed entirely to ObjectsUtils.isEmpty, applied
 * to the object itself.
 */
package org.belrarix.vrmf.core.models.data;

import org.belrarix.vrmf.core.behaviours.data.Fillable;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.ObjectsUtils;

public abstract class AbstractFillableData extends GenericData implements Fillable {
	private static final long serialVersionUID = -7615445384510270657L;

	@Override
	public boolean isEmpty() {
		return ObjectsUtils.isEmpty(this);
	}
}
