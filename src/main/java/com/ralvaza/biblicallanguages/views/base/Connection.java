/*
 * Callback that content screens call when their resume check finds no network.
 */
package com.ralvaza.biblicallanguages.views.base;

public interface Connection {

	void onDisconnected();

}
