/*
 * Runs a parsing drill on a morphological form through overrides of LearningActivity hooks. The
 * question shows the form and its lemma, the learning card shows the full parsing text, and the
 * answer area is then judged. The answer area depends on the question's input type. For type 2 it
 * builds one select box per category from an Associative answer list, keeps them in vSelects, and
 * review adds a Check button. Any other type shows shuffled parsing blocks that check when tapped.
 * Type-2 checking reads vSelects, so it relies on onRenderItemAnswers having built the boxes for
 * the same question.
 */
package com.ralvaza.biblicallanguages.views.exercises.learning;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.languages.Fonts;
import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.core.utils.BooleanSet;
import com.ralvaza.biblicallanguages.core.utils.arrays.Associative;
import com.ralvaza.biblicallanguages.core.views.widgets.SelectBoxView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.words.Morphologies;
import com.ralvaza.biblicallanguages.model.words.Morphology;
import com.ralvaza.biblicallanguages.model.words.MorphologyLearning;
import com.ralvaza.biblicallanguages.model.words.Parsing;
import com.ralvaza.biblicallanguages.model.words.ParsingType;
import com.ralvaza.biblicallanguages.views.dictionary.ViewHolderMorphologies;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class LearningParsingActivity extends LearningActivity<Morphology, Parsing, MorphologyLearning> {
    private Morphologies model;
    private RecyclerListView vAnswers;
    private RecyclerListViewAdapter adapter;
    /**
     * One select box per parsing category, in the order the Associative answer list was iterated;
     * rebuilt on every type-2 render and read back in onItemCheckAnswer.
     */
    protected List<SelectBoxView> vSelects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new Morphologies(this);
    }

    @Override
    protected void iniTrainingItemReview(MorphologyLearning question) {
        super.iniTrainingItemReview(question);

        // Only type 2 gets the Check button; other input types check when an answer block is
        // tapped.
        if (question.getInputType().intValue() == 2) {
            vButton.setText("Check");
            vButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the listener first stops a second tap from checking the same
                    // question twice.
                    vButton.setOnClickListener(null);
                    // The Parsing built with id -1 is not read by type-2 checking, which compares
                    // the select boxes instead.
                    check(Parsing.build(Long.valueOf(-1), Parsing.class));
                }
            });
        }
    }

    @Override
    protected Language onItemGetLanguage(Morphology item) {
        return item.getLanguage();
    }

    @Override
    protected String onItemGetQuestionTitle(Morphology item, MorphologyLearning question) {
        return item.getForm();
    }

    @Override
    protected String onItemGetAnswerTitle(Parsing an, MorphologyLearning question) {
        // A null answer falls back to the question's own parsing text.
        return (an != null) ? an.getText() : question.getQuestion().getParsingText();
    }

    @Override
    protected boolean onItemCheckAnswer(Morphology q, Parsing a, MorphologyLearning question) {
        // Block mode: the answer is correct when its id equals the id of any parsing of the form,
        // and a form with null or empty parsings always gives false. Example: parsings with ids 7
        // and 9 accept a tapped answer with id 9.
        if (question.getInputType().intValue() != 2) {
            if (q.getParsings() != null && !q.getParsings().isEmpty()) {
                for (Parsing p : q.getParsings()) {
                    if (p.getId().equals(a.getId())) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            // Select mode: searches the form's parsings for one whose item of every selected type
            // has the selected id. Here q.getParsings() is iterated without a null
            // check.
            for (Parsing p : q.getParsings()) {
                Iterator i = vSelects.iterator();
                // One slot per select box; setTrue is called once for each box whose choice
                // matches this parsing.
                BooleanSet response = BooleanSet.build(vSelects.size());
                while (i.hasNext()) {
                    SelectBoxView selectBox = (SelectBoxView) i.next();
                    ParsingType selection = (ParsingType) selectBox.getSelectedItem();
                    // The selected ParsingType names a category through getType and an option
                    // through getId; it matches when the parsing's item for that category carries
                    // the same id.
                    if (p.getParsingItemByType(selection.getType()).getId().equals(selection.getId())) {
                        response.setTrue();
                    }
                }
                if (response.isTrue()) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    protected View onRenderItemQuestion(final Morphology item, final MorphologyLearning question) {
        final View view = getInflater().inflate(R.layout.snippet_exercises_learning_question_parsing_text, null);
        final TextView formView = view.findViewById(R.id.form);
        formView.setText(onItemGetQuestionTitle(item, question));
        // The form and the lemma both use the font chosen for the item's language.
        Fonts.getInstance(this).setFontByLanguage(formView, item.getLanguage());

        final TextView lemmaView = view.findViewById(R.id.lemma);
        lemmaView.setText("(" + item.getLemma() + ")");
        Fonts.getInstance(this).setFontByLanguage(lemmaView, item.getLanguage());

        formView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                options(v, item);
            }
        });

        return view;
    }

    @Override
    protected View onRenderItemLearning(Morphology question, MorphologyLearning item) {
        final View vQuestionContainer;

        vQuestionContainer = getInflater().inflate(R.layout.snippet_exercises_learning_learning, null);

        TextView text = (TextView) vQuestionContainer.findViewById(R.id.text);
        // Each "; "-separated part of the full parsing text goes on its own line, so "a; b" shows
        // as two lines, at 26sp.
        text.setText(question.getParsingTextFull().replace("; ", "\n"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);

        return vQuestionContainer;
    }

    @Override
    protected View onRenderItemAnswers(List<Parsing> answers, final MorphologyLearning question) {
        final View vAnswersContainer;

        // Input types other than 2 get tappable blocks, and each tap calls check with the tapped
        // Parsing.
        if (question.getInputType().intValue() != 2) {
            vAnswersContainer = getInflater().inflate(R.layout.snippet_exercises_learning_answers_blocks, null);

            vAnswers = RecyclerListViewBuilder.build(getContentView())
                    .setView(vAnswersContainer.findViewById(R.id.items))
                    .setAdapter(new RecyclerListViewAdapter<Parsing, ViewHolderMorphologies>())
                    .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                        @Override
                        public View onCreate(ViewGroup viewGroup, int layoutId) {
                            return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.snippet_exercises_learning_answers_parsing_blocks_item, viewGroup, false);
                        }
                    })
                    .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Parsing, ViewHolderMorphologies>() {
                        @Override
                        public ViewHolderMorphologies onCreate(RecyclerListViewAdapter adapter, View view, int layoutId) {
                            return new ViewHolderMorphologies(adapter, view);
                        }

                        @Override
                        public void onBind(ViewHolderMorphologies holder, Parsing item) {
                            final String title = onItemGetAnswerTitle(item, question);

                            if (title != null && !title.isEmpty()) {
                                holder.text.setText(title);
                            }
                        }

                        @Override
                        public int onGetType(Parsing item) {
                            return 0;
                        }
                    })
                    .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Parsing>() {
                        @Override
                        public void onClick(View viewClicked, Parsing item) {
                            check(item);
                        }
                    })
                    .create();

            // Nested scrolling is off, so the answer list does not scroll separately from its
            // container.
            vAnswers.setNestedScrollingEnabled(false);

            adapter = vAnswers.getAdapter();

            // Shuffles the caller's list in place with a time-based seed, so block order changes
            // each time the answers are rendered.
            Collections.shuffle(answers, new Random(System.nanoTime()));

            adapter.set(answers);
            adapter.refresh();
        } else {
            // A fresh list on each render, so boxes from an earlier question are never read by the
            // next check.
            vSelects = new ArrayList<>();
            vAnswersContainer = new LinearLayout(this);
            ((LinearLayout) vAnswersContainer).setOrientation(LinearLayout.VERTICAL);

            // Type 2 requires the answers list to be an Associative whose values are
            // List<ParsingType>; anything else fails the casts. Each entry becomes one select box,
            // added to the container and to vSelects in iteration order.
            Associative.Iterator i = ((Associative) answers).iterator();
            while (i.hasNext()) {
                List<ParsingType> list = (List<ParsingType>) i.next().getValue();
                View x = getInflater().inflate(R.layout.snippet_exercises_learning_answers_parsing_selectbox, null);
                SelectBoxView selectBox = (SelectBoxView) x.findViewById(R.id.selectbox);
                // The box renders its options through SelectBoxAdapter, which shows each
                // ParsingType's title.
                ArrayAdapter<ParsingType> arrayAdapter = new SelectBoxAdapter(selectBox.getContext(), R.layout.support_simple_spinner_dropdown_item, list);
                selectBox.setAdapter(arrayAdapter);
                // Preselects the first option without animation, so a check made without changes
                // compares the first option of every box.
                selectBox.setSelection(0, false);
                selectBox.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                ((ViewGroup) vAnswersContainer).addView(x);

                vSelects.add(selectBox);
            }
        }

        return vAnswersContainer;
    }

    /**
     * ArrayAdapter that shows each ParsingType's getTitle rather than its toString, in both the
     * closed box and the dropdown.
     */
    private class SelectBoxAdapter extends ArrayAdapter<ParsingType> {
        public SelectBoxAdapter(Context context, int resource, List<ParsingType> objects) {
            // The superclass is given no list, so it keeps its own, and addAll adds the given
            // items to it.
            super(context, resource);
            this.addAll(objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text;

            // Reuses convertView when one is given; otherwise it inflates the dropdown item
            // layout, whose root is cast to TextView.
            if (convertView == null) {
                text = (TextView) getInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            } else {
                text = (TextView) convertView;
            }

            text.setText(getItem(position).getTitle());

            return text;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Dropdown rows use the same rendering as the selected view.
            return getView(position, convertView, parent);
        }
    }
}
