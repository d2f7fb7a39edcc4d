/*
 * Part of the stand-in for the app's own API server (see ApiServer): the data set held in memory,
 * loaded from a JSON data file (stubs/api/data.json), and the JSON objects built from it in the
 * shapes the app's models read (User, Rank, Exercise, Word, Lesson, Challenge, Guide, Feed). Server-only
 * fields of the data file (pass, google, following, items, completed_by, participants, likes...)
 * never leave this class.
 */
package com.ralvaza.biblicallanguages.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ApiData {

    private static final int HOUR = 3600;
    private static final int DAY = HOUR * 24;
    private static final int WEEK = DAY * 7;
    private static final int MONTH = DAY * 30;

    /** Waits and repeats of the review ladder, as in the app's Retainment. */
    private static final int[][] LADDER = {
            {HOUR, 1}, {HOUR * 6, 1}, {HOUR * 12, 1}, {DAY, 1}, {DAY * 2, 1}, {WEEK, 2}, {WEEK * 2, 2}, {MONTH, 3}
    };
    private static final int[][] LADDER_SHORT = {{DAY, 1}};
    /** Exercise types whose items are words and morphologies (the others' are variouses). */
    static final int TYPE_VOCABULARY = 2;
    static final int TYPE_PARSING = 3;
    private static final int TYPE_TRANSLATION = 4;

    final JsonObject root;
    /** Uploaded avatars by user, and the base address they are served under. */
    final Map<Long, byte[]> avatars = new HashMap<>();
    String base;

    private ApiData(JsonObject root) {
        this.root = root;
    }

    static ApiData load(String path) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return new ApiData(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    // ===== Lookups =====

    List<JsonObject> list(String table) {
        return objects(root, table);
    }

    /** The objects in the array under the key (none without it). */
    static List<JsonObject> objects(JsonObject object, String key) {
        List<JsonObject> items = new ArrayList<>();
        if (object.has(key)) {
            for (JsonElement element : object.getAsJsonArray(key)) {
                items.add(element.getAsJsonObject());
            }
        }
        return items;
    }

    /** The table to write to, added empty when the data has none (reports, shop_log). */
    JsonArray table(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    JsonObject find(String table, Long id) {
        if (id != null) {
            for (JsonObject item : list(table)) {
                if (id.equals(num(item, "id"))) {
                    return item;
                }
            }
        }
        return null;
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && !value.isJsonNull() ? value.getAsString() : null;
    }

    static Long num(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && !value.isJsonNull() ? value.getAsLong() : null;
    }

    /** The number, 0 without it (or without the object). */
    static long number(JsonObject object, String key) {
        return object != null && num(object, key) != null ? num(object, key) : 0L;
    }

    static boolean bool(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    static List<Long> ids(JsonObject object, String key) {
        List<Long> ids = new ArrayList<>();
        if (object.has(key) && object.get(key).isJsonArray()) {
            for (JsonElement element : object.getAsJsonArray(key)) {
                ids.add(element.getAsLong());
            }
        }
        return ids;
    }

    static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            if (from.has(key) && !from.get(key).isJsonNull()) {
                to.add(key, from.get(key).deepCopy());
            }
        }
        return to;
    }

    JsonObject reference(String table, Long id) {
        JsonObject item = find(table, id);
        return item != null ? item.deepCopy() : null;
    }

    /** The language code of an item, from its language id. */
    String code(JsonObject item) {
        JsonObject language = find("languages", num(item, "language"));
        return language != null ? str(language, "code") : null;
    }

    /** True when the text holds the query, ignoring case. */
    static boolean contains(String text, String query) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    /** Takes the user out of the ids under the key, or adds the user when not there: true when added. */
    static boolean toggle(JsonObject object, String key, Long user) {
        if (!object.has(key)) {
            object.add(key, new JsonArray());
        }
        boolean removed = object.getAsJsonArray(key).remove(new JsonPrimitive(user));
        if (!removed) {
            object.getAsJsonArray(key).add(user);
        }
        return !removed;
    }

    /** A day's count in statistics: {day, month, year, count}. */
    static JsonObject day(LocalDate date, long count) {
        JsonObject day = new JsonObject();
        day.addProperty("day", date.getDayOfMonth());
        day.addProperty("month", date.getMonthValue());
        day.addProperty("year", date.getYear());
        day.addProperty("count", count);
        return day;
    }

    /** The user's entry among the participants of a challenge or guide, or null. */
    static JsonObject participant(JsonObject item, Long user) {
        for (JsonObject participant : objects(item, "participants")) {
            if (user != null && user.equals(num(participant, "user"))) {
                return participant;
            }
        }
        return null;
    }

    // ===== Users =====

    /** The rank reached with these points, with the next rank's threshold (0 at the top). */
    JsonObject rank(long points) {
        JsonObject reached = null;
        Long next = null;
        for (JsonObject rank : list("ranks")) {
            long threshold = num(rank, "points");
            if (threshold <= points && (reached == null || threshold > num(reached, "points"))) {
                reached = rank;
            } else if (threshold > points && (next == null || threshold < next)) {
                next = threshold;
            }
        }
        if (reached == null) {
            return null;
        }
        JsonObject rank = copy(reached, "id", "title", "identifier", "points");
        rank.addProperty("pointsnext", next != null ? next : 0L);
        return rank;
    }

    int unreadNotifications(long user) {
        int count = 0;
        for (JsonObject notification : list("notifications")) {
            if (Long.valueOf(user).equals(num(notification, "recipient")) && bool(notification, "visible")) {
                count++;
            }
        }
        return count;
    }

    /** A user as the app's User reads it; viewer is the session user (may be null). */
    JsonObject user(JsonObject user, Long viewer) {
        long id = num(user, "id");
        long points = number(user, "points");
        JsonObject out = copy(user, "id", "name", "points", "developer", "avatar", "t_synced");
        out.add("rank", rank(points));
        int position = 1;
        int followers = 0;
        for (JsonObject other : list("users")) {
            if (num(other, "points") != null && num(other, "points") > points) {
                position++;
            }
            if (ids(other, "following").contains(id)) {
                followers++;
            }
        }
        out.addProperty("position", position);
        out.addProperty("followers", followers);
        out.addProperty("following", ids(user, "following").size());
        for (JsonObject order : list("orders")) {
            if (Long.valueOf(id).equals(num(order, "user")) && bool(order, "active")) {
                JsonObject premium = copy(order, "id_type", "active");
                premium.addProperty("id", num(order, "id_premium"));
                out.add("premium", premium);
            }
        }
        if (viewer != null) {
            JsonObject viewerUser = find("users", viewer);
            out.addProperty("isfollowed", viewerUser != null && ids(viewerUser, "following").contains(id));
            if (viewer == id) {
                out.addProperty("notifications", unreadNotifications(id));
            }
        }
        return out;
    }

    JsonObject user(Long id, Long viewer) {
        JsonObject user = find("users", id);
        return user != null ? user(user, viewer) : null;
    }

    // ===== Exercises and learning (mirrors the app's Retainment) =====

    static int type(JsonObject exercise) {
        return num(exercise, "type") != null ? num(exercise, "type").intValue() : 0;
    }

    static int repetitionsMin(JsonObject exercise) {
        switch (type(exercise)) {
            case TYPE_PARSING:
                return 2;
            case TYPE_TRANSLATION:
                return 0;
            default:
                return 3;
        }
    }

    private static int[][] ladder(JsonObject exercise) {
        int type = type(exercise);
        return type == TYPE_PARSING || type == TYPE_TRANSLATION ? LADDER_SHORT : LADDER;
    }

    static int repetitionsMax(JsonObject exercise) {
        int max = repetitionsMin(exercise);
        Long maxReviews = num(exercise, "maxreviews");
        if (maxReviews != null && maxReviews > 0) {
            return max + maxReviews.intValue();
        }
        for (int[] band : ladder(exercise)) {
            max += band[1];
        }
        return max;
    }

    /** Due: within min..max repetitions, not ignored, and past the wait of its repetition band. */
    static boolean isDue(JsonObject exercise, JsonObject row, int now) {
        int min = repetitionsMin(exercise);
        long repetitions = number(row, "repetitions");
        long last = number(row, "t_lasttime");
        if (bool(row, "ignored") || repetitions < min || repetitions > repetitionsMax(exercise) || last + HOUR >= now) {
            return false;
        }
        int n = min;
        for (int[] band : ladder(exercise)) {
            if (repetitions <= n + band[1]) {
                return now - last >= band[0];
            }
            n += band[1];
        }
        return false;
    }

    /** The user's learning row of the item in the exercise; with create, a new one (no repetitions yet) when there is none. */
    JsonObject learningRow(Long user, Long exercise, Long item, boolean create) {
        for (JsonObject row : list("learning")) {
            if (user != null && user.equals(num(row, "user")) && exercise.equals(num(row, "exercise")) && item.equals(num(row, "item"))) {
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
        table("learning").add(row);
        return row;
    }

    List<JsonObject> learningRows(Long user, Long exercise) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : list("learning")) {
            if (num(row, "user").equals(user) && num(row, "exercise").equals(exercise)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Learned: not ignored, with at least the exercise type's minimum of repetitions. */
    boolean isLearned(JsonObject exercise, JsonObject row) {
        return !bool(row, "ignored") && num(row, "repetitions") != null && num(row, "repetitions") >= repetitionsMin(exercise);
    }

    /** {learned, remaining, reviews} of the user in the exercise. */
    int[] learning(JsonObject exercise, long user) {
        int min = repetitionsMin(exercise);
        int now = now();
        int learned = 0;
        int ignored = 0;
        int reviews = 0;
        for (JsonObject row : list("learning")) {
            if (!Long.valueOf(user).equals(num(row, "user")) || !num(exercise, "id").equals(num(row, "exercise"))) {
                continue;
            }
            if (bool(row, "ignored")) {
                ignored++;
                continue;
            }
            if (num(row, "repetitions") != null && num(row, "repetitions") >= min) {
                learned++;
            }
            if (isDue(exercise, row, now)) {
                reviews++;
            }
        }
        int remaining = ids(exercise, "items").size() - learned - ignored;
        return new int[]{learned, Math.max(remaining, 0), reviews};
    }

    /** Users with learning rows in the exercise, in the order of their first row. */
    List<Long> learners(JsonObject exercise) {
        List<Long> users = new ArrayList<>();
        for (JsonObject row : list("learning")) {
            if (num(exercise, "id").equals(num(row, "exercise")) && !users.contains(num(row, "user"))) {
                users.add(num(row, "user"));
            }
        }
        return users;
    }

    /** An exercise as the app's Exercise reads it, with progress and reviews of the viewer, and its passage (under the exercise id). */
    JsonObject exercise(JsonObject exercise, Long viewer) {
        JsonObject out = copy(exercise, "id", "title", "annotation", "description", "url", "maxreviews", "t_created", "t_synced");
        out.add("language", reference("languages", num(exercise, "language")));
        out.add("type", reference("exercise_types", num(exercise, "type")));
        out.add("owner", user(num(exercise, "owner"), viewer));
        int count = ids(exercise, "items").size();
        out.addProperty("count", count);
        out.addProperty("learners", learners(exercise).size());
        out.addProperty("isbookmarked", viewer != null && ids(exercise, "bookmarked_by").contains(viewer));
        if (viewer != null) {
            int[] learning = learning(exercise, viewer);
            JsonObject progress = new JsonObject();
            progress.addProperty("id", num(exercise, "id"));
            progress.addProperty("count", count);
            progress.addProperty("learned", learning[0]);
            progress.addProperty("remaining", learning[1]);
            out.add("progress", progress);
            out.addProperty("learned", learning[0]);
            out.addProperty("reviews", learning[2]);
        }
        if (exercise.has("passage")) {
            JsonObject passage = exercise.getAsJsonObject("passage").deepCopy();
            passage.remove("words");
            passage.addProperty("id", num(exercise, "id"));
            out.add("passage", passage);
        }
        return out;
    }

    /** The exercise as stored for offline use: also category and tags. */
    JsonObject exerciseDownload(JsonObject exercise, Long viewer) {
        JsonObject out = exercise(exercise, viewer);
        out.add("category", reference("categories", num(exercise, "category")));
        JsonArray tags = new JsonArray();
        for (Long tag : ids(exercise, "tags")) {
            tags.add(reference("tags", tag));
        }
        out.add("tags", tags);
        return out;
    }

    /** The items of an exercise (words, morphologies or variouses) as sessions send them, with the viewer's learning row. */
    JsonArray exerciseItems(JsonObject exercise, Long viewer) {
        JsonArray words = new JsonArray();
        for (Long id : ids(exercise, "items")) {
            JsonObject out = item(exercise, find(itemTable(exercise), id), viewer);
            JsonObject row = learningRow(viewer, num(exercise, "id"), id, false);
            JsonObject learning = row != null ? copy(row, "difficult", "ignored", "repetitions", "t_firsttime", "t_lasttime", "t_synced") : new JsonObject();
            learning.addProperty("id", id);
            if (!learning.has("repetitions")) {
                learning.addProperty("repetitions", 0);
                learning.addProperty("difficult", false);
                learning.addProperty("ignored", false);
            }
            out.add("learning", learning);
            words.add(out);
        }
        return words;
    }

    /** The table of an exercise's items: words, morphologies or variouses by its type. */
    static String itemTable(JsonObject exercise) {
        switch (type(exercise)) {
            case TYPE_VOCABULARY: return "words";
            case TYPE_PARSING: return "morphologies";
            default: return "variouses";
        }
    }

    /** The item as the app's Word, Morphology or Various reads it, with the user's progress. */
    JsonObject item(JsonObject exercise, JsonObject item, Long user) {
        JsonObject out = copy(item, "id", "lemma", "locale", "definition", "occurrences", "form", "id_type", "question", "answer");
        out.add("language", reference("languages", num(item, "language")));
        JsonObject pos = partOfSpeech(item);
        if (type(exercise) == TYPE_VOCABULARY && pos != null) {
            out.add("partofspeech", copy(pos, "id", "identifier", "title"));
        }
        if (item.has("parsings")) {
            JsonArray parsings = new JsonArray();
            for (JsonObject parsing : objects(item, "parsings")) {
                parsings.add(parsing(parsing));
            }
            out.add("parsings", parsings);
        }
        long repetitions = number(learningRow(user, num(exercise, "id"), num(item, "id"), false), "repetitions");
        int max = repetitionsMax(exercise);
        JsonObject progress = new JsonObject();
        progress.addProperty("id", num(item, "id"));
        progress.addProperty("count", max);
        progress.addProperty("learned", repetitions);
        progress.addProperty("remaining", Math.max(max - repetitions, 0));
        out.add("progress", progress);
        return out;
    }

    /** A parsing of the data ({"id", "type": 1, "case": 3, ...}) with each category's ParsingType. */
    JsonObject parsing(JsonObject parsing) {
        JsonObject out = new JsonObject();
        JsonObject types = root.getAsJsonObject("parsing_types");
        for (Map.Entry<String, JsonElement> entry : parsing.entrySet()) {
            if (entry.getKey().equals("id")) {
                out.add("id", entry.getValue());
                continue;
            }
            for (JsonElement type : types.getAsJsonArray(entry.getKey())) {
                if (type.getAsJsonObject().get("id").getAsLong() == entry.getValue().getAsLong()) {
                    JsonObject value = type.getAsJsonObject().deepCopy();
                    value.addProperty("type", entry.getKey());
                    out.add(entry.getKey(), value);
                }
            }
        }
        return out;
    }

    /** The part of speech that lists the word, or null. */
    JsonObject partOfSpeech(JsonObject word) {
        for (JsonObject pos : list("partsofspeech")) {
            if (ids(pos, "words").contains(num(word, "id"))) {
                return pos;
            }
        }
        return null;
    }

    /** A word as the app's Word reads it; isbookmarked is the viewer's. */
    JsonObject word(JsonObject word, Long viewer) {
        JsonObject out = copy(word, "id", "lemma", "locale", "definition", "transliteration", "morphology", "strong",
                "irregularities", "occurrences", "partofspeech", "url");
        out.add("language", reference("languages", num(word, "language")));
        JsonObject pos = partOfSpeech(word);
        if (pos != null) {
            out.add("partofspeech", copy(pos, "id", "identifier", "title"));
        }
        out.addProperty("isbookmarked", viewer != null && ids(word, "bookmarked_by").contains(viewer));
        return out;
    }

    /** A chart as the app's Chart reads it; isbookmarked is the viewer's. */
    JsonObject chart(JsonObject chart, Long viewer, boolean content) {
        JsonObject out = copy(chart, "id", "title", "url", "position");
        if (content) {
            out.addProperty("content", str(chart, "content"));
        }
        out.add("language", reference("languages", num(chart, "language")));
        out.add("category", reference("chart_categories", num(chart, "category")));
        out.addProperty("isbookmarked", viewer != null && ids(chart, "bookmarked_by").contains(viewer));
        return out;
    }

    // ===== Courses =====

    /** The lessons of the course, by number. */
    List<JsonObject> lessons(Long course) {
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonObject lesson : list("lessons")) {
            if (course.equals(num(lesson, "course"))) {
                lessons.add(lesson);
            }
        }
        lessons.sort((a, b) -> Long.compare(num(a, "number"), num(b, "number")));
        return lessons;
    }

    /** The users who completed a lesson of the course, the first learners first. */
    List<Long> courseLearners(JsonObject course) {
        List<Long> learners = new ArrayList<>();
        for (JsonObject lesson : lessons(num(course, "id"))) {
            for (Long user : ids(lesson, "completed_by")) {
                if (!learners.contains(user)) {
                    learners.add(user);
                }
            }
        }
        return learners;
    }

    /** The user's progress in the course: its lessons, those the user completed, and the rest. */
    JsonObject courseProgress(JsonObject course, long user) {
        List<JsonObject> lessons = lessons(num(course, "id"));
        int learned = 0;
        for (JsonObject lesson : lessons) {
            learned += ids(lesson, "completed_by").contains(user) ? 1 : 0;
        }
        JsonObject progress = new JsonObject();
        progress.addProperty("id", num(course, "id"));
        progress.addProperty("count", lessons.size());
        progress.addProperty("learned", learned);
        progress.addProperty("remaining", lessons.size() - learned);
        return progress;
    }

    /** A course as the app's Course reads it (without its lessons), with the viewer's progress. */
    JsonObject course(JsonObject course, Long viewer) {
        JsonObject out = copy(course, "id", "title", "annotation", "url", "t_created");
        out.add("language", reference("languages", num(course, "language")));
        out.addProperty("count", lessons(num(course, "id")).size());
        out.addProperty("learners", courseLearners(course).size());
        if (viewer != null) {
            out.add("progress", courseProgress(course, viewer));
        }
        return out;
    }

    /** A lesson as the app's Lesson reads it, with its texts, exercises and charts; completed is the viewer's. */
    JsonObject lesson(JsonObject lesson, Long viewer) {
        JsonObject out = copy(lesson, "id", "number", "title", "description", "available", "content", "assignments", "summary", "t_created");
        for (String text : new String[]{"content", "assignments", "summary"}) {
            out.addProperty("is_" + text, lesson.has(text));
        }
        JsonObject course = find("courses", num(lesson, "course"));
        out.add("course", course != null ? course(course, null) : null);
        out.addProperty("completed", viewer != null && ids(lesson, "completed_by").contains(viewer));
        out.addProperty("isbookmarked", viewer != null && ids(lesson, "bookmarked_by").contains(viewer));
        out.addProperty("learners", ids(lesson, "completed_by").size());
        JsonArray exercises = new JsonArray();
        for (Long id : ids(lesson, "exercises")) {
            exercises.add(exercise(find("exercises", id), viewer));
        }
        out.add("exercises", exercises);
        JsonArray charts = new JsonArray();
        for (Long id : ids(lesson, "charts")) {
            JsonObject chart = copy(find("charts", id), "id", "title", "url", "content");
            chart.add("language", reference("languages", num(find("charts", id), "language")));
            charts.add(chart);
        }
        out.add("charts", charts);
        return out;
    }

    // ===== Challenges =====

    /** A challenge as the app's Challenge reads it; position and progress only for a participant. */
    JsonObject challenge(JsonObject challenge, Long viewer) {
        JsonObject out = copy(challenge, "id", "title", "value", "annotation", "description", "url", "t_created", "time_from", "time_to");
        out.add("type", reference("challenge_types", num(challenge, "type")));
        out.add("difficulty", reference("difficulties", num(challenge, "difficulty")));
        List<JsonObject> participants = objects(challenge, "participants");
        out.addProperty("learners", participants.size());
        JsonObject own = participant(challenge, viewer);
        out.addProperty("is_participating", own != null);
        if (own != null) {
            long points = num(own, "points");
            int position = 1;
            for (JsonObject participant : participants) {
                if (num(participant, "points") > points) {
                    position++;
                }
            }
            long value = num(challenge, "value");
            JsonObject progress = new JsonObject();
            progress.addProperty("id", num(challenge, "id"));
            progress.addProperty("count", value);
            progress.addProperty("learned", Math.min(points, value));
            progress.addProperty("remaining", Math.max(value - points, 0));
            out.addProperty("position", position);
            out.add("progress", progress);
        }
        return out;
    }

    /** A guide as the app's Guide reads it: count is its exercises; progress (in their items) only for a participant. */
    JsonObject guide(JsonObject guide, Long viewer) {
        JsonObject out = copy(guide, "id", "title", "annotation", "description", "url", "t_created");
        out.addProperty("count", ids(guide, "exercises").size());
        out.addProperty("learners", guide.getAsJsonArray("participants").size());
        boolean participating = participant(guide, viewer) != null;
        out.addProperty("is_participating", participating);
        if (participating) {
            int[] sum = new int[3];
            for (Long id : ids(guide, "exercises")) {
                JsonObject exercise = find("exercises", id);
                int[] learning = learning(exercise, viewer);
                sum[0] += ids(exercise, "items").size();
                sum[1] += learning[0];
                sum[2] += learning[1];
            }
            JsonObject progress = new JsonObject();
            progress.addProperty("id", num(guide, "id"));
            progress.addProperty("count", sum[0]);
            progress.addProperty("learned", sum[1]);
            progress.addProperty("remaining", sum[2]);
            out.add("progress", progress);
        }
        return out;
    }

    // ===== Feeds =====

    /** The feeds of the owners (everyone's when null) as the viewer sees them, newest first. */
    List<JsonObject> feeds(List<Long> owners, Long viewer) {
        List<JsonObject> feeds = list("feeds");
        feeds.sort(Comparator.comparing((JsonObject feed) -> num(feed, "t_created")).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject feed : feeds) {
            JsonObject item = owners == null || owners.contains(num(feed, "owner")) ? feed(feed, viewer) : null;
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /** A feed entry as Feeds.FeedDeserializer reads it, or null when its item is unknown. */
    JsonObject feed(JsonObject feed, Long viewer) {
        int type = num(feed, "id_type").intValue();
        Long itemId = num(feed, "item");
        JsonObject item = null;
        String itemTitle = null;
        String action = null;
        if (type >= 1 && type <= 4) {
            JsonObject exercise = find("exercises", itemId);
            item = exercise != null ? exercise(exercise, viewer) : null;
            action = new String[]{"added the exercise", "completed the exercise", "started learning", "invited you to"}[type - 1];
        } else if (type >= 21 && type <= 24) {
            JsonObject challenge = find("challenges", itemId);
            item = challenge != null ? challenge(challenge, viewer) : null;
            action = new String[]{"added the challenge", "completed the challenge", "joined the challenge", "invited you to the challenge"}[type - 21];
        } else if (type == 11) {
            item = user(itemId, viewer);
            action = "started following";
            itemTitle = item != null ? str(item, "name") : null;
        } else if (type == 12) {
            item = reference("ranks", itemId);
            action = "reached the rank";
        }
        if (item == null) {
            return null;
        }
        if (itemTitle == null) {
            itemTitle = str(item, "title");
        }
        JsonObject owner = user(num(feed, "owner"), viewer);
        JsonObject out = copy(feed, "id", "id_type", "t_created");
        out.addProperty("title", (owner != null ? str(owner, "name") + " " : "") + action + " " + itemTitle);
        out.add("owner", owner);
        out.add("item", item);
        List<Long> likes = ids(feed, "likes");
        JsonArray likesUsers = new JsonArray();
        for (Long like : likes) {
            JsonObject user = user(like, viewer);
            if (user != null) {
                likesUsers.add(user);
            }
        }
        out.addProperty("likes_count", likesUsers.size());
        out.addProperty("likes_liked", viewer != null && likes.contains(viewer));
        out.add("likes_users", likesUsers);
        return out;
    }

    // ===== Shop =====

    /** A product as the app's Product reads it, with the viewer's order for it if any. */
    JsonObject product(JsonObject product, Long viewer) {
        JsonObject out = copy(product, "id", "id_type", "title", "description", "code", "cost", "days", "sale", "time_from", "time_to");
        JsonObject order = order(num(product, "id"), viewer);
        if (order != null) {
            out.add("order", order);
        }
        return out;
    }

    JsonObject order(Long product, Long viewer) {
        for (JsonObject order : list("orders")) {
            if (viewer != null && viewer.equals(num(order, "user")) && product.equals(num(order, "product"))) {
                return copy(order, "id", "id_premium", "id_type", "suboid", "t_from", "t_end", "oid", "cost", "currency",
                        "remaining", "remainingdays", "active", "verified");
            }
        }
        return null;
    }
}
