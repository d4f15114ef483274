package org.belrarix.fi.comet.domain.species.tools.io.providers.streaming.taf.protocols.classpath;

import static org.junit.Assert.*;

import java.io.FileNotFoundException;
import java.util.Iterator;

import org.belrarix.fi.comet.core.patterns.data.providers.ProvidedData;
import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;
import org.junit.Test;

public class ClasspathTAFStreamingSpeciesReferenceDataProviderTest {
	@Test
	public void servesGzipTAFResourcesFromTheClasspath() throws Exception {
		ClasspathTAFStreamingSpeciesReferenceDataProvider provider = new ClasspathTAFStreamingSpeciesReferenceDataProvider();
		provider.configure("CP", "classpath:///taf/taxa.taf.gz", "classpath:///taf/vernacular.taf.gz");

		provider.testEndpoint("classpath:///taf/taxa.taf.gz");
		assertThrows(FileNotFoundException.class, () -> provider.testEndpoint("classpath:///taf/missing.taf.gz"));

		Iterator<ProvidedData<ReferenceSpeciesData>> data = provider.iterator();
		// The provider id given to configure, CP, is the id attached to every served record.
		ProvidedData<ReferenceSpeciesData> cod = data.next();
		assertEquals("CP", cod.getProviderId());
		assertEquals("Gadus morhua", cod.getData().getScientificName());
		assertEquals("Atlantic cod", cod.getData().getVernacularNames()[0].getName());
		assertEquals("Sardina pilchardus", data.next().getData().getScientificName());
		// The resource holds just two taxa, so iteration ends after Sardina pilchardus.
		assertFalse(data.hasNext());
	}
}
