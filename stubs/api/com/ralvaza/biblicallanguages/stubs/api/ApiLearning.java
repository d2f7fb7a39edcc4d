/*
 * Part of the stand-in for the app's own API server (see ApiServer): the API methods of learning sessions, reviews and training,
 * on the in-memory ApiData; ApiMethods hands them every method it does not answer itself.
 * An exercise's items are words (type 2), morphologies (type 3) or variouses (types 1, 5); each user's answers are kept
 * in the learning rows, which decide what a session selects and what is due, as the app's Retainment does.
 */
package com.ralvaza.biblicallanguages.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ApiLearning {

    private static final Pattern PASSAGE = Pattern.compile("(.+?) (\\d+)(?::(\\d+))?(?:-(\\d+)(?::(\\d+))?)?");

    private final ApiData data;

    ApiLearning(ApiData data) {
        this.data = data;
    }

    /** Runs the method; false when it is not one of these. */
    boolean answer(String method, ApiMethods.Call call) {
        JsonObject exercise = data.find("exercises", call.paramLong("id"));
        switch (method) {
            case "learning-get-items": call.content = identifiers(select(call, exercise, true)); break;
            case "learning-preview-count": call.content = new JsonPrimitive(select(call, exercise, false).size()); break;
            case "learning-preview-items": previewItems(call, exercise); break;
            case "learning-get-item": item(call, exercise); break;
            case "learning-set-item": setItem(call, exercise); break;
            case "learning-get-items-passage": call.content = identifiers(inPassage(exercise, call.param("passage"))); break;
            case "learning-get-items-categories": call.content = identifiers(inCategories(exercise, call.param("categories"))); break;
            case "exercises-list-reviews": reviews(call); break;
            case "exercises-list-reviews-notification-count": reviewsItems(call); break;
            case "bible-selector": bibleSelector(call); break;
            case "words-partofspeech": partsOfSpeech(call); break;
            case "words-categories": categories(call, exercise); break;
            default: return false;
        }
        return true;
    }

    // ===== Items and learning rows =====

    private List<JsonObject> items(JsonObject exercise) {
        List<JsonObject> items = new ArrayList<>();
        if (exercise != null) {
            for (Long id : ApiData.ids(exercise, "items")) {
                items.add(data.find(ApiData.itemTable(exercise), id));
            }
        }
        return items;
    }

    private JsonObject row(Long user, JsonObject exercise, Long item) {
        return data.learningRow(user, ApiData.num(exercise, "id"), item, false);
    }

    private static JsonArray identifiers(List<JsonObject> items) {
        JsonArray ids = new JsonArray();
        for (JsonObject item : items) {
            ids.add(ApiData.num(item, "id"));
        }
        return ids;
    }

    /** A learning filter value, sent as f[name] (or filter[name] by the preview count). */
    private static String filter(ApiMethods.Call call, String name) {
        String value = call.param("f[" + name + "]");
        return value != null ? value : call.param("filter[" + name + "]");
    }

    /**
     * The items a session of the mode would take, in order: learning takes up to 6 not yet learned, reviewing up to 10
     * due, difficult the difficult ones; the others all, or with ignored=0 not the ignored ones (speeding: only learned).
     */
    private List<JsonObject> select(ApiMethods.Call call, JsonObject exercise, boolean limiting) {
        List<JsonObject> items = new ArrayList<>();
        if (exercise == null || call.session == null) {
            return items;
        }
        String mode = String.valueOf(call.param("mode"));
        int min = ApiData.repetitionsMin(exercise);
        int now = ApiData.now();
        boolean excludeIgnored = "0".equals(filter(call, "ignored"));
        String occurrence = filter(call, "occurrence");
        String partOfSpeech = filter(call, "partofspeech");
        List<JsonObject> passage = filter(call, "passage") != null ? inPassage(exercise, filter(call, "passage")) : null;
        List<JsonObject> categories = filter(call, "categories") != null ? inCategories(exercise, filter(call, "categories")) : null;
        for (JsonObject item : items(exercise)) {
            JsonObject row = row(call.session, exercise, ApiData.num(item, "id"));
            boolean ignored = row != null && ApiData.bool(row, "ignored");
            boolean keep;
            switch (mode) {
                case "learning": keep = !ignored && ApiData.number(row, "repetitions") < min; break;
                case "reviewing": keep = row != null && ApiData.isDue(exercise, row, now); break;
                case "difficult": keep = row != null && ApiData.bool(row, "difficult"); break;
                default:
                    keep = (!"1".equals(filter(call, "learning")) || row != null) && !(excludeIgnored && ignored)
                            && (!"speeding".equals(mode) || !excludeIgnored || ApiData.number(row, "repetitions") >= min);
            }
            if (occurrence != null && occurrence.contains(",")) {
                long occurrences = ApiData.num(item, "occurrences") != null ? ApiData.num(item, "occurrences") : 0L;
                String[] range = occurrence.split(",");
                keep &= occurrences >= Long.parseLong(range[0].trim()) && occurrences <= Long.parseLong(range[1].trim());
            }
            if (partOfSpeech != null) {
                JsonObject pos = data.partOfSpeech(item);
                keep &= pos != null && Arrays.asList(partOfSpeech.split("\\s*,\\s*")).contains(String.valueOf(ApiData.num(pos, "id")));
            }
            keep &= (passage == null || passage.contains(item)) && (categories == null || categories.contains(item));
            if (keep) {
                items.add(item);
            }
        }
        order(call, exercise, items);
        int limit = limiting && "learning".equals(mode) ? 6 : limiting && "reviewing".equals(mode) ? 10 : Integer.MAX_VALUE;
        if (filter(call, "count") != null && !filter(call, "count").isEmpty()) {
            limit = Math.min(limit, Integer.parseInt(filter(call, "count").trim()));
        }
        return items.size() > limit ? new ArrayList<>(items.subList(0, limit)) : items;
    }

    /** Sorts by f[order], else by the exercise's order type (2 alphabet, 3 occurrences, 4 random), else keeps its order. */
    private void order(ApiMethods.Call call, JsonObject exercise, List<JsonObject> items) {
        String order = filter(call, "order");
        if (order == null || "default".equals(order)) {
            Long type = ApiData.num(exercise, "ordertype");
            order = type == null ? "default" : type == 2 ? "alphabetically" : type == 3 ? "occurrences" : type == 4 ? "random" : "default";
        }
        String text = ApiData.type(exercise) == ApiData.TYPE_VOCABULARY || ApiData.type(exercise) == ApiData.TYPE_PARSING ? "lemma" : "question";
        switch (order) {
            case "random": Collections.shuffle(items); break;
            case "alphabetically": items.sort(Comparator.comparing((JsonObject item) -> String.valueOf(ApiData.str(item, text)))); break;
            case "occurrences": items.sort(Comparator.comparing((JsonObject item) -> -ApiData.number(item, "occurrences"))); break;
            case "newlylearned":
                items.sort(Comparator.comparing((JsonObject item) -> -ApiData.number(row(call.session, exercise, ApiData.num(item, "id")), "t_firsttime")));
                break;
            default:
        }
    }

    /** The exercise's items that occur in the verses of the passage (e.g. "John 1:4-5"). */
    private List<JsonObject> inPassage(JsonObject exercise, String passage) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject verse : versesIn(passage)) {
            ids.addAll(ApiData.ids(verse, "words"));
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : items(exercise)) {
            if (ids.contains(ApiData.num(item, "id"))) {
                items.add(item);
            }
        }
        return items;
    }

    /** The exercise's variouses whose category title is one of the titles (joined by ", "). */
    private List<JsonObject> inCategories(JsonObject exercise, String titles) {
        List<String> wanted = Arrays.asList(String.valueOf(titles).split("\\s*,\\s*"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : items(exercise)) {
            JsonObject category = data.find("various_categories", ApiData.num(item, "category"));
            if (category != null && wanted.contains(ApiData.str(category, "title"))) {
                items.add(item);
            }
        }
        return items;
    }

    // ===== Questions and answers =====

    /**
     * A multiple-choice question on the item: new items are asked by their lemma with few other items to choose from,
     * learned ones the other way round (words) or by typing in each category of the parsing (morphologies).
     */
    private void item(ApiMethods.Call call, JsonObject exercise) {
        Long id = call.paramLong("item");
        if (exercise == null || id == null || !ApiData.ids(exercise, "items").contains(id)) {
            return;
        }
        JsonObject item = data.find(ApiData.itemTable(exercise), id);
        long repetitions = ApiData.number(row(call.session, exercise, id), "repetitions");
        boolean learned = repetitions >= ApiData.repetitionsMin(exercise);
        int choices = repetitions == 0 ? 1 : 3;
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.add("question", data.item(exercise, item, call.session));
        JsonArray answers = new JsonArray();
        if (ApiData.type(exercise) == ApiData.TYPE_PARSING) {
            JsonObject question = out.getAsJsonObject("question");
            out.addProperty("points", 50 + ApiData.str(item, "form").length());
            out.addProperty("inputtype", learned ? 2 : 1);
            if (learned) {
                JsonObject types = data.root.getAsJsonObject("parsing_types");
                JsonObject categories = new JsonObject();
                for (String category : question.getAsJsonArray("parsings").get(0).getAsJsonObject().keySet()) {
                    if (!category.equals("id") && !category.equals("type")) {
                        JsonArray values = new JsonArray();
                        for (JsonElement value : types.getAsJsonArray(category)) {
                            JsonObject type = value.getAsJsonObject().deepCopy();
                            type.addProperty("type", category);
                            values.add(type);
                        }
                        categories.add(category, values);
                    }
                }
                out.add("choices", categories);
            } else {
                answers.addAll(question.getAsJsonArray("parsings"));
                for (JsonObject other : items(exercise)) {
                    if (!other.equals(item) && answers.size() < choices + 1) {
                        answers.add(data.parsing(other.getAsJsonArray("parsings").get(0).getAsJsonObject()));
                    }
                }
            }
        } else {
            boolean words = ApiData.type(exercise) == ApiData.TYPE_VOCABULARY;
            out.addProperty("points", (words ? ApiData.str(item, "lemma") : ApiData.str(item, "question")).length() + 5);
            out.addProperty("direction", words && learned ? "locale" : "lemma");
            out.addProperty("inputtype", 1);
            answers.add(out.getAsJsonObject("question"));
            for (JsonObject other : items(exercise)) {
                if (!other.equals(item) && answers.size() < choices + 1) {
                    answers.add(data.item(exercise, other, call.session));
                }
            }
        }
        out.add("answers", answers);
        JsonObject progress = new JsonObject();
        progress.addProperty("max", ApiData.repetitionsMax(exercise));
        progress.addProperty("value", repetitions);
        out.add("progress", progress);
        call.content = out;
    }

    /**
     * Records an answer: its points go to the user and it counts in today's activity; when retained in a learning or
     * review session, the item's repetitions grow by one and its times are set.
     */
    private void setItem(ApiMethods.Call call, JsonObject exercise) {
        Long id = call.paramLong("item");
        JsonObject user = data.find("users", call.session);
        if (user == null || exercise == null || id == null || !ApiData.ids(exercise, "items").contains(id)) {
            call.content = new JsonPrimitive(false);
            return;
        }
        int now = ApiData.now();
        Long points = call.paramLong("points");
        user.addProperty("points", ApiData.number(user, "points") + (points != null ? points : 0L));
        user.addProperty("t_synced", now);
        String mode = call.param("mode");
        if ("true".equals(call.param("retain")) && ("learning".equals(mode) || "reviewing".equals(mode))) {
            JsonObject row = row(call.session, exercise, id);
            if (row == null) {
                row = data.learningRow(call.session, ApiData.num(exercise, "id"), id, true);
                row.addProperty("difficult", false);
                row.addProperty("ignored", false);
                row.addProperty("t_firsttime", now);
            }
            row.addProperty("repetitions", ApiData.number(row, "repetitions") + 1);
            row.addProperty("t_lasttime", now);
            row.addProperty("t_synced", now);
        }
        JsonObject activity = new JsonObject();
        activity.addProperty("user", call.session);
        activity.addProperty("days_ago", 0);
        activity.addProperty("hour", now % 86400 / 3600);
        activity.addProperty("points", points != null ? points : 0L);
        activity.addProperty("count", 1);
        activity.addProperty("mode", Arrays.asList("learning", "reviewing", "speeding").contains(mode) ? mode : "training");
        data.root.getAsJsonArray("activity").add(activity);
        call.content = new JsonPrimitive(true);
    }

    /** The items the training would take, as Words (types 2, 3) or Variouses, 20 a page. */
    private void previewItems(ApiMethods.Call call, JsonObject exercise) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : select(call, exercise, false)) {
            items.add(data.item(exercise, item, call.session));
        }
        call.page(items);
    }

    // ===== Reviews =====

    /** The user's exercises with items due, with their due count in reviews. */
    private void reviews(ApiMethods.Call call) {
        Long user = call.user("id");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject exercise : data.list("exercises")) {
            if (user != null && data.learning(exercise, user)[2] > 0) {
                items.add(data.exercise(exercise, user));
            }
        }
        call.page(items);
    }

    /** The number of the user's items due in all exercises. */
    private void reviewsItems(ApiMethods.Call call) {
        Long user = call.user("id");
        if (user != null) {
            int count = 0;
            for (JsonObject exercise : data.list("exercises")) {
                count += data.learning(exercise, user)[2];
            }
            call.content = new JsonPrimitive(count);
        }
    }

    // ===== Selectors =====

    /** The verses of the data within the passage, e.g. "John 1:2-4", "John 1:4-2:3" or "John 1". */
    private List<JsonObject> versesIn(String passage) {
        List<JsonObject> verses = new ArrayList<>();
        Matcher matcher = PASSAGE.matcher(String.valueOf(passage).trim());
        JsonObject book = null;
        for (JsonObject candidate : data.list("books")) {
            if (matcher.matches() && candidate.get("title").getAsString().equals(matcher.group(1))) {
                book = candidate;
            }
        }
        if (book == null) {
            return verses;
        }
        long from = Long.parseLong(matcher.group(2)) * 1000 + (matcher.group(3) != null ? Long.parseLong(matcher.group(3)) : 0);
        long to;
        if (matcher.group(4) == null) {
            to = matcher.group(3) != null ? from : from + 999;
        } else if (matcher.group(5) != null) {
            to = Long.parseLong(matcher.group(4)) * 1000 + Long.parseLong(matcher.group(5));
        } else {
            to = matcher.group(3) != null ? from / 1000 * 1000 + Long.parseLong(matcher.group(4)) : Long.parseLong(matcher.group(4)) * 1000 + 999;
        }
        for (JsonObject verse : data.list("verses")) {
            long position = ApiData.num(verse, "chapter") * 1000 + ApiData.num(verse, "verse");
            if (ApiData.num(book, "id").equals(ApiData.num(verse, "book")) && position >= from && position <= to) {
                verses.add(verse);
            }
        }
        return verses;
    }

    /** Within the passage: its books; with a book, the book's chapters; with a chapter too, the chapter's verses. */
    private void bibleSelector(ApiMethods.Call call) {
        Long book = call.paramLong("book");
        Long chapter = call.paramLong("chapter");
        JsonArray items = new JsonArray();
        List<Long> seen = new ArrayList<>();
        for (JsonObject verse : versesIn(call.param("passage"))) {
            Long value = book == null ? ApiData.num(verse, "book") : chapter == null ? ApiData.num(verse, "chapter") : ApiData.num(verse, "verse");
            if ((book == null || book.equals(ApiData.num(verse, "book"))) && (chapter == null || chapter.equals(ApiData.num(verse, "chapter")))
                    && !seen.contains(value)) {
                seen.add(value);
                items.add(book == null ? ApiData.copy(data.find("books", value), "id", "title") : new JsonPrimitive(value));
            }
        }
        call.content = items;
    }

    private void partsOfSpeech(ApiMethods.Call call) {
        JsonArray items = new JsonArray();
        for (JsonObject pos : data.list("partsofspeech")) {
            items.add(ApiData.copy(pos, "id", "identifier", "title"));
        }
        call.content = items;
    }

    /** The categories of the exercise's variouses (of all variouses without an exercise). */
    private void categories(ApiMethods.Call call, JsonObject exercise) {
        JsonArray items = new JsonArray();
        for (JsonObject category : data.list("various_categories")) {
            for (JsonObject item : exercise != null ? items(exercise) : data.list("variouses")) {
                if (ApiData.num(category, "id").equals(ApiData.num(item, "category")) && !items.contains(category)) {
                    items.add(category);
                }
            }
        }
        call.content = items;
    }
}
