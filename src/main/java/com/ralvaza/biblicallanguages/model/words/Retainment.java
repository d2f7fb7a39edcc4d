/*
 * Per-item review statistics read from JSON: repetitions, errors and elapsed use their own names,
 * while the three t_ keys map to firsttime, lasttime and t_elapsed.
 */
package com.ralvaza.biblicallanguages.model.words;

import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.google.gson.annotations.SerializedName;

public class Retainment extends Item<Retainment> {

    /**
     * Attributes
     */
    private Integer repetitions;
    private Integer errors;
    private Integer elapsed;
    /**
     * Integer rather than int, so a key missing from the JSON stays null.
     */
    @SerializedName("t_firsttime")
    private Integer firsttime;
    @SerializedName("t_lasttime")
    private Integer lasttime;
    @SerializedName("t_elapsed")
    private Integer t_elapsed;

    /**
     * Constructor
     *
     */
    public Retainment() {
        super(Retainment.class);
    }

}
