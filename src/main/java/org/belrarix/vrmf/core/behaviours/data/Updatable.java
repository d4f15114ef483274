/*
 * Serializable contract holding an updater id string and an update date. Both are read and set
 * through accessors, and the annotation lists exactly these two field names.
 */
package org.belrarix.vrmf.core.behaviours.data;

import java.io.Serializable;
import java.util.Date;

import org.belrarix.vrmf.core.models.data.annotations.MetadataFields;

@MetadataFields({"updaterId", "updateDate"})
public interface Updatable
extends
	Serializable {
	
	public String getUpdaterId();
	public void setUpdaterId(String updater);
	
	public Date getUpdateDate();
	public void setUpdateDate(Date updateDate);
}
