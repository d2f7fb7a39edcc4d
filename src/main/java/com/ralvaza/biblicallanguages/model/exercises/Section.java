/*
 * An item with a position and a title, which build and the two-argument constructor set together;
 * the no-argument constructor leaves both null.
 */
package com.ralvaza.biblicallanguages.model.exercises;

import com.ralvaza.biblicallanguages.model.api.model.Item;

public class Section extends Item<Section> {
    private Integer position;
    private String title;

    public Section() {
        super(Section.class);
    }

    public Section(Integer position, String title) {
        super(Section.class);
        this.position = position;
        this.title = title;
    }

    public static Section build(Integer position, String title) {
        return new Section(position, title);
    }

    public Integer getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
