/*
 * Pairs two Entity values, employee and group, read from and written to a JSON object by
 * ResponseJsonAdapter. Equality compares employee first and then group, and copy builds a new
 * instance rather than changing this one.
 */
package com.evmetor;

import app.text.MessageBuilder;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class Response {
    public final Entity employee;
    public final Entity group;

    public Response(@Json(name = "employee") Entity employee, @Json(name =
            "group") Entity group) {
        this.employee = employee;
        this.group = group;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof Response)) {
            return false;
        } else {
            Response response = (Response) object;
            if (!Intrinsics.areEqual(this.employee, response.employee)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.group, response.group);
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the two entity hashes with factor 31, so swapping employee and group normally
        // changes the result. Entity hashes of 190 and 1 give 31*190 + 1 = 5891. Both fields must
        // be non-null.
        int result = this.employee.hashCode();
        return 31 * result + this.group.hashCode();
    }

    @Override
    public String toString() {
        return MessageBuilder.newBuilder("Response(employee=").append(this.employee).append(", group=").append(this.group).append(')').toString();
    }

    public final Response copy(@Json(name = "employee") Entity employee, @Json(name =
            "group") Entity group) {
        return new Response(employee, group);
    }
}
