package com.ralvaza.biblicallanguages.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Tests only: the one way a test gives a user premium. It records a paid, active lifelong order
 * in the running stand-in's data (whose users-detail and login then report the premium), and
 * takes such orders away again. Nothing outside the tests does this: billing answers unpaid.
 */
public final class PaidOrders {

    private static final String TEST = "test";

    private PaidOrders() {
    }

    public static void add(ApiServer server, long user) {
        JsonObject order = new JsonObject();
        order.addProperty("id", 900 + user);
        order.addProperty("id_premium", 900 + user);
        order.addProperty("id_type", 20);
        order.addProperty("user", user);
        order.addProperty("product", 2);
        order.addProperty("active", true);
        order.addProperty("verified", true);
        order.addProperty(TEST, true);
        orders(server).add(order);
    }

    public static void clear(ApiServer server) {
        JsonArray orders = orders(server);
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).getAsJsonObject().has(TEST)) {
                orders.remove(i);
            }
        }
    }

    private static JsonArray orders(ApiServer server) {
        return server.methods.data.root.getAsJsonArray("orders");
    }
}
