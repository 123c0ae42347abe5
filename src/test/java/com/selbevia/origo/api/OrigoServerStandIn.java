package com.selbevia.origo.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's server, for tests: an invitation code sets up an endpoint, which is then issued the
 * invitation's keys. Listens on this machine.
 */
final class OrigoServerStandIn implements AutoCloseable {
    private final Map<String, JsonArray> invitations;
    private final Map<String, JsonArray> endpoints = new HashMap<>();
    private final HttpServer server;

    OrigoServerStandIn(Map<String, JsonArray> invitations) throws IOException {
        this.invitations = invitations;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/origo/endpoints", this::handle);
        server.start();
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange x) throws IOException {
        String[] path = x.getRequestURI().getPath().split("/");
        int status = 404;
        JsonObject body = new JsonObject();
        if (x.getRequestMethod().equals("POST") && path.length == 3) {
            String body0 = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonArray keys = invitations.get(JsonParser.parseString(body0).getAsJsonObject().get("invitationCode").getAsString());
            if (keys != null) {
                String id = "ep-" + (endpoints.size() + 1);
                endpoints.put(id, keys);
                status = 201;
                body.addProperty("endpointId", id);
            }
        } else if (x.getRequestMethod().equals("GET") && path.length == 5 && path[4].equals("keys")) {
            JsonElement keys = endpoints.get(path[3]);
            status = keys == null ? 401 : 200;
            body.addProperty("status", "ok");
            body.add("data", keys);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        x.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
