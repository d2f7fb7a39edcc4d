/*
 * Collects named query restrictions and renders them as flat key/value pairs, SQL WHERE fragments,
 * or bracketed URL parameters. Each add creates an Item, stores it in an Associative under its
 * identifier and makes it the target of setOperator. Values are kept as strings; the render
 * methods join an item's non-null values with commas, and the Associative index fixes each entry's
 * position in the arrays. toString and buildFromString carry the whole filter as JSON.
 */
package com.ralvaza.biblicallanguages.model.api.model;

import com.ralvaza.biblicallanguages.core.utils.arrays.Associative;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Repository filters model for making repository queries on the local database or remote api
 */
public class RepositoryFilter {

    /**
     * Turns each list element into the string stored as a filter value.
     */
    public interface ValueConvertor<V> {
        public String convert(V object);
    }

    /**
     * identifier is the lookup key and restriction is the text written into each output; add sets
     * both to the same string.
     */
    public class Item {
        public String identifier;
        public String restriction;
        public String operator;

        public List<String> values = null;

        /**
         * Expects values to be non-null.
         */
        public boolean isValue(String value) {
            for(String restrictionValue : values) {
                if (restrictionValue.equals(value)) return true;
            }
            return false;
        }

        public List<String> getValues() {
            return values;
        }

        /**
         * Returns the first value, or null when there is none.
         */
        public String getValue() {
            return values != null && !values.isEmpty() ? values.get(0) : null;
        }

        /**
         * Parses the first value; a missing or non-numeric value throws NumberFormatException, and
         * the Long and Float forms behave the same way.
         */
        public Integer getValueInteger() {
            return Integer.valueOf(getValue());
        }

        public Long getValueLong() {
            return Long.valueOf(getValue());
        }

        public Float getValueFloat() {
            return Float.valueOf(getValue());
        }

        /**
         * add(Boolean) stores "1" or "0". Any other text goes to Boolean.valueOf, so "true" in any
         * case is true and anything else, null included, is false.
         */
        public Boolean getValueBoolean() {
            if ("1".equals(getValue())) {
                return true;
            } else if ("0".equals(getValue())) {
                return false;
            } else {
                return Boolean.valueOf(getValue());
            }
        }

        /**
         * False when there are no values, so getValueBoolean is reached only with a first value
         * present.
         */
        public Boolean isTrue() {
            return isValue() && getValueBoolean();
        }

        public boolean isValue() {
            return values != null && !values.isEmpty();
        }
    }

    /**
     * Prefix for URL keys: restriction "lang" becomes "f[lang]".
     */
    private String FORM_IDENTIFIER = "f";
    /**
     * The most recently added item; setOperator changes only this one.
     */
    private Item selected = null;
    private Associative<Item> items = new Associative<>();

    private RepositoryFilter() {}

    private RepositoryFilter(String formIdentifier) {
        this();
        this.FORM_IDENTIFIER = formIdentifier;
    }

    public static RepositoryFilter build() {
        return new RepositoryFilter();
    }

    /**
     * Build filter from its json representation
     */
    public static RepositoryFilter buildFromString(String data) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(data, new TypeToken<RepositoryFilter>() {}.getType());
    }

    /**
     * The operator starts as "AND"; for example, add("lang", "he") yields restriction "lang" with
     * values ["he"].
     */
    public RepositoryFilter add(String identifier, List<String> values) {
        final RepositoryFilter.Item item = new RepositoryFilter.Item();
        item.identifier  = identifier;
        item.restriction = identifier;
        item.values      = values;
        item.operator    = "AND";

        items.add(item.identifier, item);
        selected = item;

        return this;
    }

    public RepositoryFilter add(String identifier, String value) {
        return add(identifier, Arrays.asList(value));
    }

    public RepositoryFilter add(String identifier, Integer value) {
        return add(identifier, Arrays.asList(String.valueOf(value)));
    }

    public RepositoryFilter add(String identifier, Long value) {
        return add(identifier, Arrays.asList(String.valueOf(value)));
    }

    public RepositoryFilter add(String identifier, Float value) {
        return add(identifier, Arrays.asList(String.valueOf(value)));
    }

    public RepositoryFilter add(String identifier, Boolean value) {
        return add(identifier, Arrays.asList(String.valueOf(value ? 1 : 0)));
    }

    /**
     * Stores a list holding one null. The renderers skip nulls, so the SQL form emits the
     * restriction text alone as a raw clause, while the pair forms omit the item.
     */
    public RepositoryFilter add(String identifier) {
        return add(identifier, (String) null);
    }

    /**
     * A null or empty list adds nothing and leaves selected unchanged.
     */
    public <T> RepositoryFilter add(String identifier, List<T> list, ValueConvertor<T> convertor) {
        if (list != null && !list.isEmpty()) {
            List<String> values = new ArrayList<>();
            for (T item : list) {
                values.add(convertor.convert(item));
            }
            add(identifier, values);
        }
        return this;
    }

    /**
     * Sets a field by reflection; an unknown field name is ignored, and other reflective failures
     * are rethrown as IllegalStateException.
     */
    private RepositoryFilter set(Item object, String key, String value) {
        try {
            Field field = object.getClass().getDeclaredField(key);
            field.setAccessible(true);
            field.set(object, value);

        } catch(NoSuchFieldException e) {
            // Do Nothing
        } catch(Exception e) {
            throw new IllegalStateException(e);
        }

        return this;
    }

    public RepositoryFilter setOperator(String operator) {
        if (selected != null) set(selected, "operator", operator);
        return this;
    }

    public RepositoryFilter setFormIdentifier(String identifier) {
        this.FORM_IDENTIFIER = identifier;
        return this;
    }

    public Item get(String identifier) {
        if (items != null && !items.isEmpty()) {
            return items.get(identifier);
        }
        return null;
    }

    public Associative<Item> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items == null ? true : items == null || items.isEmpty();
    }

    /**
     * Alternates restriction and joined values; items without a non-null value are left out.
     * "lang" with ["he","ar"] gives ["lang","he,ar"], and an empty filter gives null.
     */
    public String[] toArrayPairs() {
        if (!items.isEmpty()) {
            ArrayList<String> array = new ArrayList<>();

            Integer index = 0;
            for (Associative.Pair pair : items) {
                Item item = (RepositoryFilter.Item) pair.getValue();

                StringBuilder sb = new StringBuilder();
                if (item.getValues() != null && !item.getValues().isEmpty()) {
                    for (String value : item.getValues()) {
                        if (value != null) sb.append((sb.length() > 0 ? "," : "") + value);
                    }
                }

                if (sb.length() > 0) {
                    array.add(item.restriction);
                    array.add(sb.toString());
                    index = index + 2;
                }
            }
            return array.toArray(new String[array.size()]);
        }
        return null;
    }

    /**
     * One entry per item, placed at its Associative index. A restriction containing "?" has every
     * "?" replaced by the joined values, so "id IN (?)" with 1 and 2 gives "id IN (1,2)".
     * Otherwise the result is "restriction = values", or the bare restriction when there are no
     * values.
     */
    public String[] toArraySql() {
        if (!items.isEmpty()) {
            String[] array = new String[items.length()];
            for (Associative.Pair pair : items) {
                Item item = (RepositoryFilter.Item) pair.getValue();

                StringBuilder sb = new StringBuilder();
                if (item.getValues() != null && !item.getValues().isEmpty()) {
                    for (String value : item.getValues()) {
                        if (value != null) sb.append((sb.length() > 0 ? "," : "") + value);
                    }
                }

                if (sb.length() > 0) {
                    if (item.restriction.contains("?")) {
                        array[pair.getIndex()] = item.restriction.replace("?", sb.toString());
                    } else {
                        array[pair.getIndex()] = item.restriction + " = " + sb.toString();
                    }
                } else {
                    array[pair.getIndex()] = item.restriction;
                }
            }
            return array;
        }
        return null;
    }

    /**
     * Covers every item, even without values: "lang" with "he" gives "f[lang]=he", and with no
     * values "f[lang]=".
     */
    public String[] toArrayUrl() {
        if (!items.isEmpty()) {
            String[] array = new String[items.length()];
            for (Associative.Pair pair : items) {
                Item item = (RepositoryFilter.Item) pair.getValue();

                StringBuilder sb = new StringBuilder();
                if (item.getValues() != null && !item.getValues().isEmpty()) {
                    for (String value : item.getValues()) {
                        if (value != null) sb.append((sb.length() > 0 ? "," : "") + value);
                    }
                }

                array[pair.getIndex()] = FORM_IDENTIFIER+"["+item.restriction+"]="+sb.toString();
            }
            return array;
       }
        return null;
    }

    /**
     * Same as toArrayPairs, but each key gets the bracketed prefix, such as "f[lang]".
     */
    public String[] toArrayUrlPairs() {
        if (!items.isEmpty()) {
            ArrayList<String> array = new ArrayList<>();

            Integer index = 0;
            for (Associative.Pair pair : items) {
                Item item = (RepositoryFilter.Item) pair.getValue();

                StringBuilder sb = new StringBuilder();
                if (item.getValues() != null && !item.getValues().isEmpty()) {
                    for (String value : item.getValues()) {
                        if (value != null) {
                            if (sb.length() >= 1) sb.append(",");
                            sb.append(value);
                        }
                    }
                }

                if (sb.length() > 0) {
                    array.add(FORM_IDENTIFIER+"["+item.restriction+"]");
                    array.add(sb.toString());
                    index = index + 2;
                }
            }
            return array.toArray(new String[array.size()]);
        }
        return null;
    }

    /**
     * Joins the pairs into "f[lang]=he;f[id]=3"; gives an empty string when nothing is left.
     */
    public String toStringUrlPairs() {
        String[] values = toArrayUrlPairs();

        String prepared = "";
        if (values != null && values.length > 0) {
            for (int i = 0; i < values.length; i+=2) {
                prepared += (prepared.isEmpty() ? "" : ";")+values[i]+"="+values[i+1];
            }
        }
        return prepared;
    }

    /**
     * Joins the SQL fragments with " AND " and returns null when there are none; the item
     * operators are not consulted.
     */
    public String toStringSql() {
        StringBuilder sb = new StringBuilder();
        String[] sql = toArraySql();
        if (sql != null) {
            for (int i = 0; i < sql.length; i++) {
                sb.append((sb.length() > 0 ? " AND " : "")+sql[i]);
            }
        }
        return sb.length() > 0 ? sb.toString() : null;
    }

    /**
     * Writes every field, including the prefix, selected and items, in the form buildFromString
     * reads back.
     */
    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, new TypeToken<RepositoryFilter>(){}.getType());
    }

}
