/*
 * Checks how BasicUser matches roles and capabilities, how its constructor orders them, and an XML
 * round trip through JAXBUtils. Roles carry capabilities that the user gains, and both role and
 * capability names may hold wildcards.
 */
package org.belrarix.vrmf.core.models.security;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Set;

import org.belrarix.vrmf.core.helpers.singletons.text.xml.JAXBUtils;
import org.junit.Test;

public class BasicUserTest {

	@Test
	public void rolesBringTheirCapabilities() {
		BasicUser user = new BasicUser("jdoe");
		// With no names given, is answers false while can answers true.
		assertFalse(user.is(new String[0]));
		assertTrue(user.can(new String[0]));
		assertFalse(user.can("vessels.edit"));

		// The role name admin.* matches admin.users, and the capability vessels.* grants any
		// vessels action; users.list carries the parameter all.
		user.addRoles(new UserRole("admin.*", new UserCapability("vessels.*"), new UserCapability("users.list", "all")));
		assertTrue(user.is("admin.users"));
		// is requires every role it is given, so adding auditor makes it fail; can likewise has to
		// match all the capabilities it is given.
		assertFalse(user.is("admin.users", "auditor"));
		assertTrue(user.can("vessels.edit", "users.list"));
		// The ? in the requested name matches the l of the granted users.list.
		assertTrue(user.can(new UserCapability("users.?ist")));
		assertFalse(user.can("users.edit"));
		assertEquals("all", user.getCapability("users.list").getCapabilityParameters());
		// The wildcard capability vessels.* is returned as the one that matches vessels.remove.
		assertEquals(Set.of(new UserCapability("vessels.*")), user.getCapabilities("vessels.remove"));
	}

	@Test
	public void constructorSortsRolesAndCapabilitiesByName() {
		BasicUser user = new BasicUser("jdoe", List.of(new UserRole("b"), new UserRole("a")), List.of(new UserCapability("y"), new UserCapability("x")));
		assertEquals("[a, b]", user.getRoles().toString());
		assertEquals("[x, y]", user.getCapabilities().toString());
		assertTrue(user.is(new UserRole("a")));
		assertTrue(user.can("x"));
		// Roles passed to the constructor also contribute their capabilities, even when the list
		// of direct capabilities is null.
		assertTrue(new BasicUser("bob", List.of(new UserRole("editor", new UserCapability("docs.edit"))), null).can("docs.edit"));
	}

	@Test
	public void userComesBackWholeFromXML() throws Exception {
		BasicUser user = new BasicUser("bob", List.of(new UserRole("editor", new UserCapability("docs.edit", "own"))), List.of(new UserCapability("docs.read")));
		BasicUser read = JAXBUtils.fromXML(BasicUser.class, JAXBUtils.toXML(user, JAXBUtils.OMIT_XML_DECLARATION));
		assertEquals("bob", read.getId());
		assertTrue(read.is("editor"));
		// Capabilities nested in a role must survive the round trip together with their
		// parameters.
		assertEquals(List.of(new UserCapability("docs.edit", "own")), List.copyOf(read.getRoles().iterator().next().getCapabilities()));
		assertEquals(user.getCapabilities(), read.getCapabilities());
	}
}
