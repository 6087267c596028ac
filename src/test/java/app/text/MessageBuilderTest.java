/*
 * Pins MessageBuilder's helpers to exact outputs, including that appendSimpleNames writes into the
 * builder it is given and that logWarning sends its joined text to the log under the given tag.
 */
package app.text;

import static org.junit.Assert.assertEquals;

import com.squareup.moshi.JsonReader;

import java.util.List;

import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessageBuilderTest {
    @Test
    public void buildersFollowTheirWorkedExamplesAndKeepTheCallersBuilder() throws Exception {
        // A capacity of 1 does not cut the result short.
        assertEquals("id7", MessageBuilder.buildWithCapacity(1, "id", 7));
        // A null string is appended as the text null.
        assertEquals("null5", MessageBuilder.concatInt(null, 5));

        StringBuilder names = new StringBuilder(">");
        assertEquals(">String or String.", MessageBuilder.appendSimpleNames(String.class, names, " or ", "."));
        // The caller's builder now holds the same text as the returned string.
        assertEquals(">String or String.", names.toString());

        // The reader is left just inside the array, so the next token is a number at path $.a[0].
        JsonReader reader = JsonReader.of(new Buffer().writeUtf8("{\"a\":[1]}"));
        reader.beginObject();
        reader.nextName();
        reader.beginArray();
        assertEquals("Expected NUMBER at $.a[0]",
                MessageBuilder.appendTokenDetails(reader, new StringBuilder("Expected "), " at "));

        MessageBuilder.logWarning(MessageBuilder.newBuilder("sync"), ": ", "3", " failed", "Sync");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Sync");
        // ShadowLog records the logged message, so exactly one entry under the tag is expected.
        assertEquals(1, logs.size());
        assertEquals("sync: 3 failed", logs.get(0).msg);
    }
}
