/*
 * Mirrors a Language as a flat row of id, title and code for the "languages" table. A row comes
 * either from build, which copies the three values from a Language, or from the no-argument
 * constructor, which leaves them null for the setters to fill.
 */
package com.ralvaza.biblicallanguages.core.languages.storage;

import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;

/**
 * Storage row for a language in the "languages" table.
 */
public class LanguageEntity extends EntityBase {

    public static final String TABLE_NAME = "languages";

    private Long id;
    private String title;
    private String code;

    public LanguageEntity() {
        super();
    }

    /**
     * Private, so a Language becomes a row only through build.
     */
    private LanguageEntity(Language language) {
        this.id = language.getId();
        this.title = language.getTitle();
        this.code = language.getCode();
    }

    public static LanguageEntity build(Language language) {
        return new LanguageEntity(language);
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
