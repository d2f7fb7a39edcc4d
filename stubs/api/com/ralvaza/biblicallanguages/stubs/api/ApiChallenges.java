/*
 * Part of the stand-in for the app's own API server (see ApiServer): the API methods of challenges and guides,
 * on the in-memory ApiData; ApiMethods hands them every method it does not answer itself.
 */
package com.ralvaza.biblicallanguages.stubs.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ApiChallenges {

    private final ApiData data;

    ApiChallenges(ApiData data) {
        this.data = data;
    }

    /** Runs the method; false when it is not one of these. */
    boolean answer(String method, ApiMethods.Call call) {
        switch (method) {
            case "users-following": following(call); break;
            default: return false;
        }
        return true;
    }

    /** The users that the user id follows. */
    private void following(ApiMethods.Call call) {
        JsonObject user = data.find("users", call.paramLong("id"));
        List<JsonObject> items = new ArrayList<>();
        for (Long id : user != null ? ApiData.ids(user, "following") : new ArrayList<Long>()) {
            items.add(data.user(id, call.session));
        }
        call.page(items);
    }
}
