/*
 * Builds on the uid contract with a mapping record: the identifier this object maps to, plus a
 * numeric weight and the user, date and comment of that mapping. Every property is exposed through
 * a getter and setter pair, and mapsTo shares the uid's identifier type.
 */
package org.belrarix.vrmf.core.behaviours.data;

import java.io.Serializable;
import java.util.Date;

import org.belrarix.vrmf.core.models.data.annotations.MetadataFields;

@MetadataFields({"uid", "mapsTo", "mappingWeight", "mappingUser", "mappingDate", "mappingComment"})
public interface Mappable<IDENTIFIER extends Serializable>
extends
	Groupable<IDENTIFIER>{

	public IDENTIFIER getMapsTo();
	public void setMapsTo(IDENTIFIER mapsTo);

	// The weight is a boxed Double, so it can be null.
	public Double getMappingWeight();
	public void setMappingWeight( Double mappingWeight );
	
	public String getMappingUser();
	public void setMappingUser( String mappingUser);
	
	public Date getMappingDate();
	public void setMappingDate( Date mappingDate);
	
	public String getMappingComment();
	public void setMappingComment( String mappingComment);
}
