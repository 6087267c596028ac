/*
 * Wraps a single Response under the JSON key "data", read and written by LoginResponseJsonAdapter.
 * Equality compares the wrapped Response, and copy returns a new wrapper around the given value.
 */
package com.evmetor;

import app.text.MessageBuilder;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class LoginResponse {
    public final Response data;

    public LoginResponse(@Json(name = "data") Response data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;

        if (!(object instanceof LoginResponse)) {
            return false;
        }

        LoginResponse loginResponse = (LoginResponse) object;
        return Intrinsics.areEqual(this.data, loginResponse.data);
    }

    @Override
    public int hashCode() {
        // Delegates to the wrapped Response's hash, so data must be non-null, and equal wrappers
        // hash alike.
        return this.data.hashCode();
    }

    @Override
    public String toString() {
        return MessageBuilder.newBuilder("LoginResponse(data=").append(this.data).append(')').toString();
    }

    public final LoginResponse copy(@Json(name = "data") Response data) {
        return new LoginResponse(data);
    }
}
