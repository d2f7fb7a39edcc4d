/*
 * Part of the stand-in for the app's own API server (see ApiServer): the API methods of the dictionary, word flags and reports, and grammar charts,
 * on the in-memory ApiData; ApiMethods hands them every method it does not answer itself.
 */
package com.ralvaza.biblicallanguages.stubs.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ApiWords {

    private final ApiData data;

    ApiWords(ApiData data) {
        this.data = data;
    }

    /** Runs the method; false when it is not one of these. */
    boolean answer(String method, ApiMethods.Call call) {
        switch (method) {
            case "words-list": words(call, call.param("f[q]"), call.param("f[l]")); break;
            case "words-detail": wordDetail(call); break;
            case "words-ignore": flag(call, "ignored"); break;
            case "words-difficult": flag(call, "difficult"); break;
            case "words-bookmark": bookmark(call); break;
            case "words-report": report(call); break;
            case "charts-list": charts(call, null, call.param("f[code]")); break;
            case "charts-search": charts(call, call.param("q"), null); break;
            case "charts-detail": chartDetail(call); break;
            default: return false;
        }
        return true;
    }

    // ===== Dictionary =====

    /** Words whose lemma or gloss holds the query, in one of the comma-joined language codes. */
    private void words(ApiMethods.Call call, String query, String languages) {
        List<String> codes = languages != null && !languages.isEmpty() ? Arrays.asList(languages.split(",")) : null;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject word : data.list("words")) {
            boolean matches = query == null || query.isEmpty()
                    || ApiData.contains(ApiData.str(word, "lemma"), query) || ApiData.contains(ApiData.str(word, "locale"), query);
            if (matches && (codes == null || codes.contains(data.code(word)))) {
                items.add(data.word(word, call.session));
            }
        }
        call.page(items);
    }

    /** A word of the dictionary. */
    private void wordDetail(ApiMethods.Call call) {
        JsonObject word = data.find("words", call.paramLong("id"));
        if (word != null) {
            call.content = data.word(word, call.session);
        }
    }

    /**
     * Toggles the user's flag (ignored or difficult) of the item in the exercises that hold it
     * (only the given exercise when one is sent), making learning rows where there are none.
     * The new state is set when no row had it; no content when no exercise holds the item.
     */
    private void flag(ApiMethods.Call call, String key) {
        Long user = call.user("user");
        Long item = call.paramLong("id");
        Long only = call.paramLong("exercise");
        List<Long> exercises = new ArrayList<>();
        for (JsonObject exercise : data.list("exercises")) {
            Long id = ApiData.num(exercise, "id");
            if (ApiData.ids(exercise, "items").contains(item) && (only == null || only.equals(id))) {
                exercises.add(id);
            }
        }
        if (user == null || exercises.isEmpty()) {
            return;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Long exercise : exercises) {
            rows.add(data.learningRow(user, exercise, item, true));
        }
        boolean state = true;
        for (JsonObject row : rows) {
            state &= !ApiData.bool(row, key);
        }
        for (JsonObject row : rows) {
            row.addProperty(key, state);
        }
        call.content = new JsonPrimitive(state);
    }

    /** Toggles the user's bookmark of the word; the new state. */
    private void bookmark(ApiMethods.Call call) {
        Long user = call.user("user");
        JsonObject word = data.find("words", call.paramLong("id"));
        if (user == null || word == null) {
            return;
        }
        call.content = new JsonPrimitive(ApiData.toggle(word, "bookmarked_by", user));
    }

    /** Stores an error report on a known word, morphology or various; false for an empty message or an unknown item. */
    private void report(ApiMethods.Call call) {
        String message = call.param("message");
        Long item = call.paramLong("word");
        boolean known = data.find("words", item) != null || data.find("morphologies", item) != null || data.find("variouses", item) != null;
        boolean sent = message != null && !message.trim().isEmpty() && known;
        if (sent) {
            JsonObject report = new JsonObject();
            report.addProperty("user", call.user("user"));
            report.addProperty("exercise", call.paramLong("exercise"));
            report.addProperty("word", call.paramLong("word"));
            report.addProperty("message", message.trim());
            report.addProperty("t_created", ApiData.now());
            data.table("reports").add(report);
        }
        call.content = new JsonPrimitive(sent);
    }

    // ===== Charts =====

    /** Charts whose title holds the query and whose language has the code. */
    private void charts(ApiMethods.Call call, String query, String code) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject chart : data.list("charts")) {
            if ((query == null || ApiData.contains(ApiData.str(chart, "title"), query)) && (code == null || code.equals(data.code(chart)))) {
                items.add(data.chart(chart, call.session, false));
            }
        }
        call.page(items);
    }

    private void chartDetail(ApiMethods.Call call) {
        JsonObject chart = data.find("charts", call.paramLong("id"));
        if (chart != null) {
            call.content = data.chart(chart, call.session, true);
        }
    }
}
