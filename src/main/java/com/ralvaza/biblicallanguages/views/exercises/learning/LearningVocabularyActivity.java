/*
 * Runs the vocabulary drill for Word items as a LearningActivity. It supplies question and answer
 * titles, the answer check and the question, learning and answer views, each chosen by the
 * WordLearning record's direction value or by the flashing mode. The question view plays the
 * word's sound through a SoundPlayer that getItems creates. Sound and definitions are switched by
 * the "learning_pronunciation" and "learning_definitions" settings. Tapping an answer tile hands
 * the word to check, and tapping the question text opens a popup that bookmarks, marks difficult,
 * ignores or reports the word, with the outcome shown in a Snackbar.
 */
package com.ralvaza.biblicallanguages.views.exercises.learning;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.languages.Fonts;
import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.core.languages.Languages;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.words.SoundPlayer;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.model.words.WordLearning;
import com.ralvaza.biblicallanguages.model.words.Words;
import com.ralvaza.biblicallanguages.views.dictionary.DictionaryReportDialog;
import com.ralvaza.biblicallanguages.views.dictionary.ViewHolderWords;
import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class LearningVocabularyActivity extends LearningActivity<Word, Word, WordLearning>
{
    /**
     * Created in getItems and used by the question view and isSoundMuted, so both need getItems to
     * have run first.
     */
    private SoundPlayer player;
    /**
     * Both fields are replaced each time onRenderItemAnswers builds a new answer grid, so they
     * always refer to the latest grid.
     */
    private RecyclerListViewAdapter adapter;
    private RecyclerListView vAnswers;

    @Override
    public void getItems()
    {
        // The base items are loaded before the player is created, so the player exists only once
        // getItems has finished.
        super.getItems();

        player = new SoundPlayer(this);
    }

    @Override
    protected Language onItemGetLanguage(final Word item)
    {
        return item.getLanguage();
    }

    @Override
    protected String onItemGetQuestionTitle(final Word item, final WordLearning itemLearning)
    {
        // Flashing mode ignores direction and always shows the lemma here and the locale as the
        // answer.
        if (getMode().isFlashing()) return item.getLemma();

        // In direction 2 the prompt is the locale text, and onItemGetAnswerTitle then answers with
        // the lemma without inflection; any other direction reverses this.
        if (itemLearning.getDirection() == 2)
        {
            return item.getLocale();
        }

        return item.getLemma();
    }

    @Override
    protected String onItemGetAnswerTitle(final Word item, final WordLearning itemLearning)
    {
        if (getMode().isFlashing()) return item.getLocale();

        if (itemLearning.getDirection() == 2)
        {
            return item.getLemmaNoInflection();
        }

        return item.getLocale();
    }

    @Override
    protected boolean onItemCheckAnswer(final Word learning, final Word itemAnswer, final WordLearning itemLearning)
    {
        // Direction 1 compares lemmas exactly. Any other direction compares locales after clear,
        // so "house (n.)" matches "house".
        if (itemLearning.getDirection() == 1)
        {
            return learning.getLemma().equals(itemAnswer.getLemma());
        }

        return clear(learning.getLocale()).equals(clear(itemAnswer.getLocale()));
    }

    @Override
    protected View onRenderItemQuestion(final Word item, final WordLearning itemLearning)
    {
        final View v = getInflater().inflate(R.layout.snippet_exercises_learning_question_text, null);

        TextView text = v.findViewById(R.id.text);
        text.setText(onItemGetQuestionTitle(item, itemLearning));

        // The language font is applied only when the lemma is the prompt (direction 1), with
        // Coptic enlarged to 38sp; other directions use plain text at 26sp.
        if (itemLearning.getDirection() == 1)
        {
            Fonts.getInstance(this).setFontByLanguage(text, item.getLanguage());

            if (item.getLanguage().getCode().equals(Languages.CODE_COPTIC))
            {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
            }
        }
        else
        {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        }

        if (itemLearning.getDirection() == 1)
        {
            final ImageView sound = v.findViewById(R.id.sound);

            // The sound button appears only in direction 1, when the word has a sound and its id
            // is not in ignores; otherwise it stays in the layout's default state.
            if (item.getSound() != null && !ignores.has(item.getId().toString()))
            {
                sound.setVisibility(View.VISIBLE);
                // The icon reflects isSoundMuted, which is true when either the setting is off or
                // the player reports muted.
                sound.setImageDrawable(getResources().getDrawable(isSoundMuted() ? R.drawable.ic_sound_off_grey_24dp : R.drawable.ic_sound_on_grey_24dp));

                sound.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (!isSoundMuted())
                        {
                            // This plays the base class's current question, not the captured item,
                            // so a replay follows whatever question is on screen.
                            player.play((Word) getCurrentItem().getQuestion());
                        }
                        else
                        {
                            // When muted, the message tells the player's muted state apart from
                            // the disabled setting, so the user learns which one blocks playback.
                            Snackbar.make(getContentView(), getResources().getString(player.isMuted() ? R.string.exercisesLearningSoundNoVolume : R.string.exercisesLearningSoundDisabled),0).show();
                        }
                    }
                });

                sound.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                        toggleSound((ImageView) v);
                        return false;
                    }
                });

                // Auto-plays once each time the question view is rendered, unless muted.
                if (!isSoundMuted()) player.play(item);
            }
        }

        // Tapping the prompt text, in any direction, opens the word options popup.
        text.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                options(v, item);
            }
        });

        return v;
    }

    @Override
    protected View onRenderItemLearning(final Word item, final WordLearning itemLearning)
    {
        final View v = getInflater().inflate(R.layout.snippet_exercises_learning_learning, null);

        TextView text = v.findViewById(R.id.text);
        TextView description = v.findViewById(R.id.description);
        String title = onItemGetAnswerTitle(item, itemLearning);

        if (title != null && !title.isEmpty())
        {
            // Multiple meanings joined by "; " go on separate lines, so "love; affection" shows as
            // two lines; a null or empty title is left unchanged.
            title = title.replace("; ", "\n");
        }

        text.setText(title);

        // The language font is used only when the answer shown is the lemma (direction 2);
        // otherwise the text is sized to 26sp.
        if (itemLearning.getDirection() == 2)
        {
            Fonts.getInstance(this).setFontByLanguage(text, item.getLanguage());
        }
        else
        {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        }

        // The definition is hidden when missing or when isDirectionLemma is true. Otherwise it is
        // shown with its parenthesised notes removed.
        if (item.getDefinition() == null || itemLearning.isDirectionLemma())
        {
            description.setVisibility(View.GONE);
        }
        else
        {
            description.setText(clear(item.getDefinition()));
            description.setVisibility(View.VISIBLE);
        }

        return v;
    }

    @Override
    protected View onRenderItemAnswers(final List<Word> items, final WordLearning item)
    {
        final View v = getInflater().inflate(R.layout.snippet_exercises_learning_answers_blocks, null);

        // Builds the answer grid. The tile layout, fonts and definition line all depend on the
        // learning record's isDirectionLemma.
        vAnswers = RecyclerListViewBuilder.build(getContentView())
            .setView(v.findViewById(R.id.items))
            .setAdapter(new RecyclerListViewAdapter<>())
            .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener()
            {
                @Override
                public View onCreate(final ViewGroup parent, final int viewType)
                {
                    // Every tile uses the same layout, picked from the learning record, since
                    // onGetType always reports type 0.
                    final int layout = item.isDirectionLemma() ? R.layout.snippet_exercises_learning_answers_blocks_item : R.layout.snippet_exercises_learning_answers_blocks_item_extended;
                    return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                }
            })
            .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Word, ViewHolderWords>()
            {
                @Override
                public ViewHolderWords onCreate(final RecyclerListViewAdapter adapter, final View view, final int viewType)
                {
                    return new ViewHolderWords(adapter, view);
                }

                @Override
                public void onBind(final ViewHolderWords viewHolder, final Word word)
                {
                    String title = onItemGetAnswerTitle(word, item);

                    // With an empty or null title the bind stops early, leaving the holder's text
                    // and description as they were.
                    if (title == null || title.isEmpty())
                    {
                        return;
                    }

                    viewHolder.text.setText(clear(title));

                    // When isDirectionLemma is true, tiles show lemmas in the language font at
                    // 25sp; otherwise they show locale text at 17sp.
                    if (item.isDirectionLemma())
                    {
                        Fonts.getInstance(LearningVocabularyActivity.this).setFontByLanguage(viewHolder.text, word.getLanguage());
                        viewHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                    }
                    else
                    {
                        viewHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    }

                    // The holder's description view may be null, as checked here; the definition
                    // appears only when the setting is on, a definition exists and
                    // isDirectionLemma is false.
                    if (viewHolder.description != null)
                    {
                        if (getSettings().getBoolean("learning_definitions", false)
                            && word.getDefinition() != null && !item.isDirectionLemma())
                        {
                            viewHolder.description.setText(clear(word.getDefinition()));
                            viewHolder.description.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            viewHolder.description.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public int onGetType(final Word item)
                {
                    return 0;
                }
            })
            .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Word>()
            {
                @Override
                public void onClick(final View view, final Word item)
                {
                    // A tile tap passes the chosen word to the base class's check, which leads to
                    // onItemCheckAnswer.
                    check(item);
                }
            })
            .create();

        // Two columns. Nested scrolling is turned off, so the grid scrolls along with its
        // container.
        vAnswers.setLayoutManager(new GridLayoutManager(this, 2));
        vAnswers.setNestedScrollingEnabled(false);

        adapter = vAnswers.getAdapter();

        if (items != null)
        {
            // Shuffles the caller's list in place with a time-based seed, so the answer order
            // differs each time it is rendered; a null list leaves the grid empty.
            Collections.shuffle(items, new Random(System.nanoTime()));

            adapter.set(items);
            adapter.refresh();
        }

        return v;
    }

    private void toggleSound(ImageView image)
    {
        // Flips the stored setting, which counts as on when never set, and commits it at once, so
        // isSoundMuted reads the new value on the next line.
        getSettings().edit().putBoolean("learning_pronunciation", !getSettings().getBoolean("learning_pronunciation", true)).commit();
        // The icon may stay on "off" after enabling, because isSoundMuted also reports the
        // player's own muted state.
        image.setImageDrawable(getResources().getDrawable(isSoundMuted() ? R.drawable.ic_sound_off_grey_24dp : R.drawable.ic_sound_on_grey_24dp));
    }

    private boolean isSoundMuted()
    {
        // Muted when the pronunciation setting is off or the player reports muted; either alone
        // blocks playback.
        return (!getSettings().getBoolean("learning_pronunciation", true)) || (player.isMuted());
    }

    public void options(final View view,final Word item)
    {
        final PopupMenu popupMenu = new PopupMenu(this, view);

        // Reuses the dictionary menu but hides its remove entry, leaving bookmark, difficult,
        // ignore and report.
        popupMenu.getMenuInflater().inflate(R.menu.dictionary, popupMenu.getMenu());
        popupMenu.getMenu().findItem(R.id.remove).setVisible(false);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            public boolean onMenuItemClick(MenuItem menuItem)
            {
                // A new Words helper is created on each selection. The bookmark, difficult and
                // ignore calls report their result through a RepositoryListener.
                final Words words = new Words(LearningVocabularyActivity.this);

                switch (menuItem.getItemId())
                {
                    case R.id.bookmark:
                        words.setBookmark(getUser_2(), item, new Repository.RepositoryListener<Boolean>() {
                            @Override
                            public void onStart()
                            {
                            }

                            @Override
                            public void onDone(Boolean item)
                            {
                                try
                                {
                                    // A true result means the word was added and false means
                                    // removed; null is shown as a failure.
                                    if (item != null)
                                    {
                                        Snackbar.make(view, getString(item ? R.string.bookmarksAdded : R.string.bookmarksRemoved), Snackbar.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        Snackbar.make(view, getString(R.string.failed), Snackbar.LENGTH_SHORT).show();
                                    }
                                }
                                catch (IllegalArgumentException e) { }
                            }
                        });

                        return true;

                    case R.id.difficult:
                        words.setDifficult(getUser_2(), item, new Repository.RepositoryListener<Boolean>() {
                            @Override
                            public void onStart()
                            {
                            }

                            @Override
                            public void onDone(Boolean item)
                            {
                                try
                                {
                                    if (item != null)
                                    {
                                        Snackbar.make(view, getString(item ? R.string.dictionaryDifficultAdded : R.string.dictionaryDifficultRemoved), Snackbar.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        Snackbar.make(view, getString(R.string.failed), Snackbar.LENGTH_SHORT).show();
                                    }
                                }
                                catch (IllegalArgumentException e)
                                {
                                }
                            }
                        });
                        return true;

                    case R.id.ignore:
                        // Unlike bookmark and difficult, ignoring is recorded together with the
                        // current exercise.
                        words.setIgnored(getUser_2(), getExercise(), item, new Repository.RepositoryListener<Boolean>() {
                            @Override
                            public void onStart()
                            {
                            }

                            @Override
                            public void onDone(Boolean item)
                            {
                                try
                                {
                                    if (item != null)
                                    {
                                        // The result is shown as a message only; it is not applied
                                        // to ignores here, so the sound button for this word stays
                                        // as rendered.
                                        Snackbar.make(view, getString(item ? R.string.dictionaryIgnoreAdded : R.string.dictionaryIgnoreRemoved), Snackbar.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        Snackbar.make(view, getString(R.string.failed), Snackbar.LENGTH_SHORT).show();
                                    }
                                }
                                catch (IllegalArgumentException e) { }
                            }
                        });
                        return true;

                    case R.id.report:
                        DictionaryReportDialog.build(LearningVocabularyActivity.this, item, getExercise(), new DictionaryReportDialog.ReportResultListener()
                        {
                            @Override
                            public void onDone(Boolean item)
                            {
                                try
                                {
                                    // Only an explicit true counts as sent; both null and false
                                    // show the failure message.
                                    if (item != null && item)
                                    {
                                        Snackbar.make(view, getString(R.string.dictionaryReportSentSuccess), Snackbar.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        Snackbar.make(view, getString(R.string.dictionaryReportSentFailure), Snackbar.LENGTH_SHORT).show();
                                    }
                                } catch (IllegalArgumentException e) { }
                            }
                        }).show();

                        return true;
                }

                // Returning false for an id not handled above leaves the menu click unconsumed.
                return false;
            }
        });

        popupMenu.show();
    }

    // Removes parenthesised notes, including one leading space
    private String clear(String input)
    {
        // The lazy match stops at the first closing parenthesis, so "word (a) x (b)" becomes "word
        // x"; text with no parentheses comes back unchanged.
        return input.replaceAll(" ?\\((.*?)\\)", "");
    }
}
