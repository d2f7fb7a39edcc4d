/*
 * One synchronization marker: a component name, an item id and the time it was last synced, with
 * Gson field names for JSON.
 */
package com.ralvaza.biblicallanguages.model.api.synchronization;

import com.google.gson.annotations.SerializedName;

public class Delta {

    @SerializedName("component")
    protected String mComponent;

    @SerializedName("item")
    protected Long mItem;

    @SerializedName("t_synced")
    protected Integer mSynced;

    private Delta(String component, Long item, Integer synced) {
        this.mComponent = component;
        this.mItem = item;
        this.mSynced = synced;
    }

    public static Delta build(String component, Long item, Integer synced) {
        return new Delta(component, item, synced);
    }

    public String getName() {
        return this.mComponent;
    }

    public Long getItem() {
        return this.mItem;
    }

    public Integer getSynced() {
        return this.mSynced;
    }

    /**
     * Flattens to alternating key and value strings with nulls sent as empty values; component
     * words, item 5 and synced 120 give delta[component], words, delta[item], 5, delta[time], 120.
     */
    public String[] toParams() {
        return new String[] {
            "delta[component]", this.mComponent == null ? "" : this.mComponent,
            "delta[item]", this.mItem != null ? this.mItem.toString() : "",
            "delta[time]", this.mSynced != null ? this.mSynced.toString() : ""
        };
    }
}
