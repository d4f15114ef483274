package org.belrarix.fi.comet.core.model.engine;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The details of a matching between a source and a target data
 * @param <SOURCE_DATA> the type of the data held by the source entity (expressed as a POJO)
 * @param <TARGET_DATA> the type of the data held by the target entity (expressed as a POJO)
 */
@XmlType(name="MatchingDetails")
@XmlAccessorType(XmlAccessType.FIELD)
public class MatchingDetails<SOURCE_DATA, TARGET_DATA> implements Serializable {
	/** Field serialVersionUID */
	private static final long serialVersionUID = -6358817045525203962L;
}
