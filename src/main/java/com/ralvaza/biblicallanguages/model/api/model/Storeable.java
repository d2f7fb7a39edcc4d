package com.ralvaza.biblicallanguages.model.api.model;

import com.ralvaza.biblicallanguages.model.api.Repository;

/**
 * Interface that allows storing, retrieving, updating, and deleting from local repository storage
 *
 * @param <I> Object type
 */
public interface Storeable<I extends Item> {

    /**
     * Store object into database
     */
    public <T> void store(I object, Repository.RepositoryListener<T> listener);

    /**
     * Check if object is already stored
     */
    public <T> void isStored(I object, final Repository.RepositoryListener<T> listener);

    /**
     * Returns item based on its local primary key identifier
     */
    public <T> void getItem(I object, final Repository.RepositoryListener<T> listener);

    /**
     * Load items from local storage
     */
    public <T> void getItems(final RepositoryFilter filter, final RepositoryOrder order, final RepositoryLimit limit, final Repository.RepositoryListenerSet<T> listener);

    /**
     * Delete object from database
     */
    public <T> void delete(I object, final Repository.RepositoryListener<T> listener);

}
