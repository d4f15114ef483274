package org.belrarix.fi.comet.core.model.engine;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The status of one run of the matching engine
 */
@XmlType(name="MatchingEngineProcessStatus")
@XmlEnum
public enum MatchingEngineProcessStatus {
	RUNNING,
	COMPLETED,
	FAILED;
}
