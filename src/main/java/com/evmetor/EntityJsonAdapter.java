/*
 * Converts between Entity and a JSON object with keys "id" and "name". The constructor asks Moshi
 * once for an int adapter and a String adapter and keeps them next to a preselected key table.
 * fromJson walks the object's keys in any order and fills local holders. It builds the Entity only
 * after the object is closed, while toJson writes both keys in a fixed order. Unknown keys are
 * skipped, while absent keys and explicit nulls each raise a JsonDataException.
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

public final class EntityJsonAdapter extends JsonAdapter<Entity> {
    public final JsonReader.Options options;
    public final JsonAdapter<Integer> idAdapter;
    public final JsonAdapter<String> nameAdapter;

    public EntityJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The order here fixes the indexes that selectName returns: 0 for "id" and 1 for "name".
        // Reordering it would swap which branch reads which value.
        final JsonReader.Options options = JsonReader.Options.of("id", "name");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"id\", \"name\")");
        this.options = options;

        // Integer.TYPE requests the adapter for primitive int, with no qualifier annotations.
        JsonAdapter idAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "id");
        Intrinsics.checkNotNullExpressionValue(idAdapter, "moshi.adapter(Int::class.java, emptySet(), \"id\")");
        this.idAdapter = idAdapter;

        JsonAdapter nameAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "name");
        Intrinsics.checkNotNullExpressionValue(nameAdapter, "moshi.adapter(String::class.java, emptySet(),\n      \"name\")");
        this.nameAdapter = nameAdapter;
    }

    @Override
    public Entity fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();

        // The boxed holders start null, so after the loop null means the key never appeared.
        Integer id = null;
        String name = null;
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            switch (reader.selectName(options)) {
                case 0:
                    id = idAdapter.fromJson(reader);
                    // An explicit JSON null is rejected at once, naming both the property and the
                    // key, rather than being treated as absent.
                    if (id == null) {
                        JsonDataException exception = Util.unexpectedNull("id", "id", reader);
                        Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"id\", \"id\", reader)");
                        throw exception;
                    }
                    break;
                case 1:
                    name = nameAdapter.fromJson(reader);
                    if (name == null) {
                        JsonDataException exception = Util.unexpectedNull("name", "name",
                                reader);
                        Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"name\", \"name\",\n            reader)");
                        throw exception;
                    }
                    break;
                // -1 means a key outside the table. Its name and whole value are skipped, so extra
                // fields in the payload do not break parsing.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                default:
            }
        }
        reader.endObject();

        // Checked only after endObject, in field order. {"name":"x"} therefore fails on id, and {}
        // also fails on id before name is examined.
        if (id == null) {
            JsonDataException exception = Util.missingProperty("id", "id", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"id\", \"id\", reader)");
            throw exception;
        } else {
            if (name == null) {
                JsonDataException exception = Util.missingProperty("name", "name", reader);
                Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"name\", \"name\", reader)");
                throw exception;
            } else {
                return new Entity(id, name);
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, Entity value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value throws NullPointerException here. Callers that need to write null must use
        // the nullSafe wrapper the message names.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");

        writer.beginObject();
        writer.name("id");
        idAdapter.toJson(writer, value_.id);
        writer.name("name");
        nameAdapter.toJson(writer, value_.name);
        writer.endObject();
    }

    @Override
    public String toString() {
        String description = "GeneratedJsonAdapter(" + "Entity" + ')';
        Intrinsics.checkNotNullExpressionValue(description, "StringBuilder(capacity).\u2026builderAction).toString()");
        return description;
    }
}
