/*
 * Holds one exercise entry: a question of type Q, its answers, points, a direction string, an
 * input type and a progress record. The class passes itself to the Item base constructor.
 * getDirection turns the stored direction text into one of the two DIRECTION constants, and
 * resetDirection sets that text back to "lemma".
 */
package com.ralvaza.biblicallanguages.model.exercises.learning;

import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LearningItem<Q, A> extends Item<LearningItem> {

    public final static int DIRECTION_LEMMA = 1;
    public final static int DIRECTION_LOCALE = 2;

    public final static int INPUTTYPE_SELECTION = 1;
    public final static int INPUTTYPE_INPUT = 2;

    protected Q question;
    protected List<A> answers;

    protected Integer points;
    protected String direction;
    protected LearningItemProgress progress;

    /**
     * Gson maps the JSON key inputtype onto this camel-case field.
     */
    @SerializedName("inputtype")
    protected Integer inputType;

    public LearningItem() {
        super(LearningItem.class);
    }

    public Q getQuestion() {
        return question;
    }

    public List<A> getAnswers() {
        return answers;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public String getDirectionString() {
        return direction;
    }

    /**
     * Any text other than "locale", null included, yields DIRECTION_LEMMA, so a missing direction
     * behaves like "lemma".
     */
    public int getDirection() {
        if ("lemma".equals(getDirectionString())) return DIRECTION_LEMMA;
        if ("locale".equals(getDirectionString())) return DIRECTION_LOCALE;
        return DIRECTION_LEMMA;
    }

    public LearningItemProgress getProgress() {
        return progress;
    }

    public Integer getInputType() {
        return inputType;
    }

    public void resetDirection() {
        this.direction = "lemma";
    }
}
