/*
 * Shows a simple dialog whose title, description and value come straight from the caller's
 * strings, with a single close button whose listener does nothing.
 */
package com.ralvaza.biblicallanguages.views.users.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.dialogs.DialogWidget;

public class PropertyDetailDialog extends DialogWidget {

    /**
     * The three text views are filled with the arguments exactly as given, with no formatting or
     * fallback for null or empty strings.
     */
    public PropertyDetailDialog(final Context context, final String title, final String description, final String value) {
        super(context, R.layout.dialog_users_property_detail);

        // Actions
        getDialog().setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Content
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.description)).setText(description);
        ((TextView) findViewById(R.id.value)).setText(value);
    }
}
