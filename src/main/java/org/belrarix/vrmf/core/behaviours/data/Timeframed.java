/*
 * Adds a validity window, read-only start and end dates, to the emptiness contract.
 */
package org.belrarix.vrmf.core.behaviours.data;

import java.util.Date;

public interface Timeframed
extends
	Fillable {
	
	public Date getValidFrom();
	public Date getValidTo();
}
