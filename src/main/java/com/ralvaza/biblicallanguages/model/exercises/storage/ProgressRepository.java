/*
 * Reads the stored progress of an exercise, whose row shares the exercise's id.
 */
package com.ralvaza.biblicallanguages.model.exercises.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

public interface ProgressRepository extends EntityRepositoryBase<ProgressEntity> {

    ProgressEntity getItem(Long id);

}
