/*
 * Stub server for runs and tests on this machine. It stands in for the three remote servers the
 * app talks to: the services API (news, partner addresses; ServicesApi), the vehicle backend
 * (MyAutoBackendApi; BackendApi) and the SOAP barcode validation service (TecIdentify;
 * ValidationService). It listens on 127.0.0.1 only and keeps its state in memory for one run,
 * seeded from stubs/server/stub-data.json (read from the file system, relative to the working
 * directory, which is the project folder for runs and tests).
 */
package com.elvitro.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    /** Seed data file, relative to the project folder. */
    static final String DATA_FILE = "stubs/server/stub-data.json";

    static final String SERVICES_PATH = "/api/";
    static final String BACKEND_PATH = "/api/v1/";
    static final String VALIDATION_PATH = "/openmessaging.asmx";

    private final HttpServer server;

    private StubServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the stub on 127.0.0.1 at the given port (0 picks a free port). */
    public static StubServer start(int port) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        StubServer stub = new StubServer(server);
        // The longest matching prefix wins, so /api/v1/ goes to the backend and the rest of /api/
        // to the services API.
        server.createContext(SERVICES_PATH, new ServicesApi(stub, data));
        server.createContext(BACKEND_PATH, new BackendApi(stub, data));
        server.createContext(VALIDATION_PATH, new ValidationService(data));
        server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public String servicesUrl() {
        return baseUrl() + SERVICES_PATH;
    }

    public String backendUrl() {
        return baseUrl() + BACKEND_PATH;
    }

    public String validationUrl() {
        return baseUrl() + VALIDATION_PATH;
    }

    /**
     * Sets the system properties the app reads its server addresses from. PartnersJsonService and
     * TecIdentify read theirs once, when their class is loaded, so call this before that.
     */
    public void pointAppAtThis() {
        System.setProperty("services.url", servicesUrl());
        System.setProperty("backend.url", backendUrl());
        System.setProperty("validation.url", validationUrl());
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("services.url   = " + stub.servicesUrl());
        System.out.println("backend.url    = " + stub.backendUrl());
        System.out.println("validation.url = " + stub.validationUrl());
        // Serves until the process is killed.
        Thread.currentThread().join();
    }

    // Helpers shared by the handlers.

    static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        // -1 sends no body at all (for 204 and empty replies).
        exchange.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
        }
        exchange.close();
    }

    static void sendJson(HttpExchange exchange, int status, JsonElement json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void sendStatus(HttpExchange exchange, int status) throws IOException {
        send(exchange, status, null, null);
    }
}
