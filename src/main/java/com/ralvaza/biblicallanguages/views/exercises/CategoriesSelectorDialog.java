/*
 * Dialog that lists the categories of one exercise as checkboxes laid out two to a row and reports
 * the choice when OK is pressed. The constructor wires up the layout, the loading view and the
 * button listener but loads nothing; get asks the Variouses model for the categories of the
 * exercise, and its callback builds the checkboxes through iniItems. Each checkbox carries its
 * Category as a tag, and on OK getTitle and getValue read the checked boxes back into a title
 * string and an id string for the submit listener.
 */
package com.ralvaza.biblicallanguages.views.exercises;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.dialogs.DialogWidget;
import com.ralvaza.biblicallanguages.core.views.widgets.LoadingView;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.exercises.Category;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.words.Variouses;

import java.util.ArrayList;
import java.util.List;

public class CategoriesSelectorDialog extends DialogWidget {

    private OnCategoriesSelectorListener onCategoriesSelectorListener;

    private List<CheckBox> vChecks;
    private TableLayout vItems;
    private LoadingView loading;
    private Variouses model;
    private Exercise exercise;


    /* Life Cycle */

    public CategoriesSelectorDialog(final Context context,
                                    Exercise exercise) {
        super(context, R.layout.dialog_various_categories_selector);
        this.model = new Variouses(getContext());
        this.exercise = exercise;
        setButtonOk(true);
        loading = (LoadingView) getViewById(R.id.loading);
        setOnDialogWidgetButtonsListener(new OnDialogWidgetButtonsListener() {

            @Override
            public void onOkClick() {
                // The submit listener is optional; with none set OK only closes the dialog, and
                // cancel does nothing.
                if (onCategoriesSelectorListener != null) {
                    onCategoriesSelectorListener.onSubmit(
                            getTitle(),
                            getValue()
                    );
                }
            }

            @Override
            public void onCancelClick() {

            }

        });
        vItems = (TableLayout) getViewById(R.id.items);
        // Holds the checkboxes in display order, matching the views inside vItems; getTitle and
        // getValue iterate this list.
        vChecks = new ArrayList();
    }


    /* Categories */

    @SuppressLint("InflateParams")
    private void iniItems(List<Category> values) {
        int i = 0;
        TableRow vRow = null;
        // Both the views and the list are cleared so a second load replaces the checkboxes instead
        // of adding to them.
        vItems.removeAllViews();
        vChecks.clear();
        for (Category value : values) {
            // A new row starts at every even index, so the row is already made before the first
            // checkbox goes in; 5 categories give rows of 2, 2 and 1.
            if (i % 2 == 0) {
                vRow = (TableRow) getActivity()
                        .getInflater()
                        .inflate(R.layout.component_partofspeech_selector_row, null);
                vItems.addView(vRow);
            }
            CheckBox vCheck = (CheckBox) getActivity()
                    .getInflater()
                    .inflate(R.layout.component_partofspeech_selector_row_item, null);
            vCheck.setText(value.getTitle());
            // The tag carries the Category so that getTitle and getValue can read its title and id
            // back later.
            vCheck.setTag(value);
            vChecks.add(vCheck);
            vRow.addView(vCheck);
            i++;
        }
    }


    /* Get */

    public CategoriesSelectorDialog get() {
        model.getCategoriesItems(exercise, new Repository.RepositoryListener<List<Category>>() {

            @Override
            public void onStart() {
                loading.show();
            }

            @Override
            public void onDone(List<Category> result) {
                // A null or empty result keeps whatever checkboxes were there, but the loading
                // view is hidden either way.
                if (result != null && !result.isEmpty()) {
                    iniItems(result);
                }
                loading.hide();
            }

        });
        return this;
    }


    /* Getters */

    public String getTitle() {
        // Returns an empty string when nothing is checked.
        String title = "";
        if (vChecks != null && !vChecks.isEmpty()) {
            for (CheckBox vCheck : vChecks) {
                if (vCheck.isChecked()) {
                    // Titles are joined with ", " and ids with a bare ","; checked categories with
                    // ids 3 and 7 give a value of "3,7".
                    title += (title.isEmpty() ? "" : ", ") + ((Category) vCheck.getTag()).getTitle();
                }
            }
        }
        return title;
    }

    public String getValue() {
        String value = "";
        if (vChecks != null && !vChecks.isEmpty()) {
            for (CheckBox vCheck : vChecks) {
                if (vCheck.isChecked()) {
                    value += (value.isEmpty() ? "" : ",") + ((Category) vCheck.getTag()).getId();
                }
            }
        }
        return value;
    }


    /* Setters */

    public CategoriesSelectorDialog setOnCategoriesSelectorListenerListener(OnCategoriesSelectorListener onCategoriesSelectorListener) {
        this.onCategoriesSelectorListener = onCategoriesSelectorListener;
        // Returns this so it can be chained with get().
        return this;
    }


    /* OnCategoriesSelectorListener */

    public interface OnCategoriesSelectorListener {

        void onSubmit(String title,
                      String value);

    }

}
