/*
 * Fills rows for Various items (a question, an optional answer, a stage and progress) and provides
 * two options popups. options() serves the normal row, with report always handled and ignore shown
 * only when an exercise is known. optionsIgnored() serves a list of ignored items: remove asks for
 * confirmation, and the row is dropped from the given adapter on a result. The exercise field is
 * set only by the four-argument bind and is read by both popups, so it belongs to one binder
 * instance and stays until that bind runs again. Ignore and remove each create a Variouses model
 * and send the local user, the exercise and the item to setIgnored.
 */
package com.ralvaza.biblicallanguages.views.dictionary;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.languages.Fonts;
import com.ralvaza.biblicallanguages.core.languages.Languages;
import com.ralvaza.biblicallanguages.core.views.components.Boxes;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.model.words.Various;
import com.ralvaza.biblicallanguages.model.words.Variouses;
import com.ralvaza.biblicallanguages.views.base.Bindable;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class ViewBinderVariouses implements Bindable<Various, ViewHolderVariouses> {

    /* FIELDS */

    private Exercise exercise;

    /* STATICS */

    public static ViewBinderVariouses build() {

        return new ViewBinderVariouses();
    }

    /* OVERRIDES */

    @Override
    public void bind(
        ContentActivityBase activity, ViewHolderVariouses holder, Various item, List<String> fields
    ) {

        // The question uses the font of the item's language, as the answer does below when it is
        // in biblical script.
        if (holder.question != null) {

            Fonts.getInstance(activity).setFontByLanguage(
                holder.question,
                item.getLanguage()
            );

            holder.question.setText(item.getQuestion());
        }

        if (holder.answer != null) {

            if (
                (item.getAnswer() == null)  ||
                (item.getAnswer().isEmpty())
            ) {

                // The size is reset to 15sp even while hidden, so a recycled row does not keep the
                // 19sp of an earlier biblical answer.
                holder.answer.setVisibility(View.GONE);
                holder.answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            }
            else {

                holder.answer.setVisibility(View.VISIBLE);
                holder.answer.setText(item.getAnswer());

                // Answers detected as biblical script get the language font and 19sp; any other
                // answer uses 15sp.
                if (Languages.isBiblical(item.getAnswer())) {

                    Fonts.getInstance(activity).setFontByLanguage(
                        holder.answer,
                        item.getLanguage()
                    );

                    holder.answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
                }
                else {

                    holder.answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                }
            }
        }

        if (holder.stage != null) {

            // A null stage hides the view; stage 0 keeps it visible but blank, so stage 3 reads
            // "3" and stage 0 reads "".
            if (item.getStage() != null) {

                holder.stage.setVisibility(View.VISIBLE);
                holder.stage.setText(
                    (item.getStage() != 0) ? item.getStage().toString() : ""
                );
            }
            else {

                holder.stage.setVisibility(View.GONE);
            }
        }

        if (holder.progress != null) {

            if (item.getProgress() != null) {

                holder.progress.setVisibility(View.VISIBLE);
                holder.progress.setProgress(item.getProgress().getPercents());
            }
            else {

                holder.progress.setVisibility(View.GONE);
            }
        }

        if (holder.more != null) {

            // As in the morphology binder, "more" in the fields list hides the options button;
            // both shorter bind forms pass an empty list.
            if (!fields.contains("more")) {

                holder.more.setVisibility(View.VISIBLE);
                holder.more.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        ViewBinderVariouses.this.options(view, item);
                    }
                });
            }
            else {

                holder.more.setVisibility(View.GONE);
            }
        }
    }

    public void bind(
        ContentActivityBase activity, ViewHolderVariouses holder, Various item, Exercise exercise
    ) {

        // Stored on the binder, this exercise also applies to later rows bound with the
        // three-argument form and to both popups.
        this.exercise = exercise;

        this.bind(activity, holder, item, new ArrayList<String>());
    }

    public void bind(ContentActivityBase activity, ViewHolderVariouses holder, Various item) {

        // Leaves the exercise as the last four-argument bind set it.
        this.bind(activity, holder, item, new ArrayList<String>());
    }

    /* METHODS */

    public void options(View view, Various item) {

        final Context context = view.getContext();

        PopupMenu popup = new PopupMenu(context, view);
        popup.getMenuInflater().inflate(R.menu.dictionary, popup.getMenu());

        // Without an exercise the ignore item is hidden, since setIgnored would be sent
        // this.exercise.
        if (this.exercise == null) {

            popup.getMenu().findItem(R.id.ignore).setVisible(false);
        }

        popup.getMenu().findItem(R.id.difficult).setVisible(false);
        popup.getMenu().findItem(R.id.bookmark).setVisible(false);
        popup.getMenu().findItem(R.id.remove).setVisible(false);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                // The user and model are created on each click, before the switch, whichever item
                // was chosen.
                final User user = Users.getLocalUser();
                final Variouses model = new Variouses(context);

                switch (menuItem.getItemId()) {

                    case R.id.ignore:

                        model.setIgnored(
                            user,
                            ViewBinderVariouses.this.exercise,
                            item,
                            new Repository.RepositoryListener<Boolean>() {

                                @Override
                                public void onStart() {}

                                @Override
                                public void onDone(Boolean success) {

                                    // A true result means the item is now ignored and false means
                                    // it was un-ignored; null shows the generic failure text.
                                    if (success != null) {

                                        Snackbar.make(
                                            view,
                                            context.getString(
                                                (success) ?
                                                    R.string.dictionaryIgnoreAdded :
                                                    R.string.dictionaryIgnoreRemoved
                                            ),
                                            Snackbar.LENGTH_SHORT
                                        ).show();
                                    }
                                    else {

                                        Snackbar.make(
                                            view,
                                            context.getString(R.string.failed),
                                            Snackbar.LENGTH_SHORT
                                        ).show();
                                    }
                                }
                            }
                        );

                        return true;

                    case R.id.report:

                        // Report opens DictionaryReportDialog without an exercise, even when this
                        // binder holds one.
                        DictionaryReportDialog.build(
                            context,
                            item,
                            new DictionaryReportDialog.ReportResultListener() {

                                @Override
                                public void onDone(Boolean success) {

                                    try {

                                        // Only a true result counts as success; false and null
                                        // both show the failure message, and a missing Snackbar
                                        // parent is swallowed.
                                        if ((success != null) && (success == true)) {

                                            Snackbar.make(
                                                view,
                                                context.getString(R.string.dictionaryReportSentSuccess),
                                                Snackbar.LENGTH_SHORT
                                            ).show();
                                        }
                                        else {

                                            Snackbar.make(
                                                view,
                                                context.getString(R.string.dictionaryReportSentFailure),
                                                Snackbar.LENGTH_SHORT
                                            ).show();
                                        }
                                    }
                                    catch (IllegalArgumentException e) { }
                                }
                            }
                        ).show();

                        return true;
                }

                // Unhandled item ids return false, so the menu does not consume them.
                return false;
            }
        });

        popup.show();
    }

    /**
     * Popup for a row in a list of ignored items. The adapter is the list the row belongs to, and
     * it loses the item once setIgnored answers with a result.
     */
    public void optionsIgnored(final RecyclerListViewAdapter adapter, final View view, final Various item) {

        final Context context = view.getContext();

        PopupMenu popup = new PopupMenu(context, view);
        popup.getMenuInflater().inflate(R.menu.dictionary, popup.getMenu());

        // Hides ignore, difficult, bookmark and report; remove is the one action handled here.
        popup.getMenu().findItem(R.id.ignore).setVisible(false);
        popup.getMenu().findItem(R.id.difficult).setVisible(false);
        popup.getMenu().findItem(R.id.bookmark).setVisible(false);
        popup.getMenu().findItem(R.id.report).setVisible(false);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final MenuItem menuItem) {

                final User user = Users.getLocalUser();
                final Variouses model = new Variouses(context);

                switch (menuItem.getItemId()) {

                    case R.id.remove:

                        // Nothing is sent until the user answers the yes/no box. The listener
                        // given here runs setIgnored with this binder's exercise, which is null
                        // unless the four-argument bind was used.
                        Boxes.yesno(
                            context,
                            context.getString(R.string.dictionaryIgnoreRemove),
                            context.getString(R.string.dictionaryIgnoreRemoveQuestion),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    model.setIgnored(
                                        user,
                                        ViewBinderVariouses.this.exercise,
                                        item,
                                        new Repository.RepositoryListener<Boolean>() {

                                            @Override
                                            public void onStart() {}

                                            @Override
                                            public void onDone(Boolean success) {

                                                // A non-null result is the new ignored state, and the
                                                // row leaves the list. Null shows the generic failure
                                                // message.
                                                if (success != null) {

                                                    Snackbar.make(
                                                        view,
                                                        context.getString(
                                                            (success) ?
                                                                R.string.dictionaryIgnoreAdded :
                                                                R.string.dictionaryIgnoreRemoved
                                                        ),
                                                        Snackbar.LENGTH_SHORT
                                                    ).show();
                                                    adapter.remove(item);
                                                    adapter.refresh();
                                                }
                                                else {

                                                    Snackbar.make(
                                                        view,
                                                        context.getString(R.string.failed),
                                                        Snackbar.LENGTH_SHORT
                                                    ).show();
                                                }
                                            }
                                        }
                                    );
                                }
                            }
                        );

                        return true;
                }

                // Any other item id is left unconsumed.
                return false;
            }
        });

        popup.show();
    }

}
