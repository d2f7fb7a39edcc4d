/*
 * Learning data with difficulty and ignore flags, a repetition count, and first and last times
 * mapped from t_firsttime and t_lasttime. Unlike Exercise.isBook, these Boolean getters return the
 * raw field, so they give null when the value was absent.
 */
package com.ralvaza.biblicallanguages.model.exercises;

import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.google.gson.annotations.SerializedName;

public class Learning extends Item<Learning> {

    private Boolean difficult;
    private Boolean ignored;
    private Integer repetitions;

    @SerializedName(value = "t_firsttime")
    private Integer tFirstTime;
    @SerializedName(value = "t_lasttime")
    private Integer tLastTime;


    public Learning() {
        super(Learning.class);
    }


    public Boolean isDifficult() {
        return difficult;
    }

    public Boolean isIgnored() {
        return ignored;
    }


    public Integer getRepetitions() {
        return repetitions;
    }


    public Integer getFirstTime() {
        return tFirstTime;
    }

    public Integer getLastTime() {
        return tLastTime;
    }

}
