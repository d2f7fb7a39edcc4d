/*
 * Link row that joins an exercise to a tag by their ids and is stored under TABLE_NAME. build
 * copies both ids from the objects. The no-arg constructor and setters let the storage layer fill
 * the fields directly.
 */
package com.ralvaza.biblicallanguages.model.exercises.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Tag;

public class ExerciseAndTagEntity extends EntityBase {

    public ExerciseAndTagEntity() {
    }

    public final static String TABLE_NAME = "exercises_tags_exercises";

    private Long idExercises;
    private Long idTags;

    /**
     * A null exercise or tag throws NullPointerException; a null id is copied through unchanged.
     */
    private ExerciseAndTagEntity(Exercise exercise, Tag tag) {
        this.idExercises = exercise.getId();
        this.idTags = tag.getId();
    }

    public static ExerciseAndTagEntity build(Exercise exercise, Tag tag) {
        return new ExerciseAndTagEntity(exercise, tag);
    }

    public void setIdExercises(Long idExercises) {
        this.idExercises = idExercises;
    }

    public void setIdTags(Long idTags) {
        this.idTags = idTags;
    }

    public Long getIdExercises() {
        return idExercises;
    }

    public Long getIdTags() {
        return idTags;
    }
}
