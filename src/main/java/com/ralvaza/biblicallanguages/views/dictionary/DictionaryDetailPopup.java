/*
 * Shows the same read-only entry in a PopupWindow at the bottom of the screen, with its own
 * findViewById and getContext helpers over the inflated view. Construction only prepares the
 * model. show() inflates the view, opens the window, renders the passed word and starts the fetch,
 * so it must run before close() or any view lookup. A non-null fetch result keeps the looked-up
 * morphology and is redrawn, while a null result closes the popup. A touch outside the window also
 * closes it.
 */
package com.ralvaza.biblicallanguages.views.dictionary;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.languages.Fonts;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.views.widgets.LoadingView;
import com.ralvaza.biblicallanguages.core.views.widgets.html.HtmlViewer;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.model.words.SoundPlayer;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.model.words.Words;

public class DictionaryDetailPopup
{
    /**
     * Supplies the Context for inflation, fonts, sound and the model.
     */
    private View parent;
    /**
     * Inflated content; it stays null until show() runs, and findViewById returns null while it
     * does.
     */
    private View view;
    /**
     * Created in show(); close() dismisses it, so show() must have run first.
     */
    private PopupWindow window;

    private Word word;
    private Words model;
    private LoadingView loading;

    public DictionaryDetailPopup(View parent, Word word)
    {
        this.parent = parent;
        this.word = word;

        model = new Words(parent.getContext());
        model.setCaching(true);

        // For premium users, the model prefers stored data whenever there is no network
        // connection. For other users, the flag is left at the model's default.
        if(Users.getLocalUser().isPremium())
        {
            model.setPreferStorageData(!Network.isConnection());
        }
    }

    public static DictionaryDetailPopup build(View parent, Word word)
    {
        return new DictionaryDetailPopup(parent, word);
    }

    public void show()
    {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no root, so the size comes from the PopupWindow: full width, wrapped
        // height, and focusable because of the final true.
        view = inflater.inflate(R.layout.component_dictionary_detail, null);

        window = new PopupWindow(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );

        // Placed at the bottom, horizontally centered, with zero offsets.
        window.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        window.setOutsideTouchable(true);
        // The interceptor closes the popup on ACTION_OUTSIDE and returns false, so it never
        // consumes an event and normal touch handling continues.
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                if(motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE)
                {
                    close();
                }
                return false;
            }
        });

        // Rendering needs the inflated view, so ini() comes only after inflation; get() then
        // replaces the content when the entry arrives.
        ini();
        get();
    }

    public void close()
    {
        window.dismiss();
        model.cancel();
    }

    /**
     * Same rendering as the dialog, except that morphology also needs a non-empty formatted string
     * and the locale is shown unchanged, without splitting on "; ".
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
        if(word.getMorphology() != null && word.getMorphologyFormatted() != null && !word.getMorphologyFormatted().isEmpty())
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
            // Unlike the dialog and activity, "; " separators are kept on one line here.
            locale.setText(word.getLocale());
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
     * Lazily creates one transparent loading view centered in the container. The container is
     * looked up in the inflated view, so this needs show() to have run first.
     */
    public LoadingView getLoadingView()
    {
        if(loading == null)
        {
            loading = new LoadingView(getContext());
            loading.setCenterInRelativeLayout();
            loading.setBackgroundColor(Color.TRANSPARENT);
            ((ViewGroup) findViewById(R.id.container)).addView(loading);
        }

        return loading;
    }

    /**
     * Same flow as the dialog, except that a null result closes the popup. Loading is hidden
     * afterwards in both cases.
     */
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
                if(word != null)
                {
                    // Keep the morphology of the word that was looked up
                    if(DictionaryDetailPopup.this.word.getMorphology() != null)
                    {
                        word.setMorphology(DictionaryDetailPopup.this.word.getMorphology());
                    }

                    DictionaryDetailPopup.this.word = word;

                    ini();
                }
                else
                {
                    // No entry came back, so the popup is dismissed and the model cancelled
                    // through close().
                    close();
                }

                getLoadingView().hide();
            }
        });
    }

    /**
     * Generic lookup into the inflated content, cast to the caller's view type; it returns null
     * before show().
     */
    public <T extends View>T findViewById(int id)
    {
        return view != null ? view.findViewById(id) : null;
    }

    public Context getContext()
    {
        // Every context use in this class goes through the parent view.
        return parent.getContext();
    }
}
