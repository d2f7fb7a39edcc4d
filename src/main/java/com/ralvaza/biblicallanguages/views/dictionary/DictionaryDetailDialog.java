/*
 * Presents a dictionary entry as a read-only dialog built on the component_dictionary_detail
 * layout: the operations bar is hidden, and there is no title and no refresh. The constructor
 * renders the given word with ini() and immediately starts get(). A non-null fetch result takes
 * over the looked-up word's morphology, replaces the field and is rendered again. Both dialog
 * buttons close it, and close() also cancels the model.
 */
package com.ralvaza.biblicallanguages.views.dictionary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.languages.Fonts;
import com.ralvaza.biblicallanguages.core.views.dialogs.DialogWidget;
import com.ralvaza.biblicallanguages.core.views.widgets.LoadingView;
import com.ralvaza.biblicallanguages.core.views.widgets.html.HtmlViewer;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.words.SoundPlayer;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.model.words.Words;

public class DictionaryDetailDialog extends DialogWidget {

    /**
     * Word being shown; it is replaced by each non-null fetch result after its morphology has been
     * copied over.
     */
    private Word word;
    private Words model;
    private LoadingView loading;

    public DictionaryDetailDialog(Context context, Word word)
    {
        super(context, R.layout.component_dictionary_detail);

        this.word = word;

        model = new Words(getContext());
        model.setCaching(true);

        // OK and cancel both just close. close() is overridden below, so either path also cancels
        // the model.
        setButtonOk(true);
        setOnDialogWidgetButtonsListener(new OnDialogWidgetButtonsListener() {
            @Override
            public void onOkClick() {
                close();
            }

            @Override
            public void onCancelClick() {
                close();
            }
        });

        // ini() runs before get() so the passed word is visible while the fetch is pending; get()
        // then redraws over it.
        ini();
        get();
    }

    public static DictionaryDetailDialog build(Context context, Word word)
    {
        return new DictionaryDetailDialog(context, word);
    }

    @Override
    public void close()
    {
        // The dialog is dismissed first, then the model's pending work is cancelled.
        super.close();
        model.cancel();
    }

    /**
     * Unlike the activity, this view shows morphology, using the formatted text only when the raw
     * value is non-empty. It also uses the formatted occurrence count and hides the operations
     * bar. Transliteration, part of speech and occurrences keep their previous text when the value
     * is missing.
     */
    private void ini()
    {
        TextView lemma = (TextView) findViewById(R.id.lemma);

        Fonts.getInstance(getContext())
                .setFontByLanguage(lemma, word.getLanguage());

        lemma.setText(word.getLemma());

        View sound = findViewById(R.id.sound);
        if(word.getSound() != null)
        {
            sound.setVisibility(View.VISIBLE);
            sound.setTag(word);
            sound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    Word word = (Word) v.getTag();
                    new SoundPlayer(getContext())
                            .play(word);
                }
            });
        }
        else
        {
            sound.setVisibility(View.GONE);
        }

        TextView morphology = (TextView) findViewById(R.id.morphology);
        if(word.getMorphology() != null && !word.getMorphology().isEmpty())
        {
            morphology.setVisibility(View.VISIBLE);
            morphology.setText(word.getMorphologyFormatted());
        }
        else
        {
            morphology.setVisibility(View.GONE);
        }

        TextView locale = (TextView) findViewById(R.id.locale);
        if(word.getLocale() != null && !word.getLocale().isEmpty())
        {
            locale.setVisibility(View.VISIBLE);
            // Each "; " becomes a line break, as on the detail screen.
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
        {
            ((TextView) findViewById(R.id.transliteration))
                    .setText(word.getTransliteration());
        }

        if(word.getPartOfSpeech() != null)
        {
            ((TextView) findViewById(R.id.partOfSpeech))
                    .setText(word.getPartOfSpeech().getTitle());
        }

        if(word.getOccurrences() != null)
        {
            ((TextView) findViewById(R.id.occurrences))
                    .setText(word.getOccurrencesFormatted());
        }

        HtmlViewer irregularities = (HtmlViewer) findViewById(R.id.irregularities);
        if(word.getIrregularities() != null && !word.getIrregularities().isEmpty())
        {
            irregularities.setVisibility(View.VISIBLE);
            irregularities.setTextAlign("left");
            irregularities.setFontSize(14);
            irregularities.setTextColor(ContextCompat.getColor(getContext(),R.color.colorGreyDark));
            irregularities.setContent(word.getIrregularities());
        }
        else
        {
            irregularities.setVisibility(View.GONE);
        }

        findViewById(R.id.operations).setVisibility(View.GONE);
    }

    /**
     * Creates the loading view on first use, centered and added to the layout's container, and
     * returns that same instance afterwards. This way the show and hide calls from get() act on
     * one view rather than adding a new one each time.
     */
    public LoadingView getLoadingView()
    {
        if(loading == null)
        {
            loading = new LoadingView(getContext());
            loading.setCenterInRelativeLayout();
            ((ViewGroup) getContentView().findViewById(R.id.container)).addView(loading);
        }

        return loading;
    }

    private void get()
    {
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
                // On success the old word is still in the field, so its morphology can be read
                // before the field is overwritten. Without the copy, ini() would hide the
                // morphology row whenever the fetched entry has none.
                if(word != null)
                {
                    // Keep the morphology of the word that was looked up
                    if(DictionaryDetailDialog.this.word.getMorphology() != null)
                    {
                        word.setMorphology(DictionaryDetailDialog.this.word.getMorphology());
                    }

                    DictionaryDetailDialog.this.word = word;

                    ini();
                }

                // Loading is hidden for both a found entry and a null result; a null result keeps
                // the current display.
                getLoadingView().hide();
            }
        });
    }
}
