package com.ralvaza.biblicallanguages.model.api.model;

import com.ralvaza.biblicallanguages.model.api.Repository;

/**
 * Interface that allows an item to be uploaded from local to remote repository storage
 *
 * @param <I> Object type
 */
public interface Uploadable<I extends Item> {

    /**
     * Upload object from local to remote
     */
    public void upload(I object, Repository.RepositoryListener<Boolean> listener);

}
