/*
 * Exposes one featured exercise as LiveData for observers. getFeatured asks Exercises for the
 * featured items and publishes the first one. A null or empty result leaves the last published
 * value unchanged.
 */
package com.ralvaza.biblicallanguages.views.home;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;

import java.util.List;

public class HomeActivityViewModel extends AndroidViewModel {

    private MutableLiveData<Exercise> mFeatured;
    private Exercises model;


    public HomeActivityViewModel(Application application) {
        super(application);
        model = new Exercises(application);
        mFeatured = new MutableLiveData<>();
    }

    /**
     * Observers subscribe here, and updates come only from getFeatured.
     */
    public LiveData<Exercise> getFeaturedData() {
        return mFeatured;
    }

    public void getFeatured() {
        model.getItemsFeatured(new Repository.RepositoryListener<List<Exercise>>() {
            @Override
            public void onStart() {

            }
            @Override
            public void onDone(List<Exercise> r) {
                if (r!=null && !r.isEmpty()) {
                    // Only the first featured exercise is kept, and any others are dropped.
                    mFeatured.setValue(r.get(0));
                }
            }
        });

    }

}
