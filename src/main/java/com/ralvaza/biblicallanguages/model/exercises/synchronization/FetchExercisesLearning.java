/*
 * Builds fetch deltas for the "exercises-learning" flow: the exercises come from a separate
 * Exercises repository, while the synced value of each delta and the download step come from the
 * LearningItems model held by the base class.
 */
package com.ralvaza.biblicallanguages.model.exercises.synchronization;

import android.content.Context;

import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.api.synchronization.Delta;
import com.ralvaza.biblicallanguages.model.api.synchronization.FlowFetchBase;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.exercises.learning.LearningItems;

import java.util.ArrayList;
import java.util.List;

public class FetchExercisesLearning extends FlowFetchBase<LearningItems> {

    /**
     * Used only to read stored exercises; syncing goes through the LearningItems model passed to
     * the base class.
     */
    private Exercises exercises;

    public FetchExercisesLearning(Context context) {
        super("exercises-learning", new LearningItems(context));
        this.exercises = new Exercises(context);
    }

    @Override
    public List<Delta> getDeltas() {
        List<Exercise> localItems = this.exercises.getItemsFromStorage(
                RepositoryFilter.build(), RepositoryOrder.build());
        // Null, not an empty list, when storage yields null or no exercises.
        if (localItems != null && !localItems.isEmpty()) {
            List<Delta> deltas = new ArrayList<>();
            for (Exercise localItem : localItems) {
                deltas.add(Delta.build(
                        this.getName(), localItem.getId(),
                        this.getModel().getSynced(localItem)));
            }
            return deltas;
        }
        return null;
    }

    @Override
    public boolean process(Long id) {
        if (id != null) {
            // Download receives whatever the storage lookup returns for this id, and its boolean
            // becomes the result; a null id gives false without any lookup.
            Exercise exercise = this.exercises.getItemFromStorage(Exercise.build(id));
            return this.getModel().download(exercise);
        }
        return false;
    }

}
