/*
 * Wraps an integer mode code and offers predicates for the six named codes. Instances come only
 * from build, because the constructor is private, and build accepts any int, including codes
 * outside the six constants.
 */
package com.ralvaza.biblicallanguages.model.exercises.learning;

import java.util.List;

public class LearningMode {

    public final static int LEARNING = 1;
    public final static int REVIEWS = 2;
    public final static int TRAINING = 3;
    public final static int SPEEDRUN = 4;
    public final static int DIFFICULT = 5;
    public final static int FLASHING = 6;

    
    private int value;

    private LearningMode(int value) {
        this.value = value;
    }

    public static LearningMode build(int value) {
        return new LearningMode(value);
    }

    public int getValue() {
        return this.value;
    }

    public boolean isLearning() {
        return value == LEARNING;
    }

    public boolean isReviewing() {
        return value == REVIEWS;
    }

    public boolean isTrainning() {
        return value == TRAINING;
    }

    public boolean isSpeedRun() {
        return value == SPEEDRUN;
    }

    public boolean isDifficult() {
        return value == DIFFICULT;
    }

    public boolean isFlashing() {
        return value == FLASHING;
    }

    /**
     * Compares against any raw code, not only the named constants.
     */
    public boolean is(int v) {
        return value == v;
    }

    /**
     * True when the list holds this code; autoboxing lets contains match the int against Integer
     * elements, and a null list throws.
     */
    public boolean is(List<Integer> arg) {
        return arg.contains(value);
    }

    @Override
    public String toString() {
        // TRAINING and every code outside the six constants fall through to "training".
        switch (value) {
            case LEARNING:
                return "learning";
            case REVIEWS:
                return "reviewing";
            case SPEEDRUN:
                return "speeding";
            case DIFFICULT:
                return "difficult";
            case FLASHING:
                return "flashing";
            default:
                return "training";
        }
    }
}
