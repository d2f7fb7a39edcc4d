/*
 * Keeps an ordered list of sort columns with their directions, keyed by column in an Associative.
 * It renders them as repeated "o[c]" and "o[a]" URL pairs, or as an SQL ORDER BY list such as
 * "name ASC, id DESC". toString and buildFromString move the order through Gson JSON.
 */
package com.ralvaza.biblicallanguages.model.api.model;

import com.ralvaza.biblicallanguages.core.utils.arrays.Associative;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository order model for making repository queries on the local database or remote api
 */
public class RepositoryOrder {

    public class Item {
        public String column;
        public String ascension;
    }

    /**
     * Prefix for URL keys, giving "o[c]" for the column and "o[a]" for its direction.
     */
    private String FORM_IDENTIFIER = "o";
    private Associative<Item> items;

    private RepositoryOrder() {
        items = new Associative<>();
    }

    private RepositoryOrder(String formIdentifier) {
        this.FORM_IDENTIFIER = formIdentifier;
    }

    public static RepositoryOrder build() {
        return new RepositoryOrder();
    }

    /**
     * Build order from its json representation
     */
    public static RepositoryOrder buildFromString(String data) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(data, new TypeToken<RepositoryOrder>(){}.getType());
    }

    /**
     * The direction is upper-cased, so "desc" becomes "DESC", and must be non-null; items are
     * keyed by column name.
     */
    public RepositoryOrder add(String column, String ascension) {
        final RepositoryOrder.Item item = new RepositoryOrder.Item();
        item.column    = column;
        item.ascension    = ascension.toUpperCase();

        items.add(item.column, item);
        return this;
    }

    /**
     * With no direction given, the column sorts ascending.
     */
    public RepositoryOrder add(String column) {
        return add(column, "ASC");
    }

    public boolean isEmpty() {
        return items != null && items.isEmpty();
    }

    /**
     * Four entries per column with a non-empty name, with keys repeated across columns.
     * add("name").add("id", "desc") gives ["o[c]","name","o[a]","ASC","o[c]","id","o[a]","DESC"].
     */
    public String[] toArrayUrlPairs() {
        if (!items.isEmpty()) {
            List<String> array = new ArrayList<>();

            Integer index = 0;
            for (Associative.Pair pair : items) {
                Item item = (RepositoryOrder.Item) pair.getValue();

                if (item.column != null && !item.column.isEmpty()) {
                    array.add(FORM_IDENTIFIER + "[c]");
                    array.add(item.column);
                    array.add(FORM_IDENTIFIER + "[a]");
                    array.add(item.ascension);
                }
            }
            return array.toArray(new String[array.size()]);
        }
        return null;
    }

    /**
     * The example above becomes "o[c]=name;o[a]=ASC;o[c]=id;o[a]=DESC", and an empty order gives
     * "".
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
     * Each "column DIRECTION" entry goes to its Associative index, which keeps the order of
     * insertion.
     */
    public String[] toArraySql() {
        if (items != null && !items.isEmpty()) {
            String[] array = new String[items.length()];
            for (Associative.Pair pair : items) {
                Item item = (RepositoryOrder.Item) pair.getValue();
                array[pair.getIndex()] = item.column + " " + item.ascension;
            }
            return array;
        }
        return null;
    }

    /**
     * Joins the entries with ", " and returns null when there are none.
     */
    public String toStringSql() {
        StringBuilder sb = new StringBuilder();
        String[] sql = toArraySql();
        if (sql != null) {
            for (int i = 0; i < sql.length; i++) {
                sb.append((sb.length() > 0 ? ", " : "") + sql[i]);
            }
        }
        return sb.length() > 0 ? sb.toString() : null;
    }

    /**
     * The JSON includes the prefix and the items, in the form buildFromString reads back.
     */
    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, new TypeToken<RepositoryOrder>() {}.getType());
    }

}
