/*
 * Checks the value classes against their observed contracts. AutoValue_Event discards the code it
 * is given, yet it equals the library's Event built from the same payload, and it rejects a null
 * payload or priority with named messages. Encoding compares, hashes and prints by its name.
 */
package datatransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Priority;

import org.junit.Test;

public class ValuesTest {
    @Test
    public void eventDropsItsCodeAndComparesLikeTheLibrarysEvent() {
        AutoValue_Event<String> event = new AutoValue_Event<>(42, "payload", Priority.DEFAULT);
        // Although 42 was passed to the constructor, the code reads back as null.
        assertNull(event.getCode());
        assertEquals("payload", event.getPayload());
        assertEquals(Priority.DEFAULT, event.getPriority());
        // Equality holds in both directions with Event.ofData, so that event must carry DEFAULT
        // priority and no code.
        assertEquals(Event.ofData("payload"), event);
        assertEquals(event, Event.ofData("payload"));
        assertEquals(Event.ofData("payload").hashCode(), event.hashCode());
        // A lower priority alone is enough to make the events differ.
        assertNotEquals(event, new AutoValue_Event<>(null, "payload", Priority.VERY_LOW));
        // The library event keeps code 42, so it no longer matches one whose code was dropped.
        assertNotEquals(event, Event.ofData(42, "payload"));
        assertEquals("Event{code=null, payload=payload, priority=DEFAULT}", event.toString());
        assertEquals("Null payload",
                assertThrows(NullPointerException.class, () -> new AutoValue_Event<>(null, null, Priority.DEFAULT)).getMessage());
        assertEquals("Null priority",
                assertThrows(NullPointerException.class, () -> new AutoValue_Event<>(null, "payload", null)).getMessage());
    }

    @Test
    public void encodingEqualsByNameAndPrintsIt() {
        assertEquals(new Encoding("utf8"), new Encoding("utf8"));
        assertEquals(new Encoding("utf8").hashCode(), new Encoding("utf8").hashCode());
        assertNotEquals(new Encoding("utf8"), new Encoding("proto"));
        // The printed form puts the name in quotes.
        assertEquals("Encoding{name=\"utf8\"}", new Encoding("utf8").toString());
        assertThrows(NullPointerException.class, () -> new Encoding(null));
    }
}
