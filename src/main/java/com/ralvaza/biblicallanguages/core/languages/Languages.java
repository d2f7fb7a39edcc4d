package com.ralvaza.biblicallanguages.core.languages;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The languages the app knows: the ancient (biblical) ones it teaches and the contemporary ones
 * it can be used in. Ids are the server's language ids (1 Greek, 2 Hebrew).
 */
public class Languages {

    public static final String CODE_GREEK = "grc";
    public static final String CODE_HEBREW = "hbo";
    public static final String CODE_ARAMAIC = "arc";
    public static final String CODE_COPTIC = "cop";
    public static final String CODE_LATIN = "lat";

    private static final List<Language> ITEMS_ANCIENT = Arrays.asList(
            new Language(1L, "Greek", CODE_GREEK),
            new Language(2L, "Hebrew", CODE_HEBREW),
            new Language(3L, "Aramaic", CODE_ARAMAIC),
            new Language(4L, "Coptic", CODE_COPTIC),
            new Language(5L, "Latin", CODE_LATIN)
    );

    private static final List<Language> ITEMS_CONTEMPORARY = Arrays.asList(
            new Language(6L, "English", "en")
    );

    static final List<Language> ITEMS = new ArrayList<>();

    static {
        ITEMS.addAll(ITEMS_ANCIENT);
        ITEMS.addAll(ITEMS_CONTEMPORARY);
    }

    private Languages() {
    }

    public static Languages build(Context context) {
        return new Languages();
    }

    public List<Language> getItemsAncient() {
        return ITEMS_ANCIENT;
    }

    public List<Language> getItemsContemporary() {
        return ITEMS_CONTEMPORARY;
    }

    /**
     * Null for an unknown code.
     */
    public Language getItemByCode(String code) {
        for (Language language : ITEMS) {
            if (language.getCode().equals(code)) {
                return language;
            }
        }
        return null;
    }

    public static Locale getCurrentLocale() {
        return Locale.getDefault();
    }

    /**
     * Greek, Hebrew, Aramaic and Coptic: the ancient languages not written in Latin script.
     */
    public static boolean isAncientNonLatin(Language language) {
        return Arrays.asList(CODE_GREEK, CODE_HEBREW, CODE_ARAMAIC, CODE_COPTIC).contains(language.getCode());
    }

    /**
     * True when the text holds a letter of a biblical script: Greek, Hebrew (also used for
     * Aramaic) or Coptic.
     */
    public static boolean isBiblical(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
            if (block == Character.UnicodeBlock.GREEK || block == Character.UnicodeBlock.GREEK_EXTENDED
                    || block == Character.UnicodeBlock.HEBREW || block == Character.UnicodeBlock.COPTIC) {
                return true;
            }
        }
        return false;
    }
}
