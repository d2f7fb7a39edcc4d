package com.ralvaza.biblicallanguages.core.languages;

import com.ralvaza.biblicallanguages.model.api.model.Item;

public class Language extends Item<Language> {

    private String title;

    private String code;

    public Language() {
        super(Language.class);
    }

    public Language(Long id, String title, String code) {
        super(Language.class, id);
        this.title = title;
        this.code = code;
    }

    /**
     * The known language with this id (see Languages), or one that carries only the id.
     */
    public static Language build(Long id) {
        for (Language language : Languages.ITEMS) {
            if (language.getId().equals(id)) {
                return language;
            }
        }
        return new Language(id, null, null);
    }

    /**
     * The known language with this code (see Languages), or one that carries only the code.
     */
    public static Language build(String code) {
        for (Language language : Languages.ITEMS) {
            if (language.getCode().equals(code)) {
                return language;
            }
        }
        return new Language(null, null, code);
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    /**
     * Hebrew and Aramaic are written right to left.
     */
    public boolean isRightToLeft() {
        return Languages.CODE_HEBREW.equals(code) || Languages.CODE_ARAMAIC.equals(code);
    }
}
