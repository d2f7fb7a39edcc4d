/*
 * Fills a morphology row from a Morphology item and attaches an options popup whose only handled
 * action is reporting the item. Each holder view is checked for null, so one binder serves layouts
 * that lack some of them. Each view that is present gets its visibility set both ways, so a
 * recycled row keeps nothing from its previous item. If the fields list passed to bind contains
 * "more", the options button is hidden. Choosing report opens DictionaryReportDialog without an
 * exercise and shows a success or failure Snackbar for the result.
 */
package com.ralvaza.biblicallanguages.views.dictionary;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.languages.Fonts;
import com.ralvaza.biblicallanguages.model.words.Morphology;
import com.ralvaza.biblicallanguages.views.base.Bindable;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class ViewBinderMorphologies implements Bindable<Morphology, ViewHolderMorphologies> {

    /* STATICS */

    public static ViewBinderMorphologies build() {

        return new ViewBinderMorphologies();
    }

    /* OVERRIDES */

    @Override
    public void bind(
        ContentActivityBase activity, ViewHolderMorphologies holder, Morphology item, List<String> fields
    ) {

        if (holder.form != null) {

            // The font is chosen from the item's language before the text is set.
            Fonts.getInstance(activity).setFontByLanguage(
                holder.form,
                item.getLanguage()
            );

            holder.form.setText(item.getForm());
        }

        if (holder.parsing != null) {

            // A null or empty parsing list hides the line instead of leaving it blank.
            if (
                (item.getParsings() == null) ||
                (item.getParsings().isEmpty())
            ) {

                holder.parsing.setVisibility(View.GONE);
            }
            else {

                holder.parsing.setVisibility(View.VISIBLE);
                // Shows one parsing per line: a full parsing text "a; b" becomes "a" and "b" on
                // two lines.
                holder.parsing.setText(item.getParsingTextFull().replace("; ", "\n"));
            }
        }

        if (holder.progress != null) {

            // Progress is shown only when present, as the percentage returned by getPercents().
            if (item.getProgress() != null) {

                holder.progress.setVisibility(View.VISIBLE);
                holder.progress.setProgress(item.getProgress().getPercents());
            }
            else {

                holder.progress.setVisibility(View.GONE);
            }
        }

        if (holder.more != null) {

            // The options button shows unless "more" is listed; the three-argument bind passes an
            // empty list, so there it always shows.
            if (!fields.contains("more")) {

                holder.more.setVisibility(View.VISIBLE);
                holder.more.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        ViewBinderMorphologies.this.options(view, item);
                    }
                });
            }
            else {

                holder.more.setVisibility(View.GONE);
            }
        }
    }

    public void bind(ContentActivityBase activity, ViewHolderMorphologies holder, Morphology item) {

        this.bind(activity, holder, item, new ArrayList<String>());
    }

    /* METHODS */

    public void options(View view, Morphology item) {

        final Context context = view.getContext();

        PopupMenu popup = new PopupMenu(context, view);
        popup.getMenuInflater().inflate(R.menu.dictionary, popup.getMenu());

        // Hides ignore, difficult, bookmark and remove from the shared dictionary menu; the
        // handler below acts only on report.
        popup.getMenu().findItem(R.id.ignore).setVisible(false);
        popup.getMenu().findItem(R.id.difficult).setVisible(false);
        popup.getMenu().findItem(R.id.bookmark).setVisible(false);
        popup.getMenu().findItem(R.id.remove).setVisible(false);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                switch (menuItem.getItemId()) {

                    case R.id.report:

                        DictionaryReportDialog.build(
                            context,
                            item,
                            new DictionaryReportDialog.ReportResultListener() {

                                @Override
                                public void onDone(Boolean success) {

                                    // Snackbar.make throws IllegalArgumentException when it finds
                                    // no suitable parent for the view, for example once the row
                                    // has left its window; the message is then dropped.
                                    try {

                                        // Only a true result counts as success; false and null
                                        // both show the failure message.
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

                        // Returning true consumes the click; any other item id falls through to
                        // false.
                        return true;
                }

                return false;
            }
        });

        popup.show();
    }

}
