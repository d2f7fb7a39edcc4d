/*
 * Hides the on-screen keyboard for whatever window the given view belongs to.
 */
package com.ralvaza.biblicallanguages.core.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Keyboard {

    /**
     * Hides the soft keyboard shown for the view's window.
     */
    public static void hide(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard even when it was shown explicitly.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
