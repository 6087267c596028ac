/*
 * Immutable value holding an integer id and a name, read from and written to JSON by
 * EntityJsonAdapter under the keys "id" and "name". Equality and hashing cover both fields, and
 * copy builds a new instance rather than changing this one.
 */
package com.evmetor;

import app.text.MessageBuilder;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class Entity {
    public final int id;

    public final String name;

    public Entity(@Json(name = "id") int id, @Json(name = "name") String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof Entity)) {
            return false;
        } else {
            Entity entity = (Entity) object;
            if (id != entity.id) {
                return false;
            }
            return Intrinsics.areEqual(name, entity.name);
        }
    }

    @Override
    public int hashCode() {
        // Folds both fields with factor 31. For id 3 and name "a" the result is 31*3 + 97 = 190.
        // It calls name.hashCode directly, so name must be non-null.
        int result = Integer.hashCode(this.id);
        return 31 * result + name.hashCode();
    }

    @Override
    public String toString() {
        return MessageBuilder.newBuilder("Entity(id=").append(id).append(", name=").append(name).append(')').toString();
    }

    public final Entity copy(@Json(name = "id") int id, @Json(name = "name") String name) {
        return new Entity(id, name);
    }
}
