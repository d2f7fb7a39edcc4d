/*
 * Holds a range of daily counts. Gson maps the t_from and t_to JSON fields onto from and to
 * through @SerializedName.
 */
package com.ralvaza.biblicallanguages.model.statistics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatisticsProgression {

    @SerializedName("t_from")
    public Integer from;

    @SerializedName("t_to")
    public Integer to;

    public List<StatisticsItemDay> items;

    public Integer getFrom() {
        return from;
    }

    public Integer getTo() {
        return to;
    }

    public List<StatisticsItemDay> getItems() {
        return items;
    }

    /**
     * A null list, as when items is missing from the JSON, counts as empty just like an empty
     * list.
     */
    public boolean isEmpty() {
        return items == null || (items != null && items.isEmpty());
    }

}
