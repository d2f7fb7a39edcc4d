/*
 * Link row that joins an exercise to a word by their ids and is stored under TABLE_NAME. build
 * copies both ids from the objects. The no-arg constructor and setters let the storage layer fill
 * the fields itself.
 */
package com.ralvaza.biblicallanguages.model.exercises.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.words.Word;

public class ExerciseAndWordEntity extends EntityBase {

    public ExerciseAndWordEntity() {
    }

    public final static String TABLE_NAME = "exercises_words_exercises";

    private Long idExercises;
    private Long idWords;

    /**
     * A null exercise or word throws NullPointerException; a null id is copied through as a null
     * column.
     */
    private ExerciseAndWordEntity(Exercise exercise, Word word) {
        this.idExercises = exercise.getId();
        this.idWords = word.getId();
    }

    public static ExerciseAndWordEntity build(Exercise exercise, Word word) {
        return new ExerciseAndWordEntity(exercise, word);
    }

    public Long getIdExercises() {
        return idExercises;
    }

    public void setIdExercises(Long idExercises) {
        this.idExercises = idExercises;
    }

    public Long getIdWords() {
        return idWords;
    }

    public void setIdWords(Long idWords) {
        this.idWords = idWords;
    }
}
