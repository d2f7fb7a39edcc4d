/*
 * Holds one hour's activity count in an hourly statistics series.
 */
package com.ralvaza.biblicallanguages.model.statistics;

public class StatisticsItemHour {

    public Integer hour;

    public Integer count;

    public Integer getHour() {
        return hour;
    }

    public Integer getCount() {
        return count;
    }

}
