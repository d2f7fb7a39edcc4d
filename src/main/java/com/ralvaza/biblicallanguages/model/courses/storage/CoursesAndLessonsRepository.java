/*
 * Storage interface for course–lesson links, adding a lookup of the link for one lesson.
 */
package com.ralvaza.biblicallanguages.model.courses.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

public interface CoursesAndLessonsRepository extends EntityRepositoryBase<CourseAndLessonEntity> {

    CourseAndLessonEntity getItemByLesson(Long idLesson);

}
