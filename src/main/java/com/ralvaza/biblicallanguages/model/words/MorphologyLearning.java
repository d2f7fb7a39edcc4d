package com.ralvaza.biblicallanguages.model.words;

import com.ralvaza.biblicallanguages.model.exercises.learning.LearningItem;

import java.util.List;

public class MorphologyLearning extends LearningItem<Morphology, Parsing> {

    /** The choices of each parsing category, sent instead of answers when the parsing is typed in (input type 2). */
    private ParsingTypes choices;

    /**
     * question must not be null. The learning item's id is copied from the question's id.
     */
    public MorphologyLearning(Morphology question, List<Parsing> answers, int points, int inputType) {
        this.id = question.getId();
        this.question = question;
        this.answers = answers;
        this.points = points;
        this.inputType = inputType;
    }

    public static MorphologyLearning build(Morphology question, List<Parsing> answers, int points, int inputType) {
        return new MorphologyLearning(question, answers, points, inputType);
    }

    /** Typed in, the answers are the choices by category, the Associative that LearningParsingActivity reads. */
    @Override
    public List<Parsing> getAnswers() {
        return choices != null ? new ParsingChoices(choices) : answers;
    }
}
