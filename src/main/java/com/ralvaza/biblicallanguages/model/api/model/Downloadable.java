package com.ralvaza.biblicallanguages.model.api.model;

import com.ralvaza.biblicallanguages.model.api.Repository;

/**
 * Interface that allows an item to be downloaded from remote to local repository storage
 *
 * @param <I> Object type
 */
public interface Downloadable<I extends Item> {

    /**
     * Download object from remote to local
     */
    public void download(I object, Repository.RepositoryListener<Boolean> listener);

}
