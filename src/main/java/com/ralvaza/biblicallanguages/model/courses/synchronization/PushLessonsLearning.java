/*
 * Synchronization flow named "lessons-learning" that sends lesson completions recorded offline to
 * the server. getDeltas reads the local user's pending upload records from storage and turns each
 * into a delta with its lesson id and stored time. process uploads one completion, identified by
 * lesson id, for the local user. Only when the upload succeeds does it delete the matching pending
 * record, so the next getDeltas no longer includes it. A failed upload leaves the record in place
 * so it is sent again.
 */
package com.ralvaza.biblicallanguages.model.courses.synchronization;

import android.content.Context;

import com.ralvaza.biblicallanguages.model.api.synchronization.Delta;
import com.ralvaza.biblicallanguages.model.api.synchronization.FlowPushBase;
import com.ralvaza.biblicallanguages.model.courses.Courses;
import com.ralvaza.biblicallanguages.model.courses.Lesson;
import com.ralvaza.biblicallanguages.model.courses.Lessons;
import com.ralvaza.biblicallanguages.model.courses.storage.LessonLearningUploadEntity;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;

import java.util.ArrayList;
import java.util.List;

public class PushLessonsLearning extends FlowPushBase<Lessons> {

    private Courses courses;


    public PushLessonsLearning(Context context) {
        super("lessons-learning", new Lessons(context));

        courses = new Courses(context);
    }

    @Override
    public List<Delta> getDeltas() {

        // current user
        User user = Users.build(getModel().getContext()).getLocalItem();

        // reading & uploading pending lessons' learning completions
        List<LessonLearningUploadEntity> lessonsLearningUploadEntities = this.getModel().getStorage().getLessonsLearningUploadsRepository().getItems(user.getId());
        if (lessonsLearningUploadEntities != null && !lessonsLearningUploadEntities.isEmpty()) {

            // pending learning completions for the delta
            List<Delta> deltas = new ArrayList<>();
            for (LessonLearningUploadEntity lessonLearningUploadEntity : lessonsLearningUploadEntities) {

                // convert to delta and add it
                Delta delta = Delta.build(getName(), lessonLearningUploadEntity.getIdLessons(), lessonLearningUploadEntity.getTime());
                deltas.add(delta);

            }
            return deltas;

        }

        // Null, not an empty list, signals that nothing is pending.
        return null;
    }


    @Override
    public boolean process(Long rid) {
        if (rid != null) {

            // lesson object from delta
            Lesson lesson = Lesson.build(rid);

            // current user
            User user = Users.build(this.getModel().getContext()).getLocalItem();

            // uploads lesson learning completion to server
            boolean isUploaded = this.getModel().setCompletedToServer(user, lesson);
            // The pending record is removed only after the server accepts it; deleting it first
            // would lose the completion if the upload failed.
            if (isUploaded) {

                // fetches local stored, and now uploaded, lesson learning completion
                LessonLearningUploadEntity lessonLearningUploadEntity = this.getModel().getStorage().getLessonsLearningUploadsRepository().getItemByLesson(lesson.getId(), user.getId());

                // remove it from local storage
                this.getModel().getStorage().getLessonsLearningUploadsRepository().delete(lessonLearningUploadEntity);

            }

            return isUploaded;
        }
        return false;
    }

}
