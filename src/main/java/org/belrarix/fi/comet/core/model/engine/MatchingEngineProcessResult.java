package org.belrarix.fi.comet.core.model.engine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;

/**
 * The output of one run of the matching engine: the {@link MatchingEngineProcessorInfo} of the run and its {@link MatchingResult}s.
 * The data classes named in {@link XmlSeeAlso} are those the output can be read back with.
 * @param <SOURCE_DATA> the type of the data held by the source entity (expressed as a POJO)
 * @param <TARGET_DATA> the type of the data held by the target entity (expressed as a POJO)
 * @param <CONFIG> the type of the run configuration
 */
@XmlRootElement(name="MatchingEngineProcessResult")
@XmlType(name="MatchingEngineProcessResult")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso(ReferenceSpeciesData.class)
public class MatchingEngineProcessResult<SOURCE_DATA, TARGET_DATA, CONFIG extends MatchingEngineProcessConfiguration> implements Serializable {
	/** Field serialVersionUID */
	private static final long serialVersionUID = 1957126703185340290L;

	@XmlElement(name="ProcessorInfo")
	private MatchingEngineProcessorInfo<CONFIG> _processorInfo;

	/**
	 * Each result goes through {@link MatchingResult}'s adapter, which leaves out the excluded ones
	 */
	@XmlElementWrapper(name="MatchingResults")
	@XmlElement(name="MatchingResult")
	private Collection<MatchingResult<SOURCE_DATA, TARGET_DATA>> _results = new ArrayList<MatchingResult<SOURCE_DATA, TARGET_DATA>>();

	/**
	 * Needed for XML binding
	 */
	public MatchingEngineProcessResult() {
		super();
	}

	public MatchingEngineProcessResult(MatchingEngineProcessorInfo<CONFIG> processorInfo, Collection<MatchingResult<SOURCE_DATA, TARGET_DATA>> results) {
		this._processorInfo = processorInfo;
		this._results = results;
	}

	public MatchingEngineProcessorInfo<CONFIG> getProcessorInfo() {
		return this._processorInfo;
	}

	public Collection<MatchingResult<SOURCE_DATA, TARGET_DATA>> getResults() {
		return this._results;
	}
}
