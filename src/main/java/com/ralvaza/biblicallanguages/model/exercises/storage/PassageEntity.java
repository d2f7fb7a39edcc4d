package com.ralvaza.biblicallanguages.model.exercises.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.exercises.Passage;

/**
 * Storage row for the passage of an exercise in the "exercises_passage" table. The row is keyed
 * by the id of the exercise it belongs to.
 */
public class PassageEntity extends EntityBase {

    public static final String TABLE_NAME = "exercises_passage";

    private Long id;
    private String title;
    private String content;

    public PassageEntity() {
        super();
    }

    private PassageEntity(Passage passage) {
        this.id = passage.getId();
        this.title = passage.getTitle();
        this.content = passage.getContent();
    }

    public static PassageEntity build(Passage passage) {
        return new PassageEntity(passage);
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
