/*
 * Part of the stand-in for the app's own API server (see ApiServer): the API methods of the community feed, notifications and search,
 * on the in-memory ApiData; ApiMethods hands them every method it does not answer itself.
 */
package com.ralvaza.biblicallanguages.stubs.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Serves the community API methods (activity feeds, likes, notifications and text search) from the
 * shared ApiData store. answer picks a handler by method name, or returns false for a name it does
 * not know. Each handler reads its parameters from the Call and either sets call.content or hands
 * a list to call.page. Notifications are built in two steps: the user's rows are filtered and
 * sorted, then notification() expands each one with its item and writes the text. Likes and read
 * flags are written straight onto the rows that data returns.
 */
class ApiCommunity {

    /** What the actor of a notification did, by id_type 1..11 (the item's title follows unless the type has none). */
    private static final String[] NOTIFICATION_ACTIONS = {"completed the exercise", "added the exercise", "started following you",
            "You reached the rank", "invited you to the challenge", "completed the challenge", "joined the challenge",
            "invited you to the guide", "completed the guide", "joined the guide", "liked your activity"};

    /**
     * The store every handler reads from and writes to; this class keeps no state of its own.
     */
    private final ApiData data;

    ApiCommunity(ApiData data) {
        this.data = data;
    }

    /** Runs the method; false when it is not one of these. */
    boolean answer(String method, ApiMethods.Call call) {
        switch (method) {
            // A missing user parameter passes a one-element list holding null to data.feeds.
            case "feeds-list-activity": call.page(data.feeds(Collections.singletonList(call.paramLong("user")), call.session)); break;
            case "feeds-detail": feedDetail(call); break;
            case "feeds-likes-users": feedLikesUsers(call); break;
            case "feeds-likes-like": feedLike(call); break;
            case "users-notifications": notifications(call, false); break;
            case "users-notifications-unread": notifications(call, true); break;
            case "users-notifications-read": notificationsRead(call, call.paramLong("item")); break;
            case "users-notifications-read-all": notificationsRead(call, null); break;
            case "words-search": wordsSearch(call); break;
            case "exercises-search": exercisesSearch(call); break;
            case "lessons-search": lessonsSearch(call); break;
            case "users-search": usersSearch(call); break;
            default: return false;
        }
        return true;
    }

    // ===== Feeds =====

    private void feedDetail(ApiMethods.Call call) {
        JsonObject feed = data.find("feeds", call.paramLong("id"));
        if (feed != null) {
            call.content = data.feed(feed, call.session);
        }
    }

    private void feedLikesUsers(ApiMethods.Call call) {
        JsonObject feed = data.find("feeds", call.paramLong("id"));
        List<JsonObject> users = new ArrayList<>();
        // Without the feed the result is an empty page rather than no content, and an id with no
        // user record (data.user gives null) is skipped.
        for (Long id : feed != null ? ApiData.ids(feed, "likes") : new ArrayList<Long>()) {
            JsonObject user = data.user(id, call.session);
            if (user != null) {
                users.add(user);
            }
        }
        call.page(users);
    }

    /** Toggles the user's like of the feed; the content is the new state (null without feed or user). */
    private void feedLike(ApiMethods.Call call) {
        JsonObject feed = data.find("feeds", call.paramLong("id"));
        Long user = call.user("user");
        if (feed == null || user == null) {
            return;
        }
        // The content is whatever ApiData.toggle returns for the likes list, which is the like
        // state after the toggle.
        call.content = new JsonPrimitive(ApiData.toggle(feed, "likes", user));
    }

    // ===== Notifications =====

    /** The user's notifications (only the unread ones when asked), newest first. */
    private void notifications(ApiMethods.Call call, boolean unread) {
        // call.user may give null; then no row matches and the page is empty.
        Long user = call.user("user");
        List<JsonObject> notifications = new ArrayList<>();
        for (JsonObject notification : data.list("notifications")) {
            // Unread means visible is still true; notificationsRead marks a row read by setting
            // visible to false.
            if (user != null && user.equals(ApiData.num(notification, "recipient")) && (!unread || ApiData.bool(notification, "visible"))) {
                notifications.add(notification);
            }
        }
        // Sorting happens before expansion, so rows that notification() later drops do not change
        // the newest-first order of the others.
        notifications.sort(Comparator.comparing((JsonObject notification) -> ApiData.num(notification, "t_created")).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject notification : notifications) {
            JsonObject item = notification(notification, call.session);
            if (item != null) {
                items.add(item);
            }
        }
        call.page(items);
    }

    /** A notification as Users.NotificationDeserializer reads it, or null when its item is unknown. */
    private JsonObject notification(JsonObject notification, Long viewer) {
        // id_type picks the table of the item: 1-2 exercises, 3 users, 4 ranks, 5-7 challenges,
        // 8-10 guides, 11 feeds. Any other type leaves item null, so the row is dropped, and the
        // NOTIFICATION_ACTIONS lookup below only ever sees 1 to 11.
        int type = ApiData.num(notification, "id_type").intValue();
        Long id = ApiData.num(notification, "item");
        JsonObject item = null;
        if (type == 1 || type == 2) {
            JsonObject exercise = data.find("exercises", id);
            item = exercise != null ? data.exercise(exercise, viewer) : null;
        } else if (type == 3) {
            item = data.user(id, viewer);
        } else if (type == 4) {
            // Ranks have no view builder in data, so a deep copy of the stored rank goes into the
            // output instead of the stored object.
            item = data.find("ranks", id) != null ? data.find("ranks", id).deepCopy() : null;
        } else if (type >= 5 && type <= 7) {
            JsonObject challenge = data.find("challenges", id);
            item = challenge != null ? data.challenge(challenge, viewer) : null;
        } else if (type >= 8 && type <= 10) {
            JsonObject guide = data.find("guides", id);
            item = guide != null ? data.guide(guide, viewer) : null;
        } else if (type == 11) {
            JsonObject feed = data.find("feeds", id);
            item = feed != null ? data.feed(feed, viewer) : null;
        }
        if (item == null) {
            return null;
        }
        JsonObject actor = data.user(ApiData.num(notification, "user"), viewer);
        // Types 3 and 11 point at a user or a feed rather than an item with a title, so their text
        // ends with the action.
        String title = type == 3 || type == 11 ? null : ApiData.str(item, "title");
        JsonObject out = new JsonObject();
        out.addProperty("id", ApiData.num(notification, "id"));
        out.addProperty("id_type", type);
        out.addProperty("t_created", ApiData.num(notification, "t_created"));
        // For example, type 6 with actor name N and challenge title T gives "<strong>N</strong>
        // completed the challenge <strong>T</strong>". Without a known actor the text starts at
        // the action.
        out.addProperty("text", (actor != null ? "<strong>" + ApiData.str(actor, "name") + "</strong> " : "")
                + NOTIFICATION_ACTIONS[type - 1] + (title != null ? " <strong>" + title + "</strong>" : ""));
        out.add("user", actor);
        out.addProperty("visible", ApiData.bool(notification, "visible"));
        out.add("item", item);
        return out;
    }

    /** Marks the user's notification (all of them without one) read; false when none was the user's. */
    private void notificationsRead(ApiMethods.Call call, Long id) {
        // With id null, every notification of the user is marked read. done is true only when at
        // least one row matched, so an id that belongs to another user gives false.
        Long user = call.user("user");
        boolean done = false;
        for (JsonObject notification : data.list("notifications")) {
            if (user != null && user.equals(ApiData.num(notification, "recipient"))
                    && (id == null || id.equals(ApiData.num(notification, "id")))) {
                notification.addProperty("visible", false);
                done = true;
            }
        }
        call.content = new JsonPrimitive(done);
    }

    // ===== Search (q found in the named fields, ignoring case) =====

    private static boolean matches(String q, JsonObject item, String... keys) {
        for (String key : keys) {
            // A missing or blank q matches nothing, so an empty search returns an empty page
            // rather than everything. Otherwise the trimmed q is looked for in each named field in
            // turn, and the first field that contains it is enough.
            if (q != null && !q.trim().isEmpty() && ApiData.contains(ApiData.str(item, key), q.trim())) {
                return true;
            }
        }
        return false;
    }

    private void wordsSearch(ApiMethods.Call call) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject word : data.list("words")) {
            if (matches(call.param("q"), word, "lemma", "locale")) {
                // The language object is added to a copy, so the word row in the store gets no
                // language field.
                JsonObject out = word.deepCopy();
                out.add("language", data.find("languages", ApiData.num(word, "language")));
                items.add(out);
            }
        }
        call.page(items);
    }

    private void exercisesSearch(ApiMethods.Call call) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject exercise : data.list("exercises")) {
            if (matches(call.param("q"), exercise, "title", "annotation")) {
                // Exercises, lessons and users are returned as the session user sees them, through
                // data's builders. Words are the exception: they are copied raw with their
                // language.
                items.add(data.exercise(exercise, call.session));
            }
        }
        call.page(items);
    }

    private void lessonsSearch(ApiMethods.Call call) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject lesson : data.list("lessons")) {
            if (matches(call.param("q"), lesson, "title", "description")) {
                items.add(data.lesson(lesson, call.session));
            }
        }
        call.page(items);
    }

    private void usersSearch(ApiMethods.Call call) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject user : data.list("users")) {
            // A user matches on either name or login.
            if (matches(call.param("q"), user, "name", "login")) {
                items.add(data.user(user, call.session));
            }
        }
        call.page(items);
    }
}
