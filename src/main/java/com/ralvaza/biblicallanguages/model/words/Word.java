/*
 * Models a vocabulary word as filled from JSON: lemma, definition, part of speech, morphology,
 * occurrence count, Strong's number, sound file, progress, learning state and a share URL. Several
 * getters derive display values, such as the lemma without inflection, an occurrence label, parsed
 * morphology and a sound flag. toString extends the parent's JSON with the language object.
 */
package com.ralvaza.biblicallanguages.model.words;

import androidx.core.app.ShareCompat;

import com.ralvaza.biblicallanguages.core.components.ActivityBase;
import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.application.files.File;
import com.ralvaza.biblicallanguages.model.exercises.Learning;
import com.ralvaza.biblicallanguages.model.exercises.Progress;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

public class Word extends Item<Word> {

    private Language language;
    private String locale;
    /**
     * Maps the JSON key "partofspeech" onto this field.
     */
    @SerializedName("partofspeech")
    private PartOfSpeech partOfSpeech;
    private String lemma;
    private String definition;
    private Integer occurrences;
    private String transliteration;
    private String morphology;
    private Integer strong;
    private String irregularities;
    private File sound;
    private Progress progress;
    private Learning learning;
    private String url;

    /**
     * Maps the JSON key "isbookmarked"; a missing value stays null and is read as false.
     */
    @SerializedName("isbookmarked")
    private Boolean isBookmarked;

    public Word() { super(Word.class); }

    public static Word build(Long id) {
        return Item.build(id, Word.class);
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public String getLemma() {
        return lemma;
    }

    /**
     * Returns the text before the first comma, so "abc, def" gives "abc". A lemma with no comma
     * comes back whole, and a null lemma gives null.
     */
    public String getLemmaNoInflection() {
        if(lemma != null) {
            if(lemma.indexOf(",") != -1) {
                return lemma.substring(0, lemma.indexOf(","));
            }
            return lemma;
        }
        return null;
    }

    public String getLocale() {
        return locale;
    }

    public String getDefinition() {
        return definition;
    }

    public PartOfSpeech getPartOfSpeech() {
        return partOfSpeech;
    }

    /**
     * Treats a missing count as 0, so callers never get null.
     */
    public Integer getOccurrences() {
        return occurrences != null ? occurrences : 0;
    }

    /**
     * For example, 5 gives "5x", and a missing count gives "0x".
     */
    public String getOccurrencesFormatted() {
        return getOccurrences() + "x";
    }

    public String getTransliteration() {
        return transliteration;
    }

    public String getMorphology() {
        return morphology;
    }

    /**
     * Builds a new parser on each call and passes it the raw morphology string.
     */
    public String getMorphologyFormatted() {
        MorphologyParser parser = MorphologyParser.build();
        return parser.parse(getMorphology());
    }

    public void setMorphology(String morphology) {
        this.morphology = morphology;
    }

    public Integer getStrong() {
        return strong;
    }

    public String getIrregularities() {
        return irregularities;
    }

    public File getSound() {
        return sound;
    }

    public void setSound(File sound) {
        this.sound = sound;
    }

    /**
     * True only when a sound file has been set.
     */
    public boolean isSound() {
        return sound != null ? true : false;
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

    public Boolean isBookmarked() {
        return isBookmarked != null && isBookmarked;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Opens the system share chooser with the word's URL as plain text.
     */
    public void share(ActivityBase activity) {
        ShareCompat.IntentBuilder.from(activity).setType("text/plain").setText(getUrl()).startChooser();
    }

    @Override
    public String toString() {
        // Relies on the parent's toString producing a JSON object. Gson throws if the text is
        // malformed or is not an object.
        JsonObject object =  JsonParser.parseString(super.toString()).getAsJsonObject();
        if(getLanguage() != null) {
            // Replaces any existing "language" entry with the language's own JSON, added as a
            // nested element rather than a string.
            object.add("language", JsonParser.parseString(getLanguage().toString()));
        }
        return object.toString();
    }
}
