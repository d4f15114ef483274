package org.belrarix.fi.comet.core.model.engine.adapters;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.belrarix.fi.comet.core.model.engine.MatchingResult;

/**
 * Adapter for {@link MatchingResult}s: a result excluded from serialization is written as nothing,
 * and a result read back is kept as it is
 */
@SuppressWarnings("rawtypes")
public class MatchingResultAdapter extends XmlAdapter<MatchingResult, MatchingResult> {
	@Override
	public MatchingResult unmarshal(MatchingResult value) {
		return value;
	}

	@Override
	public MatchingResult marshal(MatchingResult value) {
		return value == null || value.excludeFromSerialization() ? null : value;
	}
}
