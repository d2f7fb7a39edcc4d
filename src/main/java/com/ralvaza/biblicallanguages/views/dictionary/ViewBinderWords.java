/*
 * Fills one dictionary word row from a Word and attaches popup menus that change the word's
 * ignored or difficult state or send a report about it. bind checks each holder field before use,
 * so one binder serves row layouts that lack some views. It hides any view whose data is missing.
 * The "more" button opens options. optionsIgnored and optionsDifficulted are alternative menus
 * that also take the list adapter, so that a successful change can drop the word from that list.
 * Every menu action reads the local user and builds a Words model at click time, then reports the
 * outcome in a Snackbar anchored on the clicked view.
 */
package com.ralvaza.biblicallanguages.views.dictionary;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.languages.Fonts;
import com.ralvaza.biblicallanguages.core.languages.Languages;
import com.ralvaza.biblicallanguages.core.views.components.Boxes;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.model.words.SoundPlayer;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.model.words.Words;
import com.ralvaza.biblicallanguages.views.base.Bindable;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class ViewBinderWords implements Bindable<Word, ViewHolderWords> {

    /**
     * Returns a new binder on each call; the class has no fields, so any instance binds the same
     * way.
     */
    public static ViewBinderWords build() {
        return new ViewBinderWords();
    }

    // Bind
    @Override
    public void bind(final ContentActivityBase activity, final ViewHolderWords holder, final Word item, final List<String> skip) {

        // A holder field is null when the inflated row layout has no view with that id, so every
        // block is guarded.
        if (holder.lemma != null) {
            Fonts.getInstance(activity).setFontByLanguage(holder.lemma, item.getLanguage());
            // The font is chosen first from the language, then the size by language code: Coptic
            // gets 30sp, Latin 18sp, and any other code or a null language 24sp.
            if (item.getLanguage() != null && item.getLanguage().getCode().equals(Languages.CODE_COPTIC)) {
                holder.lemma.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            } else if (item.getLanguage() != null && item.getLanguage().getCode().equals(Languages.CODE_LATIN)) {
                holder.lemma.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                holder.lemma.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
            holder.lemma.setText(item.getLemma());
        }

        // Sound
        holder.sound.setVisibility(View.GONE);
        // The unnumbered line above hides the sound button before this check, so a recycled row
        // never keeps the button of an earlier word that had a sound.
        if (item.getSound() != null) {
            holder.sound.setVisibility(View.VISIBLE);
            // The word goes into the view's tag and is read back on click, so the listener plays
            // whatever word was last bound to this button.
            holder.sound.setTag(item);
            holder.sound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Word word = (Word) v.getTag();
                    // A new SoundPlayer is made for each tap.
                    SoundPlayer soundPlayer = new SoundPlayer(activity);
                    soundPlayer.play(word);
                }
            });
        }

        if (holder.locale != null) {
            // Text fields are shown only for a non-null, non-empty value; otherwise they become
            // GONE rather than left blank, which also clears stale text from a recycled row.
            if (item.getLocale() != null && !item.getLocale().isEmpty()) {
                holder.locale.setVisibility(View.VISIBLE);
                holder.locale.setText(item.getLocale());
            } else {
                holder.locale.setVisibility(View.GONE);
            }
        }

        if (holder.definition != null) {
            if (item.getDefinition() != null && !item.getDefinition().isEmpty()) {
                holder.definition.setVisibility(View.VISIBLE);
                holder.definition.setText(item.getDefinition());
            } else {
                holder.definition.setVisibility(View.GONE);
            }
        }

        if (holder.transliteration != null) {
            if (item.getTransliteration() != null && !item.getTransliteration().isEmpty()) {
                holder.transliteration.setVisibility(View.VISIBLE);
                holder.transliteration.setText(item.getTransliteration());
            } else {
                holder.transliteration.setVisibility(View.GONE);
            }
        }

        if (holder.partOfSpeech != null) {
            // Only a null part of speech hides the view; its title is shown as is.
            if (item.getPartOfSpeech() != null) {
                holder.partOfSpeech.setVisibility(View.VISIBLE);
                holder.partOfSpeech.setText(item.getPartOfSpeech().getTitle());
            } else {
                holder.partOfSpeech.setVisibility(View.GONE);
            }
        }

        if (holder.occurrences != null) {
            if (item.getOccurrences() != null) {
                holder.occurrences.setVisibility(View.VISIBLE);
                // The view stays visible for zero but shows nothing: 0 gives "", 12 gives "12".
                holder.occurrences.setText(item.getOccurrences() != 0 ? item.getOccurrences().toString() : "");
            } else {
                holder.occurrences.setVisibility(View.GONE);
            }
        }

        if (holder.progress != null) {
            if (item.getProgress() != null) {
                holder.progress.setVisibility(View.VISIBLE);
                holder.progress.setProgress(item.getProgress().getPercents());
            } else {
                holder.progress.setVisibility(View.GONE);
            }
        }

        if (holder.irregularities != null) {
            if (item.getIrregularities() != null && !item.getIrregularities().isEmpty()) {
                holder.irregularities.setVisibility(View.VISIBLE);
                // Alignment, font size and colour are set on every bind, before the content is
                // loaded.
                holder.irregularities.setTextAlign("left");
                holder.irregularities.setFontSize(14);
                holder.irregularities.setTextColor(ContextCompat.getColor(activity, R.color.colorGreyDark));
                holder.irregularities.setContent(item.getIrregularities());
            } else {
                holder.irregularities.setVisibility(View.GONE);
            }
        }

        if (holder.more != null) {
            // Callers hide the button by putting "more" in skip; the three-argument overload
            // passes an empty list, so the button shows.
            if (skip.contains("more")) {
                holder.more.setVisibility(View.GONE);
            } else {
                holder.more.setVisibility(View.VISIBLE);
                holder.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener captures the item of this bind and is replaced on each
                        // bind, so a recycled row opens the menu for its current word.
                        ViewBinderWords.this.options(view, item);
                    }
                });
            }
        }

    }

    /**
     * Binds with nothing skipped.
     */
    public void bind(final ContentActivityBase activity, final ViewHolderWords holder, final Word item) {
        bind(activity, holder, item, new ArrayList<String>());
    }

    /**
     * Uses the shared dictionary menu with the bookmark and remove entries hidden, and handles
     * ignore, difficult and report.
     */
    public void options(final View view, final Word item) {
        final Context context = view.getContext();
        final PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.getMenuInflater().inflate(R.menu.dictionary, popupMenu.getMenu());
        popupMenu.getMenu().findItem(R.id.bookmark).setVisible(false);
        popupMenu.getMenu().findItem(R.id.remove).setVisible(false);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The user and model are fetched when an entry is tapped, not when the menu is
                // built.
                final User user = Users.getLocalUser();
                final Words model = new Words(context);
                switch (menuItem.getItemId()) {
                    case R.id.ignore:
                        model.setIgnored(user, item, new Repository.RepositoryListener<Boolean>() {
                            @Override
                            public void onStart() { }
                            @Override
                            public void onDone(Boolean result) {
                                // A null result means the call failed; true and false choose the
                                // "added" or "removed" message.
                                if (result != null) {
                                    Snackbar.make(view, context.getString(result ? R.string.dictionaryIgnoreAdded : R.string.dictionaryIgnoreRemoved), Snackbar.LENGTH_SHORT).show();
                                } else {
                                    Snackbar.make(view, context.getString(R.string.failed), Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // Returning true marks the tap as handled; ids not matched fall through to
                        // the false below.
                        return true;
                    case R.id.difficult:
                        model.setDifficult(user, item, new Repository.RepositoryListener<Boolean>() {
                            @Override
                            public void onStart() { }
                            @Override
                            public void onDone(Boolean result) {
                                if (result != null) {
                                    Snackbar.make(view, context.getString(result ? R.string.dictionaryDifficultAdded : R.string.dictionaryDifficultRemoved), Snackbar.LENGTH_SHORT).show();
                                } else {
                                    Snackbar.make(view, context.getString(R.string.failed), Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        });
                        return true;
                    case R.id.report:
                        DictionaryReportDialog dialog = DictionaryReportDialog.build(context, item, new DictionaryReportDialog.ReportResultListener() {
                            @Override
                            public void onDone(Boolean result) {
                                // Snackbar.make throws IllegalArgumentException when it finds no
                                // parent for the view, such as a view no longer attached after the
                                // dialog; catching it drops the message instead of crashing.
                                try {
                                    // Only an explicit true counts as sent; both null and false
                                    // show the failure message.
                                    if (result != null && result) {
                                        Snackbar.make(view, context.getString(R.string.dictionaryReportSentSuccess), Snackbar.LENGTH_SHORT).show();
                                    } else {
                                        Snackbar.make(view, context.getString(R.string.dictionaryReportSentFailure), Snackbar.LENGTH_SHORT).show();
                                    }
                                } catch (IllegalArgumentException e) { }
                            }
                        });
                        dialog.show();
                        return true;
                }
                return false;
            }
        });

        popupMenu.show();
    }

    /**
     * Menu for a list of ignored words: every entry except remove is hidden. Remove asks for
     * confirmation through Boxes.yesno and then calls setIgnored for the word.
     */
    public void optionsIgnored(final RecyclerListViewAdapter listViewAdapter, final View view, final Word item) {
        final Context context = view.getContext();
        final PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.getMenuInflater().inflate(R.menu.dictionary, popupMenu.getMenu());
        popupMenu.getMenu().findItem(R.id.ignore).setVisible(false);
        popupMenu.getMenu().findItem(R.id.difficult).setVisible(false);
        popupMenu.getMenu().findItem(R.id.bookmark).setVisible(false);
        popupMenu.getMenu().findItem(R.id.report).setVisible(false);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                final User user = Users.getLocalUser();
                final Words model = new Words(context);
                switch (menuItem.getItemId()) {
                    case R.id.remove:
                        Boxes.yesno(context, context.getString(R.string.dictionaryIgnoreRemove), context.getString(R.string.dictionaryIgnoreRemoveQuestion), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                model.setIgnored(user, item, new Repository.RepositoryListener<Boolean>() {
                                    @Override
                                    public void onStart() { }
                                    @Override
                                    public void onDone(Boolean result) {
                                        if (result != null) {
                                            Snackbar.make(view, view.getContext().getString(result ? R.string.dictionaryIgnoreAdded : R.string.dictionaryIgnoreRemoved), Snackbar.LENGTH_SHORT).show();
                                            // On any non-null result the word is taken out of this
                                            // adapter and the list is redrawn; on null it stays.
                                            listViewAdapter.remove(item);
                                            listViewAdapter.refresh();
                                        } else {
                                            Snackbar.make(view, view.getContext().getString(R.string.failed), Snackbar.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        });
                      // Returns at once; the model call runs only from the dialog's listener.
                      return true;
                }
                return false;
            }
        });

        popupMenu.show();

    }

    /**
     * Same flow as optionsIgnored, but for the list of difficult words, calling setDifficult after
     * confirmation.
     */
    public void optionsDifficulted(final RecyclerListViewAdapter listViewAdapter, final View view, final Word item) {
        final Context context = view.getContext();
        final PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.getMenuInflater().inflate(R.menu.dictionary, popupMenu.getMenu());
        popupMenu.getMenu().findItem(R.id.ignore).setVisible(false);
        popupMenu.getMenu().findItem(R.id.difficult).setVisible(false);
        popupMenu.getMenu().findItem(R.id.bookmark).setVisible(false);
        popupMenu.getMenu().findItem(R.id.report).setVisible(false);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                final User user = Users.getLocalUser();
                final Words model = new Words(context);
                switch (menuItem.getItemId()) {
                    case R.id.remove:
                        Boxes.yesno(context, context.getString(R.string.dictionaryDifficultRemove), context.getString(R.string.dictionaryDifficultRemoveQuestion), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                model.setDifficult(user, item, new Repository.RepositoryListener<Boolean>() {
                                    @Override
                                    public void onStart() { }
                                    @Override
                                    public void onDone(Boolean result) {
                                        if (result != null) {
                                            Snackbar.make(view, context.getString(result ? R.string.dictionaryDifficultAdded : R.string.dictionaryDifficultRemoved), Snackbar.LENGTH_SHORT).show();
                                            // Like the ignored list, any non-null result removes
                                            // the word from the shown list before refreshing.
                                            listViewAdapter.remove(item);
                                            listViewAdapter.refresh();
                                        } else {
                                            Snackbar.make(view, view.getContext().getString(R.string.failed), Snackbar.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        });
                        return true;
                }
                return false;
            }
        });
        popupMenu.show();
    }

}
