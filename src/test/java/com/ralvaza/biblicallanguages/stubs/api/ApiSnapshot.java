package com.ralvaza.biblicallanguages.stubs.api;

import com.google.gson.JsonObject;
import com.ralvaza.biblicallanguages.TestSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Tests only: the running stand-in's data as it was before a test that changes it (learning,
 * points, completions), to put back after it, so that other tests see data.json.
 */
public final class ApiSnapshot {

    private final JsonObject root;
    private final JsonObject saved;

    private ApiSnapshot(JsonObject root) {
        this.root = root;
        this.saved = root.deepCopy();
    }

    public static ApiSnapshot take() throws Exception {
        Field server = TestSupport.class.getDeclaredField("server");
        server.setAccessible(true);
        return new ApiSnapshot(((ApiServer) server.get(null)).methods.data.root);
    }

    public void restore() {
        for (String key : new ArrayList<>(root.keySet())) {
            root.remove(key);
        }
        saved.entrySet().forEach(entry -> root.add(entry.getKey(), entry.getValue().deepCopy()));
    }
}
