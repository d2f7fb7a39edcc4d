/*
 * Holds one morphological form: its lemma, its form and its type code, read from the JSON key
 * id_type through Gson's SerializedName. Other code attaches a Language, Parsings, Progress and
 * Learning to it. The two parsing-text getters concatenate the parsings' short or full texts for
 * display.
 */
package com.ralvaza.biblicallanguages.model.words;

import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.exercises.Learning;
import com.ralvaza.biblicallanguages.model.exercises.Progress;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Morphology extends Item<Morphology> {

    /**
     * TYPE_NOUN and TYPE_VERB are values of type. The TYPE_VERBAL values are compared against a
     * parsing row's verbal id, so reusing 1 and 2 does not collide with the noun and verb codes.
     */
    public static final int TYPE_NOUN = 1;
    public static final int TYPE_VERB = 2;

    public static final int TYPE_VERBAL_PARTICIPLE = 1;
    public static final int TYPE_VERBAL_INFINITIVE = 2;

    private String lemma;
    private String form;
    @SerializedName("id_type")
    private Integer type;

    private Language language;
    private List<Parsing> parsings;
    private Progress progress;
    private Learning learning;

    public Morphology() {
        super(Morphology.class);
    }

    public static Morphology build(Long id) {
        return Item.build(id, Morphology.class);
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public Integer getType() {
        return type;
    }

    public String getLemma() {
        return lemma;
    }

    /**
     * Returns the lemma up to its first comma: "abc, de, f" gives "abc", a lemma without a comma
     * is returned whole, and null stays null.
     */
    public String getLemmaNoInflection() {
        String lemma = this.lemma;
        if (lemma != null) {
            if (lemma.indexOf(",") != -1)
                lemma = lemma.substring(0, this.lemma.indexOf(","));
        } else
            lemma = null;
        return lemma;
    }

    public String getForm() {
        return form;
    }

    public List<Parsing> getParsings() {
        return parsings;
    }

    public void setParsings(List<Parsing> parsings) {
        this.parsings = parsings;
    }

    /**
     * Joins each parsing's short text with "; ". Two parsings with short texts "x" and "y" give
     * "x; y", and a null or empty list gives "".
     */
    public String getParsingText() {
        String text = "";
        List<Parsing> parsings = getParsings();
        if (parsings != null && !getParsings().isEmpty())
            for (Parsing parsing : getParsings()) {
                text += !text.isEmpty() ? "; " : "";
                text += parsing.getTextShort();
            }
        return text;
    }

    /**
     * Same joining as getParsingText, but uses each parsing's full text.
     */
    public String getParsingTextFull() {
        String text = "";
        List<Parsing> parsings = getParsings();
        if (parsings != null && !getParsings().isEmpty())
            for (Parsing parsing : getParsings()) {
                text += !text.isEmpty() ? "; " : "";
                text += parsing.getText();
            }
        return text;
    }

    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public Learning getLearning() {
        return learning;
    }

}
