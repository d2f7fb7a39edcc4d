/*
 * Tracks progress as a value out of a max, both nullable Integers. increment advances the value,
 * isCompleted compares it with max, and getPercents turns the pair into a rounded-up percentage
 * built on those two checks.
 */
package com.ralvaza.biblicallanguages.model.exercises.learning;

import com.ralvaza.biblicallanguages.model.api.model.Item;

public class LearningItemProgress extends Item<LearningItemProgress> {

    private Integer max;
    private Integer value;

    public LearningItemProgress() {
        super(LearningItemProgress.class);
    }

    public LearningItemProgress(Integer max, Integer value) {
        this();
        this.max = max;
        this.value = value;
    }

    public Integer getMax() {
        return max;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Unboxes both fields, so a null max or a null value throws NullPointerException here.
     */
    public Integer getRemaining() {
        return getMax() - getValue();
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    /**
     * A null value is left null rather than started at zero.
     */
    public void increment() {
        if (value != null)
            value++;
    }

    public boolean isCompleted() {
        // A null value counts as not completed; a non-null value with a null max throws when
        // max.equals is called.
        if (value != null)
            return max.equals(value);
        else
            return false;
    }

    /**
     * A null value gives 0 and value equal to max gives 100. Otherwise a positive value is divided
     * by a non-zero max, scaled by 100 and rounded up: 1 of 3 gives ceil(33.33) = 34. A value of 0
     * or a max of 0 stays at 0.
     */
    public Integer getPercents() {
        int cpt = 0;
        if (value != null) {
            if (isCompleted())
                return 100;
            else if (value > 0) {
                if (!max.equals(0)) {
                    Float v = (float) value;
                    Float m = (float) max;
                    cpt = (int) Math.ceil((v / m) * 100);
                }
            }
        }
        return cpt;
    }
}
