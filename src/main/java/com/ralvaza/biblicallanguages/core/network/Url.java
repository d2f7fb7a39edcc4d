/*
 * Builds a URL string from a fixed base plus name/value query parameters added through chainable
 * add methods. get and toString append the stored pairs to the base on every call, leaving the
 * base itself unchanged.
 */
package com.ralvaza.biblicallanguages.core.network;

import com.ralvaza.biblicallanguages.core.utils.arrays.Associative;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Url {

    private String url;
    private Associative<String> params;
    private final String schema = "^((http[s]?|ftp):\\/)?\\/?([^:\\/\\s]+)((\\/\\w+)*\\/)([\\w\\-\\.]+[^#?\\s]+)(.*)?(#[\\w\\-]+)?$";

    public Url(String url) {
        this.url = url;
        this.parse(this.url);
        this.params = new Associative<>();
    }

    /**
     * Stores the value exactly as given, without the URL encoding that the array form applies.
     */
    public Url add(String name, String value) {
        this.params.add(name, value);
        return this;
    }

    /**
     * Reads the array as alternating name and value entries, so an even length is expected. Pairs
     * with a null value are skipped, and only values are UTF-8 form-encoded, e.g. {"q","a b"}
     * stores q=a+b.
     */
    public Url add(String[] params) {
        if (params == null || params.length == 0) {
            return this;
        }
        Integer i;
        for (i = 0; i < params.length; i = i + 2) {
            String name = params[i];
            String value = params[i + 1];
            if (value != null) {
                try {
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {

                }
                this.add(name, value);
            }
        }
        return this;
    }

    /**
     * Returns the base unchanged when there are no params. Otherwise each pair is appended with a
     * leading "&", or "?" when there is no query part yet, e.g. "a?x=1" plus b=2 gives "a?x=1&b=2".
     */
    public String get () {

        String url = this.url;
        if (this.params.isEmpty()) {
            return url;
        }

        Associative.Iterator iterator = this.params.iterator();
        while (iterator.hasNext()) {
            Associative.Pair param = iterator.next();
            if (param.getValue() != null) {
                url += (url.contains("?") ? "&" : "?") + param.getKey() + "=" + param.getValue();
            }
        }

        return url;
    }

    private void parse (String url) {
        url.split(this.schema);
    }

    @Override
    public String toString () {
        return get();
    }

    public String getProtocol () {
        return "";
    }

    public String getHost () {
        return "";
    }

    public String getPath () {
        return "";
    }

    public String getQuery () {
        return "";
    }
}
