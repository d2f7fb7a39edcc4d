/*
 * Turns one Various question and its answer choices into a learning item worth a given number of
 * points by filling the fields inherited from LearningItem.
 */
package com.ralvaza.biblicallanguages.model.words;

import com.ralvaza.biblicallanguages.model.exercises.learning.LearningItem;

import java.util.List;

public class VariousLearning extends LearningItem<Various, Various> {

    /**
     * Construct
     *  @param question
     * @param answers
     * @param pointValue
     */
    public VariousLearning(Various question, List<Various> answers, int pointValue) {
        // The item takes its id from the question, so question must not be null; the answers list
        // is stored as the same reference, not copied.
        this.id = question.getId();
        this.question = question;
        this.answers = answers;
        this.points = pointValue;
    }

    /**
     * Build
     *
     * @param question
     * @param answers
     * @param pointValue
     * @return
     */
    public static VariousLearning build(Various question, List<Various> answers, int pointValue) {
        return new VariousLearning(question, answers, pointValue);
    }
}
