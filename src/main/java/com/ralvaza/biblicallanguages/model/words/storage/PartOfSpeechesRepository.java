/*
 * Types the base entity repository to PartOfSpeechEntity, adding no members.
 */
package com.ralvaza.biblicallanguages.model.words.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

public interface PartOfSpeechesRepository extends EntityRepositoryBase<PartOfSpeechEntity> {}
