/*
 * Question-and-answer item tied to a language, carrying a stage plus Progress and Learning records
 * from the exercises package. Only language and progress have setters; question, answer, stage and
 * learning are only read here, so they arrive through deserialization or the inherited Item code.
 */
package com.ralvaza.biblicallanguages.model.words;

import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.exercises.Learning;
import com.ralvaza.biblicallanguages.model.exercises.Progress;

public class Various extends Item<Various> {

    /**
     * Attributes
     */
    private Language language;
    private String question;
    private String answer;
    private Integer stage;
    private Progress progress;
    private Learning learning;

    /**
     * Constructor.
     */
    public Various() {
        super(Various.class);
    }

    /**
     * Build
     *
     * @param id
     * @return
     */
    public static Various build(Long id) {
        // Delegates to the generic build inherited from Item, passing Various.class.
        return Various.build(id, Various.class);
    }

    /**
     * Language Getter.
     *
     * @return
     */
    public Language getLanguage() {
        return language;
    }

    /**
     * Language Setter;
     *
     * @param language
     */
    public void setLanguage(Language language) {
        this.language = language;
    }

    /**
     * Question Getter.
     *
     * @return
     */
    public String getQuestion() {
        return question;
    }

    /**
     * Answer Getter.
     *
     * @return
     */
    public String getAnswer() {
        return answer;
    }

    /**
     * Stage Getter.
     *
     * @return
     */
    public Integer getStage() {
        // Integer, so it can be null when no stage was given.
        return stage;
    }

    /**
     * Progress Getter.
     *
     * @return
     */
    public Progress getProgress() {
        return progress;
    }

    /**
     * Progress Setter.
     *
     * @param progress
     */
    public void setProgress(Progress progress) {
        // Replaces the whole Progress reference; learning has no setter and can only be read.
        this.progress = progress;
    }

    /**
     * Learning Getter.
     *
     * @return
     */
    public Learning getLearning() {
        return learning;
    }
}
