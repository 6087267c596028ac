/*
 * Round-trips Entity, Response and LoginResponse through Moshi's generated adapters and pins the
 * exact JsonDataException message for each missing or null required key. Reads tolerate unknown
 * keys and any key order; writes use one fixed key order.
 */
package com.evmetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import org.junit.Test;

/** The generated adapters, found by Moshi the way ApiClient's converter finds them. */
public class JsonAdaptersTest {
    /**
     * No adapter factories are added, so each adapter has to come from the generated class for the
     * type.
     */
    private final Moshi moshi = new Moshi.Builder().build();

    private static void assertFails(JsonAdapter<?> adapter, String json, String message) {
        // The message is compared in full, so it must name both the property and the JSON path.
        assertEquals(message, assertThrows(JsonDataException.class, () -> adapter.fromJson(json)).getMessage());
    }

    @Test
    public void entityReadsWritesAndRejectsMissingOrNullKeys() throws Exception {
        JsonAdapter<Entity> adapter = moshi.adapter(Entity.class);
        // Keys arrive out of order and with an unknown nested value, which is skipped.
        assertEquals(new Entity(7, "Ops"), adapter.fromJson("{\"name\":\"Ops\",\"extra\":{\"a\":[1]},\"id\":7}"));
        // Written keys come out as id then name, whatever order was read.
        assertEquals("{\"id\":7,\"name\":\"Ops\"}", adapter.toJson(new Entity(7, "Ops")));
        assertFails(adapter, "{\"name\":\"Ops\"}", "Required value 'id' missing at $");
        assertFails(adapter, "{\"id\":7}", "Required value 'name' missing at $");
        // A key present with null fails differently from a missing key, with the path pointing at
        // the key itself.
        assertFails(adapter, "{\"id\":7,\"name\":null}", "Non-null value 'name' was null at $.name");
    }

    @Test
    public void responseReadsWritesAndRejectsMissingOrNullKeys() throws Exception {
        JsonAdapter<Response> adapter = moshi.adapter(Response.class);
        Response response = new Response(new Entity(1, "Ada"), new Entity(7, "Ops"));
        String json = "{\"employee\":{\"id\":1,\"name\":\"Ada\"},\"group\":{\"id\":7,\"name\":\"Ops\"}}";
        assertEquals(response, adapter.fromJson(json));
        assertEquals(json, adapter.toJson(response));
        assertFails(adapter, "{\"group\":{\"id\":7,\"name\":\"Ops\"}}", "Required value 'employee' missing at $");
        assertFails(adapter, "{\"employee\":{\"id\":1,\"name\":\"Ada\"}}", "Required value 'group' missing at $");
        assertFails(adapter, "{\"employee\":null}", "Non-null value 'employee' was null at $.employee");
    }

    @Test
    public void loginResponseReadsWritesAndRejectsMissingOrNullData() throws Exception {
        JsonAdapter<LoginResponse> adapter = moshi.adapter(LoginResponse.class);
        String json = "{\"data\":{\"employee\":{\"id\":1,\"name\":\"Ada\"},\"group\":{\"id\":7,\"name\":\"Ops\"}}}";
        LoginResponse login = new LoginResponse(new Response(new Entity(1, "Ada"), new Entity(7, "Ops")));
        assertEquals(login, adapter.fromJson(json));
        assertEquals(json, adapter.toJson(login));
        // The property data_ is bound to the JSON name data, and errors name both; the unknown
        // status key does not stand in for it.
        assertFails(adapter, "{\"status\":\"ok\"}", "Required value 'data_' (JSON name 'data') missing at $");
        assertFails(adapter, "{\"data\":null}", "Non-null value 'data_' (JSON name 'data') was null at $.data");
    }
}
