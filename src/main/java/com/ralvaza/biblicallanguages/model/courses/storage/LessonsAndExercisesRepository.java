/*
 * Declares storage for lesson-exercise links and adds a lookup that lists the exercise ids
 * attached to one lesson.
 */
package com.ralvaza.biblicallanguages.model.courses.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

import java.util.List;

public interface LessonsAndExercisesRepository extends EntityRepositoryBase<LessonAndExerciseEntity> {

    List<Long> getItemsIdsByLesson(Long lessonId);

}
