/*
 * Builds short diagnostic strings by appending or concatenating pieces, optionally with JSON
 * reader state, XML parser position or class names, and one variant logs its result as an Android
 * warning. Methods taking a StringBuilder append into the caller's builder and return its full
 * contents, so earlier text is kept and each call leaves the builder longer; the concat methods
 * build fresh strings instead.
 */
package app.text;

import android.util.Log;

import com.squareup.moshi.JsonReader;

import java.io.IOException;
import java.lang.reflect.Type;

import org.xmlpull.v1.XmlPullParser;

public class MessageBuilder {
    /**
     * The capacity only presizes the buffer: (16, "n=", 5) gives "n=5" as any other size would,
     * while a negative size throws NegativeArraySizeException.
     */
    public static String buildWithCapacity(int size, String text, int value) {
        return new StringBuilder(size)
                .append(text)
                .append(value)
                .toString();
    }

    /**
     * Mutates the caller's builder; the appended text stays in builder after the call returns.
     */
    public static String appendTokenDetails(JsonReader reader, StringBuilder builder, String separator) throws IOException {
        // peek() reports the kind of the next token without consuming it, so the reader's position
        // is unchanged.
        builder.append(reader.peek()).append(separator).append(reader.getPath());
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first)
                .append(second)
                .append(third);
        return builder.toString();
    }

    // Append source position and suffix
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * A null text is appended as the four characters "null".
     */
    public static StringBuilder newBuilder(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }

    // Appends three parts and logs the result as a warning
    public static void logWarning(StringBuilder builder, String first, String second, String third, String tag) {
        builder.append(first);
        builder.append(second);
        builder.append(third);

        // The tag and message go to the warning log, and the builder keeps the three appended
        // parts afterwards.
        Log.w(tag, builder.toString());
    }

    /**
     * The simple name is written twice, before and after middle; String with " or " and "." gives
     * "String or String.".
     */
    public static String appendSimpleNames(Class<?> type, StringBuilder builder, String middle, String suffix) {
        builder.append(type.getSimpleName());
        builder.append(middle);
        builder.append(type.getSimpleName());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * A null prefix becomes "null" through string concatenation; ("n=", 5) gives "n=5".
     */
    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatObject(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }
    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }
    /**
     * Uses the Type's toString, so ("t=", String.class) gives "t=class java.lang.String".
     */
    public static String concatType(String prefix, Type type) {
        return prefix + type;
    }

    public static String appendTwo(StringBuilder builder, String text, String suffix) {
        builder.append(text);
        builder.append(suffix);

        return builder.toString();
    }
}
