/*
 * Builds the settings form for one learning exercise and saves it, then uses it to count matching
 * items and to start the exercise. The rows shown depend on the exercise type id and on the
 * selected mode. Each field is restored from SharedPreferences under keys suffixed with the
 * exercise id. Every change goes through refresh, which waits 300 ms and then fixes row
 * visibility, saves the form and asks the LearningItems model for a preview count. getFilter turns
 * the form into the RepositoryFilter used for the count, for the preview screen and for starting
 * the exercise; the last two are allowed only for premium users.
 */
package com.ralvaza.biblicallanguages.views.exercises.learning;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.config.Settings;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.utils.Keyboard;
import com.ralvaza.biblicallanguages.core.utils.arrays.Associative;
import com.ralvaza.biblicallanguages.core.utils.functions.Delay;
import com.ralvaza.biblicallanguages.core.views.components.Boxes;
import com.ralvaza.biblicallanguages.core.views.widgets.LoadingView;
import com.ralvaza.biblicallanguages.core.views.widgets.SelectBoxView;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.model.ItemUpdate;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.learning.LearningItems;
import com.ralvaza.biblicallanguages.model.exercises.learning.LearningMode;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;
import com.ralvaza.biblicallanguages.views.exercises.CategoriesSelectorDialog;
import com.ralvaza.biblicallanguages.views.exercises.PartOfSpeechSelectorDialog;
import com.ralvaza.biblicallanguages.views.exercises.PassageSelectorDialog;
import com.ralvaza.biblicallanguages.views.users.premium.PremiumRequiredDialog;

import java.util.Arrays;

public class LearningConfigActivity extends DetailActivityBase {

    /**
     * Read from the intent extra in onCreate. Its id suffixes every preference key, and its type
     * id decides which rows, listeners and filter entries exist.
     */
    private Exercise exercise;
    /**
     * Sends the preview-count request. It is cancelled whenever a newer refresh replaces a pending
     * one, and again in onDestroy.
     */
    private LearningItems model;

    private LoadingView loadingPreview;
    private TextView vPreviewCount;
    private View vPreview;
    private EditText vPassage,
            vPartOfSpeech,
            vCategories,
            vFrequencyMin;
    private EditText vFrequencyMax;
    private EditText vCount;
    private CheckBox vJustLearning,
            vIgnored;
    private SelectBoxView vMode;
    private SelectBoxView vOrder;
    /**
     * Pending 300 ms refresh task. While it is non-null, the latest change has not been saved yet;
     * the task sets it back to null when it finishes.
     */
    private Delay hRefreshDelay;
    /**
     * Values sent in the filter, kept apart from the titles shown in the fields; they are stored
     * under their own _VALUE keys.
     */
    private String hPartOfSpeechValue,
            hCategoriesValue;
    /**
     * Each flag skips the first onItemSelected call after its listener is set, which reports the
     * restored selection, so only later choices trigger a refresh.
     */
    private boolean
            modeSelectionEnabled,
            orderSelectionEnabled;
    /**
     * Per-exercise keys: the Settings base name, then "_", then the exercise id, so an exercise
     * with id 7 stores its mode under the mode base name plus "_7". They are instance fields
     * because they need the exercise.
     */
    private String LEARNING_CONFIG_PASSAGE,
            LEARNING_CONFIG_MODE,
            LEARNING_CONFIG_COUNT,
            LEARNING_CONFIG_ORDER,
            LEARNING_CONFIG_JUSTLEARNING,
            LEARNING_CONFIG_IGNORED,
            LEARNING_CONFIG_FREQUENCY_MIN,
            LEARNING_CONFIG_FREQUENCY_MAX,
            LEARNING_CONFIG_PARTOFSPEECH_TITLE,
            LEARNING_CONFIG_PARTOFSPEECH_VALUE,
            LEARNING_CONFIG_CATEGORIES_TITLE,
            LEARNING_CONFIG_CATEGORIES_VALUE;

    /**
     * The order matters: the layout, the exercise and the keys must all exist before iniForm reads
     * the saved values into the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_config);
        // The refresh view is switched off for this screen, and onRefresh below does nothing.
        getRefreshView().setEnabled(false);

        exercise = getItemExtra(Exercise.class);
        setTitle(exercise.getTitle());

        model = new LearningItems(this);
        // The model's storage-data preference follows the user's premium status.
        model.setPreferStorageData(getUser_2().isPremium());

        // per-exercise preference keys
        LEARNING_CONFIG_PASSAGE = Settings.LEARNING_CONFIG_PASSAGE + "_" + exercise.getId().toString();
        LEARNING_CONFIG_MODE = Settings.LEARNING_CONFIG_MODE + "_" + exercise.getId().toString();
        LEARNING_CONFIG_COUNT = Settings.LEARNING_CONFIG_COUNT + "_" + exercise.getId().toString();
        LEARNING_CONFIG_JUSTLEARNING = Settings.LEARNING_CONFIG_JUSTLEARNING + "_" + exercise.getId().toString();
        LEARNING_CONFIG_IGNORED = Settings.LEARNING_CONFIG_IGNORED + "_" + exercise.getId().toString();
        LEARNING_CONFIG_FREQUENCY_MIN = Settings.LEARNING_CONFIG_FREQUENCY_MIN + "_" + exercise.getId().toString();
        LEARNING_CONFIG_FREQUENCY_MAX = Settings.LEARNING_CONFIG_FREQUENCY_MAX + "_" + exercise.getId().toString();
        LEARNING_CONFIG_PASSAGE = Settings.LEARNING_CONFIG_PASSAGE + "_" + exercise.getId().toString();
        LEARNING_CONFIG_PARTOFSPEECH_TITLE = Settings.LEARNING_CONFIG_PARTOFSPEECH_TITLE + "_" + exercise.getId().toString();
        LEARNING_CONFIG_PARTOFSPEECH_VALUE = Settings.LEARNING_CONFIG_PARTOFSPEECH_VALUE + "_" + exercise.getId().toString();
        LEARNING_CONFIG_CATEGORIES_TITLE = Settings.LEARNING_CONFIG_CATEGORIES_TITLE + "_" + exercise.getId().toString();
        LEARNING_CONFIG_CATEGORIES_VALUE = Settings.LEARNING_CONFIG_CATEGORIES_VALUE + "_" + exercise.getId().toString();
        LEARNING_CONFIG_ORDER = Settings.LEARNING_CONFIG_ORDER + "_" + exercise.getId().toString();

        // ini hides every optional row first; iniForm and iniPreview then show only the rows that
        // apply to this exercise type.
        ini();
        iniForm();
        iniPreview();

        // This first refresh also applies the mode-dependent row visibility, saves the form and
        // loads the initial preview count.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending task means the last change has not been saved, so it is saved here before the
        // task is dropped.
        if(hRefreshDelay != null) {
            hRefreshDelay.cancel();
            hRefreshDelay = null;
            // The cancelled task would have saved the last change.
            save();
        }
        // Cancels any preview-count request the model still has running.
        model.cancel();
    }

    /**
     * Hidden by default; the row for ignored items, the passage, part of speech and categories
     * rows, and the preview are shown again only for the exercise types that use them.
     */
    private void ini() {
        findViewById(R.id.ignoredRow).setVisibility(View.GONE);
        findViewById(R.id.frequencyRow).setVisibility(View.GONE);
        findViewById(R.id.passageRow).setVisibility(View.GONE);
        findViewById(R.id.partofspeechRow).setVisibility(View.GONE);
        findViewById(R.id.categoriesRow).setVisibility(View.GONE);
        findViewById(R.id.previewInner).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the shared ItemUpdate for this exercise reports a change, setChanged is called on
        // it and the screen refreshes, so the preview count is requested again.
        if (ItemUpdate.build(exercise).isChanged()) {
            ItemUpdate.build(exercise).setChanged();
            refresh();
        }
    }

    private void iniForm() {
        final SharedPreferences settings = getSettings();

        // Pairs the mode id array with the label array. Keys are the ids as strings, which is what
        // remove and setSelectionByKey use.
        Associative<String> associative = new Associative<>(
                getResources().getIntArray(R.array.exercisesTrainingConfigModeItemsIds),
                getResources().getStringArray(R.array.exercisesTrainingConfigModeItems)
        );

        // Mode key 5 stays only for type 2 exercises, and mode key 4 only for types 1, 2 and 5.
        if(!exercise.getType().isType(2))
            associative.remove(String.valueOf(5));

        if(!Arrays.asList(2, 1, 5).contains(exercise.getType().getId().intValue())) {
            associative.remove(String.valueOf(4));
        }

        vMode = (SelectBoxView) findViewById(R.id.mode);
        vMode.setValues(associative);
        // Restores the saved mode by key, falling back to key "0" when nothing was stored.
        vMode.setSelectionByKey(String.valueOf(settings.getInt(LEARNING_CONFIG_MODE, 0))); // selected mode
        modeSelectionEnabled = false;
        vMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(modeSelectionEnabled)
                    refresh();

                modeSelectionEnabled = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        vCount = (EditText) findViewById(R.id.count);
        // Restored before the TextWatcher is added, so loading the saved value does not schedule
        // an extra refresh.
        vCount.setText(settings.getString(LEARNING_CONFIG_COUNT, "")); // number of items to exercise
        // The hint shows the exercise's item count in place of %d; for example, a count of 120
        // gives the "max" text with 120 in it.
        vCount.setHint(getResources().getString(R.string.exercisesTrainingCountMax).replace("%d", exercise.getCount().toString()));
        vCount.setFilters(new InputFilter[] {
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int i, int i1, Spanned spanned, int i2, int i3) {
                        try {
                            Integer input = Integer.parseInt(spanned.toString() + source.toString());
                            if(input > exercise.getCount())
                                return "";
                        }catch (NumberFormatException nfe) { }
                        return null;
                    }
                }
        });
        vCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including the clear button's setText(""), schedules a debounced
                // refresh.
                refresh();
            }
        });
        findViewById(R.id.countClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No explicit refresh is needed here, because setText fires the TextWatcher above.
                vCount.setText("");
            }
        });

        vJustLearning = (CheckBox) findViewById(R.id.justlearning);
        vJustLearning.setChecked(settings.getBoolean(LEARNING_CONFIG_JUSTLEARNING, false)); // just learning
        vJustLearning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });

        // The ignored-items checkbox exists only for types 2, 1 and 5; otherwise vIgnored stays
        // null, which save checks for.
        if(Arrays.asList(2, 1, 5).contains(exercise.getType().getId().intValue())) {
            findViewById(R.id.ignoredRow).setVisibility(View.VISIBLE);
            vIgnored = (CheckBox) findViewById(R.id.ignored);
            vIgnored.setChecked(settings.getBoolean(LEARNING_CONFIG_IGNORED, false)); // ignored
            vIgnored.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refresh();
                }
            });
        }

        vFrequencyMin = (EditText) findViewById(R.id.frequency_min);
        vFrequencyMin.setText(settings.getString(LEARNING_CONFIG_FREQUENCY_MIN, "")); // frequency min
        vFrequencyMin.setFilters(new InputFilter[] {
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int i, int i1, Spanned dest, int i2, int i3) {
                        String input = dest.toString() + source.toString();
                        if(input == null || input.isEmpty())
                            return null;

                        try {
                            Integer value = Integer.parseInt(input);
                            if(value <= 100000)
                                return null;
                        }catch (NumberFormatException nfe) { }
                        return "";
                    }
                }
        });
        vFrequencyMin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                refresh();
            }
        });

        vFrequencyMax = (EditText) findViewById(R.id.frequency_max);
        vFrequencyMax.setText(settings.getString(LEARNING_CONFIG_FREQUENCY_MAX, "")); // frequency max
        vFrequencyMax.setFilters(new InputFilter[] {
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int i, int i1, Spanned dest, int i2, int i3) {
                        String input = dest.toString() + source.toString();
                        if(input == null || input.isEmpty())
                            return null;

                        try {
                            Integer value = Integer.parseInt(input);
                            if(value <= 100000 && value >= 1)
                                return null;
                        }catch (NumberFormatException nfe) { }
                        return "";
                    }
                }
        });
        vFrequencyMax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                refresh();
            }
        });

        // The passage row appears only for type 2 exercises that are a passage or a book; vPassage
        // stays null otherwise.
        if((exercise.isPassage() || exercise.isBook()) && exercise.getType().isType(2)) {
            findViewById(R.id.passageRow).setVisibility(View.VISIBLE);

            vPassage = (EditText) findViewById(R.id.passage);
            vPassage.setText(settings.getString(LEARNING_CONFIG_PASSAGE, "")); // passage
            vPassage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picking a passage needs a connection; without one, a message box explains
                    // this instead.
                    if(Network.isConnection()) {
                        // The dialog starts from the exercise's own passage; on submit the chosen
                        // text fills the field and a refresh is scheduled.
                        new PassageSelectorDialog(LearningConfigActivity.this, exercise.getPassage())
                                .setOnPassageSelectorListener(new PassageSelectorDialog.OnPassageSelectorListener() {
                                    @Override
                                    public void onSubmit(String value) {
                                        vPassage.setText(value);
                                        refresh();
                                    }
                                })
                                .get()
                                .show();
                    }else
                        Boxes.ok(LearningConfigActivity.this, getString(R.string.exercisesTrainingConfigPassage), getString(R.string.exercisesTrainingConfigPassageConnectionRequired));
                }
            });
            // This field has no TextWatcher, so clearing it must call refresh itself.
            findViewById(R.id.passageClear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vPassage.setText("");
                    refresh();
                }
            });
        }

        // Part of speech exists only for type 2. The field shows the title, while
        // hPartOfSpeechValue holds what the filter sends.
        if(exercise.getType().isType(2)) {
            findViewById(R.id.partofspeechRow).setVisibility(View.VISIBLE);

            vPartOfSpeech = (EditText) findViewById(R.id.partofspeech);
            vPartOfSpeech.setText(settings.getString(LEARNING_CONFIG_PARTOFSPEECH_TITLE, "")); // part of speech title
            hPartOfSpeechValue = settings.getString(LEARNING_CONFIG_PARTOFSPEECH_VALUE, ""); // part of speech value

            vPartOfSpeech.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selector needs the network; otherwise a message box is shown.
                    if(Network.is()) {
                        new PartOfSpeechSelectorDialog(LearningConfigActivity.this)
                                .setOnPartOfSpeechSelectorListenerListener(new PartOfSpeechSelectorDialog.OnPartOfSpeechSelectorListener() {
                                    @Override
                                    public void onSubmit(String title, String value) {
                                        vPartOfSpeech.setText(title);
                                        hPartOfSpeechValue = value;
                                        refresh();
                                    }
                                })
                                .get()
                                .show();
                    }else
                        Boxes.ok(LearningConfigActivity.this, getString(R.string.exercisesTrainingConfigPartOfSpeech), getString(R.string.exercisesTrainingConfigPartOfSpeechConnectionRequired));
                }
            });
            // Clears both the shown title and the filter value, so getFilter drops the
            // partofspeech entry.
            findViewById(R.id.partofspeechClear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vPartOfSpeech.setText("");
                    hPartOfSpeechValue = "";
                    refresh();
                }
            });
        }

        // Categories exist only for types 1 and 5, stored as a title and a separate value like
        // part of speech.
        if(Arrays.asList(1, 5).contains(exercise.getType().getId().intValue())) {
            findViewById(R.id.categoriesRow).setVisibility(View.VISIBLE);

            vCategories = (EditText) findViewById(R.id.categories);
            vCategories.setText(settings.getString(LEARNING_CONFIG_CATEGORIES_TITLE, "")); // categories title
            hCategoriesValue = settings.getString(LEARNING_CONFIG_CATEGORIES_VALUE, ""); // categories value

            vCategories.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The categories dialog needs the network and is given the whole exercise.
                    if(Network.is()) {
                        new CategoriesSelectorDialog(LearningConfigActivity.this, exercise)
                                .setOnCategoriesSelectorListenerListener(new CategoriesSelectorDialog.OnCategoriesSelectorListener() {
                                    @Override
                                    public void onSubmit(String title, String value) {
                                        vCategories.setText(title);
                                        hCategoriesValue = title;
                                        refresh();
                                    }
                                })
                                .get()
                                .show();
                    }else
                        Boxes.ok(LearningConfigActivity.this, getString(R.string.exercisesTrainingConfigCategories), getString(R.string.exercisesTrainingConfigCategoriesConnectionRequired));
                }
            });
            // Empties both the field and the stored value, so the categories entry is left out of
            // the filter.
            findViewById(R.id.categoriesClear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vCategories.setText("");
                    hCategoriesValue = "";
                    refresh();
                }
            });
        }

        vOrder = (SelectBoxView) findViewById(R.id.order);
        // Order is restored by position, not by key as mode is; save writes the position back the
        // same way.
        vOrder.setSelection(settings.getInt(LEARNING_CONFIG_ORDER, 0)); // order by
        orderSelectionEnabled = false;
        vOrder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(orderSelectionEnabled)
                    refresh();

                orderSelectionEnabled = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Starts the exercise with the current form; run checks premium status.
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                run();
            }
        });
    }

    /**
     * The preview exists only for types 2, 1 and 5, the same set getPreviewCount serves; for other
     * types the preview stays hidden and its views are never looked up.
     */
    private void iniPreview() {
        vPreview = findViewById(R.id.previewInner);

        if(Arrays.asList(2, 1, 5).contains(exercise.getType().getId().intValue())) {
            vPreviewCount = (TextView) findViewById(R.id.previewCount);
            loadingPreview = (LoadingView) findViewById(R.id.previewLoading);
            loadingPreview.setProgressSize(25);

            vPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Non-premium users get the premium dialog. Premium users open the preview
                    // screen unless the shown count is exactly "0".
                    if(getUser_2().isPremium()) {
                        if(!vPreviewCount.getText().toString().equals("0")) {
                            Intent intent = new Intent(LearningConfigActivity.this, LearningConfigPreviewActivity.class);
                            // The exercise and the filter are passed as strings and the mode as
                            // its int value, built the same way run builds them.
                            intent.putExtra("data", exercise.toString());
                            intent.putExtra("mode", getSelectedMode());
                            intent.putExtra("filter", getFilter().toString());
                            startActivity(intent);
                        }
                    }else
                        new PremiumRequiredDialog(LearningConfigActivity.this).show();
                }
            });

            vPreview.setVisibility(View.VISIBLE);
        }else
            vPreview.setVisibility(View.GONE);
    }

    /**
     * Debounces changes: each call cancels the pending task and any running model request, then
     * schedules a new task 300 ms later. Typing "1", "2", "3" less than 300 ms apart leads to one
     * save and one count request, for "123".
     */
    private void refresh() {
        if(hRefreshDelay != null) {
            model.cancel();
            hRefreshDelay.cancel();
            hRefreshDelay = null;
        }

        hRefreshDelay = Delay.build(300, new Runnable() {
            @Override
            public void run() {
                // Count and just-learning rows are reset to visible, then rows are shown by type,
                // and finally hidden by mode. Because the mode switch runs last it wins: type 2
                // with mode 1 shows and then hides the ignored row, while the frequency row stays
                // visible.
                getViewById(R.id.countRow).setVisibility(View.VISIBLE);
                getViewById(R.id.justlearningRow).setVisibility(View.VISIBLE);

                switch (exercise.getType().getId().intValue()) {
                    case 1:
                        getViewById(R.id.ignoredRow).setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        getViewById(R.id.ignoredRow).setVisibility(View.VISIBLE);
                        getViewById(R.id.frequencyRow).setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        getViewById(R.id.ignoredRow).setVisibility(View.VISIBLE);
                        break;
                }

                switch(getSelectedMode()) {
                    case 1:
                    case 2:
                        getViewById(R.id.countRow).setVisibility(View.GONE);
                        getViewById(R.id.justlearningRow).setVisibility(View.GONE);
                        getViewById(R.id.ignoredRow).setVisibility(View.GONE);
                        break;
                    case 5:
                        getViewById(R.id.justlearningRow).setVisibility(View.GONE);
                        getViewById(R.id.ignoredRow).setVisibility(View.GONE);
                        break;
                }

                // Type 4 exercises never show the order row; nothing in this class shows it again.
                if(exercise.getType().isType(4))
                    findViewById(R.id.orderRow).setVisibility(View.GONE);

                // Saves before counting. Clearing hRefreshDelay afterwards tells onDestroy there
                // is nothing left to save.
                save();
                getPreviewCount();
                hRefreshDelay = null;
            }
        });
    }

    /**
     * Writes each field under its per-exercise key. Optional fields are written only when their
     * views exist, so values stored earlier under those keys are left untouched. The mode key is
     * parsed as an int. commit writes synchronously, which matters when save is called from
     * onDestroy.
     */
    private void save() {
        SharedPreferences.Editor editor = getSettings().edit();
        editor.putInt(LEARNING_CONFIG_MODE, Integer.valueOf(vMode.getSelectedItemKey()));
        editor.putString(LEARNING_CONFIG_COUNT, vCount.getText().toString());
        editor.putBoolean(LEARNING_CONFIG_JUSTLEARNING, vJustLearning.isChecked());
        if(vIgnored != null)
            editor.putBoolean(LEARNING_CONFIG_IGNORED, vIgnored.isChecked());
        editor.putString(LEARNING_CONFIG_FREQUENCY_MIN, vFrequencyMin.getText().toString());
        editor.putString(LEARNING_CONFIG_FREQUENCY_MAX, vFrequencyMax.getText().toString());
        if(vPassage != null)
            editor.putString(LEARNING_CONFIG_PASSAGE, vPassage.getText().toString());
        if(vPartOfSpeech != null) {
            editor.putString(LEARNING_CONFIG_PARTOFSPEECH_TITLE, vPartOfSpeech.getText().toString());
            editor.putString(LEARNING_CONFIG_PARTOFSPEECH_VALUE, hPartOfSpeechValue);
        }
        if(vCategories != null) {
            editor.putString(LEARNING_CONFIG_CATEGORIES_TITLE, vCategories.getText().toString());
            editor.putString(LEARNING_CONFIG_CATEGORIES_VALUE, hCategoriesValue);
        }
        if(vOrder != null)
            editor.putInt(LEARNING_CONFIG_ORDER, vOrder.getSelectedItemPosition());
        editor.commit();
    }

    private void run() {
        // The keyboard is hidden before the premium check, so it is also hidden when only the
        // dialog follows.
        Keyboard.hide(getContentView());

        RepositoryFilter filter = getFilter();
        if(getUser_2().isPremium())
            LearningActivity.start(this, exercise, getSelectedMode(), filter);
        else
            new PremiumRequiredDialog(this).show();
    }

    private void getPreviewCount() {
        // Runs only for types 2, 1 and 5, where loadingPreview and vPreviewCount were set in
        // iniPreview.
        if(Arrays.asList(2, 1, 5).contains(exercise.getType().getId().intValue())) {
            RepositoryFilter filter = getFilter();
            if(filter != null)
                filter.setFormIdentifier("filter");

            model.getPreviewCount(exercise, getLearningMode(), filter, new Repository.RepositoryListener<Integer>() {
                @Override
                public void onStart() {
                    // The spinner shows while the count loads and hides in onDone.
                    loadingPreview.show();
                }

                @Override
                public void onDone(Integer value) {
                    // A null result shows the "nothing selected" text instead of a number.
                    if(value != null)
                        vPreviewCount.setText(value.toString());
                    else
                        vPreviewCount.setText(getString(R.string.exercisesTrainingConfigPreviewSelectedNothing));

                    loadingPreview.hide();
                }
            });
        }
    }

    /**
     * Turns the selected mode key into a LearningMode, using mode 3 when no key is selected.
     */
    private LearningMode getLearningMode() {
        if(vMode.getSelectedItemKey() != null)
            return LearningMode.build(Integer.valueOf(vMode.getSelectedItemKey()));
        else
            return LearningMode.build(3);
    }

    /**
     * The int form of the mode, used by refresh's visibility switch and passed to the preview and
     * learning screens.
     */
    private int getSelectedMode() {
        return getLearningMode().getValue();
    }

    private RepositoryFilter getFilter() {
        // Order positions map to sort names: 1 random, 2 alphabetically, 3 occurrences (type 2
        // only, otherwise default), 4 newlylearned; position 0 and any other position give
        // "default".
        String sortBy = "default";

        if(vOrder != null) {
            switch (vOrder.getSelectedItemPosition()) {
                case 1:
                    sortBy = "random";
                    break;
                case 2:
                    sortBy = "alphabetically";
                    break;
                case 3:
                    sortBy = exercise.getType().isType(2) ? "occurrences" : "default";
                    break;
                case 4:
                    sortBy = "newlylearned";
                    break;
            }
        }

        RepositoryFilter filter = RepositoryFilter.build()
                .add("count", !vCount.getText().toString().isEmpty() ? vCount.getText().toString() : exercise.getCount().toString())
                .add("learning", vJustLearning.isChecked())
                .add("order", sortBy);

        // Type 2 adds the ignored flag, an occurrence range, and the passage and part-of-speech
        // values when they are set.
        if(exercise.getType().isType(2)) {
            filter.add("ignored", vIgnored.isChecked());

            // frequency range only when both bounds are set
            if(!vFrequencyMin.getText().toString().isEmpty() && !vFrequencyMax.getText().toString().isEmpty())
                filter.add("occurrence", Arrays.asList(
                        vFrequencyMin.getText().toString() != null ? vFrequencyMin.getText().toString() : "",
                        vFrequencyMax.getText().toString() != null ? vFrequencyMax.getText().toString() : ""
                ));

            if(vPassage != null && !vPassage.getText().toString().isEmpty())
                filter.add("passage", vPassage.getText().toString());

            if(hPartOfSpeechValue != null && !hPartOfSpeechValue.isEmpty())
                filter.add("partofspeech", hPartOfSpeechValue);
        }

        // Types 1 and 5 add the ignored flag and, when set, the stored categories value.
        if(exercise.getType().isType(1) || exercise.getType().isType(5)) {
            filter.add("ignored", vIgnored.isChecked());

            if(hCategoriesValue != null && !hCategoriesValue.isEmpty())
                filter.add("categories", hCategoriesValue);
        }

        return filter;
    }

    /**
     * Does nothing; onCreate disables the refresh view.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Nothing happens on disconnect here; the selector dialogs check connectivity themselves when
     * clicked.
     */
    @Override
    public void onDisconnected() {

    }
}
