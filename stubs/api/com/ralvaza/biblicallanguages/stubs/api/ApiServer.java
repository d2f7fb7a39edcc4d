/*
 * Stand-in for the app's own API server (Connector.API_LINK), for tests and local runs; not the
 * real server. A JDK HttpServer on 127.0.0.1 answering GET/POST /api/v2?m=<method>&... in the
 * envelope that model.api.connector.entities.Response reads ({time, execution, content, errors,
 * pager}, content being a JSON string), with a cookie session (SID). Its data is held in memory,
 * loaded at start from a JSON data file (stubs/api/data.json unless another is named).
 *
 * Run:   ApiServer <port> [data file]
 * Tests: ApiServer server = ApiServer.start(0, ApiServer.DATA_FILE); server.getBaseUrl(); server.stop();
 */
package com.ralvaza.biblicallanguages.stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class ApiServer {

    public static final String DATA_FILE = "stubs/api/data.json";

    private static final String COOKIE = "SID";

    private final HttpServer server;
    final ApiMethods methods;
    /** Session id to user id. */
    private final Map<String, Long> sessions = new HashMap<>();

    private ApiServer(HttpServer server, ApiMethods methods) {
        this.server = server;
        this.methods = methods;
    }

    /** Starts on the port (0 = any free port) with the data of the file. */
    public static ApiServer start(int port, String dataFile) throws IOException {
        ApiServer api = new ApiServer(
                HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0),
                new ApiMethods(ApiData.load(dataFile)));
        api.server.createContext("/api/v2", api::handle);
        api.server.createContext("/api/avatars/", api::avatar);
        api.methods.data.base = api.getBaseUrl();
        api.server.start();
        return api;
    }

    /** The base the app puts in front of "/v2?m=...", e.g. http://127.0.0.1:8080/api. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : DATA_FILE);
        System.out.println("API stand-in at " + api.getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        long started = System.nanoTime();
        String session = cookie(exchange.getRequestHeaders().get("Cookie"));
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        byte[] file = body(exchange, params);
        ApiMethods.Call call = new ApiMethods.Call(params, session != null ? sessions.get(session) : null);
        call.file = file;
        int status = 200;
        try {
            if (!methods.answer(call.param("m"), call)) {
                status = 404;
                call.error("method", "unknown");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            call.content = null;
            call.error("server", String.valueOf(e));
        }

        if (call.login != null) {
            session = UUID.randomUUID().toString();
            sessions.put(session, call.login);
            exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session + "; Path=/; Max-Age=31536000; HttpOnly");
        } else if (call.logout && session != null) {
            sessions.remove(session);
            exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=; Path=/; Max-Age=0; HttpOnly");
        }

        JsonObject envelope = new JsonObject();
        envelope.addProperty("language", "en");
        envelope.addProperty("time", ApiData.now());
        envelope.addProperty("execution", (System.nanoTime() - started) / 1e9f);
        if (call.content != null && !call.content.isJsonNull()) {
            envelope.addProperty("content", call.content.toString());
        }
        if (call.errors != null) {
            envelope.add("errors", call.errors);
        }
        if (call.pager != null) {
            envelope.add("pager", call.pager);
        }
        byte[] body = new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An uploaded avatar: /api/avatars/<user id>. */
    private void avatar(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] image = methods.data.avatars.get(Long.valueOf(path.substring(path.lastIndexOf('/') + 1)));
        exchange.sendResponseHeaders(image != null ? 200 : 404, image != null ? image.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(image != null ? image : new byte[0]);
        }
    }

    /** Query pairs with names and values decoded; a repeated name keeps its last value. */
    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals >= 0 ? pair.substring(0, equals) : pair;
                String value = equals >= 0 ? pair.substring(equals + 1) : "";
                if (!name.isEmpty()) {
                    params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    /**
     * Adds the fields of a POST body: a form, or the text parts of a multipart body (whose values
     * the app URL-encodes); returns the bytes of a multipart file part, if any.
     */
    private static byte[] body(HttpExchange exchange, Map<String, String> params) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        byte[] file = null;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            query(body).forEach(params::putIfAbsent);
        } else if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int split = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (split > 0 && name > 0 && name < split) {
                    byte[] value = part.substring(split + 4).replaceAll("\r\n$", "").getBytes(StandardCharsets.ISO_8859_1);
                    if (part.substring(0, split).contains("filename=")) {
                        file = value;
                    } else {
                        params.putIfAbsent(part.substring(name + 6, part.indexOf('"', name + 6)),
                                URLDecoder.decode(new String(value, StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    }
                }
            }
        }
        return file;
    }

    private static String cookie(List<String> headers) {
        if (headers != null) {
            for (String header : headers) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals(COOKIE) && !pair[1].isEmpty()) {
                        return pair[1];
                    }
                }
            }
        }
        return null;
    }
}
