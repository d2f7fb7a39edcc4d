/*
 * Part of the stand-in for the app's own API server (see ApiServer): the API methods (the "m"
 * parameter), each working on the in-memory ApiData. A Call carries the request parameters and
 * the session user in, and the content, errors, pager and session change out.
 */
package com.ralvaza.biblicallanguages.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ApiMethods {

    static class Call {
        final Map<String, String> params;
        final Long session;

        JsonElement content;
        JsonArray errors;
        JsonObject pager;
        /** User to start a session for, set by login. */
        Long login;
        /** Set by login-logout to end the session. */
        boolean logout;
        /** The uploaded file of a multipart POST, if any. */
        byte[] file;

        Call(Map<String, String> params, Long session) {
            this.params = params;
            this.session = session;
        }

        String param(String name) {
            return params.get(name);
        }

        Long paramLong(String name) {
            String value = params.get(name);
            try {
                return value != null ? Long.valueOf(value.trim()) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /** The user named by the parameter, else the session user. */
        Long user(String name) {
            Long user = paramLong(name);
            return user != null ? user : session;
        }

        void error(String name, String value) {
            JsonObject error = new JsonObject();
            error.addProperty("name", name);
            error.addProperty("value", value);
            if (errors == null) {
                errors = new JsonArray();
            }
            errors.add(error);
        }

        /** Content is the slice given by p[page] (an offset) and p[size] (0 = all), with a pager. */
        void page(List<JsonObject> items) {
            Long offset = paramLong("p[page]");
            Long size = paramLong("p[size]");
            JsonArray array = new JsonArray();
            int from = size != null && size > 0 && offset != null ? (int) Math.min(Math.max(offset, 0), items.size()) : 0;
            int to = size != null && size > 0 ? (int) Math.min(from + size, items.size()) : items.size();
            for (JsonObject item : items.subList(from, to)) {
                array.add(item);
            }
            content = array;
            if (size != null) {
                pager = new JsonObject();
                pager.addProperty("total", items.size());
                pager.addProperty("page", offset != null ? offset : 0L);
                pager.addProperty("size", size);
            }
        }
    }

    final ApiData data;
    private final ApiExercises exercises;
    private final ApiLearning learning;
    private final ApiWords words;
    private final ApiCourses courses;
    private final ApiChallenges challenges;
    private final ApiCommunity community;
    private final ApiUsers users;
    private final ApiShop shop;

    ApiMethods(ApiData data) {
        this.data = data;
        exercises = new ApiExercises(data);
        learning = new ApiLearning(data);
        words = new ApiWords(data);
        courses = new ApiCourses(data);
        challenges = new ApiChallenges(data);
        community = new ApiCommunity(data);
        users = new ApiUsers(data);
        shop = new ApiShop(data);
    }

    /** Runs the method; false when there is no such method. */
    boolean answer(String name, Call call) {
        String method = name != null ? name : "";
        switch (method) {
            case "login": login(call); break;
            case "login-is": call.content = call.session != null ? data.user(call.session, call.session) : null; break;
            case "login-logout": call.logout = true; call.content = new JsonPrimitive(call.session != null); break;
            case "users-detail":
            case "users-download": call.content = data.user(call.paramLong("id"), call.session); break;
            case "users-notifications-unread-count": unreadCount(call); break;
            case "synchronization-fetch": synchronizationFetch(call); break;
            case "feeds-list": feeds(call); break;
            case "exercises-list-reviews-count": reviewsCount(call); break;
            case "exercises-list-featured-week": exercisesFeatured(call); break;
            case "exercises-list-newest": exercisesNewest(call); break;
            case "exercises-download": exerciseDownload(call); break;
            case "exercises-download-items": exerciseDownloadItems(call); break;
            case "lessons-detail": lesson(call, call.user("user"), false); break;
            case "lessons-download": lesson(call, call.session, true); break;
            case "lessons-completed": lessonCompleted(call); break;
            case "challenges-list-recommended": challengesRecommended(call); break;
            case "products-list": productsList(call); break;
            case "products-active": productActive(call); break;
            case "products-sale":
            case "products-sale-notification": productSale(call); break;
            case "articles-detail": article(call); break;
            default: return exercises.answer(method, call) || learning.answer(method, call) || words.answer(method, call)
                    || courses.answer(method, call) || challenges.answer(method, call) || community.answer(method, call)
                    || users.answer(method, call) || shop.answer(method, call);
        }
        return true;
    }

    // ===== Session =====

    /**
     * Own account: form[login] is the login or e-mail, form[pass] the SHA-256 hex of the password.
     * Google: code is the server auth code, matched against the users' google field.
     */
    private void login(Call call) {
        JsonObject user = null;
        boolean google = "google".equals(call.param("login[service]"));
        String code = google ? call.param("code") : call.param("form[login]");
        for (JsonObject candidate : data.list("users")) {
            if (code == null || code.isEmpty()) {
                break;
            }
            if (google ? code.equals(ApiData.str(candidate, "google"))
                    : code.equalsIgnoreCase(ApiData.str(candidate, "login")) || code.equalsIgnoreCase(ApiData.str(candidate, "email"))) {
                user = candidate;
            }
        }
        if (user == null) {
            call.error("login-error", "notexisting");
        } else if (!google && !String.valueOf(ApiData.str(user, "pass")).equalsIgnoreCase(String.valueOf(call.param("form[pass]")))) {
            call.error("login-error", "password");
        } else if (!ApiData.bool(user, "activated")) {
            call.error("login-error", "activation");
        } else {
            call.login = ApiData.num(user, "id");
            call.content = data.user(user, call.login);
        }
    }

    /**
     * The given ids that changed after delta[time] (all when it is empty): users whose t_synced is
     * newer; lessons the session user has completed; exercises where a learning row of the
     * session user was synced later.
     */
    private void synchronizationFetch(Call call) {
        JsonArray items = new JsonArray();
        String ids = call.param("delta[item]");
        String component = String.valueOf(call.param("delta[component]"));
        Long time = call.paramLong("delta[time]");
        for (String id : ids != null ? ids.split(",") : new String[0]) {
            Long item = id.trim().isEmpty() ? null : Long.valueOf(id.trim());
            boolean changed = false;
            if (component.equals("users")) {
                JsonObject user = data.find("users", item);
                changed = user != null && (time == null || ApiData.num(user, "t_synced") == null || ApiData.num(user, "t_synced") > time);
            } else if (component.equals("lessons-learning")) {
                JsonObject lesson = data.find("lessons", item);
                changed = lesson != null && ApiData.ids(lesson, "completed_by").contains(call.session);
            } else if (component.equals("exercises-learning")) {
                for (JsonObject row : data.list("learning")) {
                    changed |= item.equals(ApiData.num(row, "exercise")) && call.session != null && call.session.equals(ApiData.num(row, "user"))
                            && ApiData.num(row, "t_synced") != null && (time == null || ApiData.num(row, "t_synced") > time);
                }
            }
            if (changed) {
                items.add(item);
            }
        }
        JsonObject fetch = new JsonObject();
        fetch.add("items", items);
        call.content = fetch;
    }

    // ===== Badges =====

    private void unreadCount(Call call) {
        Long user = call.user("user");
        call.content = user != null ? new JsonPrimitive(data.unreadNotifications(user)) : null;
    }

    /** Number of exercises with at least one item due for review. */
    private void reviewsCount(Call call) {
        Long user = call.user("id");
        if (user == null) {
            return;
        }
        int count = 0;
        for (JsonObject exercise : data.list("exercises")) {
            if (data.learning(exercise, user)[2] > 0) {
                count++;
            }
        }
        call.content = new JsonPrimitive(count);
    }

    // ===== Home =====

    /** The session user's and followed users' activity, newest first (everyone's without a session). */
    private void feeds(Call call) {
        JsonObject user = data.find("users", call.session);
        List<Long> owners = user != null ? ApiData.ids(user, "following") : null;
        if (owners != null) {
            owners.add(call.session);
        }
        call.page(data.feeds(owners, call.session));
    }

    private void exercisesFeatured(Call call) {
        JsonArray items = new JsonArray();
        for (JsonObject exercise : data.list("exercises")) {
            if (ApiData.bool(exercise, "featured_week")) {
                items.add(data.exercise(exercise, call.session));
            }
        }
        call.content = items;
    }

    private void exercisesNewest(Call call) {
        List<JsonObject> exercises = data.list("exercises");
        exercises.sort(Comparator.comparing((JsonObject exercise) -> ApiData.num(exercise, "t_created")).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject exercise : exercises) {
            items.add(data.exercise(exercise, call.session));
        }
        call.page(items);
    }

    // ===== Offline copies and lessons =====

    private void exerciseDownload(Call call) {
        JsonObject exercise = data.find("exercises", call.paramLong("id"));
        if (exercise != null) {
            JsonObject out = data.exerciseDownload(exercise, call.session);
            out.addProperty("t_downloaded", ApiData.now());
            call.content = out;
        }
    }

    private void exerciseDownloadItems(Call call) {
        JsonObject exercise = data.find("exercises", call.paramLong("id"));
        if (exercise != null) {
            call.content = data.exerciseItems(exercise, call.session);
        }
    }

    private void lesson(Call call, Long viewer, boolean download) {
        JsonObject lesson = data.find("lessons", call.paramLong("id"));
        if (lesson != null) {
            JsonObject out = data.lesson(lesson, viewer);
            if (download) {
                out.addProperty("t_downloaded", ApiData.now());
            }
            call.content = out;
        }
    }

    /** Marks the lesson completed for the session user; false without a session or lesson. */
    private void lessonCompleted(Call call) {
        JsonObject lesson = data.find("lessons", call.paramLong("id"));
        boolean done = call.session != null && lesson != null;
        if (done && !ApiData.ids(lesson, "completed_by").contains(call.session)) {
            lesson.getAsJsonArray("completed_by").add(call.session);
        }
        call.content = new JsonPrimitive(done);
    }

    /** Challenges not yet ended that the user has not joined, soonest first. */
    private void challengesRecommended(Call call) {
        Long user = call.user("user");
        int now = ApiData.now();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject challenge : data.list("challenges")) {
            JsonObject item = data.challenge(challenge, user);
            if (ApiData.num(challenge, "time_to") >= now && !ApiData.bool(item, "is_participating")) {
                items.add(item);
            }
        }
        items.sort(Comparator.comparing((JsonObject item) -> ApiData.num(item, "time_from")));
        call.page(items);
    }

    // ===== Shop (no premium is ever granted here) =====

    /** The regular products (not sale offers). */
    private void productsList(Call call) {
        JsonArray items = new JsonArray();
        for (JsonObject product : data.list("products")) {
            if (ApiData.num(product, "sale") == null || ApiData.num(product, "sale") == 0) {
                items.add(data.product(product, call.session));
            }
        }
        call.content = items;
    }

    /** The product of the session user's active order, if any. */
    private void productActive(Call call) {
        for (JsonObject product : data.list("products")) {
            JsonObject order = data.order(ApiData.num(product, "id"), call.session);
            if (order != null && ApiData.bool(order, "active")) {
                call.content = data.product(product, call.session);
                return;
            }
        }
    }

    /** The sale offer whose window holds the current time. */
    private void productSale(Call call) {
        int now = ApiData.now();
        for (JsonObject product : data.list("products")) {
            Long sale = ApiData.num(product, "sale");
            Long from = ApiData.num(product, "time_from");
            Long to = ApiData.num(product, "time_to");
            if (sale != null && sale > 0 && (from == null || from <= now) && (to == null || to >= now)) {
                call.content = data.product(product, call.session);
                return;
            }
        }
    }

    // ===== Misc =====

    private void article(Call call) {
        JsonObject article = data.find("articles", call.paramLong("id"));
        if (article != null) {
            JsonObject out = new JsonObject();
            out.addProperty("id", ApiData.num(article, "id"));
            out.addProperty("title", ApiData.str(article, "title"));
            out.addProperty("content", ApiData.str(article, "content"));
            call.content = out;
        }
    }
}
