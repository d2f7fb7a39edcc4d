/*
 * An item that carries a title, with no setter in this class.
 */
package com.ralvaza.biblicallanguages.model.exercises;

import com.ralvaza.biblicallanguages.model.api.model.Item;

public class Tag extends Item<Tag> {
    private String title;

    public Tag() {
        super(Tag.class);
    }

    public String getTitle() {
        return title;
    }
}
