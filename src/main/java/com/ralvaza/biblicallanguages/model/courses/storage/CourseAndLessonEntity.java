/*
 * Holds one course–lesson link as a pair of ids for the courses_courses_lessons table. The build
 * factory takes the ids from domain objects, and the empty constructor with its setters lets the
 * repository fill an instance from a row.
 */
package com.ralvaza.biblicallanguages.model.courses.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.courses.Course;
import com.ralvaza.biblicallanguages.model.courses.Lesson;

public class CourseAndLessonEntity extends EntityBase {

    public static final String TABLE_NAME = "courses_courses_lessons";

    private Long idCourses;

    private Long idLessons;

    public CourseAndLessonEntity() {

    }

    /**
     * Calls getId on both arguments, so neither may be null. Only the two ids are kept, not the
     * objects.
     */
    private CourseAndLessonEntity(Course course, Lesson lesson) {
        this.setIdCourses(course.getId());
        this.setIdLessons(lesson.getId());
    }

    public static CourseAndLessonEntity build(Course course, Lesson lesson) {
        return new CourseAndLessonEntity(course, lesson);
    }

    public Long getIdCourses() {
        return idCourses;
    }

    public void setIdCourses(Long idCourses) {
        this.idCourses = idCourses;
    }

    public Long getIdLessons() {
        return idLessons;
    }

    public void setIdLessons(Long idLessons) {
        this.idLessons = idLessons;
    }

}
