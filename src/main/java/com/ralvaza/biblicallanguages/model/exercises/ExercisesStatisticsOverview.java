/*
 * Holder for an exercises statistics summary: an ongoing Progress plus completed, learning and
 * position counts, with no setters. isEmpty depends only on learning: null, zero or a negative
 * value means empty, whatever completed or ongoing hold.
 */
package com.ralvaza.biblicallanguages.model.exercises;

public class ExercisesStatisticsOverview {

    private Progress ongoing;
    private Integer completed;
    private Integer learning;
    private Integer position;


    public ExercisesStatisticsOverview() {
    }


    public Progress getOngoing() {
        return ongoing;
    }

    public Integer getCompleted() {
        return completed;
    }

    public Integer getLearning() {
        return learning;
    }

    public Integer getPosition() {
        return position;
    }


    public boolean isEmpty() {
        boolean is = false;
        if (learning == null || learning <= 0) {
            is = true;
        }
        return is;
    }

}
