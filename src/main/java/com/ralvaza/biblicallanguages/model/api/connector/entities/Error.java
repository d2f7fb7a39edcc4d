package com.ralvaza.biblicallanguages.model.api.connector.entities;

/**
 * One entry of a response's errors: the name says which check failed (e.g. "login-error") and the
 * value says its kind (e.g. "password").
 */
public class Error {

    private String name;

    private String value;

    public String getName() {
        return name;
    }

    public boolean is(String kind) {
        return kind != null && kind.equals(value);
    }
}
