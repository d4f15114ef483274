/*
 * Base data type that adds the DateReferenced behaviour to GenericData and nothing else.
 */
package org.belrarix.vrmf.core.models.data;

import org.belrarix.vrmf.core.behaviours.data.DateReferenced;

public abstract class AbstractDateReferencedData extends GenericData implements DateReferenced {
	private static final long serialVersionUID = 1516986939799495546L;
}
