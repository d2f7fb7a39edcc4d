/*
 * Dialog warning that a feature needs premium. Its positive button opens the premium screen, and
 * its negative button has a listener that does nothing of its own.
 */
package com.ralvaza.biblicallanguages.views.users.premium;

import android.content.Context;
import android.content.DialogInterface;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.dialogs.DialogWidget;

public class PremiumRequiredDialog extends DialogWidget {

    public PremiumRequiredDialog(Context context) {
        super(context, R.layout.dialog_premium_feature);
        this.getDialog().setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.userPremiumWidgetShow), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Opens the premium screen through the dialog widget's startActivity.
                PremiumRequiredDialog.this.startActivity(PremiumActivity.class);
            }
        });
        this.getDialog().setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.userPremiumWidgetClose), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {}
        });
    }

    /**
     * Builds the dialog without showing it.
     */
    public static PremiumRequiredDialog build(Context context) {
        return new PremiumRequiredDialog(context);
    }
}
