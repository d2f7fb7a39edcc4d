/*
 * Part of the stand-in for the app's own API server (see ApiServer): the API methods of challenges and guides,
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
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class ApiChallenges {

    /** Notification types of an invitation (the app reads 5-7 as a challenge, 8-10 as a guide). */
    private static final int INVITATION_CHALLENGE = 5;
    private static final int INVITATION_GUIDE = 8;

    private final ApiData data;

    ApiChallenges(ApiData data) {
        this.data = data;
    }

    /** Runs the method; false when it is not one of these. */
    boolean answer(String method, ApiMethods.Call call) {
        switch (method) {
            case "challenges-list": challenges(call, null); break;
            case "challenges-list-current":
            case "challenges-list-future":
            case "challenges-list-passed": challenges(call, method.substring("challenges-list-".length())); break;
            case "challenges-list-learner": challengesLearner(call); break;
            case "challenges-detail": detail(call, "challenges"); break;
            case "challenges-detail-calendar": calendar(call); break;
            case "challenges-detail-learners": call.page(learners("challenges", call.paramLong("id"), call.session)); break;
            case "challenges-detail-learners-learner": learner(call); break;
            case "challenges-participate": participate(call, "challenges"); break;
            case "challenges-invitation": invite(call, "challenges", INVITATION_CHALLENGE); break;
            case "guides-list": guides(call, null); break;
            case "guides-list-learner": guides(call, call.paramLong("id")); break;
            case "guides-detail": detail(call, "guides"); break;
            case "guides-detail-learners": call.page(learners("guides", call.paramLong("id"), call.session)); break;
            case "guides-participate": participate(call, "guides"); break;
            case "guides-invitation": invite(call, "guides", INVITATION_GUIDE); break;
            case "users-following": following(call); break;
            default: return false;
        }
        return true;
    }

    // ===== Challenges =====

    /** All challenges, or those current (time_from <= now <= time_to), future or passed; by start, passed newest first. */
    private void challenges(ApiMethods.Call call, String when) {
        long now = ApiData.now();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject challenge : data.list("challenges")) {
            long from = ApiData.num(challenge, "time_from");
            long to = ApiData.num(challenge, "time_to");
            if (when == null || when.equals(from > now ? "future" : to < now ? "passed" : "current")) {
                items.add(data.challenge(challenge, call.session));
            }
        }
        Comparator<JsonObject> order = Comparator.comparing((JsonObject item) -> ApiData.num(item, "time_from"));
        items.sort("passed".equals(when) ? order.reversed() : order);
        call.page(items);
    }

    /**
     * The challenges the user joined, as that user sees them: f[completed]=1 keeps the completed, f[month] and
     * f[year] those that overlap that month, f[ongoing]=false those ended; o[c]=id_difficulty orders by difficulty.
     */
    private void challengesLearner(ApiMethods.Call call) {
        Long user = call.user("user");
        Long month = call.paramLong("f[month]");
        Long year = call.paramLong("f[year]");
        long now = ApiData.now();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject challenge : data.list("challenges")) {
            JsonObject item = data.challenge(challenge, user);
            boolean completed = item.has("progress") && item.getAsJsonObject("progress").get("remaining").getAsLong() == 0;
            if (!ApiData.bool(item, "is_participating") || "1".equals(call.param("f[completed]")) && !completed
                    || "false".equals(call.param("f[ongoing]")) && ApiData.num(challenge, "time_to") >= now) {
                continue;
            }
            if (month != null && year != null) {
                long start = LocalDate.of(year.intValue(), month.intValue(), 1).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
                long end = LocalDate.of(year.intValue(), month.intValue(), 1).plusMonths(1).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
                if (ApiData.num(challenge, "time_from") >= end || ApiData.num(challenge, "time_to") < start) {
                    continue;
                }
            }
            items.add(item);
        }
        if ("id_difficulty".equals(call.param("o[c]"))) {
            Comparator<JsonObject> order = Comparator.comparing((JsonObject item) -> ApiData.num(item.getAsJsonObject("difficulty"), "id"));
            items.sort("DESC".equals(call.param("o[a]")) ? order.reversed() : order);
        }
        call.page(items);
    }

    /** Days inside the challenge on which the user learned, with the number of items learned that day (UTC). */
    private void calendar(ApiMethods.Call call) {
        JsonObject challenge = data.find("challenges", call.paramLong("id"));
        Long user = call.user("user");
        if (challenge == null || user == null) {
            return;
        }
        Map<LocalDate, Integer> days = new TreeMap<>();
        for (JsonObject row : data.list("learning")) {
            Long time = ApiData.num(row, "t_lasttime");
            if (user.equals(ApiData.num(row, "user")) && time != null
                    && time >= ApiData.num(challenge, "time_from") && time <= ApiData.num(challenge, "time_to")) {
                days.merge(Instant.ofEpochSecond(time).atZone(ZoneOffset.UTC).toLocalDate(), 1, Integer::sum);
            }
        }
        JsonArray items = new JsonArray();
        days.forEach((date, count) -> items.add(ApiData.day(date, count)));
        call.content = items;
    }

    /** The user's own row among the learners, or nothing when the user does not take part. */
    private void learner(ApiMethods.Call call) {
        Long user = call.user("user");
        for (JsonObject learner : learners("challenges", call.paramLong("id"), call.session)) {
            if (ApiData.num(learner, "id").equals(user)) {
                call.content = learner;
            }
        }
    }

    // ===== Guides =====

    /** All guides, or those the learner joined, as the learner (else the session user) sees them. */
    private void guides(ApiMethods.Call call, Long learner) {
        Long viewer = learner != null ? learner : call.session;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject guide : data.list("guides")) {
            if (learner == null || ApiData.participant(guide, learner) != null) {
                items.add(data.guide(guide, viewer));
            }
        }
        call.page(items);
    }

    // ===== Shared by challenges and guides =====

    /** A challenge or guide as the user (else the session user) sees it; a guide with its exercises. */
    private void detail(ApiMethods.Call call, String table) {
        JsonObject item = data.find(table, call.paramLong("id"));
        Long user = call.user("user");
        if (item == null) {
            return;
        }
        JsonObject out = "guides".equals(table) ? data.guide(item, user) : data.challenge(item, user);
        if ("guides".equals(table)) {
            JsonArray exercises = new JsonArray();
            for (Long id : ApiData.ids(item, "exercises")) {
                exercises.add(data.exercise(data.find("exercises", id), user));
            }
            out.add("exercises", exercises);
        }
        call.content = out;
    }

    /**
     * The participants as users, best first, each with its position and progress in the item; in a challenge
     * points_learned is the points scored in it, in a guide the items learned in its exercises.
     */
    private List<JsonObject> learners(String table, Long id, Long viewer) {
        JsonObject item = data.find(table, id);
        List<JsonObject> learners = new ArrayList<>();
        if (item == null) {
            return learners;
        }
        for (JsonObject participant : ApiData.objects(item, "participants")) {
            long user = ApiData.num(participant, "user");
            boolean guide = "guides".equals(table);
            JsonObject progress = (guide ? data.guide(item, user) : data.challenge(item, user)).getAsJsonObject("progress");
            JsonObject learner = data.user(user, viewer);
            learner.addProperty("points_learned", guide ? progress.get("learned").getAsLong() : ApiData.num(participant, "points"));
            learner.add("progress", progress);
            learners.add(learner);
        }
        learners.sort(Comparator.comparing((JsonObject learner) -> ApiData.num(learner, "points_learned")).reversed());
        for (JsonObject learner : learners) {
            int position = 1;
            for (JsonObject other : learners) {
                if (ApiData.num(other, "points_learned") > ApiData.num(learner, "points_learned")) {
                    position++;
                }
            }
            learner.addProperty("position", position);
        }
        return learners;
    }

    /** Joins the user to the item, or takes a participant out: true when joined, false when left. */
    private void participate(ApiMethods.Call call, String table) {
        JsonObject item = data.find(table, call.paramLong("item"));
        Long user = call.user("user");
        if (item == null || data.find("users", user) == null) {
            call.error("participate", "notexisting");
            return;
        }
        JsonObject participant = ApiData.participant(item, user);
        if (participant != null) {
            item.getAsJsonArray("participants").remove(participant);
        } else {
            participant = new JsonObject();
            participant.addProperty("user", user);
            participant.addProperty("points", 0);
            item.getAsJsonArray("participants").add(participant);
        }
        call.content = new JsonPrimitive(ApiData.participant(item, user) != null);
    }

    /** Sends the invitee (follower) a notification of the item from the user, who must follow the invitee. */
    private void invite(ApiMethods.Call call, String table, int type) {
        JsonObject item = data.find(table, call.paramLong("item"));
        JsonObject user = data.find("users", call.user("user"));
        Long follower = call.paramLong("follower");
        if (item == null || user == null || data.find("users", follower) == null || !ApiData.ids(user, "following").contains(follower)) {
            call.error("invitation", "notexisting");
            call.content = new JsonPrimitive(false);
            return;
        }
        long id = 1;
        for (JsonObject notification : data.list("notifications")) {
            id = Math.max(id, ApiData.num(notification, "id") + 1);
        }
        JsonObject notification = new JsonObject();
        notification.addProperty("id", id);
        notification.addProperty("recipient", follower);
        notification.addProperty("user", ApiData.num(user, "id"));
        notification.addProperty("id_type", type);
        notification.addProperty("item", ApiData.num(item, "id"));
        notification.addProperty("t_created", ApiData.now());
        notification.addProperty("visible", true);
        data.root.getAsJsonArray("notifications").add(notification);
        call.content = new JsonPrimitive(true);
    }

    /** The users that the user (id) follows. */
    private void following(ApiMethods.Call call) {
        JsonObject user = data.find("users", call.user("id"));
        List<JsonObject> items = new ArrayList<>();
        for (Long id : user != null ? ApiData.ids(user, "following") : new ArrayList<Long>()) {
            items.add(data.user(id, call.session));
        }
        call.page(items);
    }
}
