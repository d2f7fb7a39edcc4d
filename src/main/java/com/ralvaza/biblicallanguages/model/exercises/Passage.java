/*
 * Passage item with a title and content; getBook extracts the book name from the title.
 */
package com.ralvaza.biblicallanguages.model.exercises;

import com.ralvaza.biblicallanguages.core.utils.strings.Strings;
import com.ralvaza.biblicallanguages.model.api.model.Item;

public class Passage extends Item<Passage> {

    private String title;
    private String content;


    public Passage() {
        super(Passage.class);
    }

    /**
     * Sets id directly rather than through an Item constructor that takes it, and leaves content
     * null.
     */
    private Passage(Long id, String title) {
        super(Passage.class);
        this.id = id;
        this.title = title;
    }

    public static Passage build(Long id, String title) {
        return new Passage(id, title);
    }


    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }


    /**
     * The title must be non-null. Only the first word may be taken as a number; later words are
     * kept only if Strings.isAlphabetic accepts them, joined by single spaces. For example, if
     * isNumeric accepts "1" and isAlphabetic accepts "Kings" but not "3:5", then "1 Kings 3:5"
     * yields "1 Kings".
     */
    public String getBook() {

        // title words
        String[] passages = this.title.split(" ");
        String book = "";

        // numeric book -> append and start with number
        int passagesIndex = 0;
        if (Strings.isNumeric(passages[passagesIndex])) {
            book += passages[passagesIndex];
            passagesIndex = !book.isEmpty() ? 1 : 0;
        }

        // alphabetic book words -> append
        for (int i = passagesIndex; i < passages.length; i++) {
            if (Strings.isAlphabetic(passages[i])) {
                book += (book.isEmpty() ? "" : " ") + passages[i];
            }
        }

        return book;
    }

}
