package com.ralvaza.biblicallanguages.core.views.components;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ralvaza.biblicallanguages.R;

/**
 * Message boxes. The context must be an activity.
 */
public class Boxes {

    public static void ok(Context context, String title, String message) {
        ok(context, title, message, null);
    }

    /**
     * The listener runs when OK is pressed, not when the box is cancelled.
     */
    public static void ok(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, onOk)
                .show();
    }

    /**
     * Asks a question; the listener runs on OK, Cancel only closes the box.
     */
    public static void yesno(Context context, String title, String message, DialogInterface.OnClickListener onYes) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, onYes)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * A box whose main button has its own text; Close only closes it.
     */
    public static void custom(Context context, String title, String message, String button, DialogInterface.OnClickListener onButton) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, onButton)
                .setNegativeButton(R.string.close, null)
                .show();
    }
}
