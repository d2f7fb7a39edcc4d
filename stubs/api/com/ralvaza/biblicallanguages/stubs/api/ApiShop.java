/*
 * Part of the stand-in for the app's own API server (see ApiServer): the API methods of premium, bookmarks, downloads and synchronization,
 * on the in-memory ApiData; ApiMethods hands them every method it does not answer itself.
 */
package com.ralvaza.biblicallanguages.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class ApiShop {

    private final ApiData data;

    ApiShop(ApiData data) {
        this.data = data;
    }

    /** Runs the method; false when it is not one of these. */
    boolean answer(String method, ApiMethods.Call call) {
        switch (method) {
            case "shop-purchase": purchase(call); break;
            case "shop-purchase-started":
            case "shop-purchase-done":
            case "shop-purchase-error":
            case "shop-validation-started":
            case "shop-validation-done":
            case "shop-validation-error": log(method, call); break;
            case "exercises-bookmark":
            case "lessons-bookmark":
            case "charts-bookmark": bookmark(method.substring(0, method.indexOf('-')), call.paramLong("item"), call); break;
            case "words-bookmark": bookmark("words", call.paramLong("id"), call); break;
            case "exercises-bookmarks":
            case "words-bookmarked":
            case "lessons-bookmarked":
            case "charts-bookmarked": bookmarks(method.substring(0, method.indexOf('-')), call); break;
            case "courses-download": courseDownload(call); break;
            case "charts-download": chartDownload(call); break;
            case "learning-download": learningDownload(call); break;
            case "learning-upload": learningUpload(call); break;
            default: return false;
        }
        return true;
    }

    // ===== Shop =====

    /**
     * A Google Play purchase could only be validated against the store, which is not here: no
     * purchase is validated, so none makes an order or premium.
     */
    private void purchase(ApiMethods.Call call) {
        call.error("shop-purchase", "unverified");
        call.content = new JsonPrimitive(false);
    }

    /** Keeps the app's shop event (its data part) in the log. */
    private void log(String method, ApiMethods.Call call) {
        if (!data.root.has("shop_log")) {
            data.root.add("shop_log", new JsonArray());
        }
        JsonObject event = new JsonObject();
        event.addProperty("event", method);
        event.addProperty("user", call.session);
        event.addProperty("data", call.param("data"));
        event.addProperty("time", ApiData.now());
        data.root.getAsJsonArray("shop_log").add(event);
        call.content = new JsonPrimitive(true);
    }

    // ===== Bookmarks =====

    /** Bookmarks or unbookmarks the item (of the table kind) for the session user; the new state. */
    private void bookmark(String kind, Long item, ApiMethods.Call call) {
        if (call.session == null || data.find(kind, item) == null) {
            return;
        }
        JsonArray bookmarks = data.root.getAsJsonArray("bookmarks");
        for (int i = 0; i < bookmarks.size(); i++) {
            JsonObject bookmark = bookmarks.get(i).getAsJsonObject();
            if (call.session.equals(ApiData.num(bookmark, "user")) && kind.equals(ApiData.str(bookmark, "kind")) && item.equals(ApiData.num(bookmark, "item"))) {
                bookmarks.remove(i);
                call.content = new JsonPrimitive(false);
                return;
            }
        }
        JsonObject bookmark = new JsonObject();
        bookmark.addProperty("user", call.session);
        bookmark.addProperty("kind", kind);
        bookmark.addProperty("item", item);
        bookmarks.add(bookmark);
        call.content = new JsonPrimitive(true);
    }

    /** The user's bookmarked items of the kind, newest first. */
    private void bookmarks(String kind, ApiMethods.Call call) {
        Long user = call.user("user");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject bookmark : data.list("bookmarks")) {
            JsonObject item = data.find(kind, ApiData.num(bookmark, "item"));
            if (item != null && kind.equals(ApiData.str(bookmark, "kind")) && ApiData.num(bookmark, "user").equals(user)) {
                JsonObject out = kind.equals("exercises") ? data.exercise(item, call.session)
                        : kind.equals("lessons") ? data.lesson(item, call.session)
                        : ApiData.copy(item, "id", "title", "lemma", "locale", "occurrences", "url");
                if (item.has("language") && !out.has("language")) {
                    out.add("language", data.find("languages", ApiData.num(item, "language")));
                }
                out.addProperty("isbookmarked", true);
                items.add(0, out);
            }
        }
        call.page(items);
    }

    // ===== Offline copies =====

    /** The course with its lessons and the session user's progress. */
    private void courseDownload(ApiMethods.Call call) {
        JsonObject course = data.find("courses", call.paramLong("id"));
        if (course != null) {
            JsonObject out = data.course(course, call.session);
            JsonArray lessons = new JsonArray();
            for (JsonObject lesson : data.lessons(ApiData.num(course, "id"))) {
                lessons.add(data.lesson(lesson, call.session));
            }
            out.add("lessons", lessons);
            out.addProperty("t_downloaded", ApiData.now());
            call.content = out;
        }
    }

    /** The chart with its content. */
    private void chartDownload(ApiMethods.Call call) {
        JsonObject chart = data.find("charts", call.paramLong("id"));
        if (chart != null) {
            JsonObject out = ApiData.copy(chart, "id", "title", "url", "content");
            out.add("language", data.find("languages", ApiData.num(chart, "language")));
            out.addProperty("isbookmarked", data.bookmarked(call.session, "charts", ApiData.num(chart, "id")));
            out.addProperty("t_downloaded", ApiData.now());
            call.content = out;
        }
    }

    // ===== Synchronization of learning =====

    /** The user's learning row of the item in the exercise; a new one when create is set and there is none. */
    private JsonObject row(Long user, Long exercise, Long item, boolean create) {
        for (JsonObject row : data.list("learning")) {
            if (user.equals(ApiData.num(row, "user")) && exercise.equals(ApiData.num(row, "exercise")) && item.equals(ApiData.num(row, "item"))) {
                return row;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty("user", user);
        row.addProperty("exercise", exercise);
        row.addProperty("item", item);
        row.addProperty("repetitions", 0);
        data.root.getAsJsonArray("learning").add(row);
        return row;
    }

    /** Merges the app's rows (items, the later t_synced wins) and answers the user's rows of the exercise. */
    private void learningDownload(ApiMethods.Call call) {
        Long user = call.user("user");
        Long exercise = call.paramLong("exercise");
        if (user == null || exercise == null || call.param("items") == null) {
            return;
        }
        for (JsonElement element : JsonParser.parseString(call.param("items")).getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            JsonObject row = row(user, exercise, ApiData.num(item, "id"), false);
            Long synced = ApiData.num(item, "t_synced");
            if (synced != null && (row == null || ApiData.num(row, "t_synced") == null || ApiData.num(row, "t_synced") < synced)) {
                row = row != null ? row : row(user, exercise, ApiData.num(item, "id"), true);
                for (String key : new String[]{"repetitions", "difficult", "ignored", "t_synced"}) {
                    if (item.has(key)) {
                        row.add(key, item.get(key));
                    }
                }
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject row : data.list("learning")) {
            if (user.equals(ApiData.num(row, "user")) && exercise.equals(ApiData.num(row, "exercise"))) {
                JsonObject out = ApiData.copy(row, "difficult", "ignored", "repetitions", "t_firsttime", "t_lasttime", "t_synced");
                out.addProperty("id", ApiData.num(row, "item"));
                rows.add(out);
            }
        }
        call.content = rows;
    }

    /** Answers learned offline (content): their points go to the user, their repetitions and times to the rows. */
    private void learningUpload(ApiMethods.Call call) {
        JsonObject user = data.find("users", call.user("user"));
        Long exercise = call.paramLong("exercise");
        if (user == null || exercise == null || call.param("content") == null) {
            return;
        }
        int now = ApiData.now();
        for (JsonElement element : JsonParser.parseString(call.param("content")).getAsJsonArray()) {
            JsonObject answer = element.getAsJsonObject();
            Long points = ApiData.num(answer, "points");
            Long repetitions = ApiData.num(answer, "repetitions");
            Long time = ApiData.num(answer, "time") != null ? ApiData.num(answer, "time") : now;
            user.addProperty("points", ApiData.num(user, "points") + (points != null ? points : 0));
            JsonObject row = row(ApiData.num(user, "id"), exercise, ApiData.num(answer, "id_items"), true);
            row.addProperty("repetitions", Math.max(ApiData.num(row, "repetitions"), repetitions != null ? repetitions : 0));
            if (!row.has("t_firsttime")) {
                row.addProperty("t_firsttime", time);
            }
            row.addProperty("t_lasttime", time);
            row.addProperty("t_synced", now);
        }
        user.addProperty("t_synced", now);
        call.content = new JsonPrimitive(true);
    }
}
