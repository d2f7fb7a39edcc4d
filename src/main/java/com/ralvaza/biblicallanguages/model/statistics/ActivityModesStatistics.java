/*
 * Read-only holder of four Integer counts, one for each activity mode; any of them may be null,
 * since nothing here assigns them.
 */
package com.ralvaza.biblicallanguages.model.statistics;

public class ActivityModesStatistics {

    private Integer learning;
    private Integer reviewing;
    private Integer speeding;
    private Integer training;

    public Integer getLearning(){
        return this.learning;
    }

    public Integer getReviewing(){
        return this.reviewing;
    }

    public Integer getSpeeding() {
        return this.speeding;
    }

    public Integer getTraining() {
        return this.training;
    }
}
