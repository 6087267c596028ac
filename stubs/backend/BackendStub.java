/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers GET <base>/employees/mobile/info. It takes SESSIONID from the Cookie header, looks that
 * session up in stubs/sessions.tsv (session, employee id and name, group id and name) and answers
 * {"data":{"employee":{"id":..,"name":..},"group":{"id":..,"name":..}}}; a missing or unknown
 * session gets 401. Start it alone with
 *   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.BackendStub
 * and point the app at it with -Dapi.baseUrl=http://127.0.0.1:8080/v1/app/.
 */
package backend;

import com.squareup.moshi.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import okio.Buffer;

public final class BackendStub {
    private final Map<String, String[]> sessions = new HashMap<>();
    private final HttpServer server;

    private BackendStub(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t");
            if (!line.startsWith("#") && fields.length == 5) {
                sessions.put(fields[0], fields);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendStub start(int port, Path data) throws IOException {
        return new BackendStub(port, data);
    }

    /** Starts one stand-in for this JVM on a free port and points ApiClient at it. */
    public static synchronized void useForApiClient() throws IOException {
        if (System.getProperty("api.baseUrl") == null) {
            System.setProperty("api.baseUrl", start(0, Paths.get("stubs/sessions.tsv")).baseUrl());
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/app/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] member = null;
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        for (String cookie : cookies == null ? new String[0] : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("SESSIONID")) {
                member = sessions.get(pair[1]);
            }
        }
        if (!exchange.getRequestURI().getPath().endsWith("/employees/mobile/info")) {
            send(exchange, 404, "{\"error\":\"not found\"}");
        } else if (member == null) {
            send(exchange, 401, "{\"error\":\"unknown session\"}");
        } else {
            Buffer body = new Buffer();
            JsonWriter json = JsonWriter.of(body);
            json.beginObject().name("data").beginObject();
            json.name("employee").beginObject().name("id").value(Integer.parseInt(member[1]))
                    .name("name").value(member[2]).endObject();
            json.name("group").beginObject().name("id").value(Integer.parseInt(member[3]))
                    .name("name").value(member[4]).endObject();
            json.endObject().endObject().close();
            send(exchange, 200, body.readUtf8());
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/sessions.tsv"));
        System.out.println("Backend stand-in at " + stub.baseUrl());
    }
}
