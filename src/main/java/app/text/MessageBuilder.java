package app.text;

import android.util.Log;

import com.squareup.moshi.JsonReader;

import java.io.IOException;
import java.lang.reflect.Type;

import org.xmlpull.v1.XmlPullParser;

public class MessageBuilder {
    /**
     * size only presizes the buffer and does not limit the result; ("id", 7) gives "id7".
     */
    public static String buildWithCapacity(int size, String text, int extra) {
        return new StringBuilder(size)
                .append(text)
                .append(extra)
                .toString();
    }

    /**
     * Mutates the caller's builder; the appended text stays in extra after the call returns.
     */
    public static String appendTokenDetails(JsonReader token, StringBuilder extra, String text) throws IOException {
        extra.append(token.peek()).append(text).append(token.getPath());
        return extra.toString();
    }

    /**
     * The caller's builder keeps the three appended parts after the call.
     */
    public static String appendThree(StringBuilder text, String extra, String item, String detail) {
        text.append(extra)
                .append(item)
                .append(detail);
        return text.toString();
    }

    // Append source position and suffix
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder detail, String extra) {
        detail.append(parser.getPositionDescription());
        detail.append(extra);
        return detail.toString();
    }

    public static StringBuilder newBuilder(String detail) {
        StringBuilder extra = new StringBuilder();
        extra.append(detail);
        return extra;
    }

    // Appends three parts and logs the result as a warning
    public static void logWarning(StringBuilder text, String item, String extra, String detail, String string) {
        text.append(item);
        text.append(extra);
        text.append(detail);

        // The last argument is the log tag; the message is the builder's contents after the three
        // appends.
        Log.w(string, text.toString());
    }

    /**
     * The simple name is written twice, before and after detail; String with " or " and "." gives
     * "String or String.".
     */
    public static String appendSimpleNames(Class<?> extra, StringBuilder item, String detail, String string) {
        item.append(extra.getSimpleName());
        item.append(detail);
        item.append(extra.getSimpleName());
        item.append(string);
        return item.toString();
    }

    /**
     * A null detail becomes "null" through string concatenation; ("n=", 5) gives "n=5".
     */
    public static String concatInt(String detail, int text) {
        return detail + text;
    }

    public static String concatLong(String extra, long item) {
        return extra + item;
    }

    public static String concatObject(String item, Object detail, String extra) {
        return item + detail + extra;
    }

    public static String concatStrings(String item, String string) {
        return item + string;
    }
    public static String concatThree(String item, String detail, String extra) {
        return item + detail + extra;
    }
    public static String concatType(String item, Type detail) {
        return item + detail;
    }

    public static String appendTwo(StringBuilder text, String info, String suffix) {
        text.append(info);
        text.append(suffix);

        return text.toString();
    }
}
