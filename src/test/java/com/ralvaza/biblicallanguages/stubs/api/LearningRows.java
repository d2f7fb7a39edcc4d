package com.ralvaza.biblicallanguages.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvaza.biblicallanguages.TestSupport;

import java.lang.reflect.Field;

/**
 * Tests only: a copy of the running stand-in's learning rows, put back after a test that changes
 * them (exercises-repeat deletes a user's rows), so that other tests see data.json's rows.
 */
public final class LearningRows {

    private LearningRows() {
    }

    public static JsonArray copy() throws Exception {
        return root().getAsJsonArray("learning").deepCopy();
    }

    public static void restore(JsonArray rows) throws Exception {
        root().add("learning", rows);
    }

    private static JsonObject root() throws Exception {
        Field server = TestSupport.class.getDeclaredField("server");
        server.setAccessible(true);
        return ((ApiServer) server.get(null)).methods.data.root;
    }
}
