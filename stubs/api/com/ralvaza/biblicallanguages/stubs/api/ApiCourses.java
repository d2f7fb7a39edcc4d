/*
 * Part of the stand-in for the app's own API server (see ApiServer): the API methods of courses and lessons,
 * on the in-memory ApiData; ApiMethods hands them every method it does not answer itself.
 */
package com.ralvaza.biblicallanguages.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class ApiCourses {

    private final ApiData data;

    ApiCourses(ApiData data) {
        this.data = data;
    }

    /** Runs the method; false when it is not one of these. */
    boolean answer(String method, ApiMethods.Call call) {
        switch (method) {
            case "courses-list": courses(call, null); break;
            case "courses-list-learner": courses(call, call.paramLong("id")); break;
            case "courses-detail": course(call); break;
            case "courses-detail-description": text(call, data.find("courses", call.paramLong("id")), "description"); break;
            case "courses-detail-learners": courseLearners(call); break;
            case "lessons-list": lessons(call); break;
            case "lessons-detail-content": text(call, data.find("lessons", call.paramLong("id")), "content"); break;
            case "lessons-detail-assignments": text(call, data.find("lessons", call.paramLong("id")), "assignments"); break;
            case "lessons-detail-summary": text(call, data.find("lessons", call.paramLong("id")), "summary"); break;
            case "lessons-detail-learners": lessonLearners(call); break;
            default: return false;
        }
        return true;
    }

    /** All courses, or those in which the learner completed a lesson (with the learner's progress). */
    private void courses(ApiMethods.Call call, Long learner) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject course : data.list("courses")) {
            if (learner == null || data.courseLearners(course).contains(learner)) {
                items.add(data.course(course, learner != null ? learner : call.session));
            }
        }
        call.page(items);
    }

    /** The course with its lessons; progress and completed are those of the user parameter, else the session's. */
    private void course(ApiMethods.Call call) {
        JsonObject course = data.find("courses", call.paramLong("id"));
        if (course != null) {
            Long user = call.user("user");
            JsonObject out = data.course(course, user);
            out.addProperty("description", ApiData.str(course, "description"));
            JsonArray lessons = new JsonArray();
            for (JsonObject lesson : data.lessons(ApiData.num(course, "id"))) {
                lessons.add(data.lesson(lesson, user));
            }
            out.add("lessons", lessons);
            call.content = out;
        }
    }

    /** The learners of the course, each with their progress in it. */
    private void courseLearners(ApiMethods.Call call) {
        JsonObject course = data.find("courses", call.paramLong("id"));
        List<JsonObject> items = new ArrayList<>();
        for (Long id : course != null ? data.courseLearners(course) : new ArrayList<Long>()) {
            JsonObject user = data.user(id, call.session);
            user.add("progress", data.courseProgress(course, id));
            items.add(user);
        }
        call.page(items);
    }

    /** All lessons, by course and number. */
    private void lessons(ApiMethods.Call call) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject course : data.list("courses")) {
            for (JsonObject lesson : data.lessons(ApiData.num(course, "id"))) {
                items.add(data.lesson(lesson, call.session));
            }
        }
        call.page(items);
    }

    /** The users who completed the lesson. */
    private void lessonLearners(ApiMethods.Call call) {
        JsonObject lesson = data.find("lessons", call.paramLong("id"));
        List<JsonObject> items = new ArrayList<>();
        for (Long id : lesson != null ? ApiData.ids(lesson, "completed_by") : new ArrayList<Long>()) {
            items.add(data.user(id, call.session));
        }
        call.page(items);
    }

    /** A text (HTML) of the item, sent as a string; no content when the item or text is missing. */
    private void text(ApiMethods.Call call, JsonObject item, String field) {
        String text = item != null ? ApiData.str(item, field) : null;
        call.content = text != null ? new JsonPrimitive(text) : null;
    }
}
