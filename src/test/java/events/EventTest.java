/*
 * Checks Event's contract: it returns the class and payload it was built with, prints as
 * Event{type: ..., payload: ...} using Class.toString, and rejects a null type or a null payload
 * with NullPointerException.
 */
package events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class EventTest {
	@Test
	public void eventKeepsTypeAndPayloadAndRefusesNull() {
		Event<String> event = new Event<>(String.class, "x");

		assertEquals(String.class, event.getType());
		assertEquals("x", event.getPayload());
		assertEquals("Event{type: class java.lang.String, payload: x}", event.toString());
		assertThrows(NullPointerException.class, () -> new Event<>(null, "x"));
		assertThrows(NullPointerException.class, () -> new Event<>(String.class, null));
	}
}
