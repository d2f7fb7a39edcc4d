/*
 * Shows the full dictionary entry for one Word passed in the launching intent, and lets the user
 * play its sound, open exercises filtered by it, bookmark it and share it. onCreate renders the
 * passed word at once when it already has a lemma, then get() asks the Words model for the full
 * entry. Each non-null result replaces the word field, and ini() redraws every view from it.
 * onRefresh repeats the fetch with cache invalidation, and onDestroy cancels the model.
 */
package com.ralvaza.biblicallanguages.views.dictionary;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.languages.Fonts;
import com.ralvaza.biblicallanguages.core.views.widgets.html.HtmlViewer;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.words.SoundPlayer;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.model.words.Words;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesListFilteredActivity;
import com.ralvaza.biblicallanguages.views.users.premium.PremiumRequiredDialog;
import com.google.android.material.snackbar.Snackbar;

public class DictionaryDetailActivity extends DetailActivityBase
{
    /**
     * Word currently displayed: it starts as the intent extra and is replaced by each non-null
     * fetch result. The occurrences, bookmark and share listeners read this field when clicked, so
     * they act on the latest entry.
     */
    private Word word;
    /**
     * Caching is turned on, so a repeated fetch may be answered from cache until onRefresh asks
     * for invalidation.
     */
    private Words model;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dictionary_detail);

        // The passed word is also the key handed to getItem in get().
        word = getItemExtra(Word.class);

        model = new Words(this);
        model.setCaching(true);

        // Without a lemma the first render is skipped, and the views keep their layout defaults
        // until get() delivers an entry.
        if(word.getLemma() != null)
        {
            ini();
        }

        get();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the model's pending work once the activity is being destroyed.
        model.cancel();
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onRefresh()
    {
        // Cache invalidation is requested before re-fetching, and nothing in this class turns the
        // flag off again, so later fetches here keep it.
        model.setCachingInvalidate(true);
        get();
    }

    /**
     * Redraws the screen from the word field, once for the intent extra and again for each fetched
     * entry. Because setOnClickListener replaces any previous listener, repeated calls do not
     * stack handlers. Locale, definition, sound and irregularities are hidden when missing.
     * Transliteration, part of speech and occurrences are only written when present, so otherwise
     * they keep their earlier text.
     */
    private void ini()
    {
        TextView lemma = (TextView) findViewById(R.id.lemma);

        Fonts.getInstance(this).setFontByLanguage(lemma,word.getLanguage());

        lemma.setText(word.getLemma());

        setTitle(word.getLemmaNoInflection());

        View sound = findViewById(R.id.sound);

        if(word.getSound() != null)
        {
            sound.setVisibility(View.VISIBLE);
            // The word is stored on the view and read back in the click handler, so playback uses
            // the word from the latest ini() call.
            sound.setTag(word);
            sound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    Word word = (Word) v.getTag();
                    new SoundPlayer(DictionaryDetailActivity.this).play(word);
                }
            });
        }
        else
        {
            sound.setVisibility(View.GONE);
        }

        TextView locale = (TextView) findViewById(R.id.locale);

        if(word.getLocale() != null && !word.getLocale().isEmpty())
        {
            locale.setVisibility(View.VISIBLE);

            // Each "; " separator starts a new line; for example, "house; home" is shown on two
            // lines.
            locale.setText(
                    word.getLocale()
                            .replace("; ","\n")
            );
        }
        else
        {
            locale.setVisibility(View.GONE);
        }

        TextView definition = (TextView) findViewById(R.id.definition);
        if(word.getDefinition() != null && !word.getDefinition().isEmpty())
        {
            definition.setVisibility(View.VISIBLE);
            definition.setText(word.getDefinition());
        }
        else
        {
            definition.setVisibility(View.GONE);
        }

        if(word.getTransliteration() != null && !word.getTransliteration().isEmpty())
            ((TextView) findViewById(R.id.transliteration)).setText(word.getTransliteration());

        if(word.getPartOfSpeech() != null)
            ((TextView) findViewById(R.id.partOfSpeech)).setText(word.getPartOfSpeech().getTitle());

        if(word.getOccurrences() != null)
        {
            // The count is shown via toString(). The click target set below is the parent of this
            // TextView, so the whole row reacts to a tap.
            TextView occurrences = ((TextView) findViewById(R.id.occurrences));
            occurrences.setText(word.getOccurrences().toString());

            // Opens the exercises filtered by this word
            ((View) occurrences.getParent())
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            ExercisesListFilteredActivity.start(
                                    DictionaryDetailActivity.this,
                                    482,
                                    word
                            );
                        }
                    });
        }

        HtmlViewer irregularities = (HtmlViewer) findViewById(R.id.irregularities);
        // Irregularities are HTML rendered by HtmlViewer: left-aligned, at size 14, in the same
        // dark grey used for the unbookmarked state.
        if(word.getIrregularities() != null && !word.getIrregularities().isEmpty())
        {
            irregularities.setVisibility(View.VISIBLE);
            irregularities.setTextAlign("left");
            irregularities.setFontSize(14);
            irregularities.setTextColor(ContextCompat.getColor(this,R.color.colorGreyDark));
            irregularities.setContent(word.getIrregularities());
        }
        else
        {
            irregularities.setVisibility(View.GONE);
        }

        ((ImageView) findViewById(R.id.operations_bookmark_icon))
                .setColorFilter(ContextCompat.getColor(
                        this,
                        word.isBookmarked() ? R.color.colorYellow : R.color.colorGreyDark
                ));

        ((TextView) findViewById(R.id.operations_bookmark_label))
                .setTextColor(ContextCompat.getColor(
                        this,
                        word.isBookmarked() ? R.color.colorYellow : R.color.colorGreyDark
                ));

        // The coloring above uses yellow for bookmarked and dark grey otherwise, and the click
        // handler reapplies the same mapping from setBookmark's result.
        findViewById(R.id.operations_bookmark).setVisibility(View.VISIBLE);
        findViewById(R.id.operations_bookmark)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only premium users can bookmark; everyone else gets the
                        // PremiumRequiredDialog and no request is made.
                        if(getUser_2().isPremium())
                        {
                            // The Boolean result is the new state: true means now bookmarked and
                            // false means removed. It drives both the colors and the snackbar
                            // message.
                            model.setBookmark(
                                    getUser_2(),
                                    word,
                                    new Repository.RepositoryListener<Boolean>() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onDone(Boolean onDone)
                                        {
                                            ((ImageView) findViewById(R.id.operations_bookmark_icon))
                                                    .setColorFilter(ContextCompat.getColor(
                                                            DictionaryDetailActivity.this,
                                                            onDone ? R.color.colorYellow : R.color.colorGreyDark
                                                    ));

                                            ((TextView) findViewById(R.id.operations_bookmark_label))
                                                    .setTextColor(ContextCompat.getColor(
                                                            DictionaryDetailActivity.this,
                                                            onDone ? R.color.colorYellow : R.color.colorGreyDark
                                                    ));

                                            Snackbar.make(
                                                    getContentView(),
                                                    onDone ? R.string.bookmarksAdded : R.string.bookmarksRemoved,
                                                    Snackbar.LENGTH_LONG
                                            ).show();
                                        }
                                    }
                            );
                        }
                        else
                        {
                            new PremiumRequiredDialog(DictionaryDetailActivity.this)
                                    .show();
                        }
                    }
                });


        findViewById(R.id.operations_share).setVisibility(View.VISIBLE);
        findViewById(R.id.operations_share)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing is delegated to the Word, with this activity as the context.
                        word.share(DictionaryDetailActivity.this);
                    }
                });
    }

    private void get()
    {
        // onStart shows the loading view. onDone hides both the loading and refresh views whether
        // or not a word came back, so a null result leaves the current display as it was.
        model.getItem(word, new Repository.RepositoryListener<Word>()
        {
            @Override
            public void onStart()
            {
                getLoadingView().show();
            }

            @Override
            public void onDone(Word word)
            {
                if(word != null)
                {
                    // The field is replaced before ini() so the redraw and every listener use the
                    // fetched entry.
                    DictionaryDetailActivity.this.word = word;

                    ini();
                }

                getLoadingView().hide();
                getRefreshView().hide();
            }
        });
    }
}
