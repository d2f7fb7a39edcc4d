/*
 * Adds lookup by id and an existence check for FileEntity rows to the shared storage base.
 */
package com.ralvaza.biblicallanguages.model.application.files.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

public interface FilesRepository extends EntityRepositoryBase<FileEntity> {

    public FileEntity getItem(Long id);

    public boolean isItem(Long id);

}
