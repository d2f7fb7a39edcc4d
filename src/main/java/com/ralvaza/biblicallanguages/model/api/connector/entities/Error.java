package com.ralvaza.biblicallanguages.model.api.connector.entities;

/**
 * One entry of the response's "errors" array, e.g. {"name":"login-error","value":"password"}:
 * name says what failed, value says what kind of failure it is.
 */
public class Error {

    private String name;

    private String value;

    public String getName() {
        return name;
    }

    public boolean is(String kind) {
        return kind.equals(value);
    }
}
