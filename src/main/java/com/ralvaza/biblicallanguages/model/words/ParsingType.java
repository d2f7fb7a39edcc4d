package com.ralvaza.biblicallanguages.model.words;

import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.google.gson.annotations.SerializedName;

/**
 * One value of a morphology category with a long and a short title. type is filled in by
 * Parsing.getTypes with the field name it came from.
 */
@SuppressWarnings("unused")
public class ParsingType extends Item<ParsingType> {

    private String      type;
    private String      title;
    @SerializedName("titleShort")
    private String      titleShort;
    private Language    language;

    @SuppressWarnings("unused")
    public ParsingType() {
        super(ParsingType.class);
    }

    /**
     * Private; instances are made through build or the no-argument constructor used for
     * deserialisation.
     */
    private ParsingType(Long id, String title, String titleShort, Language language) {
        super(ParsingType.class);
        this.id = id;
        this.title = title;
        this.titleShort = titleShort;
        this.language = language;
    }

    /**
     * Returns a new instance of the ParsingType
     *
     * @param id unique identifier
     * @param title parsing type title
     * @param titleShort parsing type short title
     * @param language specific language
     * @return the instance of ParsingType
     */
    public static ParsingType build(Long id, String title, String titleShort, Language language) {
        return new ParsingType(id, title, titleShort, language);
    }


    /**
     * Returns a new instance of the ParsingType
     *
     * @param id unique identifier
     * @param title parsing type title
     * @param titleShort parsing type short title
     * @return the instance of ParsingType
     */
    public static ParsingType build(Long id, String title, String titleShort) {
        // Leaves language null.
        return new ParsingType(id, title, titleShort, null);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleShort() {
        return titleShort;
    }

    public Language getLanguage() {
        return language;
    }

    /**
     * Checks if ParsingType to check is the same as this ParsingType
     *
     * @param id id of ParsingType to check
     * @return true when ParsingTypes are equals
     */
    public boolean is(Long id) {
        // Calls equals on this object's id, so this id must be set. A null argument gives false.
        return getId().equals(id);
    }

    /**
     * Checks if ParsingType to check is the same as this ParsingType
     *
     * @param parsingType ParsingType to check
     * @return true when ParsingTypes are equals
     */
    public boolean equals(ParsingType parsingType) {
        // This overloads equals rather than overriding equals(Object), so collections and hashing
        // do not use it. A null argument throws.
        return is(parsingType.getId());
    }
}
