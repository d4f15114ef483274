/*
 * Streams reference species records out of a relational database reached through a JDBC URL,
 * reading each taxon row from the table named after the provider ID plus "_TAXA" and vernacular
 * names from the one ending in "_VERNACULAR" (provider "P" reads P_TAXA and P_VERNACULAR). One
 * connection and one scrollable cursor are kept in fields and shared by seek, iterator, rewind and
 * doReleaseResources. seek and iterator open both lazily when null. rewind and doReleaseResources
 * close them and set them to null, so the next call reopens a fresh query. The provider is its own
 * Iterable, so every iterator it hands out moves the same cursor.
 */
package org.belrarix.fi.comet.domain.species.tools.io.providers.streaming.rdbms.protocols.jdbc;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.belrarix.fi.comet.core.model.common.LinkedTypedComplexName;
import org.belrarix.fi.comet.core.patterns.data.providers.ProvidedData;
import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;
import org.belrarix.fi.comet.domain.species.tools.io.providers.streaming.AbstractSpeciesReferenceDataProvider;
import org.belrarix.vrmf.core.helpers.singletons.lang.AssertionUtils;
import org.belrarix.vrmf.core.impl.data.ComplexNameData;

/**
 * {@link AbstractSpeciesReferenceDataProvider} implementation able to process a JDBC data source.
 */
public class JDBCStreamingSpeciesReferenceDataProvider extends AbstractSpeciesReferenceDataProvider {
	/**
	 * Opened against the taxa resource URI and kept open across calls until resources are
	 * released.
	 */
	private Connection sourceConnection;
	/**
	 * Shared cursor; a row is consumed only by the iterator's next(), since hasNext() and seek
	 * step back after probing.
	 */
	private ResultSet sourceResultSet;

	/**
	 * A null connection is ignored, so callers may pass the result of a failed open.
	 */
	private void releaseConnection(Connection connection) throws SQLException {
		if (connection != null)
			connection.close();
	}

	/**
	 * Each call opens a new connection through DriverManager; callers own it and must close it.
	 */
	private Connection getConnection(String jdbcURL) throws SQLException {
		return DriverManager.getConnection(jdbcURL);
	}

	/**
	 * The result set is scrollable (seek and the iterator move back), and its statement is left
	 * open for the caller to read it: the statement closes with its connection.
	 */
	private ResultSet execute(Connection c, String query) throws SQLException {
		return c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY).executeQuery(query);
	}

	private ResultSet selectTaxaData(Connection c) throws SQLException {
		return this.execute(c, new StringBuilder("SELECT * FROM ").append(this.getProviderID()).append("_TAXA").toString());
	}

	private ResultSet selectVernacularData(Connection c) throws SQLException {
		return this.execute(c, new StringBuilder("SELECT * FROM ").append(this.getProviderID()).append("_VERNACULAR").toString());
	}

	@Override
	public String[] getManagedProtocols() {
		return new String[] { "jdbc" };
	}

	@Override
	public void testEndpoint(String URI) throws IOException {
		// Only the length is compared against this prefix: "jdbc:" alone (5 characters) fails, and
		// anything longer is left to the connection attempt.
		final String JDBC_PROTOCOL = "jdbc:";

		AssertionUtils.$nNull(URI, "Provided URI cannot be null");
		AssertionUtils.$true(URI.length() > JDBC_PROTOCOL.length(), "No URI provided (beside the protocol itself: {})", URI);

		// The URI is the JDBC URL itself, as the ones the provider is configured with.
		try {
			// Opening and at once closing a connection is the whole check.
			this.releaseConnection(this.getConnection(URI));
		} catch (SQLException SQLe) {
			throw new IOException(new StringBuilder("Unable to properly access data via JDBC at ").append(URI).toString());
		}
	}

	@Override
	public int getAvailableDataSize() {
		Connection c = null;

		try {
			c = this.getConnection(this._taxaResourceURI);

			// Counts the rows of the same taxa table that seek and the iterator read, on a
			// short-lived connection closed in the finally block.
			ResultSet count = this.execute(c, new StringBuilder("SELECT COUNT(*) FROM ").append(this.getProviderID()).append("_TAXA").toString());

			// A COUNT(*) query yields exactly one row, so the cursor must move onto it before
			// reading column 1.
			count.next();

			return count.getInt(1);
		} catch (SQLException SQLe) {
			this._log.warn("Unable to get available data size from URL {}: {} [ {} ]", new Object[] { this._taxaResourceURI, SQLe.getClass().getSimpleName(), SQLe.getMessage() });

			// -1 tells the caller the size is unknown; no exception escapes.
			return -1;
		} finally {
			if (c != null)
				try {
					this.releaseConnection(c);
				} catch (SQLException SQLe) {
					this._log.warn("Unable to release connection: {} [ {} ]", SQLe.getClass().getSimpleName(), SQLe.getMessage());
				}
		}
	}

	@Override
	public void rewind() {
		try {
			// Dropping the old cursor first means the new result set starts before its first row,
			// so iteration restarts from the top. If reopening fails the error is only logged and
			// the fields may stay null, in which case seek or iterator will try to open them
			// again.
			this.releaseResources();

			this.sourceConnection = this.getConnection(this._taxaResourceURI);
			this.sourceResultSet = this.selectTaxaData(this.sourceConnection);
		} catch (Throwable t) {
			this._log.error("Unable to rewind iterator: {} [ {} ]", t.getClass().getSimpleName(), t.getMessage());
		}
	}

	@Override
	public Iterable<ProvidedData<ReferenceSpeciesData>> seek(int position) throws NoSuchElementException {
		try {
			if (this.sourceConnection == null)
				this.sourceConnection = this.getConnection(this._taxaResourceURI);

			if (this.sourceResultSet == null)
				this.sourceResultSet = this.selectTaxaData(this.sourceConnection);

			// Worked case: seek(3) puts the cursor on row 3, next() probes row 4, previous()
			// returns to row 3, and the iterator's first next() serves row 4. So position is the
			// number of rows skipped, and at least position + 1 rows must exist.
			this.sourceResultSet.absolute(position);

			if (!this.sourceResultSet.next())
				throw new NoSuchElementException();

			// Back before the row at the position, which the iterator serves first.
			this.sourceResultSet.previous();

			return this;
		} catch (NoSuchElementException NSEe) {
			throw NSEe;
		} catch (Throwable t) {
			// Any other failure, SQL ones included, reaches the caller unchecked.
			throw new RuntimeException(t);
		}
	}

	@Override
	protected final void doReleaseResources() throws Exception {
		// The result set is closed before its connection; the finally blocks null both fields even
		// when closing fails, so later calls always reopen.
		if (this.sourceResultSet != null) {
			try {
				this.sourceResultSet.close();
			} catch (Throwable t) {
				this._log.warn("Unable to close resultset: {} [ {} ]", t.getClass().getSimpleName(), t.getMessage());
			} finally {
				this.sourceResultSet = null;
			}
		}

		if (this.sourceConnection != null) {
			try {
				this.sourceConnection.close();
			} catch (Throwable t) {
				this._log.warn("Unable to close connection: {} [ {} ]", t.getClass().getSimpleName(), t.getMessage());
			} finally {
				this.sourceConnection = null;
			}
		}
	}

	@Override
	public Iterator<ProvidedData<ReferenceSpeciesData>> iterator() {
		try {
			if (this.sourceConnection == null)
				this.sourceConnection = this.getConnection(this._taxaResourceURI);

			if (this.sourceResultSet == null)
				this.sourceResultSet = this.selectTaxaData(this.sourceConnection);

			final JDBCStreamingSpeciesReferenceDataProvider provider = this;

			return new Iterator<ProvidedData<ReferenceSpeciesData>>() {
				@Override
				public boolean hasNext() {
					try {
						// Probes by moving forward and, on success, stepping back, so hasNext()
						// can be called any number of times without consuming a row.
						boolean hasNext = provider.sourceResultSet != null && provider.sourceResultSet.next();

						if (hasNext)
							provider.sourceResultSet.previous();

						return hasNext;
					} catch (Throwable t) {
						provider._log.error("Unable to check whether iterator hasNext(): {} [ {} ]", t.getClass().getSimpleName(), t.getMessage());

						return false;
					}
				}

				@Override
				public ProvidedData<ReferenceSpeciesData> next() {
					try {
						if (!provider.sourceResultSet.next())
							throw new NoSuchElementException();

						// Converts the row under the cursor; the vernacular join also runs here,
						// once per row.
						return new ProvidedData<>(provider.getProviderID(), provider.convertReferenceSpeciesData(provider.sourceResultSet));
					} catch (NoSuchElementException NSEe) {
						throw NSEe;
					} catch (Throwable t) {
						provider._log.error("Unable to get next() element in iterator: {} [ {} ]", t.getClass().getSimpleName(), t.getMessage());

						// On conversion failure the error is logged and null is returned, and the
						// cursor stays advanced past that row.
						return null;
					}
				}

				@Override
				public void remove() {
					throw new UnsupportedOperationException();
				}
			};
		} catch (Throwable t) {
			this._log.warn("Unable to build reference species data iterator from resultset: {} [ {} ]", t.getClass().getSimpleName(), t.getMessage());

			throw new RuntimeException(t);
		}
	}

	@Override
	protected LinkedTypedComplexName[] getVernacularNames(String vernacularNamesResourceURI) throws IOException {
		// try-with-resources closes this connection whatever happens, so the vernacular result set
		// never outlives the method.
		try (Connection c = this.getConnection(this._vernacularNamesResourceURI)) {
			ResultSet rs = this.selectVernacularData(c);

			Collection<LinkedTypedComplexName> vernacularNames = new ArrayList<LinkedTypedComplexName>();

			LinkedTypedComplexName vernacularName;

			while (rs.next()) {
				vernacularName = this.convertLinkedTypedComplexName(rs);

				// Rows whose converted name is empty are dropped.
				if (vernacularName != null && !vernacularName.isEmpty())
					vernacularNames.add(vernacularName);
			}

			return vernacularNames.toArray(new LinkedTypedComplexName[vernacularNames.size()]);
		} catch (Throwable t) {
			this._log.error("Unable to get vernacular names: {} [ {} ]", t.getClass().getSimpleName(), t.getMessage());

			// Every failure, including SQL errors, is logged and then rethrown as an IOException
			// wrapping the cause.
			throw new IOException(t);
		}
	}

	/**
	 * The taxa table must provide every column read here. The vernacular names linked to the
	 * taxon are joined to it.
	 */
	private ReferenceSpeciesData convertReferenceSpeciesData(ResultSet rs) throws SQLException, IOException {
		ReferenceSpeciesData converted = new ReferenceSpeciesData();

		// The columns are read by name, so their order in the table does not matter.
		converted.setId(rs.getString("ID"));
		this.convertComplexName(rs, "SCIENTIFIC_NAME", converted.getScientificNameData());
		this.convertComplexName(rs, "AUTHOR", converted.getAuthorData());

		return this.joinVernacularNames(converted);
	}

	/**
	 * Reads the name, simplified name, trigrams and soundex columns starting with the prefix.
	 */
	private void convertComplexName(ResultSet rs, String prefix, ComplexNameData converted) throws SQLException {
		converted.setName(rs.getString(prefix));
		converted.setSimplifiedName(rs.getString(prefix + "_SIMPLIFIED_NAME"));
		converted.setSimplifiedNameNGrams(this.getNGrams(rs.getString(prefix + "_SIMPLIFIED_NAME_TRIGRAMS")));
		converted.setSimplifiedNameSoundex(rs.getString(prefix + "_SIMPLIFIED_NAME_SOUNDEX"));
		// The soundex column is read twice: once kept whole and once split into parts.
		converted.setSimplifiedNameSoundexParts(this.getSoundexParts(rs.getString(prefix + "_SIMPLIFIED_NAME_SOUNDEX")));
	}

	private LinkedTypedComplexName convertLinkedTypedComplexName(ResultSet rs) throws SQLException {
		LinkedTypedComplexName converted = new LinkedTypedComplexName();

		// PARENT_ID links the vernacular name to its taxon; the LANGUAGE value becomes the name
		// type.
		converted.setParentId(rs.getString("PARENT_ID"));
		converted.setType(rs.getString("LANGUAGE"));
		converted.setName(rs.getString("VERNACULAR_NAME"));
		converted.setSimplifiedName(rs.getString("VERNACULAR_NAME_SIMPLIFIED_NAME"));
		converted.setSimplifiedNameNGrams(this.getNGrams(rs.getString("VERNACULAR_NAME_SIMPLIFIED_NAME_TRIGRAMS")));
		converted.setSimplifiedNameSoundex(rs.getString("VERNACULAR_NAME_SIMPLIFIED_NAME_SOUNDEX"));
		converted.setSimplifiedNameSoundexParts(this.getSoundexParts(rs.getString("VERNACULAR_NAME_SIMPLIFIED_NAME_SOUNDEX")));

		return converted;
	}

	private String[] getSoundexParts(String soundex) {
		if (soundex == null)
			return null;

		// The limit -1 keeps trailing empty parts: "A100 B200 " gives ["A100", "B200", ""]. Two
		// spaces in a row also yield an empty part.
		return soundex.split("\\s", -1);
	}

	private String[] getNGrams(String NGrams) {
		if (NGrams == null)
			return null;

		// Splits on single whitespace characters, as the soundex parts are; a null column stays
		// null.
		return NGrams.split("\\s", -1);
	}
}
