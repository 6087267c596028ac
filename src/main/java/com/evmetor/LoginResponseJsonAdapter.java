/*
 * Converts between LoginResponse and a JSON object whose only required key is "data". Parsing and
 * writing of the nested object are delegated to the Response adapter that Moshi supplies in the
 * constructor. Errors inside that object therefore surface from there. This class only checks that
 * the key is present and non-null, and it skips any other keys. Writing emits the single key and
 * hands the value to the same adapter.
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

public final class LoginResponseJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter<Response> dataAdapter;

    public LoginResponseJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        final JsonReader.Options options = JsonReader.Options.of("data");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"data\")");
        this.options = options;
        // Looked up once here and reused for every read and write, rather than fetched per call.
        JsonAdapter adapter = moshi.adapter(Response.class, EmptySet.INSTANCE, "data");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Response::class.java,\n      emptySet(), \"data\")");
        this.dataAdapter = adapter;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Response data = null;

        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case 0:
                    // The nested value goes through the Response adapter, so a nested object
                    // missing employee or group fails inside that call before this null check.
                    data = this.dataAdapter.fromJson(reader);
                    if (data == null) {
                        JsonDataException exception = Util.unexpectedNull("data_", "data", reader);
                        Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"data_\", \"data\",\n            reader)");
                        throw exception;
                    }
                    break;
                // Unknown keys next to data are skipped together with their entire value,
                // including nested objects.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                default:
            }
        }
        reader.endObject();

        // An empty object {} leaves the loop with data still null, so it fails here as a missing
        // property.
        if (data == null) {
            JsonDataException exception = Util.missingProperty("data_", "data", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"data_\", \"data\", reader)");
            throw exception;
        } else {
            return new LoginResponse(data);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // The cast runs before the null check. A null value casts without error and is then
        // rejected by requireNonNull.
        LoginResponse value_ = (LoginResponse) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("data");
        this.dataAdapter.toJson(writer, value_.data);
        writer.endObject();
    }

    @Override
    public String toString() {
        String description = "GeneratedJsonAdapter(" + "LoginResponse" + ')';
        Intrinsics.checkNotNullExpressionValue(description, "StringBuilder(capacity).\u2026builderAction).toString()");

        return description;
    }
}
