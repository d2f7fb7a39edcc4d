/*
 * Checks how Url adds a flat array of alternating names and values to a URL that already has a
 * query string.
 */
package com.ralvaza.biblicallanguages.core.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UrlTest {

    @Test
    public void appendsPairsInOrderEncodedAndSkipsNullValues() {
        String url = new Url("https://api.service.example/api/v2?m=login")
                .add(new String[]{"login[action]", "login", "form[login]", "anna b@x", "skip", null, "form[pass]", "ab12"})
                .get();

        // In the expected string the space became "+" and "@" became "%40", the brackets in names
        // stayed as written, and the pair with a null value left nothing behind.
        assertEquals("https://api.service.example/api/v2?m=login"
                + "&login[action]=login&form[login]=anna+b%40x&form[pass]=ab12", url);
    }
}
