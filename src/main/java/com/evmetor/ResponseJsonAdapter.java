/*
 * Converts between Response and a JSON object with keys "employee" and "group", each holding an
 * Entity object. One Entity adapter from Moshi serves both fields for reading and writing.
 * fromJson collects the two values in any order and skips unknown keys. Only after closing the
 * object does it check that both were seen. toJson writes employee before group.
 */
package com.evmetor;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.Objects;

public final class ResponseJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter<Entity> entityAdapter;

    public ResponseJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Index 0 is "employee" and index 1 is "group", and the switch below depends on this
        // order.
        final JsonReader.Options options = JsonReader.Options.of("employee", "group");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"employee\", \"group\")");
        this.options = options;

        // Looked up once and reused for both employee and group, since both fields hold the same
        // type.
        final JsonAdapter adapter = moshi.adapter(Entity.class, EmptySet.INSTANCE, "employee");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Entity::class.java, emptySet(),\n      \"employee\")");
        this.entityAdapter = adapter;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();

        // Both start null, so the checks after the loop can tell a missing key from a present one.
        Entity employee = null;
        Entity group = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case 0:
                    // Nested parsing runs through the Entity adapter, so a nested object lacking
                    // id or name fails there before this null check.
                    employee = this.entityAdapter.fromJson(reader);
                    if (employee == null) {
                        JsonDataException exception = Util.unexpectedNull("employee",
                                "employee", reader);
                        Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"employee\",\n            \"employee\", reader)");
                        throw exception;
                    }
                    break;
                case 1:
                    group = this.entityAdapter.fromJson(reader);
                    if (group == null) {
                        JsonDataException exception = Util.unexpectedNull("group", "group",
                                reader);
                        Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"group\", \"group\",\n            reader)");
                        throw exception;
                    }
                    break;
                // Keys other than the two are skipped along with their entire value, so extra
                // fields are tolerated.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                default:
            }
        }
        reader.endObject();

        // Errors are reported in field order. An object with neither key fails on employee, and
        // one with only employee fails on group.
        if (employee == null) {
            JsonDataException exception = Util.missingProperty("employee", "employee", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"employee\", \"employee\", reader)");
            throw exception;
        } else {
            if (group == null) {
                JsonDataException exception = Util.missingProperty("group", "group", reader);
                Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"group\", \"group\", reader)");
                throw exception;
            } else {
                return new Response(employee, group);
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        Response value_ = (Response) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null Response throws NullPointerException here rather than writing a JSON null.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("employee");
        // The shared adapter writes each Entity as a nested object, giving
        // {"employee":{...},"group":{...}}.
        this.entityAdapter.toJson(writer, value_.employee);
        writer.name("group");
        this.entityAdapter.toJson(writer, value_.group);
        writer.endObject();
    }

    @Override
    public String toString() {
        String description = "GeneratedJsonAdapter(" + "Response" + ')';
        Intrinsics.checkNotNullExpressionValue(description, "StringBuilder(capacity).\u2026builderAction).toString()");

        return description;
    }
}
