/*
 * Holds one exercise category as an id and a title. build copies both from a Category, while the
 * public no-argument constructor and the setters let storage code fill an empty row field by
 * field.
 */
package com.ralvaza.biblicallanguages.model.exercises.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.exercises.Category;

/**
 * Storage row for an exercise category in the "exercises_categories" table.
 */
public class CategoryEntity extends EntityBase {

    public static final String TABLE_NAME = "exercises_categories";

    private Long id;
    private String title;

    public CategoryEntity() {
        super();
    }

    private CategoryEntity(Category category) {
        this.id = category.getId();
        this.title = category.getTitle();
    }

    /**
     * build is the only way to reach the copying constructor, so a null category fails there on
     * getId.
     */
    public static CategoryEntity build(Category category) {
        return new CategoryEntity(category);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
