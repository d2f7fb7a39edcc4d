/*
 * Turns a dash-separated morphology code into a comma-separated list of grammatical names. The
 * first segment picks the part of speech, and each later letter is then looked up by its position
 * in the small per-category tables. For a verb, the third segment can be read in two ways. The
 * parser keeps no state, and every lookup returns null for a letter it does not know. The parse
 * method then removes those nulls before joining the names, so unknown letters simply drop out of
 * the text.
 */
package com.ralvaza.biblicallanguages.model.words;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts letters to morphology word names.
 */
public class MorphologyParser {

    /**
     * These part-of-speech codes are returned by parsePartOfSpeech and switched on in parse. Only
     * noun, adjective, article, adverb, pronoun and verb add any words to the result.
     */
    public static final int MP_UNDEFINED = 0;
    public static final int MP_NOUN = 1;
    public static final int MP_ADJECTIVE = 2;
    public static final int MP_PRONOUN = 3;
    public static final int MP_NUMBER = 4;
    public static final int MP_VERB = 5;
    public static final int MP_ADVERB = 6;
    public static final int MP_PREPOSITION = 7;
    public static final int MP_CONJUCTION = 8;
    public static final int MP_PARTICLE = 9;
    public static final int MP_INTERJECTION = 10;
    public static final int MP_ARTICLE = 11;
    public static final int MP_HEBREW = 12;
    public static final int MP_ARAMAIC = 13;

    /**
     * Returns the instance of MorphologyParser
     * 
     * @return the instance of MorphologyParser
     */
    public static MorphologyParser build() {
        // Each call returns a new instance. The class has no fields, so any instance gives the
        // same results.
        return new MorphologyParser();
    }

    /**
     * Parses morphology into full word
     * @param string morphology code
     * @return parsed morphology
     */
    public String parse(String string) {
        // Null or empty input yields null. A non-empty code without a dash is different: it leaves
        // the words list empty and yields an empty string.
        if (string == null || string.isEmpty()) {
            return null;
        }

        // All lookup tables match uppercase letters only, so "n-nsm" gives the same result as
        // "N-NSM".
        string = string.toUpperCase();

        List<String> words = new ArrayList<>();
        // Segment 0 is the part of speech, segment 1 holds the main letters, and verbs may carry a
        // segment 2. With fewer than two segments, nothing is parsed.
        String[] parts = string.split("-");
        if (parts != null && parts.length > 1) {
            switch (parsePartOfSpeech(parts[0])) {
                case MP_NOUN:
                    // Only one leading digit is removed, so "N-2NSM" reads N, S, M as case, number
                    // and gender. Each position is read only if the segment is long enough, so
                    // "N-NS" yields just "nominative, singular".
                    parts[1] = parts[1].replaceAll("^[0-9]", "");
                    if (parts[1].length() >= 1) {
                        words.add(parseCase(parts[1].charAt(0)));
                    }
                    if (parts[1].length() >= 2) {
                        words.add(parseNumber(parts[1].charAt(1)));
                    }
                    if (parts[1].length() >= 3) {
                        words.add(parseGender(parts[1].charAt(2)));
                    }
                    break;
                // Adjectives, articles, adverbs and pronouns use the same case, number and gender
                // layout as nouns.
                case MP_ADJECTIVE:
                    parts[1] = parts[1].replaceAll("^[0-9]", "");
                    if (parts[1].length() >= 1) {
                        words.add(parseCase(parts[1].charAt(0)));
                    }
                    if (parts[1].length() >= 2) {
                        words.add(parseNumber(parts[1].charAt(1)));
                    }
                    if (parts[1].length() >= 3) {
                        words.add(parseGender(parts[1].charAt(2)));
                    }
                    break;
                case MP_ARTICLE:
                    parts[1] = parts[1].replaceAll("^[0-9]", "");
                    if (parts[1].length() >= 1) {
                        words.add(parseCase(parts[1].charAt(0)));
                    }
                    if (parts[1].length() >= 2) {
                        words.add(parseNumber(parts[1].charAt(1)));
                    }
                    if (parts[1].length() >= 3) {
                        words.add(parseGender(parts[1].charAt(2)));
                    }
                    break;
                case MP_ADVERB:
                    parts[1] = parts[1].replaceAll("^[0-9]", "");
                    if (parts[1].length() >= 1) {
                        words.add(parseCase(parts[1].charAt(0)));
                    }
                    if (parts[1].length() >= 2) {
                        words.add(parseNumber(parts[1].charAt(1)));
                    }
                    if (parts[1].length() >= 3) {
                        words.add(parseGender(parts[1].charAt(2)));
                    }
                    break;
                case MP_PRONOUN:
                    parts[1] = parts[1].replaceAll("^[0-9]", "");
                    if (parts[1].length() >= 1) {
                        words.add(parseCase(parts[1].charAt(0)));
                    }
                    if (parts[1].length() >= 2) {
                        words.add(parseNumber(parts[1].charAt(1)));
                    }
                    if (parts[1].length() >= 3) {
                        words.add(parseGender(parts[1].charAt(2)));
                    }
                    break;
                case MP_VERB:
                    // For verbs, the three positions are tense, voice and mood instead of case,
                    // number and gender.
                    parts[1] = parts[1].replaceAll("^[0-9]", "");
                    if (parts[1].length() >= 1) {
                        words.add(parseTense(parts[1].charAt(0)));
                    }
                    if (parts[1].length() >= 2) {
                        words.add(parseVoice(parts[1].charAt(1)));
                    }
                    if (parts[1].length() >= 3) {
                        words.add(parseMood(parts[1].charAt(2)));
                    }
                    // The first letter of segment 2 decides how the segment is read. A person
                    // digit means person then number: "V-PAI-3S" gives "present, active,
                    // indicative, 3. person, singular". Any other letter means case, number and
                    // gender: "V-PAP-NSM" gives "present, active, participle, nominative,
                    // singular, masculine".
                    if (parts.length >= 3) {
                        if (parsePerson(parts[2].charAt(0)) != null) {
                            if (parts[2].length() >= 1) {
                                words.add(parsePerson(parts[2].charAt(0)));
                            }
                            if (parts[2].length() >= 2) {
                                words.add(parseNumber(parts[2].charAt(1)));
                            }
                        } else {
                            if (parts[2].length() >= 1) {
                                words.add(parseCase(parts[2].charAt(0)));
                            }
                            if (parts[2].length() >= 2) {
                                words.add(parseNumber(parts[2].charAt(1)));
                            }
                            if (parts[2].length() >= 3) {
                                words.add(parseGender(parts[2].charAt(2)));
                            }
                        }
                    }
                    break;
                // Undefined codes add nothing. So do particle, conjunction, preposition and
                // interjection, which have no case here, so those codes produce an empty string.
                case MP_UNDEFINED:
                    break;
            }
        }

        // Every lookup returns null for an unknown letter. This loop removes each such null, so
        // unknown letters do not appear in the joined text.
        if (!words.isEmpty()) {
            while(words.remove(null));
        }

        // The remaining names are joined with ", ", for example "nominative, singular, masculine".
        return TextUtils.join(", ", words).trim();
    }

    /**
     * Parses first morphology part
     *
     * @param character character
     * @return morphology
     */
    public int parsePartOfSpeech(String character) {
        // The whole segment must match exactly and case-sensitively. So "ADV" is an adverb while
        // "A" is an adjective, and all nine single letters from C to R count as pronouns.
        switch (character) {
            case "N": return MP_NOUN;
            case "ADV": return MP_ADVERB;
            case "A": return MP_ADJECTIVE;
            case "C":
            case "I":
            case "D":
            case "S":
            case "F":
            case "P":
            case "K":
            case "Q":
            case "R": return MP_PRONOUN;
            case "T": return MP_ARTICLE;
            case "V": return MP_VERB;
            case "PRT": return MP_PARTICLE;
            case "CONJ": return MP_CONJUCTION;
            case "PREP": return MP_PREPOSITION;
            case "INJ": return MP_INTERJECTION;
        }

        return MP_UNDEFINED;
    }

    /**
     * Parses second morphology character of nouns,
     * adjectives, articles, adverbs, pronouns
     *
     * @param character character
     * @return case name
     */
    public String parseCase(Character character) {
        // Unknown characters return null, as in every lookup below. The parse method depends on
        // this to drop those characters.
        switch (character) {
            case 'N': return "nominative";
            case 'V': return "vocative";
            case 'G': return "genitive";
            case 'D': return "dative";
            case 'A': return "accusative";
        }

        return null;
    }

    /**
     * Parses third morphology character of nouns,
     * adjectives, articles, adverbs, pronouns
     *
     * @param character character
     * @return number name
     */
    public String parseNumber(Character character) {
        switch (character) {
            case 'S': return "singular";
            case 'P': return "plural";
        }

        return null;
    }

    /**
     * Parses fourth morphology character of nouns,
     * adjectives, articles, adverbs, pronouns
     *
     * @param character character
     * @return gender name
     */
    public String parseGender(Character character) {
        switch (character) {
            case 'M': return "masculine";
            case 'F': return "feminine";
            case 'N': return "neuter";
            case 'D': return "dual";
            case 'I': return "irregular";
        }

        return null;
    }

    /**
     * Parses second morphology character of verbs
     *
     * @param character character
     * @return tense name
     */
    public String parseTense(Character character) {
        switch (character) {
            case 'P': return "present";
            case 'A': return "aorist";
            case 'I': return "imperfect";
            case 'F': return "future";
            case 'R': return "perfect";
            case 'L': return "pluperfect";
            case 'T': return "future perfect";
        }

        return null;
    }

    /**
     * Parses third morphology character of verbs
     *
     * @param character character
     * @return voice name
     */
    public String parseVoice(Character character) {
        // Several letters share a name: M and D both give middle, O and P both give passive, and E
        // and N both give middle/passive.
        switch (character) {
            case 'A': return "active";
            case 'M': return "middle";
            case 'O':
            case 'P': return "passive";
            case 'D': return "middle";
            case 'E':
            case 'N': return "middle/passive";
        }

        return null;
    }

    /**
     * Parses fourth morphology character of verbs
     *
     * @param character character
     * @return mood name
     */
    public String parseMood(Character character) {
        switch (character) {
            case 'I': return "indicative";
            case 'S': return "subjunctive";
            case 'O': return "optative";
            case 'M': return "imperative";
            case 'N': return "infinitive";
            case 'P': return "participle";
        }

        return null;
    }

    /**
     * Parses fifth morphology character of verbs
     *
     * @param character character
     * @return person name
     */
    public String parsePerson(Character character) {
        // Only the digits 1 to 3 are recognised. The null returned for anything else is what parse
        // uses to choose between the person layout and the case layout.
        switch (character) {
            case '1': return "1. person";
            case '2': return "2. person";
            case '3': return "3. person";
        }

        return null;
    }
}
