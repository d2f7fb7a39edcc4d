package com.ralvaza.biblicallanguages.model.courses.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

import java.util.List;

/**
 * Lesson completions waiting to be uploaded, kept per user.
 */
public interface LessonsLearningUploadsRepository extends EntityRepositoryBase<LessonLearningUploadEntity> {

    List<LessonLearningUploadEntity> getItems(Long idUsers);

    /**
     * Returns null when nothing is waiting for this lesson and user.
     */
    LessonLearningUploadEntity getItemByLesson(Long idLessons, Long idUsers);

}
