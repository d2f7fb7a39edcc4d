/*
 * Holds one tag row, an id and a title; TagsRepository_Impl fills it through the no-argument
 * constructor and setters when reading, and build copies both fields from a Tag before a write.
 */
package com.ralvaza.biblicallanguages.model.exercises.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.exercises.Tag;

/**
 * Storage row for a tag in the "exercises_tags" table. Exercises are linked to it through
 * ExerciseAndTagEntity.
 */
public class TagEntity extends EntityBase {

    /**
     * Same name as the table spelled out in the SQL of TagsRepository_Impl.
     */
    public static final String TABLE_NAME = "exercises_tags";

    private Long id;
    private String title;

    public TagEntity() {
        super();
    }

    private TagEntity(Tag tag) {
        this.id = tag.getId();
        this.title = tag.getTitle();
    }

    public static TagEntity build(Tag tag) {
        return new TagEntity(tag);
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
