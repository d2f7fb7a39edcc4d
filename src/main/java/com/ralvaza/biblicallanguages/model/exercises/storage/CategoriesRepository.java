/*
 * Repository of category entities that adds a lookup of one category by id to the base store,
 * update, delete and query operations.
 */
package com.ralvaza.biblicallanguages.model.exercises.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

public interface CategoriesRepository extends EntityRepositoryBase<CategoryEntity> {

    CategoryEntity getItem(Long id);

}
