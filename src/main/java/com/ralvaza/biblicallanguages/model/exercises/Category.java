/*
 * Named category item with a title. build is shorthand for the two-argument constructor, which
 * passes the id to Item, while the no-argument constructor leaves both id and title unset.
 */
package com.ralvaza.biblicallanguages.model.exercises;

import com.ralvaza.biblicallanguages.model.api.model.Item;

public class Category extends Item<Category> {

    private String title;


    public Category() {
        super(Category.class);
    }

    public Category(Long id, String title) {
        super(Category.class, id);
        this.title = title;
    }

    public static Category build(Long id, String title) {
        return new Category(id, title);
    }


    public String getTitle() {
        return title;
    }

}
