/*
 * Maps a list into a new list through a caller-supplied convertor, one result per item in input
 * order.
 */
package com.ralvaza.biblicallanguages.core.utils.arrays;

import java.util.ArrayList;
import java.util.List;

public class ArraysFilter {

    /**
     * Maps every item through the convertor, keeping the order.
     */
    public static <E, R> List<R> convert(List<E> items, ValueConvertor<E, R> convertor) {
        List<R> result = new ArrayList<>();
        for (E item : items) {
            result.add(convertor.convert(item));
        }
        return result;
    }

    /**
     * Called once per item; null items reach it unchanged.
     */
    public interface ValueConvertor<E, R> {
        R convert(E item);
    }
}
