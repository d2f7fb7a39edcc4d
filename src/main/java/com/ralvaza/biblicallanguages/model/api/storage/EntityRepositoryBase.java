/*
 * Repository contract shared by entity types: raw-query reads of one or many rows, single-item
 * store, update and delete, and raw updates returning an int.
 */
package com.ralvaza.biblicallanguages.model.api.storage;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

public interface EntityRepositoryBase<T extends EntityBase> {

    List<T> getItemsByQuery(SupportSQLiteQuery query);

    T getItemByQuery(SupportSQLiteQuery query);

    void store(T item);

    void update(T item);

    int updateByQuery(SupportSQLiteQuery query);

    void delete(T item);
}
