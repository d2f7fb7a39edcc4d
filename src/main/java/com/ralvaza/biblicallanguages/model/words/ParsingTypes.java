/*
 * Holds the parsing categories for words: fixed catalogues of values for each category, lists of
 * those values filled from JSON, and lookups over both. The catalogue methods ending in List build
 * fresh lists on each call. getRandomByType and getInitializedItems reach getters by reflection,
 * building method names from the strings in FIELDS or from a caller's type name, so renaming a
 * getter silently drops it from their results. getFromList searches any list by id, and
 * getFieldsByParsing decides which categories apply to a given Parsing.
 */
package com.ralvaza.biblicallanguages.model.words;

import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.core.utils.arrays.Associative;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ParsingTypes {

    /**
     * Fields
     *
     */
    private static final String FIELD_VERBAL = "verbal";
    /**
     * Each constant doubles as a JSON key and, capitalized after "get", as a getter name that the
     * reflective lookups call.
     */
    private static final String FIELD_CASE = "case";
    private static final String FIELD_NUMBER = "number";
    private static final String FIELD_GENDER = "gender";
    private static final String FIELD_PERSON = "person";
    private static final String FIELD_TENSE = "tense";
    private static final String FIELD_VOICE = "voice";
    private static final String FIELD_MOOD = "mood";
    private static final String FIELD_IRREGULARITY = "irregularity";
    /**
     * This is the order getInitializedItems visits the fields in; "verbal" has no plain getVerbal
     * method, so its lookup throws there and is skipped.
     */
    public static final List<String> FIELDS = Arrays.asList(FIELD_VERBAL, FIELD_CASE , FIELD_NUMBER, FIELD_GENDER, FIELD_PERSON, FIELD_TENSE, FIELD_VOICE, FIELD_MOOD, FIELD_IRREGULARITY);

    /**
     * Attributes
     *
     */
    @SerializedName(FIELD_CASE)
    private List<ParsingType> _case;
    /**
     * These lists are filled from JSON keys matching their field names, while _case above carries
     * an explicit key because case is a reserved word in Java.
     */
    private List<ParsingType> number;
    private List<ParsingType> gender;
    private List<ParsingType> person;
    private List<ParsingType> tense;
    private List<ParsingType> voice;
    private List<ParsingType> mood;
    private List<ParsingType> irregularity;

    /**
     * Getters
     *
     */
    public List<ParsingType> getCase() {
        // Named getCase rather than after the field so that the reflective "get" plus "Case"
        // lookup built from the "case" key finds it.
        return _case;
    }
    public List<ParsingType> getNumber() {
        return number;
    }
    public List<ParsingType> getGender() {
        return gender;
    }
    public List<ParsingType> getPerson() {
        return person;
    }
    public List<ParsingType> getTense() {
        return tense;
    }
    public List<ParsingType> getVoice() {
        return voice;
    }
    public List<ParsingType> getMood() {
        return mood;
    }
    public List<ParsingType> getIrregularity() {
        return irregularity;
    }

    /**
     * Build
     *
     * @return
     */
    public static ParsingTypes build() {
        // Returns an instance with every list null; the catalogue methods still work on it because
        // they read no instance state.
        return new ParsingTypes();
    }

    /**
     * Get Initialized Items
     *
     * @return
     */
    public Associative<List<ParsingType>> getInitializedItems() {
        // For "case" the loop calls getCase, for "number" getNumber, and so on; only non-null,
        // non-empty lists are added, so an instance from build() yields an empty result.
        Associative<List<ParsingType>> items = new Associative<>();
        for (String field : FIELDS) {
            // Underscores are removed so the getter name built below never contains one.
            field = field.replace("_", "");
            // Any reflective failure, such as no public getter for the name or a getter that
            // throws, skips that field instead of failing the whole call.
            try {
                List<ParsingType> list = (List<ParsingType>) this.getClass().getMethod("get"+ field.substring(0,1).toUpperCase() + field.substring(1)).invoke(this);
                if (list != null && !list.isEmpty()) {
                    items.add(field, list);
                }
            } catch (Exception e) {
                //does not exist
            }
        }
        return items;
    }

    /**
     * Get Type List.
     *
     * @return
     */
    public List<ParsingType> getTypeList() {
        // Id 1 here is the type that getFieldsByParsing answers with the noun fields.
        return Arrays.asList(
                ParsingType.build(1L, "Substantive", "Subs" ),
                ParsingType.build(2L, "Verb", "Verb" )
        );
    }

    /**
     * Get Verbal List.
     *
     * @return
     */
    public List<ParsingType> getVerbalList() {
        // Id 2 is the value getFieldsByParsing treats as the infinitive; any other verbal id gets
        // the participle field set there.
        return Arrays.asList(
                ParsingType.build(1L, "Participle", "Part" ),
                ParsingType.build(2L, "Infinitive", "Inf" )
        );
    }

    /**
     * Get Case List.
     *
     * @return
     */
    public List<ParsingType> getCaseList() {
        // Entries tied to Language 1 are numbered from 1 and those tied to Language 2 from 10, so
        // ids stay unique within the list and getFromList can find either; tense, mood and
        // irregularity follow the same pattern.
        return Arrays.asList(
                ParsingType.build(1L, "Nominative", "N" , Language.build(1L)),
                ParsingType.build(2L, "Genitive", "G" , Language.build(1L)),
                ParsingType.build(3L, "Dative", "D" , Language.build(1L)),
                ParsingType.build(4L, "Accusative", "A" , Language.build(1L)),
                ParsingType.build(5L, "Vocative", "V" , Language.build(1L)),
                ParsingType.build(10L, "Construct", "Const" , Language.build(2L)),
                ParsingType.build(11L, "Absolute", "Abs", Language.build(2L))
        );
    }

    /**
     * Get Number List.
     *
     * @return
     */
    public List<ParsingType> getNumberList() {
        // Singular and plural carry no language, so getRandomByType offers them for any language,
        // while dual is offered only when Language 2 is asked for.
        return Arrays.asList(
                ParsingType.build(1L, "Singular", "sg"),
                ParsingType.build(2L, "Plural", "pl"),
                ParsingType.build(3L, "Dual", "du", Language.build(2L))
        );
    }

    /**
     * Get Gender List.
     *
     * @return
     */
    public List<ParsingType> getGenderList() {
        return Arrays.asList(
                ParsingType.build(1L, "Masculine", "m"),
                ParsingType.build(2L, "Feminine", "f"),
                ParsingType.build(3L, "Neuter", "n", Language.build(1L))
        );
    }

    /**
     * Get Person List.
     *
     * @return
     */
    public List<ParsingType> getPersonList() {
        // No entry carries a language, so every person fits whatever language getRandomByType is
        // given.
        return Arrays.asList(
                ParsingType.build(1L, "First", "1"),
                ParsingType.build(2L, "Second", "2"),
                ParsingType.build(3L, "Third", "3")
        );
    }

    /**
     * Get Voice List.
     *
     * @return
     */
    public List<ParsingType> getVoiceList() {
        return Arrays.asList(
                ParsingType.build(1L, "Active", "Act"),
                ParsingType.build(2L, "Passive", "Pas"),
                ParsingType.build(3L, "Middle", "Mid", Language.build(1L)),
                ParsingType.build(4L, "Middle-Passive", "MidPas", Language.build(1L))
        );
    }

    /**
     * Get Tense List.
     *
     * @return
     */
    public List<ParsingType> getTenseList() {
        return Arrays.asList(
                ParsingType.build(1L, "Present", "Pres", Language.build(1L)),
                ParsingType.build(2L, "Future", "Fut", Language.build(1L)),
                ParsingType.build(3L, "Imperfect", "Impf", Language.build(1L)),
                ParsingType.build(4L, "Aorist", "Aor", Language.build(1L)),
                ParsingType.build(5L, "Perfect", "Perf", Language.build(1L)),
                ParsingType.build(6L, "Pluperfect", "Plup", Language.build(1L)),
                ParsingType.build(10L, "Qal", "Q", Language.build(2L)),
                ParsingType.build(11L, "Nifal", "Ni", Language.build(2L)),
                ParsingType.build(12L, "Piel", "Pi", Language.build(2L)),
                ParsingType.build(13L, "Pual", "Pu", Language.build(2L)),
                ParsingType.build(14L, "Hitpael", "Hit", Language.build(2L)),
                ParsingType.build(15L, "Hifil", "Hi", Language.build(2L)),
                ParsingType.build(16L, "Hofal", "Ho", Language.build(2L))
        );
    }

    /**
     * Get Mood List.
     *
     * @return
     */
    public List<ParsingType> getMoodList() {
        // Perfect and Imperfect also appear in the tense list under other ids and another
        // language, so an id only has meaning together with the list it came from, as getFromList
        // expects.
        return Arrays.asList(
                ParsingType.build(1L, "Indicative", "Ind", Language.build(1L)),
                ParsingType.build(2L, "Subjunctive", "Subj", Language.build(1L)),
                ParsingType.build(3L, "Imperative", "Imp", Language.build(1L)),
                ParsingType.build(4L, "Optative", "Opt", Language.build(1L)),
                ParsingType.build(10L, "Perfect", "Perf", Language.build(2L)),
                ParsingType.build(11L, "Imperfect", "Impf", Language.build(2L)),
                ParsingType.build(12L, "Kohortative", "Koh", Language.build(2L)),
                ParsingType.build(13L, "Jussive", "Jus", Language.build(2L)),
                ParsingType.build(14L, "Narrative", "Nar", Language.build(2L))
        );
    }

    /**
     * Get Irregularity List.
     *
     * @return
     */
    public List<ParsingType> getIrregularityList() {
        return Arrays.asList(
                ParsingType.build(1L, "Contract verb", "Contr", Language.build(1L)),
                ParsingType.build(2L, "Mi verb", "Mi", Language.build(1L)),
                ParsingType.build(10L, "Prime Nun", "1N", Language.build(2L)),
                ParsingType.build(11L, "Prime Yod", "1Y", Language.build(2L)),
                ParsingType.build(12L, "Media Yod/Wav", "2JW", Language.build(2L)),
                ParsingType.build(13L, "Media Geminate", "2G", Language.build(2L)),
                ParsingType.build(14L, "Tercia He", "3H", Language.build(2L))
        );
    }

    /**
     * Get from a parsing list.
     *
     * @param id
     * @param parsingTypes
     * @return
     */
    public ParsingType getFromList(Long id, List<ParsingType> parsingTypes) {
        // A linear scan that returns the first entry whose id equals the given one, and null for a
        // null or empty list or when nothing matches.
        if (parsingTypes != null && !parsingTypes.isEmpty()) {
            for (ParsingType type : parsingTypes) {
                if (type.getId().equals(id)) {
                    return type;
                }
            }
        }
        return null;
    }

    /**
     * Get Random By Type
     *
     * @param type
     * @param language
     * @return
     */
    public ParsingType getRandomByType(String type, Language language) {
        List<ParsingType> list = null;
        try {
            // Type "tense" becomes getTenseList; an unknown, null or empty type makes this throw,
            // which leaves list null, so the method returns null.
            list = (List<ParsingType>) this.getClass().getMethod("get"+ type.substring(0,1).toUpperCase() + type.substring(1) +"List").invoke(this);
        } catch (Exception e) {
        }
        if (list != null) {
            if (language != null) {
                // Picks at random among the fitting entries and returns null if none fits. An
                // entry with no language fits any language.
                List<ParsingType> fitting = new ArrayList<>();
                for (ParsingType parsingType : list) {
                    if (parsingType.getLanguage() == null || parsingType.getLanguage().equals(language)) {
                        fitting.add(parsingType);
                    }
                }
                if (!fitting.isEmpty()) {
                    return fitting.get(new Random().nextInt(fitting.size()));
                }
            } else {
                // With no language the whole list is used, so for "number" this can return dual
                // even though it is tied to Language 2; every catalogue list is non-empty, so
                // nextInt always gets a positive bound.
                return list.get(new Random().nextInt(list.size()));
            }
        }
        return null;
    }

    /**
     * Get Fields by parsing.
     *
     * @param parsing
     * @return
     */
    public List<String> getFieldsByParsing(Parsing parsing) {
        // Checked first, so a substantive gets the noun fields even if a verbal value is also set.
        if (parsing.getType().is(1L)) { // 1 = Substantive
            return Arrays.asList(
                    FIELD_CASE, FIELD_NUMBER, FIELD_GENDER
            );
        }
        if (parsing.getVerbal() != null) {
            if (parsing.getVerbal().getId().intValue() != 2) { // 1 = Participle
                return Arrays.asList(
                        FIELD_CASE, FIELD_NUMBER, FIELD_GENDER,
                        FIELD_VERBAL, FIELD_TENSE, FIELD_VOICE,
                        FIELD_IRREGULARITY
                );
            }
            // Verbal id 2, the infinitive in getVerbalList, drops case and number.
            return Arrays.asList(
                    FIELD_GENDER,
                    FIELD_VERBAL, FIELD_TENSE, FIELD_VOICE,
                    FIELD_IRREGULARITY
            );
        }
        // No verbal value means a finite verb: person and mood take the place of case and the
        // verbal field.
        return Arrays.asList(
                FIELD_PERSON, FIELD_NUMBER, FIELD_GENDER,
                FIELD_TENSE, FIELD_VOICE, FIELD_MOOD,
                FIELD_IRREGULARITY
        );
    }
}
