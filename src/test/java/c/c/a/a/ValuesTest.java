package c.c.a.a;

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
        a<String> event = new a<>(42, "payload", Priority.DEFAULT);
        assertNull(event.getCode());
        assertEquals("payload", event.getPayload());
        assertEquals(Priority.DEFAULT, event.getPriority());
        assertEquals(Event.ofData("payload"), event);
        assertEquals(event, Event.ofData("payload"));
        assertEquals(Event.ofData("payload").hashCode(), event.hashCode());
        assertNotEquals(event, new a<>(null, "payload", Priority.VERY_LOW));
        assertNotEquals(event, Event.ofData(42, "payload"));
        assertEquals("Event{code=null, payload=payload, priority=DEFAULT}", event.toString());
        assertEquals("Null payload",
                assertThrows(NullPointerException.class, () -> new a<>(null, null, Priority.DEFAULT)).getMessage());
        assertEquals("Null priority",
                assertThrows(NullPointerException.class, () -> new a<>(null, "payload", null)).getMessage());
    }

    @Test
    public void encodingEqualsByNameAndPrintsIt() {
        assertEquals(new b_2("utf8"), new b_2("utf8"));
        assertEquals(new b_2("utf8").hashCode(), new b_2("utf8").hashCode());
        assertNotEquals(new b_2("utf8"), new b_2("proto"));
        assertEquals("Encoding{name=\"utf8\"}", new b_2("utf8").toString());
        assertThrows(NullPointerException.class, () -> new b_2(null));
    }
}
