package com.ralvaza.biblicallanguages.model.api.synchronization;

import androidx.room.PrimaryKey;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;

/**
 * Base of the rows queued for upload: an id that the database assigns and the time the row was
 * made.
 */
public abstract class SynchronizationEntityBase extends EntityBase {

    @PrimaryKey(autoGenerate = true)
    private Long id;

    private Integer time;

    public SynchronizationEntityBase(Integer time) {
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getTime() {
        return time;
    }
}
