/*
 * Checks the two skeletons that chain several species reference providers into one iterable. The
 * streaming one serves each wrapped provider's records in constructor order and must be released
 * before it can be iterated again. The feedable one serves records given through addData after the
 * wrapped ones. Both tests wrap providers over the same two classpath TAF resources, which hold
 * records 1 and 2, and compare ids prefixed with the provider id.
 */
package org.belrarix.fi.comet.core.patterns.data.providers.impl.multiple;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.belrarix.fi.comet.core.patterns.data.providers.ProvidedData;
import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;
import org.belrarix.fi.comet.domain.species.tools.io.providers.streaming.taf.protocols.classpath.ClasspathTAFStreamingSpeciesReferenceDataProvider;
import org.junit.Test;

public class MultipleDataProviderSkeletonsTest {
	/**
	 * Each call makes a fresh provider with its own id, so the merged output can tell the two
	 * apart even though their data is the same.
	 */
	private static ClasspathTAFStreamingSpeciesReferenceDataProvider provider(String providerId) {
		ClasspathTAFStreamingSpeciesReferenceDataProvider provider = new ClasspathTAFStreamingSpeciesReferenceDataProvider();
		provider.configure(providerId, "classpath:///taf/taxa.taf.gz", "classpath:///taf/vernacular.taf.gz");
		return provider;
	}

	/**
	 * Flattens an iteration to "providerId:dataId" strings, such as "A:1", so one assertion checks
	 * both the order and the origin of each record.
	 */
	private static List<String> ids(Iterable<ProvidedData<ReferenceSpeciesData>> data) {
		List<String> ids = new ArrayList<String>();
		for(ProvidedData<ReferenceSpeciesData> provided : data)
			ids.add(provided.getProviderId() + ":" + provided.getData().getId());
		return ids;
	}

	@Test
	public void mergesStreamingProvidersInOrderAndReleasesThemAll() throws Exception {
		MultipleStreamingSeekableDataProviderSkeleton<ReferenceSpeciesData> merged = new MultipleStreamingSeekableDataProviderSkeleton<ReferenceSpeciesData>(provider("A"), provider("B"));

		// The size of 4 is the sum of each provider's two records.
		assertEquals(4, merged.getAvailableDataSize());
		assertEquals(asList("A:1", "A:2", "B:1", "B:2"), ids(merged));

		// Both streams are spent until the release, which rewinds them both
		assertEquals(asList(), ids(merged));
		merged.releaseResources();
		assertEquals(asList("A:1", "A:2", "B:1", "B:2"), ids(merged));
	}

	@Test
	public void servesFedDataAfterTheWrappedProviders() {
		MultipleFeedableSizeAwareDataProviderSkeleton<ReferenceSpeciesData> merged = new MultipleFeedableSizeAwareDataProviderSkeleton<ReferenceSpeciesData>(provider("A")) {};
		ReferenceSpeciesData fed = new ReferenceSpeciesData();
		fed.setId("9");
		merged.addData(new ProvidedData<ReferenceSpeciesData>("FED", fed));

		// Fed data counts toward the size: two wrapped records plus one fed record gives 3. The
		// fed record is served last, under its own provider id FED.
		assertEquals(3, merged.getAvailableDataSize());
		assertEquals(asList("A:1", "A:2", "FED:9"), ids(merged));
	}
}
