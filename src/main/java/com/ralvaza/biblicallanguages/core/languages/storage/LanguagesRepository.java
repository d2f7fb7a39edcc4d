/*
 * Stores and deletes LanguageEntity rows, and looks one up by its numeric id.
 */
package com.ralvaza.biblicallanguages.core.languages.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

public interface LanguagesRepository
		extends EntityRepositoryBase<LanguageEntity> {
	LanguageEntity getItem(Long id);
}
