/*
 * Holds a month's activity summary: points, activity count, ranking position, pace, the streak of
 * days in a row, a today flag, per-day items and a breakdown by mode. The formatted getters turn
 * these numbers into display strings through Formats or String.format.
 */
package com.ralvaza.biblicallanguages.model.statistics;

import com.ralvaza.biblicallanguages.core.utils.Formats;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityMonthStatistics {

    private Integer points;
    private Integer count;
    private Integer position;
    private Float pace;

    /**
     * Gson fills this field from the JSON key in_row, which getDaysInRow exposes.
     */
    @SerializedName("in_row")
    private Integer inRow;

    private Boolean today;

    private List<StatisticsItemDay> items;

    private ActivityModesStatistics modes;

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

    public Integer getPosition(){
        return this.position;
    }

    /**
     * Zero-pads the position to minLen digits and adds a trailing dot. For example, position 7
     * with minLen 3 gives "007." and with minLen 1 gives "7.". Returns null when there is no
     * position.
     */
    public String getPositionFormatted(int minLen){
        if(this.position != null){
            return String.format("%0" + minLen + "d", this.position) + ".";
        }

        return null;
    }

    public String getPositionFormatted(){
        return this.getPositionFormatted(1);
    }

    public Float getPace(){
        return this.pace;
    }

    /**
     * The pace passes through Formats.round with 1 and then through Formats.number; a null pace is
     * shown as "0".
     */
    public String getPaceFormatted(){
        if(this.getPace() != null){
            return Formats.number(Formats.round(this.getPace(), 1));
        }

        return "0";
    }

    public Integer getDaysInRow(){
        return this.inRow;
    }

    public Boolean getToday(){
        return this.today;
    }

    public List<StatisticsItemDay> getItems(){
        return this.items;
    }

    public ActivityModesStatistics getModes() {
        return this.modes;
    }
}
