/*
 * Checks UserSession's row form and its behaviour as a HashSet element.
 */
package org.belrarix.vrmf.core.models.application;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class UserSessionTest {

	@Test
	public void rowHoldsTheIdAndTheDates() throws Exception {
		UserSession<String> session = new UserSession<>();
		session.setUserId("jdoe");
		session.setClientApp("console@1.2");
		session.setClientHost("host");
		// In the row, the client app is cut to the part before the @, and the date is formatted
		// with a two-digit year.
		session.setLoggedAt(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2020-07-15 14:05:09"));
		// The ID is the upper-case MD5 of "jdoe@console@1.2@host"
		assertArrayEquals(new Object[] { "947D6BDED406369832024C777188DDF4", "jdoe", "console", "host", "20-07-15 14:05:09", null, "<NO DATA>" }, session.asRow());
	}

	@Test
	public void storedSessionIsFoundAfterItsIdIsBuilt() {
		UserSession<String> session = new UserSession<>();
		session.setUserId("jdoe");
		Set<UserSession<String>> sessions = new HashSet<>(Set.of(session));
		// getId is called after the session is already stored, and contains must still find it, so
		// building the ID must not change the session's hash.
		session.getId();
		assertTrue(sessions.contains(session));
	}
}
