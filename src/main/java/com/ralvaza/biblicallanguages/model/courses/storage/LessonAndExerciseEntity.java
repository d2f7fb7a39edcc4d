/*
 * Represents one lesson-to-exercise link as two ids stored in lessons_lessons_exercises. The
 * static build takes the ids from a Lesson and an Exercise. The repository instead uses the
 * no-argument constructor and the setters when it reads rows.
 */
package com.ralvaza.biblicallanguages.model.courses.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.courses.Lesson;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;

public class LessonAndExerciseEntity extends EntityBase {

    public static final String TABLE_NAME = "lessons_lessons_exercises";

    private Long idLessons;

    private Long idExercise;

    public LessonAndExerciseEntity() {
        super();
    }

    /**
     * Calls getId on both arguments, so neither may be null; only the two ids are kept, not the
     * objects themselves.
     */
    private LessonAndExerciseEntity(Lesson lesson, Exercise exercise) {
        this.idLessons = lesson.getId();
        this.idExercise = exercise.getId();
    }

    public static LessonAndExerciseEntity build(Lesson lesson, Exercise exercise) {
        return new LessonAndExerciseEntity(lesson, exercise);
    }

    public Long getIdLessons() {
        return idLessons;
    }

    public void setIdLessons(Long idLessons) {
        this.idLessons = idLessons;
    }

    public Long getIdExercise() {
        return idExercise;
    }

    public void setIdExercise(Long idExercise) {
        this.idExercise = idExercise;
    }

}
