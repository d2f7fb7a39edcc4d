/*
 * Builds push deltas for the "exercises-learning" flow and uploads learning data one exercise id
 * at a time. getDeltas reads the local user and the stored exercises, keeps only exercises for
 * which LearningItems.isUploads is true, and stamps each kept delta with the local user's synced
 * value rather than a per-exercise value. process hands LearningItems.upload a new Exercise built
 * from the id alone.
 */
package com.ralvaza.biblicallanguages.model.exercises.synchronization;

import android.content.Context;

import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.api.synchronization.Delta;
import com.ralvaza.biblicallanguages.model.api.synchronization.FlowPushBase;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.exercises.learning.LearningItems;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;

import java.util.ArrayList;
import java.util.List;

public class PushExercisesLearning extends FlowPushBase<LearningItems> {

    //=========================================================================
    //  Properties
    //=========================================================================

    private Exercises exercises;

    //=========================================================================
    //  Constructor
    //=========================================================================

    public PushExercisesLearning(Context context) {
        super("exercises-learning", new LearningItems(context));
        this.exercises = new Exercises(context);
    }

    //=========================================================================
    //  Override Methods
    //=========================================================================

    /***
     * @return All Local Deltas.
     */
    @Override
    public List<Delta> getDeltas() {
        // The local user is read once before the loop; its synced value is shared by every delta,
        // and it is dereferenced only when at least one exercise uploads.
        User mainUser = Users.build(this.getModel().getContext()).getLocalItem();
        List<Exercise> localItems = this.exercises.getItemsFromStorage(
                RepositoryFilter.build(), RepositoryOrder.build());
        // Null when no exercises are stored; when exercises exist but none uploads, the result is
        // an empty list instead.
        if (localItems != null && !localItems.isEmpty()) {
            List<Delta> deltas = new ArrayList<>();
            for (Exercise localItem : localItems) {
                // Exercises whose learning data LearningItems does not mark for upload produce no
                // delta.
                if (this.getModel().isUploads(localItem)) {
                    deltas.add(Delta.build(this.getName(), localItem.getId(), mainUser.getSynced()));
                }
            }
            return deltas;
        }
        return null;
    }

    /***
     * @param id Model ID.
     * @return  Process item from Id.
     */
    @Override
    public boolean process(Long id) {
        // Upload gets an Exercise carrying only the id, not the stored record; a null id returns
        // false without calling upload.
        return id != null && this.getModel().upload(Exercise.build(id));
    }

}
