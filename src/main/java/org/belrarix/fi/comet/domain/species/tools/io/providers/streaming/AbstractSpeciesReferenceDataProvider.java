package org.belrarix.fi.comet.domain.species.tools.io.providers.streaming;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.belrarix.fi.comet.core.model.common.LinkedTypedComplexName;
import org.belrarix.fi.comet.core.patterns.data.providers.StreamingSeekableDataProvider;
import org.belrarix.fi.comet.core.patterns.data.providers.impl.DataProviderSkeleton;
import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;

/**
 * Base of the providers of reference species data: the taxa and the vernacular names are read from
 * two resources, and each provided taxon carries the vernacular names linked to it.
 */
public abstract class AbstractSpeciesReferenceDataProvider extends DataProviderSkeleton<ReferenceSpeciesData> implements StreamingSeekableDataProvider<ReferenceSpeciesData> {
	protected String _taxaResourceURI;
	protected String _vernacularNamesResourceURI;

	/**
	 * Vernacular names by taxon ID: read at the first join, dropped on release.
	 */
	private Map<String, List<LinkedTypedComplexName>> _vernacularNamesByTaxon;

	/**
	 * Sets the provider ID and the URIs of the taxa and of the vernacular names resources
	 */
	public void configure(String providerId, String taxaResourceURI, String vernacularNamesResourceURI) {
		this.setProviderID(providerId);

		_taxaResourceURI = taxaResourceURI;
		_vernacularNamesResourceURI = vernacularNamesResourceURI;
	}

	/**
	 * @return the protocols of the resource URIs this provider can read
	 */
	abstract public String[] getManagedProtocols();

	/**
	 * Checks that the resource at the given URI can be read
	 * @throws IOException when it cannot
	 */
	abstract public void testEndpoint(String URI) throws IOException;

	abstract protected LinkedTypedComplexName[] getVernacularNames(String vernacularNamesResourceURI) throws IOException;

	/**
	 * Sets on the taxon the vernacular names whose parent ID is the taxon's ID
	 */
	protected ReferenceSpeciesData joinVernacularNames(ReferenceSpeciesData taxon) throws IOException {
		if(_vernacularNamesByTaxon == null) {
			Map<String, List<LinkedTypedComplexName>> vernacularNamesByTaxon = new HashMap<String, List<LinkedTypedComplexName>>();

			for(LinkedTypedComplexName vernacularName : this.getVernacularNames(_vernacularNamesResourceURI))
				vernacularNamesByTaxon.computeIfAbsent(vernacularName.getParentId(), parentId -> new ArrayList<LinkedTypedComplexName>()).add(vernacularName);

			_vernacularNamesByTaxon = vernacularNamesByTaxon;
		}

		List<LinkedTypedComplexName> vernacularNames = _vernacularNamesByTaxon.get(taxon.getId());

		if(vernacularNames != null)
			taxon.setVernacularNames(vernacularNames.toArray(new LinkedTypedComplexName[vernacularNames.size()]));

		return taxon;
	}

	@Override
	public void releaseResources() throws Exception {
		_vernacularNamesByTaxon = null;

		super.releaseResources();
	}
}
