package com.ralvaza.biblicallanguages.model.courses.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

import java.util.List;

/**
 * Storage access for the downloaded lessons.
 */
public interface LessonsRepository extends EntityRepositoryBase<LessonEntity> {

    void setBookmarked(Long id, Boolean state);

    List<LessonEntity> getItems(Integer limit, Integer offset);

    List<LessonEntity> getItems();

    Integer getItemsCount();

    /**
     * The lessons of one course, in their number order.
     */
    List<LessonEntity> getItemsByCourse(Long idCourses);

    /**
     * The lessons not completed yet, in their number order.
     */
    List<LessonEntity> getItemsByIncomplete();

    LessonEntity getItem(Long id);

    boolean isItem(Long id);

}
