/*
 * Link row that joins an exercise to a morphology by their ids and is stored under TABLE_NAME.
 * build copies the two ids from the given objects. The public no-arg constructor and setters let
 * the storage layer fill the fields itself.
 */
package com.ralvaza.biblicallanguages.model.exercises.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.words.Morphology;

public class ExerciseAndMorphologyEntity extends EntityBase {

    public ExerciseAndMorphologyEntity() {
    }

    public final static String TABLE_NAME = "exercises_morphologies_exercises";

    private Long idExercises;
    private Long idMorphologies;

    /**
     * Either argument being null throws NullPointerException; an object whose id is null yields a
     * null column.
     */
    private ExerciseAndMorphologyEntity(Exercise exercise, Morphology morphology) {
        this.idExercises = exercise.getId();
        this.idMorphologies = morphology.getId();
    }

    public static ExerciseAndMorphologyEntity build(Exercise exercise, Morphology morphology) {
        return new ExerciseAndMorphologyEntity(exercise, morphology);
    }

    public Long getIdExercises() {
        return idExercises;
    }

    public void setIdExercises(Long idExercises) {
        this.idExercises = idExercises;
    }

    public Long getIdMorphologies() {
        return idMorphologies;
    }

    public void setIdMorphologies(Long idMorphologies) {
        this.idMorphologies = idMorphologies;
    }
}
