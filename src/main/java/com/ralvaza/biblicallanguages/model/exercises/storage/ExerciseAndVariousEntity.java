/*
 * Link row that joins an exercise to a Various record by their ids and is stored under TABLE_NAME.
 * build copies both ids. The public no-arg constructor and setters let the storage layer rebuild
 * the row field by field.
 */
package com.ralvaza.biblicallanguages.model.exercises.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.words.Various;

public class ExerciseAndVariousEntity extends EntityBase {

    public ExerciseAndVariousEntity() {
    }

    public final static String TABLE_NAME = "exercises_variouses_exercises";

    private Long idExercises;
    private Long idVariouses;

    /**
     * A null exercise or various throws NullPointerException; a null id is copied through as a
     * null column.
     */
    private ExerciseAndVariousEntity(Exercise exercise, Various various) {
        this.idExercises = exercise.getId();
        this.idVariouses = various.getId();
    }

    public static ExerciseAndVariousEntity build(Exercise exercise, Various various) {
        return new ExerciseAndVariousEntity(exercise, various);
    }

    public Long getIdExercises() {
        return idExercises;
    }

    public void setIdExercises(Long idExercises) {
        this.idExercises = idExercises;
    }

    public Long getIdVariouses() {
        return idVariouses;
    }

    public void setIdVariouses(Long idVariouses) {
        this.idVariouses = idVariouses;
    }
}
