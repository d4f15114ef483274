package org.belrarix.fi.comet.core.model.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.belrarix.vrmf.core.impl.data.ComplexNameData;

/**
 * A complex name linked to the data it belongs to (its parent ID) and typed (for a vernacular
 * name, its language).
 */
@XmlType(name = "LinkedTypedComplexName")
@XmlAccessorType(XmlAccessType.FIELD)
public class LinkedTypedComplexName extends ComplexNameData {

	private static final long serialVersionUID = 6803180416224400387L;

	@XmlAttribute(name = "parentId")
	private String _parentId;

	@XmlAttribute(name = "type")
	private String _type;

	public String getParentId() {
		return _parentId;
	}

	public void setParentId(String parentId) {
		_parentId = parentId;
	}

	public String getType() {
		return _type;
	}

	public void setType(String type) {
		_type = type;
	}
}
