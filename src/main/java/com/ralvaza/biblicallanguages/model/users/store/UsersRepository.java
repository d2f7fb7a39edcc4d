/*
 * Storage access for UserEntity rows, adding a lookup by id and an isItem check by id.
 */
package com.ralvaza.biblicallanguages.model.users.store;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

public interface UsersRepository extends EntityRepositoryBase<UserEntity> {

    UserEntity getItem(Long id);

    boolean isItem(Long id);

}
