package com.ralvaza.biblicallanguages.stubs.api;

import com.google.gson.JsonObject;

/**
 * Tests only: a copy of the running stand-in's data, put back after a test that records answers
 * (learning rows, user points), so that other tests find data.json's state; and an exercise as
 * the stand-in sends it, which screens hand on as their "data" extra.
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
        for (String key : saved.keySet()) {
            server.methods.data.root.add(key, saved.get(key).deepCopy());
        }
    }

    public static String exercise(ApiServer server, long id, long viewer) {
        ApiData data = server.methods.data;
        return data.exercise(data.find("exercises", id), viewer).toString();
    }
}
