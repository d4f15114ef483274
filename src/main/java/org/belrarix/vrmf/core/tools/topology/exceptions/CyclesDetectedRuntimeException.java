package org.belrarix.vrmf.core.tools.topology.exceptions;

import java.io.Serializable;

import org.belrarix.vrmf.core.extensions.collections.SerializableList;
import org.belrarix.vrmf.core.extensions.exceptions.WrappedRuntimeException;

/**
 * Thrown when a graph passed to a Virtual Resource Mapping Framework contains cycles 
 * (thus non being a tree but a cyclical graph).
 */
public class CyclesDetectedRuntimeException extends WrappedRuntimeException {
	 
	private static final long serialVersionUID = -2784343786983773314L;
	/**
	 * Nested lists of detected cycles, stored exactly as passed; no check is made, so this may be
	 * null.
	 */
	private SerializableList<? super SerializableList<? super SerializableList<? extends Serializable>>> _cycles;

	/**
	 * Only the message reaches the superclass; no cause is attached.
	 */
	public CyclesDetectedRuntimeException(String message, SerializableList<? super SerializableList<? super SerializableList<? extends Serializable>>> cycles) {
		super(message);
		
		_cycles = cycles;
	}
	
	public SerializableList<? super SerializableList<? super SerializableList<? extends Serializable>>> getCycles() {
		return _cycles;
	}
}
