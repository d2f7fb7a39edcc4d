/*
 * Part of the stand-in for the app's own API server (see ApiServer): the API methods of the exercise catalogue and an exercise's detail,
 * on the in-memory ApiData; ApiMethods hands them every method it does not answer itself.
 */
package com.ralvaza.biblicallanguages.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

class ApiExercises {

    private final ApiData data;

    ApiExercises(ApiData data) {
        this.data = data;
    }

    /** Runs the method; false when it is not one of these. */
    boolean answer(String method, ApiMethods.Call call) {
        Long id = call.paramLong("id");
        JsonObject exercise = data.find("exercises", id);
        switch (method) {
            case "exercises-list": list(call); break;
            case "exercises-list-featured": call.page(exercises(call.session, e -> ApiData.bool(e, "featured"))); break;
            case "exercises-list-recommended": call.page(exercises(call.session, e -> call.session != null && !data.learners(e).contains(call.session))); break;
            case "exercises-list-owner": call.page(exercises(call.session, e -> ApiData.num(e, "owner").equals(id))); break;
            case "exercises-list-learner": call.page(exercises(id, e -> data.learners(e).contains(id))); break;
            case "exercises-list-word": call.page(exercises(call.session, e -> ApiData.ids(e, "items").contains(id))); break;
            case "exercises-detail": call.content = exercise != null ? data.exerciseDownload(exercise, call.user("user")) : null; break;
            case "exercises-detail-description": call.content = exercise != null ? new JsonPrimitive(ApiData.str(exercise, "description")) : null; break;
            case "exercises-detail-passage": call.content = exercise != null && exercise.has("passage") ? new JsonPrimitive(passage(exercise)) : null; break;
            case "exercises-detail-learners": if (exercise != null) call.page(learnersRanked(exercise, call.session)); break;
            case "exercises-detail-learners-learner": if (exercise != null) call.content = learner(exercise, call.paramLong("user"), call.session); break;
            case "exercises-detail-progression": if (exercise != null) call.content = progression(exercise, call.paramLong("user"), call.paramLong("frame")); break;
            case "exercises-detail-items": if (exercise != null) call.page(items(exercise, call.session, call.param("f[type]"))); break;
            case "exercises-repeat": call.content = new JsonPrimitive(exercise != null && call.session != null && repeat(exercise, call.session)); break;
            default: return false;
        }
        return true;
    }

    // ===== Lists =====

    /** Exercises that pass the test, as the viewer sees them, in the data file's order. */
    private List<JsonObject> exercises(Long viewer, Predicate<JsonObject> test) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject exercise : data.list("exercises")) {
            if (test.test(exercise)) {
                items.add(data.exercise(exercise, viewer));
            }
        }
        return items;
    }

    /**
     * f[id_type], f[id_languages], f[id_tags], f[id_categories] (an exercise's category or its
     * parent), f[book]=0 (no whole-book exercises) and f[properties]: top (by learners), newest,
     * notlearned (by the session user), books, books_ot, books_nt (whole-book exercises).
     */
    private void list(ApiMethods.Call call) {
        String properties = String.valueOf(call.param("f[properties]"));
        List<JsonObject> items = exercises(call.session, exercise -> {
            JsonObject category = data.find("categories", ApiData.num(exercise, "category"));
            return matches(call.param("f[id_type]"), ApiData.num(exercise, "type"))
                    && matches(call.param("f[id_languages]"), ApiData.num(exercise, "language"))
                    && matches(call.param("f[id_categories]"), category != null ? ApiData.num(category, "id") : null,
                            category != null ? ApiData.num(category, "parent") : null)
                    && (call.param("f[id_tags]") == null || ApiData.ids(exercise, "tags").stream().anyMatch(tag -> matches(call.param("f[id_tags]"), tag)))
                    && (!"0".equals(call.param("f[book]")) || !ApiData.bool(exercise, "isbook"))
                    && (!properties.startsWith("books") || ApiData.bool(exercise, "isbook")
                            && (properties.equals("books") || properties.equals("books_" + ApiData.str(exercise, "testament"))))
                    && (!properties.equals("notlearned") || call.session != null && !data.learners(exercise).contains(call.session));
        });
        if (properties.equals("top")) {
            items.sort(Comparator.comparing((JsonObject item) -> ApiData.num(item, "learners")).reversed());
        } else if (properties.equals("newest")) {
            items.sort(Comparator.comparing((JsonObject item) -> ApiData.num(item, "t_created")).reversed());
        }
        call.page(items);
    }

    /** True without a filter, else when one of the values is in the comma-separated filter. */
    private static boolean matches(String filter, Long... values) {
        if (filter == null) {
            return true;
        }
        List<String> wanted = Arrays.asList(filter.split(","));
        for (Long value : values) {
            if (value != null && wanted.contains(value.toString())) {
                return true;
            }
        }
        return false;
    }

    // ===== Learners =====

    /** The learners, most items learned first, each with its position and progress in the exercise. */
    private List<JsonObject> learnersRanked(JsonObject exercise, Long viewer) {
        List<JsonObject> users = new ArrayList<>();
        for (Long id : data.learners(exercise)) {
            JsonObject user = data.user(id, viewer);
            int[] learning = data.learning(exercise, id);
            JsonObject progress = new JsonObject();
            progress.addProperty("id", id);
            progress.addProperty("count", ApiData.ids(exercise, "items").size());
            progress.addProperty("learned", learning[0]);
            progress.addProperty("remaining", learning[1]);
            user.add("progress", progress);
            users.add(user);
        }
        users.sort(Comparator.comparing((JsonObject user) -> ApiData.num(user.getAsJsonObject("progress"), "learned")).reversed());
        for (int i = 0; i < users.size(); i++) {
            users.get(i).addProperty("position", i + 1);
        }
        return users;
    }

    /** The user's entry among the learners; one past the last when not learning the exercise. */
    private JsonObject learner(JsonObject exercise, Long user, Long viewer) {
        List<JsonObject> ranked = learnersRanked(exercise, viewer);
        for (JsonObject learner : ranked) {
            if (ApiData.num(learner, "id").equals(user)) {
                return learner;
            }
        }
        JsonObject out = data.user(user, viewer);
        if (out != null) {
            out.addProperty("position", ranked.size() + 1);
        }
        return out;
    }

    /** Per-day count of the user's items practised (last time) within frame seconds before now (0: all). */
    private JsonObject progression(JsonObject exercise, Long user, Long frame) {
        int now = ApiData.now();
        long from = frame != null && frame != 0 ? now + frame : Long.MAX_VALUE;
        Map<LocalDate, Integer> days = new TreeMap<>();
        for (JsonObject row : data.list("learning")) {
            Long last = ApiData.num(row, "t_lasttime");
            if (ApiData.num(exercise, "id").equals(ApiData.num(row, "exercise")) && ApiData.num(row, "user").equals(user) && last != null
                    && (frame == null || frame == 0 || last >= from)) {
                days.merge(Instant.ofEpochSecond(last).atZone(ZoneOffset.UTC).toLocalDate(), 1, Integer::sum);
                from = frame == null || frame == 0 ? Math.min(from, last) : from;
            }
        }
        JsonArray items = new JsonArray();
        days.forEach((date, count) -> items.add(ApiData.day(date, count)));
        JsonObject out = new JsonObject();
        out.addProperty("t_from", days.isEmpty() ? now : from);
        out.addProperty("t_to", now);
        out.add("items", items);
        return out;
    }

    // ===== Items and repeating =====

    /**
     * The exercise's items (words, morphologies or variouses) with the viewer's progress in each,
     * filtered by type: learned, remaining, reviews (due), difficult, ignored.
     */
    private List<JsonObject> items(JsonObject exercise, Long viewer, String type) {
        int now = ApiData.now();
        int min = ApiData.repetitionsMin(exercise);
        List<JsonObject> items = new ArrayList<>();
        for (Long item : ApiData.ids(exercise, "items")) {
            JsonObject row = data.learningRow(viewer, ApiData.num(exercise, "id"), item, false);
            row = row != null ? row : new JsonObject();
            long repetitions = ApiData.number(row, "repetitions");
            boolean ignored = ApiData.bool(row, "ignored");
            if (type == null
                    || type.equals("learned") && !ignored && repetitions >= min
                    || type.equals("remaining") && !ignored && repetitions < min
                    || type.equals("reviews") && ApiData.isDue(exercise, row, now)
                    || type.equals("difficult") && ApiData.bool(row, "difficult")
                    || type.equals("ignored") && ignored) {
                items.add(data.item(exercise, data.find(ApiData.itemTable(exercise), item), viewer));
            }
        }
        return items;
    }

    /** Deletes the user's learning rows of the exercise: the user starts it again. */
    private boolean repeat(JsonObject exercise, long user) {
        JsonArray rows = data.root.getAsJsonArray("learning");
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (ApiData.num(exercise, "id").equals(ApiData.num(row, "exercise")) && Long.valueOf(user).equals(ApiData.num(row, "user"))) {
                rows.remove(i);
            }
        }
        return true;
    }

    // ===== Passage =====

    /**
     * The passage text with each form listed in the passage's "words" ({form: [word id,
     * morphology]}) marked as the passage template's script reads it: data-id and
     * data-morphology on a span.
     */
    private static String passage(JsonObject exercise) {
        JsonObject passage = exercise.getAsJsonObject("passage");
        JsonObject words = passage.has("words") ? passage.getAsJsonObject("words") : new JsonObject();
        StringBuilder html = new StringBuilder("<p>");
        for (String token : ApiData.str(passage, "content").split(" ")) {
            String form = token.replaceAll("[\\p{Punct}·;]+$", "");
            if (words.has(form)) {
                JsonArray word = words.getAsJsonArray(form);
                html.append("<span data-id=\"").append(word.get(0).getAsLong()).append("\" data-morphology=\"")
                        .append(word.get(1).getAsString()).append("\">").append(form).append("</span>")
                        .append(token.substring(form.length()));
            } else {
                html.append(token);
            }
            html.append(' ');
        }
        return html.toString().trim() + "</p>";
    }
}
