/*
 * Callback that content screens call when the user swipes to refresh.
 */
package com.ralvaza.biblicallanguages.views.base;

public interface Refreshable {

	void onRefresh();
}
