/*
 * Progress record for the courses_progress table that reuses the fields of ProgressEntity. The
 * build factory copies id, count, learned and remaining from a domain Progress, which must be
 * non-null. The empty constructor serves row mapping.
 */
package com.ralvaza.biblicallanguages.model.courses.storage;

import com.ralvaza.biblicallanguages.model.exercises.Progress;
import com.ralvaza.biblicallanguages.model.exercises.storage.ProgressEntity;

public class CoursesProgressEntity extends ProgressEntity {

    public static final String TABLE_NAME = "courses_progress";

    public CoursesProgressEntity() {
        super();
    }

    private CoursesProgressEntity(Progress progress) {
        this.setId(progress.getId());
        this.setCount(progress.getCount());
        this.setLearned(progress.getLearned());
        this.setRemaining(progress.getRemaining());
    }

    public static CoursesProgressEntity build(Progress progress) {
        return new CoursesProgressEntity(progress);
    }

}
