/*
 * Storage contract for ChartEntity records: lookup by one id, full or paged lists, batch lookup by
 * ids, a count, an existence check, and an update of the bookmark flag alone.
 */
package com.ralvaza.biblicallanguages.model.charts.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

import java.util.List;

public interface ChartsRepository extends EntityRepositoryBase<ChartEntity> {

    ChartEntity getItem(Long id);

    List<ChartEntity> getItems();

    List<ChartEntity> getItems(Integer offset, Integer limit);

    List<ChartEntity> getItemsByIds(List<Long> ids);

    Integer getItemsCount();

    boolean isItem(Long id);

    void setBookmarked(Long id, Boolean bookmarked);

}
