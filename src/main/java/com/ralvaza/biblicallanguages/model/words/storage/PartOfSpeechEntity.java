/*
 * A storage row for a part of speech. build copies a PartOfSpeech model's id and title into a new
 * row, and the public no-argument constructor with its setters lets an instance be filled field by
 * field.
 */
package com.ralvaza.biblicallanguages.model.words.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.words.PartOfSpeech;

/**
 * Storage row for a part of speech in the "words_partofspeech" table. Its identifier is not stored.
 */
public class PartOfSpeechEntity extends EntityBase {

    public static final String TABLE_NAME = "words_partofspeech";

    private Long id;
    private String title;

    public PartOfSpeechEntity() {
        super();
    }

    /**
     * Copies the values when build is called, so a later reassignment on the PartOfSpeech does not
     * reach this row.
     */
    private PartOfSpeechEntity(PartOfSpeech partOfSpeech) {
        this.id = partOfSpeech.getId();
        this.title = partOfSpeech.getTitle();
    }

    public static PartOfSpeechEntity build(PartOfSpeech partOfSpeech) {
        return new PartOfSpeechEntity(partOfSpeech);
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
