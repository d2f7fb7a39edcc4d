package com.ralvaza.biblicallanguages.core.database;

import com.ralvaza.biblicallanguages.core.files.File;

/**
 * A database kept in a file. Only model.api.storage.Storage builds it, and nothing reads it.
 */
public class DatabaseFile implements Database {

    private final File file;
    private final boolean create;

    /**
     * @param create whether the file may be created when missing
     */
    public DatabaseFile(File file, boolean create) {
        this.file = file;
        this.create = create;
    }
}
