/*
 * Value object for one part of speech with an identifier and a title; it has no setters, so both
 * fields are filled by deserialization, as in PartOfSpeeches.getItems.
 */
package com.ralvaza.biblicallanguages.model.words;

import com.ralvaza.biblicallanguages.model.api.model.Item;

public class PartOfSpeech extends Item<PartOfSpeech> {

    /**
     * Attributes
     */
    private String identifier;
    private String title;

    /**
     * Constructor.
     *
     */
    public PartOfSpeech() {
        super(PartOfSpeech.class);
    }

    /**
     * Get Title
     *
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * Get Identifier
     *
     * @return
     */
    public String getIdentifier() {
        return identifier;
    }
}
