/*
 * Holds the morphology of one word as one ParsingType per grammatical category, filled by Gson or
 * by the setters. It also builds readable long and short labels from those categories. The text
 * builders and getTypes look up getters by reflection, using field names supplied by ParsingTypes,
 * so a category appears only if its name matches a get method here. The long and short texts are
 * cached in their own fields once built. The getTypes method tags each ParsingType it returns with
 * the name of its category.
 */
package com.ralvaza.biblicallanguages.model.words;

import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Morphology parsing for words from various languages.
 * Morphology parsing is stored in specific list of key-value.
 * The languages support different set of visible morphology parsing.
 */
public class Parsing extends Item<Parsing> {

    /**
     * The JSON key is text_short. This field also caches the result of getTextShort.
     */
    @SerializedName("text_short")
    private String                              textShort;
    private String                              text;
    private ParsingType                         type;
    private ParsingType                         verbal;
    /**
     * "case" is a Java keyword, so the field is named _case, but its accessors are getCase and
     * setCase. Reflective lookups with the name "case" therefore find them.
     */
    @SerializedName("case")
    private ParsingType                         _case;
    private ParsingType                         number;
    private ParsingType                         gender;
    private ParsingType                         person;
    private ParsingType                         tense;
    private ParsingType                         voice;
    private ParsingType                         mood;
    private ParsingType                         irregularity;

    public Parsing() {
        super(Parsing.class);
    }

    /**
     * Text passed in here is returned by getText as it is, because a non-null text is never
     * rebuilt.
     */
    public Parsing(Long id, String text) {
        super(Parsing.class);
        this.id = id;
        this.text = text;
    }

    public static Parsing build(Long id, String text) {
        return new Parsing(id, text);
    }

    public ParsingType getType() {
        return type;
    }

    public ParsingType getVerbal() {
        return verbal;
    }

    public ParsingType getCase() {
        return _case;
    }

    public ParsingType getNumber() {
        return number;
    }

    public ParsingType getGender() {
        return gender;
    }

    public ParsingType getPerson() {
        return person;
    }

    public ParsingType getTense() {
        return tense;
    }

    public ParsingType getVoice() {
        return voice;
    }

    public ParsingType getMood() {
        return mood;
    }

    public ParsingType getIrregularity() {
        return irregularity;
    }

    public void setType(ParsingType type) {
        this.type = type;
    }

    public void setVerbal(ParsingType verbal) {
        this.verbal = verbal;
    }

    public void setCase(ParsingType _case) {
        this._case = _case;
    }

    public void setNumber(ParsingType number) {
        this.number = number;
    }

    public void setGender(ParsingType gender) {
        this.gender = gender;
    }

    public void setPerson(ParsingType person) {
        this.person = person;
    }

    public void setTense(ParsingType tense) {
        this.tense = tense;
    }

    public void setVoice(ParsingType voice) {
        this.voice = voice;
    }

    public void setMood(ParsingType mood) {
        this.mood = mood;
    }

    public void setIrregularity(ParsingType irregularity) {
        this.irregularity = irregularity;
    }

    /**
     * Sets any field for any name
     * @param name field name
     * @param value field value
     */
    @SuppressWarnings("unused")
    public void set(String name, ParsingType value) {
        // Builds a setter name from the given name, so "mood" becomes setMood. Any failure,
        // including an unknown, empty or null name, is caught and leaves the object unchanged.
        try {
            Method method = getClass().getMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1), ParsingType.class);
            method.invoke(this, value);
        } catch (Exception ignored) { }
    }

    /**
     * Returns morphology parsing text
     *
     * @return morphology parsing text
     */
    public String getText() {
        // The text is computed once and then cached. Later setter calls do not refresh it unless
        // setText(null) is called first.
        if (text == null) {
            StringBuilder text = new StringBuilder();
            // Each name from ParsingTypes is capitalised into a getter name. Names without a
            // matching getter, and categories that are null, are skipped. For example, case
            // "nominative" and number "singular" give "nominative, singular".
            for (String field : ParsingTypes.build().getFieldsByParsing(this)) {
                ParsingType parsingItem = null;
                try {
                    Method method = getClass().getMethod("get" + field.substring(0, 1).toUpperCase() + field.substring(1));
                    parsingItem = (ParsingType) method.invoke(this);
                } catch (Exception ignored) {
                }

                if (parsingItem != null) {
                    text.append(text.length() > 0 ? ", " : "")
                            .append(parsingItem.getTitle());
                }
            }

            this.text = text.toString();
        }

        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns morphology parsing short text
     *
     * @return morphology parsing short text
     */
    public String getTextShort() {
        // Works the same way as getText, but uses each short title and has its own cache.
        if (textShort == null) {
            StringBuilder textShort = new StringBuilder();

            for (String field : ParsingTypes.build().getFieldsByParsing(this)) {
                ParsingType parsingItem = null;
                try {
                    Method method = getClass().getMethod("get" + field.substring(0, 1).toUpperCase() + field.substring(1));
                    parsingItem = (ParsingType) method.invoke(this);
                } catch (Exception ignored) {
                }

                if (parsingItem != null) {
                    textShort.append(textShort.length() > 0 ? ", " : "")
                             .append(parsingItem.getTitleShort());
                }
            }

            this.textShort = textShort.toString();
        }

        return textShort;
    }

    public void setTextShort(String textShort) {
        this.textShort = textShort;
    }

    /**
     * Returns morphology parsing type
     *
     * @param type the type of morphology
     * @return morphology parsing type
     */
    @SuppressWarnings("unused")
    public ParsingType getParsingItemByType(String type) {
        try {
            // Underscores are removed first, so "_case" becomes getCase. Any lookup failure
            // returns null.
            type = type.replace("_", "");
            Method method = getClass().getMethod("get" + type.substring(0, 1).toUpperCase() + type.substring(1));
            return (ParsingType) method.invoke(this);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Returns list of types
     *
     * @return list of types
     */
    public List<ParsingType> getTypes() {
        List<ParsingType> types = new ArrayList<>();

        // Iterates the full FIELDS list rather than the per-parsing selection used for the texts,
        // so the result follows the order of FIELDS.
        for (String field : ParsingTypes.FIELDS) {
            ParsingType parsingItem = null;
            try {
                Method method = getClass().getMethod("get" + field.substring(0, 1).toUpperCase() + field.substring(1));
                parsingItem = (ParsingType) method.invoke(this);
            } catch (Exception ignored) {
            }

            if (parsingItem != null) {
                // This tags the ParsingType object held by this Parsing itself, not a copy, with
                // the field name.
                parsingItem.setType(field);
                types.add(parsingItem);
            }
        }

        return types;
    }

    /**
     * Returns list of identifiers
     *
     * @return list of identifiers
     */
    public List<Long> getTypesIdentifiers() {
        // Returns the ids in the same order as getTypes. Calling it also tags each type with its
        // field name.
        List<ParsingType> types = getTypes();
        List<Long> identifiers = new ArrayList<>();
        for (ParsingType type : types) {
            identifiers.add(type.getId());
        }

        return identifiers;
    }

    /**
     * Returns list
     * @return list
     */
    public List<ParsingType> toList() {
        // Returns the same list as getTypes.
        return getTypes();
    }
}
