/*
 * Holds the item ids a synchronization fetch answer lists; isChanged is true only when that list
 * is present and not empty.
 */
package com.ralvaza.biblicallanguages.model.api.synchronization;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FetchEntity {

    public FetchEntity() {
    }

    @SerializedName("items")
    private List<Long> mItems;

    public List<Long> getItems() {
        return this.mItems;
    }

    public boolean isChanged() {
        return this.mItems != null && !this.mItems.isEmpty();
    }
}
