/*
 * Builds fetch deltas for the "exercises" flow from the stored exercises, pairing each exercise id
 * with that exercise's own synced value, and processes an id by downloading the exercise through
 * the Exercises model held by the base class.
 */
package com.ralvaza.biblicallanguages.model.exercises.synchronization;

import android.content.Context;

import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.api.synchronization.Delta;
import com.ralvaza.biblicallanguages.model.api.synchronization.FlowFetchBase;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;

import java.util.ArrayList;
import java.util.List;

public class FetchExercises extends FlowFetchBase<Exercises> {

    public FetchExercises(Context context) {
        super("exercises", new Exercises(context));
    }

    @Override
    public List<Delta> getDeltas() {
        List<Exercise> localItems = getModel().getItemsFromStorage(
                RepositoryFilter.build(), RepositoryOrder.build());
        // Returns null, not an empty list, when storage yields null or no exercises, so callers
        // must handle null.
        if (localItems != null && !localItems.isEmpty()) {
            List<Delta> deltas = new ArrayList<>();
            for (Exercise localItem : localItems) {
                deltas.add(Delta.build(
                        this.getName(), localItem.getId(), localItem.getSynced()));
            }
            return deltas;
        }
        return null;
    }

    @Override
    public boolean process(Long id) {
        // Succeeds only when the id is non-null and download returns a non-null result; a null id
        // short-circuits before any download.
        return id != null && getModel().download(Exercise.build(id)) != null;
    }

}
