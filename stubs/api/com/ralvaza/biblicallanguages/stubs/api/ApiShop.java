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
        JsonObject event = new JsonObject();
        event.addProperty("event", method);
        event.addProperty("user", call.session);
        event.addProperty("data", call.param("data"));
        event.addProperty("time", ApiData.now());
        data.table("shop_log").add(event);
        call.content = new JsonPrimitive(true);
    }

    // ===== Bookmarks =====

    /** Bookmarks or unbookmarks the item (of the table kind) for the session user, in its bookmarked_by; the new state. */
    private void bookmark(String kind, Long item, ApiMethods.Call call) {
        JsonObject bookmarked = data.find(kind, item);
        if (call.session == null || bookmarked == null) {
            return;
        }
        call.content = new JsonPrimitive(ApiData.toggle(bookmarked, "bookmarked_by", call.session));
    }

    /** The items of the kind that the user bookmarked. */
    private void bookmarks(String kind, ApiMethods.Call call) {
        Long user = call.user("user");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : data.list(kind)) {
            if (ApiData.ids(item, "bookmarked_by").contains(user)) {
                items.add(kind.equals("exercises") ? data.exercise(item, call.session)
                        : kind.equals("lessons") ? data.lesson(item, call.session)
                        : kind.equals("words") ? data.word(item, call.session) : data.chart(item, call.session, false));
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
            JsonObject out = data.chart(chart, call.session, true);
            out.addProperty("t_downloaded", ApiData.now());
            call.content = out;
        }
    }

    // ===== Synchronization of learning =====

    /** Merges the app's rows (items, the later t_synced wins) and answers the user's rows of the exercise. */
    private void learningDownload(ApiMethods.Call call) {
        Long user = call.user("user");
        Long exercise = call.paramLong("exercise");
        if (user == null || exercise == null || call.param("items") == null) {
            return;
        }
        for (JsonElement element : JsonParser.parseString(call.param("items")).getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            JsonObject row = data.learningRow(user, exercise, ApiData.num(item, "id"), false);
            Long synced = ApiData.num(item, "t_synced");
            if (synced != null && (row == null || ApiData.num(row, "t_synced") == null || ApiData.num(row, "t_synced") < synced)) {
                row = data.learningRow(user, exercise, ApiData.num(item, "id"), true);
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
            JsonObject row = data.learningRow(ApiData.num(user, "id"), exercise, ApiData.num(answer, "id_items"), true);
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
