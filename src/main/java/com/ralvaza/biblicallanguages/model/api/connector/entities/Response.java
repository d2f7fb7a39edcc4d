/*
 * Holds one API reply decoded from JSON by Gson: timing figures, an error list, a pager and a
 * content string. The content string is itself JSON and is decoded again on demand into the
 * caller's type. build and buildFromCache differ only in how they set the cached flag, which
 * Connector uses to mark replies served from its cache. Both log the failure and return null when
 * parsing fails.
 */
package com.ralvaza.biblicallanguages.model.api.connector.entities;

import com.ralvaza.biblicallanguages.core.debug.Debug;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class Response {

    private String language;

    private Integer time;
    private Float execution;

    private String content;
    private ArrayList<Error> errors;
    private RepositoryPager pager;

    /**
     * Set after parsing rather than taken from the data, so any "cached" value in the JSON is
     * overwritten.
     */
    private Boolean cached;

    public static Response build(String data) {
        Response response = null;
        Gson gson = new GsonBuilder().create();
        try {
            response = gson.fromJson(data, new TypeToken<Response>(){}.getType());
            if (response != null) {
                response.cached = false;
            }
        } catch (Exception e) {
            Debug.getInstance().exception(e, data, "Cannot parse the response");
        }
        return response;
    }

    public static Response buildFromCache(String data) {
        Response response = null;
        Gson gson = new GsonBuilder().create();
        try {
            response = gson.fromJson(data, new TypeToken<Response>(){}.getType());
            response.cached = true;
        } catch (Exception e) {
            Debug.getInstance().exception(e, data, "Cannot parse the response");
        }
        return response;
    }

    public Integer getTime() {
        return time;
    }

    public Float getExecution() {
        return execution;
    }

    public ArrayList<Error> getErrors() {
        return errors;
    }

    /**
     * Returns the first error whose name equals the given one, or null when the list is null,
     * empty or has no match.
     */
    public Error getError(String name) {
        ArrayList<Error> errors = this.getErrors();
        if (errors != null && !errors.isEmpty()) {
            for (int i = 0; i < errors.size(); i++) {
                if (errors.get(i).getName().equals(name)) {
                    return errors.get(i);
                }
            }
        }
        return null;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Second decoding step. content holds JSON text, such as a list, which is parsed here into the
     * type the TypeToken describes. A null content gives null.
     */
    public <T> T getContent(TypeToken<T> typeToken) {
        Gson gson;
        if (content != null) {
            gson = new GsonBuilder().create();
            return gson.fromJson(content, typeToken.getType());
        }
        return null;
    }

    public boolean isContent() {
        if (content != null) {
            // Both a null field and the literal text "null" count as no content. Connector's
            // callback read uses this to decide whether to cache a reply.
            return content.equals("null") ? false : true;
        }
        return false;
    }

    public RepositoryPager getPager() {
        return pager;
    }

    public Boolean isCached() {
        return cached;
    }

    /**
     * Serializes the whole object back to JSON, including the cached flag.
     */
    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, new TypeToken<Response>(){}.getType());
    }

}
