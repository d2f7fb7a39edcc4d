/*
 * Storage access for TypeEntity rows, adding a lookup of one row by id.
 */
package com.ralvaza.biblicallanguages.model.exercises.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

public interface TypesRepository extends EntityRepositoryBase<TypeEntity> {

    TypeEntity getItem(Long id);

}
