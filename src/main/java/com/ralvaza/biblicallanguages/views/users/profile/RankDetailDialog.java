/*
 * Shows a dialog with the rank display for a user. The work is delegated to ViewBinderRanks, which
 * binds a ViewHolderRanks built over this dialog's content view with a new empty adapter. The
 * binder receives the user's current rank and the user.
 */
package com.ralvaza.biblicallanguages.views.users.profile;

import android.content.Context;
import android.content.DialogInterface;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.dialogs.DialogWidget;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.users.ViewBinderRanks;
import com.ralvaza.biblicallanguages.views.users.ViewHolderRanks;

public class RankDetailDialog extends DialogWidget {

    /**
     * The context must be a ContentActivityBase, because it is cast for the binder; any other
     * context type throws ClassCastException when the dialog is built.
     */
    public RankDetailDialog(final Context context, final User user) {
        super(context, R.layout.dialog_users_rank_detail);

        // Actions
        getDialog().setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { }
        });

        // Content
        ViewBinderRanks.build().bind((ContentActivityBase) context, new ViewHolderRanks(new RecyclerListViewAdapter<>(), getContentView()), user.getRank(), user);
    }
}
