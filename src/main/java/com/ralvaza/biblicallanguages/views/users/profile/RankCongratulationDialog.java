/*
 * Shows a congratulation dialog with a rank's icon and title, and records that rank's identifier
 * in shared preferences as soon as the dialog is constructed. The static isChange compares a rank
 * against the stored identifier, so a caller can check it before building the dialog. The order
 * matters: constructing the dialog overwrites the stored value, so any isChange call made
 * afterwards returns false for the same rank.
 */
package com.ralvaza.biblicallanguages.views.users.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.config.Settings;
import com.ralvaza.biblicallanguages.core.views.dialogs.DialogWidget;
import com.ralvaza.biblicallanguages.model.users.Rank;

public class RankCongratulationDialog extends DialogWidget {

    /**
     * The preference key shared by the constructor, which writes it, and isChange, which reads it.
     */
    private static final String SETTING_KEY = "user_last_rank_achieved";

    /**
     * The rank is saved here in the constructor, not when the dialog is shown or closed, so
     * creating a dialog without showing it still marks the rank as seen.
     */
    public RankCongratulationDialog(final Context context, final Rank rank) {
        super(context, R.layout.dialog_users_rank_congratulation);

        // Actions
        getDialog().setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Content
        ((ImageView) getContentView().findViewById(R.id.icon)).setImageResource(rank.getIconResource(getContext()));
        ((TextView) getContentView().findViewById(R.id.title)).setText(rank.getTitle());

        // Save vars
        Settings.getPreferences().edit().putString(SETTING_KEY, rank.getIdentifier()).commit();
    }

    public static boolean isChange(final Context context, final Rank rank) {
        // When nothing is stored yet, the fallback "kaisar" is compared instead; a rank with
        // exactly that identifier then reports no change, and any other rank reports a change.
        return !Settings.getPreferences().getString(SETTING_KEY, "kaisar").equals(rank.getIdentifier());
    }
}
