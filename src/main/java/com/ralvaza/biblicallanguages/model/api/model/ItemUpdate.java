/*
 * Records, per item, whether a local change awaits synchronization, in a private SharedPreferences
 * file named after the package. setChanged stores the current server time under a key made from
 * the item's class and id, and flush resets it to -1. The stored value is read once when the
 * instance is built, and isChanged returns that snapshot while clearing the stored flag, so a
 * pending change is reported once.
 */
package com.ralvaza.biblicallanguages.model.api.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvaza.biblicallanguages.Application;
import com.ralvaza.biblicallanguages.model.api.Repository;

/**
 * Keeps track of whether an item is waiting for synchronization
 */
public class ItemUpdate {

    private Item item;
    private Integer updated;

    private ItemUpdate(Item item) {
        this.item = item;
        // -1 means no pending change; a later setChanged is not seen by this instance.
        updated = getSettings().getInt(getIdentifier(), -1);
    }

    public static ItemUpdate build(Item item) {
        return new ItemUpdate(item);
    }

    public boolean isChanged() {
        final boolean answer = updated != -1;
        flush();
        return answer;
    }

    public void setChanged() {
        getSettings().edit().putInt(getIdentifier(), Repository.getServerTime()).commit();
    }

    public void flush() {
        getSettings().edit().putInt(getIdentifier(), -1).commit();
    }

    private String getIdentifier() {
        // An ItemWithTitle with id 42 gives "itemwithtitle-42"; the id must be non-null.
        return (item.getClass().getSimpleName()+"-"+item.getId().toString()).toLowerCase();
    }

    private SharedPreferences getSettings() {
        Context context = Application.getInstance().getApplicationContext();
        return context.getSharedPreferences(context.getPackageName() + ".updates", Context.MODE_PRIVATE);
    }

}
