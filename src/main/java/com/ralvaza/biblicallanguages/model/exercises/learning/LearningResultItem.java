/*
 * Carries the outcome of one answered question: an id, the question and answer text, an optional
 * sound file, a correctness flag and a progress record. build forwards to the full constructor.
 * toString starts from the base class's JSON text and then writes sound and progress into it,
 * using each object's own JSON.
 */
package com.ralvaza.biblicallanguages.model.exercises.learning;

import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.application.files.File;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class LearningResultItem extends Item<LearningResultItem>{

    private String question;
    private String answer;
    private File sound;
    private Boolean isCorrect;
    private LearningItemProgress progress;

    public LearningResultItem() {
        super(LearningResultItem.class);
    }

    /**
     * Assigns the inherited id field directly after passing the class to the base constructor, as
     * the no-arg constructor does.
     */
    public LearningResultItem(Long id, String question, String answer, File sound, Boolean isCorrect, LearningItemProgress progress) {
        super(LearningResultItem.class);
        this.id = id;
        this.question = question;
        this.answer = answer;
        this.sound = sound;
        this.isCorrect = isCorrect;
        this.progress = progress;
    }

    public static LearningResultItem build(Long id, String question, String answer, File sound, Boolean isCorrect, LearningItemProgress progress) {
        return new LearningResultItem(id, question, answer, sound, isCorrect, progress);
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public File getSound() {
        return sound;
    }

    public Boolean isCorrect() {
        return isCorrect;
    }

    public LearningItemProgress getProgress() { return progress; }

    @Override
    public String toString() {
        // super.toString() must yield a JSON object, or getAsJsonObject throws. add overwrites any
        // existing sound or progress key with that object's own JSON, and a null sound or progress
        // leaves whatever the base output wrote.
        JsonObject object = JsonParser.parseString(super.toString()).getAsJsonObject();
        if (this.sound != null)
            object.add("sound", JsonParser.parseString(this.sound.toString()));
        if (this.progress != null)
            object.add("progress", JsonParser.parseString(this.progress.toString()));

        return object.toString();
    }
}
