/*
 * Abstract base combining GenericData with DateReferenced; it declares only a serialization
 * version and implements none of the interface's methods.
 */
package org.belrarix.vrmf.core.impl.data;

import org.belrarix.vrmf.core.behaviours.data.DateReferenced;
import org.belrarix.vrmf.core.models.data.GenericData;

public abstract class DateReferencedData extends GenericData implements DateReferenced {

	private static final long serialVersionUID = 2313217695493754987L;

}
