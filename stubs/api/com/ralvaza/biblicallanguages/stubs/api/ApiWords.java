/*
 * Part of the stand-in for the app's own API server (see ApiServer): the API methods of the dictionary, word flags and reports, and grammar charts,
 * on the in-memory ApiData; ApiMethods hands them every method it does not answer itself.
 */
package com.ralvaza.biblicallanguages.stubs.api;

class ApiWords {

    private final ApiData data;

    ApiWords(ApiData data) {
        this.data = data;
    }

    /** Runs the method; false when it is not one of these. */
    boolean answer(String method, ApiMethods.Call call) {
        switch (method) {
            default: return false;
        }
    }
}
