/*
 * Holds a user's vocabulary progress, with learned, remaining and total counts, and turns it into
 * a completion flag and a whole-number percentage.
 */
package com.ralvaza.biblicallanguages.model.statistics;

public class VocabularyStatistics {

    private Integer learned;

    private Integer remaining;

    private Integer count;

    public Integer getLearned() {
        return learned;
    }

    public Integer getRemaining() {
        return remaining;
    }

    public Integer getCount() {
        return count;
    }

    /**
     * count and learned must be non-null. Equal values count as completed, so 0 learned of 0 also
     * reports as completed.
     */
    public boolean isCompleted() {
        return count.equals(learned);
    }

    /**
     * The percentage is 100 only when completed and 0 when nothing is learned, so partial progress
     * always lands between 1 and 99.
     */
    public Integer getPercents() {
        Integer percents = 0;
        if (isCompleted()) {
            percents = 100;
        } else if (learned > 0 && !count.equals(percents)) {
            Float learnedFloat = learned.floatValue();
            Float countFloat = count.floatValue();
            // Rounded up, at most 99: 1 of 300 gives 1%, while 299 of 300 gives 99% as it is not completed.
            percents = Math.min(99, (int) Math.ceil((learnedFloat / countFloat) * 100));
        }

        return percents;
    }

}
