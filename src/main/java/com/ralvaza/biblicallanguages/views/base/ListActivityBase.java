/*
 * Subclass of ContentActivityBase that adds no members or behaviour of its own.
 */
package com.ralvaza.biblicallanguages.views.base;

public abstract class ListActivityBase extends ContentActivityBase {
}
