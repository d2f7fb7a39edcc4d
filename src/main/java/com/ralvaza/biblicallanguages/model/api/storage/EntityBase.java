/*
 * Base for stored entities whose toString prints the object's fields as JSON using a default Gson.
 */
package com.ralvaza.biblicallanguages.model.api.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class EntityBase {

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();

        return gson.toJson(this);
    }

    static String TABLE_NAME = "";
}
