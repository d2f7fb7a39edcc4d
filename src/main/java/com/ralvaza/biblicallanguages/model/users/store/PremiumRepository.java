/*
 * Storage access for PremiumEntity rows, adding a lookup of one row by id.
 */
package com.ralvaza.biblicallanguages.model.users.store;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

public interface PremiumRepository extends EntityRepositoryBase<PremiumEntity> {

    PremiumEntity getItem(Long id);

}
