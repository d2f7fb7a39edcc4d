/*
 * Learning progress counters (count, learned, remaining) with display strings that show null as
 * "0", plus derived states. isCompleted and isRunning both need learned above zero, so progress
 * with nothing learned is neither. Past that, remaining zero means completed and remaining above
 * zero means running. getPercents combines these into a percentage from 0 to 100.
 */
package com.ralvaza.biblicallanguages.model.exercises;

import com.ralvaza.biblicallanguages.core.utils.Formats;
import com.ralvaza.biblicallanguages.model.api.model.Item;

public class Progress extends Item<Progress> {

    private Integer count;
    private Integer learned;
    private Integer remaining;


    public Progress() {
        super(Progress.class);
    }

    public Progress(Integer count, Integer learned, Integer remaining) {
        this();
        this.count = count;
        this.learned = learned;
        this.remaining = remaining;
    }


    public Integer getCount() {
        return count;
    }

    public String getCountFormatted() {
        return getCount() == null ? "0" : Formats.number(getCount());
    }


    public Integer getLearned() {
        return learned;
    }

    public String getLearnedFormatted() {
        return getLearned() == null ? "0" : Formats.number(getLearned());
    }


    public Integer getRemaining() {
        return remaining;
    }

    public String getRemainingFormatted() {
        return getRemaining() == null ? "0" : Formats.number(getRemaining());
    }


    public void setCount(Integer count) {
        this.count = count;
    }

    public void setLearned(Integer learned) {
        this.learned = learned;
    }

    public void setRemaining(Integer remaining) {
        this.remaining = remaining;
    }


    public boolean isCompleted() {
        return remaining != null && learned != null && learned > 0 && remaining.equals(0);
    }

    public boolean isRunning() {
        return remaining != null && learned != null && learned > 0 && remaining > 0;
    }

    public boolean isEmpty() {
        // Requires a non-null learned; true only when learned is exactly 0.
        return learned.equals(0);
    }

    /**
     * Capped at 100 when completed or when learned exceeds count. Otherwise it rounds up, at most
     * to 99; for example, learned 1 of count 3 gives 34. A zero count yields 0 unless the cap
     * applies.
     * Requires non-null learned and count.
     */
    public Integer getPercents() {
        if (isCompleted() || learned > count){
            return 100;
        } else {
            // Example: learned 2 of count 3 gives 66.7, rounded up to 67. Learned 199 of 200 gives
            // 99.5, which rounds up to 100 and is then capped to 99, so 100 comes only from the
            // first branch.
            if (learned > 0 && count != 0) {
                return Math.min(99, (int)Math.ceil((learned / count.floatValue()) * 100));  // rounding always up
            } else {
                return 0;
            }
        }
    }

}
