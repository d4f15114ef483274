package org.belrarix.fi.comet.domain.species.tools.io.providers.streaming.taf.protocols;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.zip.GZIPOutputStream;

import org.belrarix.fi.comet.core.patterns.data.providers.ProvidedData;
import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultTAFStreamingSpeciesReferenceDataProviderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String gzipURL(String name, String lines) throws IOException {
		File file = folder.newFile(name);
		try(GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(file))) {
			out.write(lines.getBytes(StandardCharsets.UTF_8));
		}
		return "file://" + file.getAbsolutePath();
	}

	private static List<String> ids(Iterable<ProvidedData<ReferenceSpeciesData>> data) {
		List<String> ids = new ArrayList<String>();
		for(ProvidedData<ReferenceSpeciesData> provided : data)
			ids.add(provided.getProviderId() + ":" + provided.getData().getId());
		return ids;
	}

	@Test
	public void servesGzipTAFFilesByURL() throws Exception {
		DefaultTAFStreamingSpeciesReferenceDataProvider provider = new DefaultTAFStreamingSpeciesReferenceDataProvider();
		// TAF lines are ';'-separated, with nine fields per taxon and six per vernacular name;
		// unused fields stay empty.
		String taxa = gzipURL("taxa.taf.gz", "1;Gadus morhua;;;;Linnaeus;;;\n2;Sardina pilchardus;;;;;;;\n3;Thunnus;;;;;;;\n");
		provider.configure("TAF", taxa, gzipURL("vernacular.taf.gz", "1;en;Atlantic cod;;;\n3;en;Tuna;;;\n1;fr;Morue;;;\n"));

		provider.testEndpoint(taxa);
		assertEquals(3, provider.getAvailableDataSize());

		Iterator<ProvidedData<ReferenceSpeciesData>> data = provider.iterator();
		ReferenceSpeciesData cod = data.next().getData();
		assertEquals("Linnaeus", cod.getAuthor());
		// Cod's vernacular names come in file order, Atlantic cod then Morue, so Morue is at index
		// 1.
		assertEquals("Morue", cod.getVernacularNames()[1].getName());
		assertNull(data.next().getData().getVernacularNames());
		assertEquals("Tuna", data.next().getData().getVernacularNames()[0].getName());
		assertFalse(data.hasNext());

		// seek(1) serves records 2 and 3. seek(3) equals the size and throws.
		assertEquals(asList("TAF:2", "TAF:3"), ids(provider.seek(1)));
		assertThrows(NoSuchElementException.class, () -> provider.seek(3));
		provider.rewind();
		assertEquals(asList("TAF:1", "TAF:2", "TAF:3"), ids(provider));

		IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> provider.testEndpoint("gopher://host/taxa.taf.gz"));
		// The message names the rejected URL and lists the protocols that are accepted.
		assertEquals("Invalid protocol for URL gopher://host/taxa.taf.gz. Please use one among file, http, https, ftp", e.getMessage());
	}

	@Test
	public void failsEveryCallWhileTheVernacularNamesCannotBeRead() throws Exception {
		DefaultTAFStreamingSpeciesReferenceDataProvider provider = new DefaultTAFStreamingSpeciesReferenceDataProvider();
		// The taxa file exists, but the vernacular URL points at a file that was never written.
		provider.configure("TAF", gzipURL("taxa.taf.gz", "1;Gadus morhua;;;;Linnaeus;;;\n2;Sardina pilchardus;;;;;;;\n3;Thunnus;;;;;;;\n"), "file://" + folder.getRoot() + "/missing.taf.gz");

		assertThrows(RuntimeException.class, provider::getAvailableDataSize);
		// The second call must fail too, so the first failed read cannot leave a state in which
		// later calls succeed.
		assertThrows(RuntimeException.class, provider::getAvailableDataSize);
	}
}
