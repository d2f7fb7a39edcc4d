package com.ralvaza.biblicallanguages.model.exercises.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.exercises.Progress;

/**
 * Storage row for the progress of an exercise in the "exercises_progress" table. The row is keyed
 * by the id of the exercise it belongs to. CoursesProgressEntity reuses its fields for courses.
 */
public class ProgressEntity extends EntityBase {

    public static final String TABLE_NAME = "exercises_progress";

    private Long id;
    private Integer count;
    private Integer learned;
    private Integer remaining;

    public ProgressEntity() {
        super();
    }

    private ProgressEntity(Progress progress) {
        this.id = progress.getId();
        this.count = progress.getCount();
        this.learned = progress.getLearned();
        this.remaining = progress.getRemaining();
    }

    public static ProgressEntity build(Progress progress) {
        return new ProgressEntity(progress);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getLearned() {
        return learned;
    }

    public void setLearned(Integer learned) {
        this.learned = learned;
    }

    public Integer getRemaining() {
        return remaining;
    }

    public void setRemaining(Integer remaining) {
        this.remaining = remaining;
    }
}
