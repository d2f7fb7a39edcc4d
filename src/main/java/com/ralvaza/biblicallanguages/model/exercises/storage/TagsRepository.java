package com.ralvaza.biblicallanguages.model.exercises.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

/**
 * No members beyond EntityRepositoryBase; an exercise's tags are read through
 * ExercisesAndTagsRepository.
 */
public interface TagsRepository extends EntityRepositoryBase<TagEntity> {}
