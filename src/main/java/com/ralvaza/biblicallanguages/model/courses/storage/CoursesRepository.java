/*
 * Storage interface for course records, with whole and paged listing, a count, lookup by id and an
 * existence test.
 */
package com.ralvaza.biblicallanguages.model.courses.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

import java.util.List;

public interface CoursesRepository extends EntityRepositoryBase<CourseEntity> {

    List<CourseEntity> getItems();

    List<CourseEntity> getItems(Integer offset, Integer limit);

    Integer getItemsCount();

    CourseEntity getItem(Long id);

    boolean isItem(Long id);

}
