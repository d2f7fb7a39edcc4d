/*
 * Storage access for RankEntity rows, adding a lookup by id.
 */
package com.ralvaza.biblicallanguages.model.users.store;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

public interface RankRepository extends EntityRepositoryBase<RankEntity> {

    RankEntity getItem(Long id);

}
