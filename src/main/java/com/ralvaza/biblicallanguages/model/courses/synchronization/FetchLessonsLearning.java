/*
 * Synchronization flow named "lessons-learning" that pulls lesson completions into local storage.
 * getDeltas walks every course kept in local storage, asks the Lessons model for each course's
 * incomplete lessons, and turns each one into a delta that carries that lesson's id. process then
 * receives a lesson id and records that lesson as completed for the local user in storage. The
 * courses repository is the only extra state, and it is read only to get the course list.
 */
package com.ralvaza.biblicallanguages.model.courses.synchronization;

import android.content.Context;

import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.api.synchronization.Delta;
import com.ralvaza.biblicallanguages.model.api.synchronization.FlowFetchBase;
import com.ralvaza.biblicallanguages.model.courses.Course;
import com.ralvaza.biblicallanguages.model.courses.Courses;
import com.ralvaza.biblicallanguages.model.courses.Lesson;
import com.ralvaza.biblicallanguages.model.courses.Lessons;
import com.ralvaza.biblicallanguages.model.users.Users;

import java.util.ArrayList;
import java.util.List;

public class FetchLessonsLearning extends FlowFetchBase<Lessons> {

    /**
     * Courses repository, used only to list the locally stored courses in getDeltas.
     */
    private Courses courses;


    public FetchLessonsLearning(Context context) {
        super("lessons-learning", new Lessons(context));

        courses = new Courses(context);
    }

    /**
     * Builds zero-time deltas from the incomplete lessons of every stored course. Returns null
     * when no course has incomplete lessons.
     */
    @Override
    public List<Delta> getDeltas() {

        List<Delta> deltas = new ArrayList<>();
        // all courses from local storage
        List<Course> coursesOngoing = this.courses.getItemsFromStorage(RepositoryFilter.build(), RepositoryOrder.build(), RepositoryLimit.build());
        if (coursesOngoing != null && !coursesOngoing.isEmpty()) {
            for (Course course : coursesOngoing) {
                // fetching all incomplete lessons for this course
                List<Lesson> lessonsIncomplete = this.getModel().getItemsByIncompleteFromStorage(course);
                if (lessonsIncomplete != null && !lessonsIncomplete.isEmpty()) {
                    // has incomplete lessons
                    for (Lesson lesson : lessonsIncomplete) {

                        // build lesson completion delta
                        Delta delta = Delta.build(getName(), lesson.getId(), 0);

                        // add delta
                        deltas.add(delta);
                    }
                }
            }
        }

        return deltas.isEmpty() ? null : deltas;
    }


    @Override
    public boolean process(Long rid) {
        // A null id is reported as not processed; otherwise the result is whatever the storage
        // update returns.
        if (rid != null) {

            // marks lesson as completed in local storage
            return this.getModel().setCompletedToStorage(Users.build(this.getModel().getContext()).getLocalItem(), Lesson.build(rid));

        }
        return false;
    }

}
