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
            case "courses-download": courseDownload(call); break;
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

    // ===== Offline copies =====

    /** The course with its lessons and the session user's progress (completed lessons). */
    private void courseDownload(ApiMethods.Call call) {
        JsonObject course = data.find("courses", call.paramLong("id"));
        if (course == null) {
            return;
        }
        JsonObject out = ApiData.copy(course, "id", "title", "annotation", "description", "url", "t_created");
        JsonArray lessons = new JsonArray();
        int completed = 0;
        for (JsonObject lesson : data.list("lessons")) {
            if (course.get("id").equals(lesson.get("course"))) {
                lessons.add(data.lesson(lesson, call.session));
                completed += ApiData.ids(lesson, "completed_by").contains(call.session) ? 1 : 0;
            }
        }
        JsonObject progress = new JsonObject();
        progress.addProperty("id", ApiData.num(course, "id"));
        progress.addProperty("count", lessons.size());
        progress.addProperty("learned", completed);
        progress.addProperty("remaining", lessons.size() - completed);
        out.add("lessons", lessons);
        out.addProperty("count", lessons.size());
        out.add("progress", progress);
        out.addProperty("t_downloaded", ApiData.now());
        call.content = out;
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
