/*
 * Holds one word exercise item that pairs a question word with its answer words, a points value,
 * an input type and a direction.
 */
package com.ralvaza.biblicallanguages.model.words;

import com.ralvaza.biblicallanguages.model.exercises.learning.LearningItem;

import java.util.List;

public class WordLearning extends LearningItem<Word, Word> {

    /**
     * The item id is copied from the question word, so question must not be null.
     */
    public WordLearning(Word question, List<Word> inputs, int points, int inputType, String direction) {
        this.id = question.getId();
        this.question = question;
        this.answers = inputs;
        this.points = points;
        this.inputType = inputType;
        this.direction = direction;
    }

    public static WordLearning build(Word question, List<Word> answers, int points, int inputType, String direction) {
        return new WordLearning(question, answers, points, inputType, direction);
    }

    public boolean isDirectionLemma() {
        return getDirection() == 2;
    }
}
