/*
 * A country item: the numeric code is the Item id, and the alpha-2 code and display title are kept
 * alongside it.
 */
package com.ralvaza.biblicallanguages.core.languages;

import com.ralvaza.biblicallanguages.model.api.model.Item;

public class Country extends Item<Country> {

    private String code;

    private String title;

    /**
     * Leaves code and title null.
     */
    public Country() {
        super(Country.class);
    }

    public Country(Long id, String code, String title) {
        super(Country.class, id);
        this.code = code;
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
