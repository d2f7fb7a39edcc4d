/*
 * Tests a string for all-digit or all-letter content and joins strings with a separator.
 */
package com.ralvaza.biblicallanguages.core.utils.strings;

import java.util.List;

public class Strings {

    /**
     * Non-empty and digits only, e.g. "1" in "1 Kings".
     */
    public static boolean isNumeric(String text) {
        // A null text throws here; Character.isDigit also accepts non-ASCII digits.
        if (text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Non-empty and letters only, e.g. "Kings" but not "3:5".
     */
    public static boolean isAlphabetic(String text) {
        if (text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isLetter(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String join(String separator, List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            // The separator goes only between parts, e.g. " " with ["1", "Kings"] gives "1 Kings";
            // an empty list gives "" and a null part is appended as "null".
            sb.append(i > 0 ? separator : "").append(parts.get(i));
        }
        return sb.toString();
    }
}
