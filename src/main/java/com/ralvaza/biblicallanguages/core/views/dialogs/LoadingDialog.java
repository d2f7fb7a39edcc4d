/*
 * A DialogWidget whose content is the inflated loading layout; callers still call show() and
 * close().
 */
package com.ralvaza.biblicallanguages.core.views.dialogs;

import android.content.Context;

import com.ralvaza.biblicallanguages.R;

public class LoadingDialog extends DialogWidget {

    public LoadingDialog(Context context) {
        super(context, R.layout.dialog_loading);
    }
    
}
