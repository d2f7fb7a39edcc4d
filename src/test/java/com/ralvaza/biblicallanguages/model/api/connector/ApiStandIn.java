package com.ralvaza.biblicallanguages.model.api.connector;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test stand-in for the API server: answers each method with a fixed content in the envelope
 * that Response reads, and records the query string of every call. Connector.API_LINK is read
 * once per class loader, so the server listens on the port of whatever link Connector holds; the
 * "api.link" property is only set when nobody has set it yet.
 */
public class ApiStandIn {

    private final HttpServer server;
    private final Map<String, String> contents = new HashMap<>();
    private final List<String> calls = new ArrayList<>();

    private ApiStandIn() throws IOException {
        if (System.getProperty("api.link") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("api.link", "http://127.0.0.1:" + socket.getLocalPort() + "/api");
            }
        }
        URI link = URI.create(Connector.API_LINK);
        server = HttpServer.create(new InetSocketAddress(link.getHost(), link.getPort()), 0);
        server.createContext(link.getPath(), exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String method = query.replaceAll("^m=([^&]*).*$", "$1");
            synchronized (calls) {
                calls.add(query);
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("time", (int) (System.currentTimeMillis() / 1000));
            envelope.addProperty("content", contents.get(method));
            byte[] body = envelope.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static ApiStandIn start() throws IOException {
        return new ApiStandIn();
    }

    /**
     * Sets the JSON the method answers with; a method without one answers without content.
     */
    public ApiStandIn answer(String method, String content) {
        contents.put(method, content);
        return this;
    }

    public List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
