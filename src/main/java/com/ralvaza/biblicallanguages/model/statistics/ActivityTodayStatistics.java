/*
 * Holds today's activity totals (points, count, pace) and the hourly items. Its formatted getters
 * build display strings through Formats.
 */
package com.ralvaza.biblicallanguages.model.statistics;

import com.ralvaza.biblicallanguages.core.utils.Formats;

import java.util.List;

public class ActivityTodayStatistics {

    private Integer points;
    private Integer count;
    private Float pace;

    private List<StatisticsItemHour> items;

    public Integer getPoints(){
        return this.points;
    }

    public String getPointsFormatted(){
        return Formats.number(this.getPoints());
    }

    public Integer getCount(){
        return this.count;
    }

    public String getCountFormatted(){
        return Formats.number(this.getCount());
    }

    public Float getPace(){
        return this.pace;
    }

    /**
     * A null pace is shown as "0"; otherwise the pace is rounded with Formats.round to 1 and then
     * formatted.
     */
    public String getPaceFormatted(){
        if(this.getPace() != null){
            return Formats.number(Formats.round(this.getPace(), 1));
        }

        return "0";
    }

    public List<StatisticsItemHour> getItems(){
        return this.items;
    }
}
