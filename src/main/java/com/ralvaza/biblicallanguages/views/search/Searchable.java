/*
 * Lets SearchActivity hand a query to a tab and check whether it holds one.
 */
package com.ralvaza.biblicallanguages.views.search;

public interface Searchable {
    // METHODS
    void search(final String query);

    boolean isQuery();
}
