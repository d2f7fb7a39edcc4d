/*
 * Holds the views of one word row, each found by id once when the holder is built.
 * ViewBinderWords.bind fills lemma, locale, definition, transliteration, part of speech,
 * occurrences, irregularities, progress, sound and more. It does not touch text, description or
 * correct. Row layouts differ, so a field is null when its id is absent; for that reason the
 * binder checks most fields for null before use. The id lookups run in the constructor, so binding
 * a recycled row costs no further searches.
 */
package com.ralvaza.biblicallanguages.views.dictionary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.html.HtmlViewer;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;

public class ViewHolderWords extends RecyclerListViewAdapter.ItemsListViewHolderBase {

    public TextView text;
    public TextView description;
    public TextView lemma;
    public TextView locale;
    public TextView definition;
    public TextView transliteration;
    public TextView partOfSpeech;
    public TextView occurrences;
    public HtmlViewer irregularities;
    public CircleProgressBar progress;
    public ImageView sound;
    public View  more;
    public ImageView correct;

    public ViewHolderWords(RecyclerListViewAdapter listViewAdapter, View itemView) {
        super(listViewAdapter, itemView);
        correct = itemView.findViewById(R.id.correct);
        text = itemView.findViewById(R.id.text);
        description = itemView.findViewById(R.id.description);
        lemma = itemView.findViewById(R.id.lemma);
        locale = itemView.findViewById(R.id.locale);
        definition = itemView.findViewById(R.id.definition);
        transliteration = itemView.findViewById(R.id.transliteration);
        partOfSpeech = itemView.findViewById(R.id.partOfSpeech);
        occurrences = itemView.findViewById(R.id.occurrences);
        irregularities = itemView.findViewById(R.id.irregularities);
        progress = itemView.findViewById(R.id.progress);
        sound = itemView.findViewById(R.id.sound);
        more = itemView.findViewById(R.id.more);
    }

}
