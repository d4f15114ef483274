/*
 * Serializable request type that can report whether it is valid.
 */
package org.belrarix.vrmf.core.services.request;

import java.io.Serializable;

public interface ServiceRequest extends Serializable
{
	boolean isValid();
}
