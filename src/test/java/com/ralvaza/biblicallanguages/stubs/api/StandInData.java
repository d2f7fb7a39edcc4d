package com.ralvaza.biblicallanguages.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * Tests only: the running stand-in's data. A copy taken when it starts is put back before each
 * test (TestSupport.reset), so that every test finds data.json's state whatever others recorded.
 * Giving a user premium here, by a paid, active lifelong order, is the one way a test does it;
 * nothing outside the tests does: billing answers unpaid.
 */
public final class StandInData {

    private final ApiServer server;
    private final JsonObject saved;

    private StandInData(ApiServer server) {
        this.server = server;
        this.saved = server.methods.data.root.deepCopy();
    }

    public static StandInData save(ApiServer server) {
        return new StandInData(server);
    }

    public void restore() {
        JsonObject root = server.methods.data.root;
        for (String key : new ArrayList<>(root.keySet())) {
            root.remove(key);
        }
        saved.entrySet().forEach(entry -> root.add(entry.getKey(), entry.getValue().deepCopy()));
    }

    /** A table of the data, as the stand-in holds it now. */
    public static JsonArray table(ApiServer server, String name) {
        return server.methods.data.root.getAsJsonArray(name);
    }

    public static void addPaidOrder(ApiServer server, long user) {
        JsonObject order = new JsonObject();
        order.addProperty("id", 900 + user);
        order.addProperty("id_premium", 900 + user);
        order.addProperty("id_type", 20);
        order.addProperty("user", user);
        order.addProperty("product", 2);
        order.addProperty("active", true);
        order.addProperty("verified", true);
        table(server, "orders").add(order);
    }

    /** An exercise as the stand-in sends it, which screens hand on as their "data" extra. */
    public static String exercise(ApiServer server, long id, long viewer) {
        ApiData data = server.methods.data;
        return data.exercise(data.find("exercises", id), viewer).toString();
    }
}
