/*
 * Shows an exercise's passage as HTML and opens a dictionary popup for a word tapped in it.
 * onCreate reads the Exercise from the intent, sets up a cached Exercises model, enables
 * JavaScript and right-aligns text for right-to-left languages before loading. get asks the model
 * for the passage, and setContent renders it and then exposes a "word" JavaScript object whose
 * onClick passes the tapped id and morphology to getWord on the UI thread.
 */
package com.ralvaza.biblicallanguages.views.exercises;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.utils.functions.RunnableParams;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.views.base.TextActivityBase;
import com.ralvaza.biblicallanguages.views.dictionary.DictionaryDetailPopup;

import java.util.Arrays;

public class ExercisesDetailPassageActivity extends TextActivityBase {

    private Exercises model;
    private Exercise exercise;

    @Override
    public void onDisconnected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.exercise = getItemExtra(Exercise.class);
        this.setTitle(exercise.getTitle());

        model = new Exercises(this);
        model.setPreferStorageData(getUser_2().isPremium());
        model.setCaching(true);

        // Needed so that page scripts can call the "word" interface registered in setContent.
        getHtmlView().getSettings().setJavaScriptEnabled(true);

        if (this.exercise.getLanguage().isRightToLeft()) {
            getHtmlView().setTextAlign("right");
        }

        get();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        model.cancel();
    }

    @Override
    public void onRefresh() {
        // Marks cached data as invalid so that the reload does not reuse the cached passage.
        model.setCachingInvalidate(true);

        get();
    }

    private void get() {
        model.getItemPassage(exercise, new Repository.RepositoryListener<String>() {
            @Override
            public void onStart() {
                getLoadingView().show();
            }

            @Override
            public void onDone(String content) {
                // Null or empty content only hides the loading view here; non-empty content leaves
                // it showing until setContent's own onDone hides it.
                if (content != null && !content.isEmpty()) {
                    setContent(content);
                } else {
                    getLoadingView().hide();
                }

                // The refresh indicator is hidden in both cases.
                getRefreshView().hide();
            }
        });
    }

    private void setContent(String content) {
        setContent(content, new OnSetContentListener() {
            @Override
            public void onStart() {
                getLoadingView().show();
            }

            @Override
            public void onDone() {
                // Registered under the name "word", so page scripts call word.onClick(id,
                // morphology); onLongClick is exposed but does nothing.
                getHtmlView().addJavascriptInterface(
                        new Object() {

                            // WebView calls this on a background thread, so the work is posted
                            // with runOnUiThread; the arguments travel in a RunnableParams list,
                            // with the id at index 0 and the morphology at index 1.
                            @JavascriptInterface
                            public void onClick(final String id, final String morphology) {
                                runOnUiThread(new RunnableParams<String>(Arrays.asList(id, morphology)) {
                                    @Override
                                    public void run() {
                                        getWord(getParamsAsList().get(0), getParamsAsList().get(1));
                                    }
                                });
                            }

                            @JavascriptInterface
                            public void onLongClick(String id) {

                            }
                        }
                        , "word");


                getLoadingView().hide();
            }
        });
    }

    private void getWord(String id, String morphology) {
        // The id must be a decimal long, because Long.valueOf throws NumberFormatException
        // otherwise.
        Word word = Word.build(Long.valueOf(id), Word.class);
        word.setMorphology(morphology);

        // The popup is anchored to the HTML view and shows the Word built from the tapped id and
        // morphology.
        DictionaryDetailPopup.build(getHtmlView(), word).show();
    }

    @Override
    protected String onGetContentTemplate() {
        // The content template is read from string resources.
        return getString(R.string.bible);
    }
}
