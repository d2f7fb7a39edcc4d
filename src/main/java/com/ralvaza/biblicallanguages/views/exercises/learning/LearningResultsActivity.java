/*
 * Shows the outcome of a finished learning exercise. The exercise, mode, point total and
 * per-question results arrive as intent extras, and onCreate counts the correct and wrong answers
 * before ini lays out the score header and a list of result rows. Each row shows the question, the
 * answer, a check or cross, an optional sound button and an optional progress bar. For exercises
 * whose type passes isType(2), a row also gets a menu button, and tapping it opens the dictionary
 * entry built from the item's id. The proceed button finishes the activity.
 */
package com.ralvaza.biblicallanguages.views.exercises.learning;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.languages.Fonts;
import com.ralvaza.biblicallanguages.core.languages.Languages;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.exercises.learning.LearningMode;
import com.ralvaza.biblicallanguages.model.exercises.learning.LearningResultItem;
import com.ralvaza.biblicallanguages.model.words.SoundPlayer;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;
import com.ralvaza.biblicallanguages.views.dictionary.DictionaryDetailActivity;
import com.ralvaza.biblicallanguages.views.dictionary.ViewBinderWords;
import com.ralvaza.biblicallanguages.views.dictionary.ViewHolderWords;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class LearningResultsActivity extends DetailActivityBase {

    /**
     * Read once from the intent extra; its language sets the lemma font and size, and its type
     * decides whether rows link to the dictionary.
     */
    private Exercise exercise;
    private Exercises model;
    private LearningMode mode;
    private List<LearningResultItem> results;
    /**
     * Plays a row's sound source when that row's sound button is tapped.
     */
    private SoundPlayer player;
    private RecyclerListViewAdapter list;
    /**
     * Boxed so ini can print them with toString; the total comes straight from the score extra,
     * while the two counts are computed from results.
     */
    private Integer scorePoints;
    private Integer scoreCorrects;
    private Integer scoreWrongs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_learning_results);
        // This screen has no toolbar and nothing to pull to refresh, so the base class's toolbar
        // is hidden and its refresh view disabled.
        getToolbarView().setVisibility(View.GONE);
        getRefreshView().setEnabled(false);

        player = new SoundPlayer(this);

        model = new Exercises(this);

        // The exercise extra must be present, because getTitleNoPassage is called on it straight
        // away.
        exercise = getItemExtra(Exercise.class);
        setTitle(exercise.getTitleNoPassage());
        // Without a mode extra, the code 3 is passed to LearningMode.build.
        mode = LearningMode.build(getIntent().getIntExtra("mode", 3));

        // Points come precomputed from the caller, default to 0, and are not recalculated from the
        // items.
        scorePoints = getIntent().getIntExtra("score", 0);
        scoreCorrects = 0;
        scoreWrongs = 0;

        // The TypeToken carries the full generic List<LearningResultItem> type to getItemExtra, so
        // the items extra comes back as a typed list.
        results = getItemExtra(new TypeToken<List<LearningResultItem>>() {}, "items");
        // Items whose isCorrect is null count toward neither total; for example true, false, null,
        // true gives 2 correct and 1 wrong.
        for (LearningResultItem r:results) {
            if (r.isCorrect() == null) continue;
            if (r.isCorrect()) scoreCorrects++;
            else scoreWrongs++;
        }

        ini();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.cancel();
    }

    private void ini() {
        // In flashing mode the whole score header is hidden; otherwise the three score fields are
        // filled in and scoreEarnings is set INVISIBLE, which still reserves its space in the
        // layout.
        if (mode.isFlashing()) findViewById(R.id.header).setVisibility(View.GONE);
        else {
            findViewById(R.id.scoreEarnings).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.scoreTotal)).setText(scorePoints.toString());
            ((TextView) findViewById(R.id.scoreCorrect)).setText(scoreCorrects.toString());
            ((TextView) findViewById(R.id.scoreWrong)).setText(scoreWrongs.toString());
        }

        // Builds the results list with a single view type, inflating every row from the dictionary
        // tile layout and binding it through ViewHolderWords.
        list = (RecyclerListViewAdapter) RecyclerListViewBuilder.build(
                getContentView())
                .setView(findViewById(R.id.results))
                .setAdapter(new RecyclerListViewAdapter<>())
                .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                    @Override
                    public View onCreate(ViewGroup parent, int viewType) {
                        return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_dictionary_result_tile_row, parent, false);
                    }
                })
                .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<LearningResultItem, ViewHolderWords>() {
                    @Override
                    public ViewHolderWords onCreate(RecyclerListViewAdapter recycler, View parent, int type) {
                        return new ViewHolderWords(recycler, parent);
                    }

                    @Override
                    public int onGetType(LearningResultItem item) {
                        return 0;
                    }

                    @Override
                    public void onBind(ViewHolderWords holder, final LearningResultItem item) {
                        // A null isCorrect hides the mark with INVISIBLE, so its space stays
                        // reserved; true shows a green check and false a red cross.
                        if (item.isCorrect() != null) {
                            holder.correct.setVisibility(View.VISIBLE);
                            holder.correct.setImageDrawable(getResources().getDrawable(
                                    item.isCorrect()?R.drawable.ic_check_grey_24dp:R.drawable.ic_close));
                            holder.correct.setColorFilter(ContextCompat.getColor(LearningResultsActivity.this,
                                    item.isCorrect()?R.color.colorGreen:R.color.colorRed));
                        } else holder.correct.setVisibility(View.INVISIBLE);

                        holder.lemma.setText(item.getQuestion());
                        // Ancient non-Latin languages get 24 sp and their own font; anything else,
                        // including a null language, gets 18 sp and setFontByLanguage with null.
                        // Both branches set size and font because row views are recycled between
                        // items.
                        if (exercise.getLanguage() != null
                                && Languages.isAncientNonLatin(exercise.getLanguage())) {
                            holder.lemma.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                            Fonts.getInstance(LearningResultsActivity.this).setFontByLanguage(
                                    holder.lemma, exercise.getLanguage());
                        } else {
                            holder.lemma.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                            Fonts.getInstance(LearningResultsActivity.this).setFontByLanguage(
                                    holder.lemma, null);
                        }

                        holder.locale.setText(item.getAnswer());

                        if (item.getSound() != null) {
                            holder.sound.setVisibility(View.VISIBLE);
                            // The item is stored in the button's tag and read back on click, so
                            // the listener plays the sound of whichever item the recycled row was
                            // last bound to.
                            holder.sound.setTag(item);
                            holder.sound.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LearningResultItem item = (LearningResultItem) v.getTag();
                                    player.play(item.getSound().getSrc());
                                }
                            });
                        } else holder.sound.setVisibility(View.GONE);

                        // Progress percents go straight into the progress bar, and rows without
                        // progress hide it.
                        if (item.getProgress() != null) {
                            holder.progress.setVisibility(View.VISIBLE);
                            holder.progress.setProgress(item.getProgress().getPercents());
                        } else holder.progress.setVisibility(View.GONE);

                        // The occurrences view of the shared dictionary row layout is always
                        // hidden on this screen.
                        holder.occurrences.setVisibility(View.GONE);
                        // Only exercises whose type passes isType(2) get a row menu; it turns the
                        // item's id into a Word with Word.build and hands it to
                        // ViewBinderWords.options.
                        if (exercise.getType().isType(2)) {
                            holder.more.setVisibility(View.VISIBLE);
                            final ViewBinderWords binder = ViewBinderWords.build();
                            holder.more.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    binder.options(v, Word.build(item.getId()));
                                }
                            });
                        } else holder.more.setVisibility(View.GONE);
                    }
                })
                .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<LearningResultItem>() {
                    @Override
                    public void onClick(View v, LearningResultItem item) {
                        // Same isType(2) check as in onBind, so for other exercise types a row tap
                        // does nothing.
                        if (exercise.getType().isType(2)) {
                            startActivity(DictionaryDetailActivity.class, Word.build(item.getId()));
                        }
                    }
                })
                .create().getAdapter();
        list.getListView().setNestedScrollingEnabled(false);
        // Every result item is listed, including those with a null isCorrect.
        list.set(results);
        list.refresh();

        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Both DetailActivityBase callbacks are left empty: the screen does nothing on disconnection
     * and never refreshes, which matches the disabled refresh view.
     */
    @Override
    public void onDisconnected() {

    }

    @Override
    public void onRefresh() {

    }
}
