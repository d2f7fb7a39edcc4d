package com.ralvaza.biblicallanguages.core.utils;

/**
 * Counts setTrue() calls; isTrue() once the expected number has been reached.
 */
public class BooleanSet {

    private final int expected;
    private int count;

    private BooleanSet(int expected) {
        this.expected = expected;
    }

    public static BooleanSet build(int expected) {
        return new BooleanSet(expected);
    }

    public synchronized void setTrue() {
        count++;
    }

    public synchronized boolean isTrue() {
        return count >= expected;
    }
}
