/*
 * Abstract base that joins GenericData with the Commentable behaviour, adding only a serialization
 * version.
 */
package org.belrarix.vrmf.core.impl.data;

import org.belrarix.vrmf.core.behaviours.data.Commentable;
import org.belrarix.vrmf.core.models.data.GenericData;

public abstract class CommentableData extends GenericData implements Commentable {

	private static final long serialVersionUID = 5693641628501279741L;

}
