/*
 * Supplies the title that DetailTabsActivityBase.setFragments puts on each fragment's tab.
 */
package com.ralvaza.biblicallanguages.views.base;

public interface Tabable {

	String getTitle();

}
