/*
 * Part of the stand-in for the app's own API server (see ApiServer): the API methods of the dictionary, word flags and reports, and grammar charts,
 * on the in-memory ApiData; ApiMethods hands them every method it does not answer itself.
 */
package com.ralvaza.biblicallanguages.stubs.api;

import com.google.gson.JsonObject;

class ApiWords {

    private final ApiData data;

    ApiWords(ApiData data) {
        this.data = data;
    }

    /** Runs the method; false when it is not one of these. */
    boolean answer(String method, ApiMethods.Call call) {
        switch (method) {
            case "words-detail": wordDetail(call); break;
            default: return false;
        }
        return true;
    }

    /** A word of the dictionary. */
    private void wordDetail(ApiMethods.Call call) {
        JsonObject word = data.find("words", call.paramLong("id"));
        if (word != null) {
            call.content = data.word(word, call.session);
        }
    }
}
