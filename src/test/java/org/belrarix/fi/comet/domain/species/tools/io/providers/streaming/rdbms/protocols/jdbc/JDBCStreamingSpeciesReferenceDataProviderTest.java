/*
 * Exercises the JDBC reference data provider against an in-memory H2 database. The test runs the
 * provider's schema script with its table prefix filled in and inserts three taxa and three
 * vernacular rows. It then checks endpoint testing, the size, iteration with vernacular names
 * grouped under their taxon, seek, rewind, and the number of open sessions after release. Both
 * sources are configured with the same URL, so the taxa and vernacular tables live in one
 * database.
 */
package org.belrarix.fi.comet.domain.species.tools.io.providers.streaming.rdbms.protocols.jdbc;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.belrarix.fi.comet.core.patterns.data.providers.ProvidedData;
import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;
import org.junit.Test;

public class JDBCStreamingSpeciesReferenceDataProviderTest {
	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the setup connection closes, so
	 * the provider's own connections see the same tables and rows.
	 */
	private static final String URL = "jdbc:h2:mem:jdbcprovider;DB_CLOSE_DELAY=-1";

	private static void insert(Connection c, String table, Object[]... rows) throws Exception {
		for(Object[] row : rows)
			try(PreparedStatement s = c.prepareStatement("INSERT INTO " + table + " VALUES (?, ?, ?, ?, ?, ?" + (row.length == 9 ? ", ?, ?, ?)" : ")"))) {
				for(int r = 0; r < row.length; r++)
					s.setObject(r + 1, row[r]);
				s.executeUpdate();
			}
	}

	private static List<String> ids(Iterable<ProvidedData<ReferenceSpeciesData>> data) {
		List<String> ids = new ArrayList<String>();
		for(ProvidedData<ReferenceSpeciesData> provided : data)
			ids.add(provided.getProviderId() + ":" + provided.getData().getId());
		return ids;
	}

	@Test
	public void servesTaxaWithVernacularNamesFromTables() throws Exception {
		try(Connection c = DriverManager.getConnection(URL)) {
			String schema = new String(JDBCStreamingSpeciesReferenceDataProvider.class.getResourceAsStream("reference-data-schema.sql").readAllBytes(), StandardCharsets.UTF_8);
			// The script uses <PROVIDER_ID> as a placeholder in table names, and replacing it with
			// T gives the T_TAXA and T_VERNACULAR tables filled below.
			c.createStatement().execute(schema.replace("<PROVIDER_ID>", "T"));
			insert(c, "T_TAXA", new Object[] { "1", "Gadus morhua", "gadus morhua", "gad adu dus", "G320 M650", "Linnaeus", "linnaeus", "lin", "L520" },
				new Object[] { "2", "Sardina pilchardus", null, null, null, null, null, null, null }, new Object[] { "3", "Thunnus", null, null, null, null, null, null, null });
			insert(c, "T_VERNACULAR", new Object[] { "1", "en", "Atlantic cod", "atlantic cod", "atl", "A342 C300" }, new Object[] { "3", "en", "Tuna", null, null, null },
				new Object[] { "1", "fr", "Morue", null, null, null });
		}

		JDBCStreamingSpeciesReferenceDataProvider provider = new JDBCStreamingSpeciesReferenceDataProvider();
		// The provider id T is the same prefix that was written into the schema.
		provider.configure("T", URL, URL);

		provider.testEndpoint(URL);
		// A URL that no loaded driver accepts must fail as an IOException.
		assertThrows(IOException.class, () -> provider.testEndpoint("jdbc:nodriver:x"));
		assertEquals(3, provider.getAvailableDataSize());

		Iterator<ProvidedData<ReferenceSpeciesData>> data = provider.iterator();
		// Taxon 1 fills every optional column, so its stored space-separated strings come back
		// split into parts, for example "G320 M650" into G320 and M650.
		ReferenceSpeciesData cod = data.next().getData();
		assertEquals("Gadus morhua", cod.getScientificName());
		assertArrayEquals(new String[] { "gad", "adu", "dus" }, cod.getScientificNameData().getSimplifiedNameNGrams());
		assertArrayEquals(new String[] { "G320", "M650" }, cod.getScientificNameData().getSimplifiedNameSoundexParts());
		assertEquals("linnaeus", cod.getAuthorData().getSimplifiedName());
		assertEquals("L520", cod.getAuthorData().getSimplifiedNameSoundex());
		// Taxon 1's vernacular names keep their insertion order, en then fr, even though the Tuna
		// row was inserted between them.
		assertEquals(2, cod.getVernacularNames().length);
		assertEquals("fr", cod.getVernacularNames()[1].getType());
		assertArrayEquals(new String[] { "A342", "C300" }, cod.getVernacularNames()[0].getSimplifiedNameSoundexParts());
		assertTrue(data.hasNext());
		// Taxon 2 has no vernacular rows and gets a null array, not an empty one.
		assertNull(data.next().getData().getVernacularNames());
		assertEquals("Tuna", data.next().getData().getVernacularNames()[0].getName());
		assertFalse(data.hasNext());
		// Once the three rows are used up, next throws, as the Iterator contract requires.
		assertThrows(NoSuchElementException.class, data::next);

		// seek(1) skips one record and serves the rest. seek(3), equal to the size, is out of
		// range and throws.
		assertEquals(asList("T:2", "T:3"), ids(provider.seek(1)));
		assertThrows(NoSuchElementException.class, () -> provider.seek(3));
		// Rewinding restarts iteration from the first row.
		provider.rewind();
		assertEquals(asList("T:1", "T:2", "T:3"), ids(provider));

		// Every connection the provider opened is closed once it is released
		provider.releaseResources();
		try(Connection c = DriverManager.getConnection(URL); ResultSet sessions = c.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS")) {
			sessions.next();
			// Only the session of this checking connection should remain in H2's session table.
			assertEquals(1, sessions.getInt(1));
		}
	}
}
