/*
 * Storage interface for course progress records, adding a lookup of one record by id.
 */
package com.ralvaza.biblicallanguages.model.courses.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

public interface CoursesProgressRepository extends EntityRepositoryBase<CoursesProgressEntity> {

    CoursesProgressEntity getItem(Long id);

}
