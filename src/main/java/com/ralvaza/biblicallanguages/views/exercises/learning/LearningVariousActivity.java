/*
 * Supplies the item-specific parts of a learning exercise in which the questions and the answer
 * choices are both Various entries, with a VariousLearning statistic passed alongside each one.
 * The overridden hooks give the item's language, its question and answer titles and the grading
 * rule. They also build the question text, the learning card that shows the answer, and a
 * two-column grid of shuffled answer choices. Tapping a choice hands it to check. Tapping the
 * question text opens a popup menu that can toggle the item's ignored state or send a report, and
 * the outcome is shown in a Snackbar.
 */
package com.ralvaza.biblicallanguages.views.exercises.learning;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralvaza.biblicallanguages.model.words.Various;
import com.ralvaza.biblicallanguages.model.words.VariousLearning;
import com.ralvaza.biblicallanguages.model.words.Variouses;
import com.ralvaza.biblicallanguages.views.dictionary.DictionaryReportDialog;
import com.ralvaza.biblicallanguages.views.dictionary.ViewHolderVariouses;
import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class LearningVariousActivity extends LearningActivity<Various, Various, VariousLearning> {

    /**
     * Both fields are reassigned on every onRenderItemAnswers call, so they always point to the
     * most recently rendered answer grid.
     */
    private RecyclerListViewAdapter adapter;
    private RecyclerListView vAnswers;

    @Override
    protected Language onItemGetLanguage(Various item) {
        return item.getLanguage();
    }


    @Override
    protected String onItemGetQuestionTitle(Various item, VariousLearning statistic) {
        return item.getQuestion();
    }

    @Override
    protected String onItemGetAnswerTitle(Various item, VariousLearning statistic) {
        return item.getAnswer();
    }

    /**
     * Grading compares the answer strings with equals, not object identity, so any choice whose
     * answer text matches the item's answer counts as correct, even a different Various.
     */
    @Override
    protected boolean onItemCheckAnswer(Various item, Various answer, VariousLearning statistic) {
        return item.getAnswer().equals(answer.getAnswer());
    }

    @Override
    protected View onRenderItemQuestion(final Various item, VariousLearning statistic) {
        // Inflated without a parent, so the returned view has to be attached by whoever receives
        // it.
        View view = getInflater().inflate(R.layout.snippet_exercises_learning_question_text, null);

        TextView v = view.findViewById(R.id.text);
        v.setText(onItemGetQuestionTitle(item, statistic));
        Fonts.getInstance(this).setFontByLanguage(v, item.getLanguage());
        // Tapping the question text opens the ignore and report menu for this item through
        // options.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                options(view, item);
            }
        });

        return view;
    }

    /**
     * The learning card shows the item's answer text at 26 sp.
     */
    @Override
    protected View onRenderItemLearning(Various item, VariousLearning statistic) {
        View view = getInflater().inflate(R.layout.snippet_exercises_learning_learning, null);

        TextView v = view.findViewById(R.id.text);
        String title = onItemGetAnswerTitle(item, statistic);
        v.setText(title);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        // The language font is applied only when Languages.isBiblical judges the answer text
        // itself; otherwise the freshly inflated view keeps its layout's default font.
        if (Languages.isBiblical(title)) {
            Fonts.getInstance(this).setFontByLanguage(v, item.getLanguage());
        }

        return view;
    }

    @Override
    protected View onRenderItemAnswers(final List<Various> answers, final VariousLearning statistic) {
        View view = getInflater().inflate(R.layout.snippet_exercises_learning_answers_blocks, null);

        // Builds the answer choices as a single-type list of ViewHolderVariouses rows, which is
        // then given a two-column grid layout.
        vAnswers = RecyclerListViewBuilder.build(getContentView())
                .setView(view.findViewById(R.id.items))
                .setAdapter(new RecyclerListViewAdapter<>())
                .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                    @Override
                    public View onCreate(ViewGroup parent, int viewType) {
                        return LayoutInflater.from(parent.getContext()).inflate(R.layout.snippet_exercises_learning_answers_blocks_item, parent, false);
                    }
                })
                .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Various, ViewHolderVariouses>() {
                    @Override
                    public ViewHolderVariouses onCreate(RecyclerListViewAdapter recycler, View parent, int type) {
                        return new ViewHolderVariouses(recycler, parent);
                    }

                    @Override
                    public int onGetType(Various item) {
                        return 0;
                    }

                    @Override
                    public void onBind(ViewHolderVariouses holder, final Various item) {
                        // Each choice displays its answer title; a null or empty title leaves the
                        // row's text, font and size untouched.
                        String question = onItemGetAnswerTitle(item, statistic);
                        if (question != null && !question.isEmpty()) {
                            // Every parenthesised part is removed, together with one optional
                            // space before it, using a lazy match: "love (verb)" becomes "love",
                            // and "a (b) c (d)" becomes "a c".
                            holder.text.setText(question.replaceAll(" ?\\((.*?)\\)", ""));
                            // The biblical check runs on the unstripped title; biblical text gets
                            // the item's language font at 25 sp, and other text gets 19 sp.
                            if (Languages.isBiblical(question)) {
                                Fonts.getInstance(LearningVariousActivity.this).setFontByLanguage(holder.text, item.getLanguage());
                                holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                            } else {
                                holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                            }
                        }
                    }
                })
                .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Various>() {
                    @Override
                    public void onClick(View v, Various item) {
                        // Tapping a choice grades that Various through check.
                        check(item);
                    }
                })
                .create();
        // Choices are laid out two per row.
        vAnswers.setLayoutManager(new GridLayoutManager(this, 2));
        vAnswers.setNestedScrollingEnabled(false);

        adapter = vAnswers.getAdapter();
        // A null answer list leaves the grid empty. Otherwise the list is shuffled in place with a
        // nanoTime seed, so the caller's list is reordered too and the choices can come up in a
        // different order each time.
        if (answers != null) {
            Collections.shuffle(answers, new Random(System.nanoTime()));
            adapter.set(answers);
            adapter.refresh();
        }

        return view;
    }

    /**
     * Builds a popup from the dictionary menu with difficult, bookmark and remove hidden; ignore
     * and report are handled below, and any other selection returns false.
     */
    public void options(final View view, final Various item) {
        final PopupMenu popup = new PopupMenu(this, view);

        popup.getMenuInflater().inflate(R.menu.dictionary, popup.getMenu());
        popup.getMenu().findItem(R.id.difficult).setVisible(false);
        popup.getMenu().findItem(R.id.bookmark).setVisible(false);
        popup.getMenu().findItem(R.id.remove).setVisible(false);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                // A new Variouses model is created for every menu selection.
                final Variouses model = new Variouses(LearningVariousActivity.this);
                switch (menuItem.getItemId()) {
                    case R.id.ignore:
                        // Toggles the item's ignored state for getUser_2 and the current exercise;
                        // a true result shows the ignore-added message, false the ignore-removed
                        // message, and null the failure message.
                        model.setIgnored(getUser_2(), getExercise(), item, new Repository.RepositoryListener<Boolean>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onDone(Boolean result) {
                                // Snackbar.make throws IllegalArgumentException when it finds no
                                // suitable parent for the view, for example once the screen is
                                // gone, and that case is silently dropped.
                                try {
                                    if (result != null) {
                                        Snackbar.make(view, getString(result ? R.string.dictionaryIgnoreAdded : R.string.dictionaryIgnoreRemoved), Snackbar.LENGTH_SHORT).show();
                                    } else {
                                        Snackbar.make(view, getString(R.string.failed), Snackbar.LENGTH_SHORT).show();
                                    }
                                } catch (IllegalArgumentException e) {
                                }
                            }
                        });
                        return true;
                    case R.id.report:
                        // Only a true result counts as success; false and null both show the
                        // report failure message.
                        DictionaryReportDialog.build(LearningVariousActivity.this, item, getExercise(), new DictionaryReportDialog.ReportResultListener() {
                            @Override
                            public void onDone(Boolean result) {
                                try {
                                    if (result != null && result) {
                                        Snackbar
                                                .make(view, getString(R.string.dictionaryReportSentSuccess), Snackbar.LENGTH_SHORT)
                                                .show();
                                    } else {
                                        Snackbar
                                                .make(view, getString(R.string.dictionaryReportSentFailure), Snackbar.LENGTH_SHORT)
                                                .show();
                                    }
                                } catch (IllegalArgumentException e) {
                                }
                            }
                        }).show();
                        return true;
                    default:
                        return false;
                }
            }
        });
        popup.show();
    }
}
