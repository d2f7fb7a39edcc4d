/*
 * Keeps an ordered list of String keys beside a hash map from key to value, so entries can be read
 * by key or by position. Changes go through add or remove, which keep both collections holding the
 * same keys; positions are indexes into the key list and shift down after a remove. The nested
 * iterator walks positions and yields Pair objects carrying key, value and index.
 */
package com.ralvaza.biblicallanguages.core.utils.arrays;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Insertion-ordered map with String keys whose entries can also be reached by position.
 */
public class Associative<T> implements Iterable<Associative.Pair> {

    private final ArrayList<String> keys = new ArrayList<>();
    private final HashMap<String, T> values = new HashMap<>();

    public Associative() {
    }

    /**
     * Keys are the positions: "0", "1", ...
     */
    public Associative(String[] values) {
        for (int i = 0; i < values.length; i++) {
            add(String.valueOf(i), (T) values[i]);
        }
    }

    /**
     * Keys are the ints as strings.
     */
    public Associative(int[] keys, String[] values) {
        // values must be at least as long as keys; a repeated int keeps its first position and
        // takes the later value.
        for (int i = 0; i < keys.length; i++) {
            add(String.valueOf(keys[i]), (T) values[i]);
        }
    }

    /**
     * Appends the entry; an existing key keeps its position and gets the new value.
     */
    public void add(String key, T value) {
        if (!values.containsKey(key)) {
            keys.add(key);
        }
        values.put(key, value);
    }

    public void set(String key, T value) {
        add(key, value);
    }

    public void remove(String key) {
        // Only a key found in the list is dropped from the map, so the two stay in step; removing
        // an unknown key does nothing.
        if (keys.remove(key)) {
            values.remove(key);
        }
    }

    public T get(String key) {
        return values.get(key);
    }

    public T get(int position) {
        // A position outside 0 to length()-1 makes keys.get throw IndexOutOfBoundsException.
        return values.get(keys.get(position));
    }

    /**
     * Position of the key, or null when it is missing.
     */
    public Integer getIndexOf(String key) {
        int index = keys.indexOf(key);
        return index < 0 ? null : index;
    }

    public String getKeyOf(int position) {
        return keys.get(position);
    }

    public ArrayList<T> getValues() {
        // Builds a new list in key order on each call, so changing it does not change the map.
        ArrayList<T> list = new ArrayList<>();
        for (String key : keys) {
            list.add(values.get(key));
        }
        return list;
    }

    public boolean has(String key) {
        // True also for a key that holds null, unlike isNull.
        return values.containsKey(key);
    }

    /**
     * True when the key is missing or holds null.
     */
    public boolean isNull(String key) {
        return values.get(key) == null;
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    public int length() {
        return keys.size();
    }

    @Override
    public Iterator iterator() {
        return new Iterator(this);
    }

    public static class Iterator implements java.util.Iterator<Pair> {

        private final Associative<?> items;
        private int position = 0;

        private Iterator(Associative<?> items) {
            this.items = items;
        }

        @Override
        public boolean hasNext() {
            // Reads length() on each check, so entries added during iteration are reached.
            return position < items.length();
        }

        @Override
        public Pair next() {
            Pair pair = new Pair(items.getKeyOf(position), items.get(position), position);
            position++;
            return pair;
        }
    }

    public static class Pair {

        private final String key;
        private final Object value;
        private final int index;

        private Pair(String key, Object value, int index) {
            this.key = key;
            this.value = value;
            this.index = index;
        }

        public String getKey() {
            return key;
        }

        public Object getValue() {
            return value;
        }

        public int getIndex() {
            return index;
        }
    }
}
