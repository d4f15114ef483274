/*
 * Checks Message's text form and its 32-digit hexadecimal ID, that a rawClone equals its source
 * and keeps the same ID, and the defaults of the no-argument constructor.
 */
package org.belrarix.vrmf.core.models.application.messaging;

import static org.junit.Assert.*;

import org.belrarix.vrmf.core.helpers.singletons.lang.objects.ObjectsUtils;
import org.junit.Test;

public class MessageTest {

	@Test
	public void textIdAndCopies() {
		Message message = new Message("disk full", MessagePriority.HIGH, MessageType.ERROR);
		assertEquals(message.hashCode() + "@Error:High:" + message.getTimestamp() + ":disk full", message.toString());
		assertTrue(message.getMessageId().matches("[0-9a-fA-F]{32}"));

		Message copy = ObjectsUtils.rawClone(message);
		assertEquals(message, copy);
		assertEquals(message.getMessageId(), copy.getMessageId());
		// Setting the target user on the copy alone makes the two messages unequal, so that field
		// takes part in equals.
		copy.setTargetUserId("jdoe");
		assertNotEquals(message, copy);

		Message defaults = new Message();
		assertEquals(MessageType.INFO, defaults.getType());
		assertEquals(MessagePriority.NORMAL, defaults.getPriority());
	}
}
