package com.ralvaza.biblicallanguages.core.database;

/**
 * A database that model.api.storage.Storage keeps (not the Room database model.api.storage.Database).
 */
public interface Database {
}
