/*
 * Part of the stand-in for the app's own API server (see ApiServer): the API methods of profiles, following, settings, statistics and learned vocabulary,
 * on the in-memory ApiData; ApiMethods hands them every method it does not answer itself.
 * Activity figures come from the data's "activity" rows (day counted back from today, UTC hour).
 */
package com.ralvaza.biblicallanguages.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToLongFunction;

class ApiUsers {

    private static final int DAY = 86400;

    private final ApiData data;

    ApiUsers(ApiData data) {
        this.data = data;
    }

    /** Runs the method; false when it is not one of these. */
    boolean answer(String method, ApiMethods.Call call) {
        switch (method) {
            case "users-follow": follow(call, true); break;
            case "users-unfollow": follow(call, false); break;
            case "users-followers": followers(call); break;
            case "users-settings": settings(call); break;
            case "users-settings-save": settingsSave(call); break;
            case "users-settings-avatar-save": avatarSave(call); break;
            case "statistics-historical": ranking(call, data.list("users"), user -> ApiData.num(user, "points")); break;
            case "statistics-month": ranking(call, data.list("users"), user -> activity(ApiData.num(user, "id"), monthStart())[0]); break;
            case "statistics-country": ranking(call, countryUsers(call.session), user -> ApiData.num(user, "points")); break;
            case "statistics-following": ranking(call, followingUsers(call.session), user -> ApiData.num(user, "points")); break;
            case "statistics-user-score": call.content = data.user(call.paramLong("user"), call.session); break;
            case "statistics-user-vocabulary": vocabulary(call); break;
            case "statistics-user-activity-today": activityToday(call); break;
            case "statistics-user-activity-month": activityMonth(call); break;
            case "statistics-user-exercises-overview": call.content = exercisesOverview(call.paramLong("user")); break;
            case "statistics-user-challenges": challenges(call); break;
            case "statistics-user-challenges-overview": call.content = challengesOverview(call.paramLong("user")); break;
            case "statistics-user-challenges-positions": challengesPositions(call); break;
            case "words-learned": words(call, false); break;
            case "words-ignored": words(call, true); break;
            default: return false;
        }
        return true;
    }

    // ===== Following =====

    /** The session user follows or unfollows the user id; false without a session or such a user. */
    private void follow(ApiMethods.Call call, boolean follow) {
        JsonObject viewer = data.find("users", call.session);
        Long id = call.paramLong("id");
        boolean done = viewer != null && data.find("users", id) != null && !id.equals(call.session);
        if (done) {
            JsonArray following = viewer.getAsJsonArray("following");
            following.remove(new JsonPrimitive(id));
            if (follow) {
                following.add(id);
            }
        }
        call.content = new JsonPrimitive(done);
    }

    private void followers(ApiMethods.Call call) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject user : data.list("users")) {
            if (ApiData.ids(user, "following").contains(call.paramLong("id"))) {
                items.add(data.user(user, call.session));
            }
        }
        call.page(items);
    }

    // ===== Settings =====

    private void settings(ApiMethods.Call call) {
        JsonObject user = data.find("users", call.paramLong("id"));
        if (user != null) {
            JsonObject settings = new JsonObject();
            settings.addProperty("name", ApiData.str(user, "name"));
            settings.add("language", data.find("languages", ApiData.num(user, "language")));
            settings.add("country", data.find("countries", ApiData.num(user, "country")));
            call.content = settings;
        }
    }

    /** Only the session user's own settings; the form's values come URL-encoded. */
    private void settingsSave(ApiMethods.Call call) {
        JsonObject user = own(call);
        if (user != null) {
            String name = call.param("form[name]");
            if (name != null && !name.trim().isEmpty()) {
                user.addProperty("name", name.trim());
            }
            Long language = call.paramLong("form[language]");
            if (data.find("languages", language) != null) {
                user.addProperty("language", language);
            }
            Long country = call.paramLong("form[country]");
            if (data.find("countries", country) != null) {
                user.addProperty("country", country);
            }
            user.addProperty("t_synced", ApiData.now());
        }
        call.content = new JsonPrimitive(user != null);
    }

    /** Keeps the uploaded image as the user's avatar, served under /api/avatars/. */
    private void avatarSave(ApiMethods.Call call) {
        JsonObject user = call.file != null ? own(call) : null;
        if (user != null) {
            long id = ApiData.num(user, "id");
            data.avatars.put(id, call.file);
            String src = data.base + "/avatars/" + id + "?t=" + ApiData.now();
            JsonObject avatar = new JsonObject();
            avatar.addProperty("src", src);
            avatar.addProperty("thumbs", "default-2@" + src + ";default-4@" + src);
            user.add("avatar", avatar);
            user.addProperty("t_synced", ApiData.now());
        }
        call.content = new JsonPrimitive(user != null);
    }

    private JsonObject own(ApiMethods.Call call) {
        Long id = call.paramLong("id");
        return id != null && id.equals(call.session) ? data.find("users", id) : null;
    }

    // ===== Leaderboards =====

    /** The users ranked by the score, highest first, each with its position in this ranking. */
    private void ranking(ApiMethods.Call call, List<JsonObject> users, ToLongFunction<JsonObject> score) {
        users.sort(Comparator.comparingLong(score).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject user : users) {
            JsonObject item = data.user(user, call.session);
            item.addProperty("points", score.applyAsLong(user));
            item.addProperty("position", items.size() + 1);
            items.add(item);
        }
        call.page(items);
    }

    private List<JsonObject> countryUsers(Long viewer) {
        JsonObject own = data.find("users", viewer);
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject user : data.list("users")) {
            if (own != null && ApiData.num(own, "country").equals(ApiData.num(user, "country"))) {
                users.add(user);
            }
        }
        return users;
    }

    /** The session user and the users it follows. */
    private List<JsonObject> followingUsers(Long viewer) {
        JsonObject own = data.find("users", viewer);
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject user : data.list("users")) {
            if (own != null && (user == own || ApiData.ids(own, "following").contains(ApiData.num(user, "id")))) {
                users.add(user);
            }
        }
        return users;
    }

    // ===== Activity =====

    private static long todayStart() {
        return LocalDate.now(ZoneOffset.UTC).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
    }

    private static long monthStart() {
        return LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
    }

    private static long time(JsonObject row) {
        return todayStart() - ApiData.num(row, "days_ago") * DAY + ApiData.num(row, "hour") * 3600;
    }

    /** The user's activity rows since the time. */
    private List<JsonObject> rows(Long user, long since) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : data.list("activity")) {
            if (ApiData.num(row, "user").equals(user) && time(row) >= since) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** {points, count} of the user since the time. */
    private long[] activity(Long user, long since) {
        long[] sums = new long[2];
        for (JsonObject row : rows(user, since)) {
            sums[0] += ApiData.num(row, "points");
            sums[1] += ApiData.num(row, "count");
        }
        return sums;
    }

    /** Points, count, pace (items per active hour) and the items per hour of today. */
    private void activityToday(ApiMethods.Call call) {
        Long user = call.paramLong("user");
        long[] sums = activity(user, todayStart());
        JsonArray items = new JsonArray();
        for (JsonObject row : rows(user, todayStart())) {
            JsonObject item = new JsonObject();
            item.addProperty("hour", ApiData.num(row, "hour"));
            item.addProperty("count", ApiData.num(row, "count"));
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("points", sums[0]);
        out.addProperty("count", sums[1]);
        out.addProperty("pace", items.size() > 0 ? (float) sums[1] / items.size() : 0f);
        out.add("items", items);
        call.content = out;
    }

    /** This month's points, count, position, pace (items per active day), days in a row, items per day and modes. */
    private void activityMonth(ApiMethods.Call call) {
        Long user = call.paramLong("user");
        long[] sums = activity(user, monthStart());
        int position = 1;
        for (JsonObject other : data.list("users")) {
            if (activity(ApiData.num(other, "id"), monthStart())[0] > sums[0]) {
                position++;
            }
        }
        JsonObject modes = new JsonObject();
        for (String mode : new String[]{"learning", "reviewing", "speeding", "training"}) {
            modes.addProperty(mode, 0);
        }
        List<Long> days = new ArrayList<>();
        JsonArray items = new JsonArray();
        for (JsonObject row : rows(user, monthStart())) {
            String mode = ApiData.str(row, "mode");
            modes.addProperty(mode, modes.get(mode).getAsLong() + ApiData.num(row, "count"));
            items.add(ApiData.day(LocalDate.ofEpochDay(time(row) / DAY), ApiData.num(row, "count")));
            if (!days.contains(ApiData.num(row, "days_ago"))) {
                days.add(ApiData.num(row, "days_ago"));
            }
        }
        int inRow = 0;
        while (containsDay(user, inRow)) {
            inRow++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("points", sums[0]);
        out.addProperty("count", sums[1]);
        out.addProperty("position", position);
        out.addProperty("pace", days.isEmpty() ? 0f : (float) sums[1] / days.size());
        out.addProperty("in_row", inRow);
        out.addProperty("today", containsDay(user, 0));
        out.add("items", items);
        out.add("modes", modes);
        call.content = out;
    }

    private boolean containsDay(Long user, long daysAgo) {
        for (JsonObject row : rows(user, 0)) {
            if (ApiData.num(row, "days_ago") == daysAgo) {
                return true;
            }
        }
        return false;
    }

    // ===== Exercises and vocabulary =====

    /** Exercises being learned and completed, their items together as the ongoing progress, and the position by points. */
    private JsonObject exercisesOverview(Long user) {
        JsonObject own = data.find("users", user);
        if (own == null) {
            return null;
        }
        int learning = 0;
        int completed = 0;
        int count = 0;
        int learned = 0;
        for (JsonObject exercise : data.list("exercises")) {
            JsonObject item = data.exercise(exercise, user);
            JsonObject progress = item.getAsJsonObject("progress");
            if (data.learningRows(user, ApiData.num(exercise, "id")).isEmpty()) {
                continue;
            }
            if (progress.get("remaining").getAsInt() == 0) {
                completed++;
            } else {
                learning++;
                count += progress.get("count").getAsInt();
                learned += progress.get("learned").getAsInt();
            }
        }
        JsonObject ongoing = new JsonObject();
        ongoing.addProperty("count", count);
        ongoing.addProperty("learned", learned);
        ongoing.addProperty("remaining", count - learned);
        JsonObject out = new JsonObject();
        out.add("ongoing", ongoing);
        out.addProperty("learning", learning);
        out.addProperty("completed", completed);
        out.addProperty("position", data.user(own, user).get("position").getAsInt());
        return out;
    }

    /** The words of the language and how many of them the user has learned. */
    private void vocabulary(ApiMethods.Call call) {
        List<Long> learned = learnedWords(call.paramLong("user"), false);
        int count = 0;
        int known = 0;
        for (JsonObject word : data.list("words")) {
            if (inLanguages(word, call.param("language"))) {
                count++;
                known += learned.contains(ApiData.num(word, "id")) ? 1 : 0;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", count);
        out.addProperty("learned", known);
        out.addProperty("remaining", count - known);
        call.content = out;
    }

    /** Ids of the words the user has learned (repetitions of the exercise's minimum), or ignored. */
    private List<Long> learnedWords(Long user, boolean ignored) {
        List<Long> words = new ArrayList<>();
        for (JsonObject exercise : data.list("exercises")) {
            for (JsonObject row : data.learningRows(user, ApiData.num(exercise, "id"))) {
                boolean take = ignored ? ApiData.bool(row, "ignored") : data.isLearned(exercise, row);
                if (take && !words.contains(ApiData.num(row, "item"))) {
                    words.add(ApiData.num(row, "item"));
                }
            }
        }
        return words;
    }

    private boolean inLanguages(JsonObject word, String codes) {
        return codes == null || Arrays.asList(codes.split(",")).contains(data.code(word));
    }

    /** The user's learned or ignored words, filtered by f[l] (language codes) and f[q] (lemma or meaning). */
    private void words(ApiMethods.Call call, boolean ignored) {
        List<Long> ids = learnedWords(call.paramLong("id"), ignored);
        String query = call.param("f[q]");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject word : data.list("words")) {
            if (ids.contains(ApiData.num(word, "id")) && inLanguages(word, call.param("f[l]")) && (query == null
                    || ApiData.contains(ApiData.str(word, "lemma"), query) || ApiData.contains(ApiData.str(word, "locale"), query))) {
                items.add(data.word(word, call.session));
            }
        }
        call.page(items);
    }

    // ===== Challenges =====

    /** Challenges joined and completed, the progress of the open ones, and the position by challenge points. */
    private JsonObject challengesOverview(Long user) {
        int joined = 0;
        int completed = 0;
        long count = 0;
        long learned = 0;
        long now = ApiData.now();
        for (JsonObject challenge : data.list("challenges")) {
            JsonObject own = ApiData.participant(challenge, user);
            if (own == null) {
                continue;
            }
            joined++;
            long value = ApiData.num(challenge, "value");
            long points = ApiData.num(own, "points");
            if (points >= value) {
                completed++;
            } else if (ApiData.num(challenge, "time_from") <= now && ApiData.num(challenge, "time_to") >= now) {
                count += value;
                learned += points;
            }
        }
        JsonObject ongoing = new JsonObject();
        ongoing.addProperty("count", count);
        ongoing.addProperty("learned", learned);
        ongoing.addProperty("remaining", count - learned);
        long own = challengePoints(user);
        int position = 1;
        for (JsonObject other : data.list("users")) {
            position += challengePoints(ApiData.num(other, "id")) > own ? 1 : 0;
        }
        JsonObject out = new JsonObject();
        out.add("ongoing", ongoing);
        out.addProperty("joined", joined);
        out.addProperty("completed", completed);
        out.addProperty("position", position);
        return out;
    }

    private long challengePoints(Long user) {
        long points = 0;
        for (JsonObject challenge : data.list("challenges")) {
            JsonObject own = ApiData.participant(challenge, user);
            points += own != null ? ApiData.num(own, "points") : 0;
        }
        return points;
    }

    /** The overview and, per day of the frame (ms back from now), the items learned within a joined challenge. */
    private void challenges(ApiMethods.Call call) {
        Long user = call.paramLong("user");
        Long frame = call.paramLong("frame");
        long since = frame != null ? ApiData.now() + frame / 1000 : 0;
        JsonArray progression = new JsonArray();
        for (JsonObject row : rows(user, since)) {
            for (JsonObject challenge : data.list("challenges")) {
                if (ApiData.participant(challenge, user) != null && ApiData.num(challenge, "time_from") <= time(row)
                        && ApiData.num(challenge, "time_to") >= time(row)) {
                    progression.add(ApiData.day(LocalDate.ofEpochDay(time(row) / DAY), ApiData.num(row, "count")));
                    break;
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("overview", challengesOverview(user));
        out.add("progression", progression);
        call.content = out;
    }

    /** The challenges the user joined, each with the user's position in it. */
    private void challengesPositions(ApiMethods.Call call) {
        Long user = call.paramLong("user");
        JsonArray items = new JsonArray();
        for (JsonObject challenge : data.list("challenges")) {
            if (ApiData.participant(challenge, user) != null) {
                items.add(data.challenge(challenge, user));
            }
        }
        call.content = items;
    }
}
