/*
 * Shows the description text of one exercise, passed in as an intent extra. onCreate reads that
 * exercise, sets the title, builds an Exercises model with caching on and storage preference per
 * the user's premium flag, then starts loading. A refresh marks the cache to be invalidated and
 * loads again, and onDestroy cancels the model. A non-empty description goes to the base
 * setContent, whose listener shows and hides the loading view while the text is set.
 */
package com.ralvaza.biblicallanguages.views.exercises;

import android.os.Bundle;

import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.views.base.TextActivityBase;

public class ExercisesDetailDescriptionActivity extends TextActivityBase {

    private Exercise exercise;
    private Exercises model;


    /* Life Cycle */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The exercise is used right away for the title, so the activity needs this extra to be
        // present.
        exercise = getItemExtra(Exercise.class);
        setTitle(exercise.getTitleNoPassage());
        model = new Exercises(this);
        model.setPreferStorageData(getUser_2().isPremium());
        model.setCaching(true);
        get();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is cancelled after the base teardown, when the activity is destroyed.
        model.cancel();
    }


    /* Get */

    @Override
    public void onRefresh() {
        // The invalidate flag is set before get(), so this reload runs with it on.
        model.setCachingInvalidate(true);
        get();
    }

    /**
     * Nothing happens on disconnection; the view only changes when a load finishes.
     */
    @Override
    public void onDisconnected() {

    }


    /* Get */

    private void get() {
        model.getItemDescription(
                exercise,
                new Repository.RepositoryListener<String>() {

                    @Override
                    public void onStart() {
                        getLoadingView().show();
                    }

                    @Override
                    public void onDone(String result) {
                        // On a non-empty result the loading view stays up until setContent's
                        // onDone hides it; an empty result hides it here, and the refresh view is
                        // hidden in both cases.
                        if (result != null && !result.isEmpty()) {
                            setContent(result);
                        } else {
                            getLoadingView().hide();
                        }
                        getRefreshView().hide();
                    }

                }
        );
    }


    /* Document */

    private void setContent(String description) {
        setContent(
                description,
                new OnSetContentListener() {

                    @Override
                    public void onStart() {
                        getLoadingView().show();
                    }

                    @Override
                    public void onDone() {
                        getLoadingView().hide();
                    }

                }
        );
    }

}
