/*
 * Runs the two GNI name parsers against a local HTTP process started once for the whole class. The
 * port is read from the process's first output line and written into the comet.gni.endpoint.url
 * system property, with a {query} placeholder for the names. The tests cover order and nulls,
 * author merging, a batch of 250 names, parallel calls, and a failing request, after which the
 * property is restored.
 */
package org.belrarix.fi.comet.domain.species.tools.parsers.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Both GNI parsers against the stand-in of stubs/gni, started on a free loopback port.
 */
public class GNISpeciesNameParserTest {
	private static final String PROPERTY = "comet.gni.endpoint.url";

	private static Process _standIn;
	private static String _base;

	@BeforeClass
	public static void startStandIn() throws Exception {
		// Runs the single-file source with the current JVM's own java binary, passing 0 as its
		// port argument. Merging stderr means a startup error also shows up in the first line
		// read.
		_standIn = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"stubs/gni/GNIParserStandIn.java", "0").redirectErrorStream(true).start();
		// Only the first line is read, and it must hold the URL with the chosen port.
		// String.valueOf turns a null line into "null", so the match fails instead of throwing.
		String line = new BufferedReader(new InputStreamReader(_standIn.getInputStream())).readLine();
		Matcher port = Pattern.compile("http://127\\.0\\.0\\.1:(\\d+)/").matcher(String.valueOf(line));
		if(!port.find())
			fail("The stand-in did not start: " + line);
		_base = "http://127.0.0.1:" + port.group(1);
		// {query} is left in the URL for the parser to fill with the names being parsed.
		System.setProperty(PROPERTY, _base + "/parsers.xml?names={query}");
	}

	@AfterClass
	public static void stopStandIn() {
		// Clearing the property keeps the endpoint from leaking into other tests in the same JVM.
		System.clearProperty(PROPERTY);
		if(_standIn != null)
			_standIn.destroy();
	}

	private static void check(ReferenceSpeciesData data, String name, String author) {
		assertEquals(name, data.getScientificName());
		assertEquals(author, data.getAuthor());
	}

	@Test
	public void parsesCanonicalNamesAndAuthorsKeepingOrderAndNulls() throws Throwable {
		// The null entry stays null at the same index, so the results line up with the inputs.
		ReferenceSpeciesData[] parsed = new GNISpeciesNameParser().parse(new String[] {
			"Gadus morhua Linnaeus, 1758", null, "Thunnus albacares (Bonnaterre, 1788)",
			// authors of both parts joined, the oldest year kept; the '&' must reach the service
			"Aus bus (Smith & Jones, 1900) Brown, 1850"
		});

		assertEquals(4, parsed.length);
		check(parsed[0], "Gadus morhua", "Linnaeus, 1758");
		assertNull(parsed[1]);
		check(parsed[2], "Thunnus albacares", "Bonnaterre, 1788");
		// The '&' between Smith and Jones becomes a comma in the joined author list.
		check(parsed[3], "Aus bus", "Smith, Jones, Brown, 1850");
	}

	@Test
	public void legacyParsesBinomialsAndUninomials() throws Throwable {
		ReferenceSpeciesData[] parsed = new GNILegacySpeciesNameParser().parse(new String[] { "Gadus morhua Linnaeus, 1758", "Gadidae" });

		check(parsed[0], "Gadus morhua", "Linnaeus, 1758");
		check(parsed[1], "Gadidae", null);
	}

	@Test
	public void unparseableNamesStayNameOnlyAndChunksKeepOrder() throws Throwable {
		// 250 names make a large batch whose output order is checked entry by entry.
		String[] names = new String[250];
		for(int n = 0; n < names.length; n++) {
			StringBuilder epithet = new StringBuilder();
			// Each digit of the index becomes a letter from a to j, so 150 gives bfa and every
			// name is distinct.
			for(char digit : String.valueOf(n).toCharArray())
				epithet.append((char)('a' + digit - '0'));
			names[n] = "Gadus " + epithet + " Linnaeus, 1758";
		}
		// Index 150 is replaced by text starting with digits, which comes back as a name with no
		// author.
		names[150] = "42 is no name";

		ReferenceSpeciesData[] parsed = new GNISpeciesNameParser().parse(names);

		assertEquals(names.length, parsed.length);
		// Every other entry must come back as its binomial with the author split off.
		for(int n = 0; n < names.length; n++)
			if(n == 150)
				check(parsed[n], "42 is no name", null);
			else
				check(parsed[n], names[n].replace(" Linnaeus, 1758", ""), "Linnaeus, 1758");
	}

	@Test
	public void parsesFromSeveralThreadsAtOnce() throws Throwable {
		GNISpeciesNameParser parser = new GNISpeciesNameParser();
		// Twenty parses on four threads share a single parser instance.
		ExecutorService threads = Executors.newFixedThreadPool(4);
		List<Future<ReferenceSpeciesData[]>> parsed = new ArrayList<Future<ReferenceSpeciesData[]>>();
		try {
			for(int n = 0; n < 20; n++)
				parsed.add(threads.submit(() -> parser.parse(new String[] { "Gadus morhua Linnaeus, 1758" })));
			for(Future<ReferenceSpeciesData[]> result : parsed)
				check(result.get()[0], "Gadus morhua", "Linnaeus, 1758");
		} finally {
			threads.shutdown();
		}
	}

	@Test
	public void failingRequestFailsTheParse() throws Throwable {
		// Points the parsers at a path whose request fails; the finally block restores the working
		// URL for the other tests.
		System.setProperty(PROPERTY, _base + "/missing.xml?names={query}");
		try {
			new GNISpeciesNameParser().parse(new String[] { "Gadidae" });
			fail("A failed request must fail the parse");
		} catch(RuntimeException e) {
			// The error message carries the requested URL with {query} replaced by the name.
			assertTrue(e.getMessage(), e.getMessage().contains("/missing.xml?names=Gadidae"));
		} finally {
			System.setProperty(PROPERTY, _base + "/parsers.xml?names={query}");
		}
	}
}
