package org.belrarix.vrmf.core.impl.design.patterns.pair;

import java.io.Serializable;

/**
 * Simple serializable implementation of {@link Pair}.
 *  
 */
public class SerializablePair<LEFT extends Serializable, RIGHT extends Serializable> extends BasicPair<LEFT, RIGHT> implements Serializable {
	
	private static final long serialVersionUID = 1905293343535316973L;
	
	/**
	 * @see BasicPair#BasicPair()
	 */
	public SerializablePair () {
		super ();
	}

	/**
	 * @see BasicPair#BasicPair(Object, Object)
	 */
	public SerializablePair (LEFT leftPart, RIGHT rightPart) {
		// The type bounds allow only Serializable parts; null parts are accepted as they are.
		super (leftPart, rightPart);
	}
}
