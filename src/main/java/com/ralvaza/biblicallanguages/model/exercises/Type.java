/*
 * A typed item whose id matches one of the exercise-kind constants, which Retainment compares
 * against to choose its repetition rules.
 */
package com.ralvaza.biblicallanguages.model.exercises;

import com.ralvaza.biblicallanguages.model.api.model.Item;

public class Type extends Item<Type> {
    public static final int VARIOUS = 1;
    public static final int VOCABULARY = 2;
    public static final int PARSING = 3;
    public static final int TRANSLAION = 4;
    public static final int COMMUNITY = 5;

    private String title;

    public Type() {
        super(Type.class);
    }

    public String getTitle() {
        return title;
    }

    /**
     * True when this type's id, inherited from Item, equals the given constant.
     */
    public boolean isType(int type) {
        return id.longValue() == type;
    }
}
