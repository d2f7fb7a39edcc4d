/*
 * Reads the stored passage of an exercise, whose row shares the exercise's id.
 */
package com.ralvaza.biblicallanguages.model.exercises.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

public interface PassagesRepository extends EntityRepositoryBase<PassageEntity> {

    PassageEntity getItem(Long id);

}
