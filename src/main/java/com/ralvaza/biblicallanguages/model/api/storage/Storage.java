/*
 * Gives callers a context and one database object over storage.db in the app's database folder,
 * the same file Room's Database opens. The database object is static, so it is made only by the
 * first Storage constructed in the process, after the parent folder has been created if missing,
 * and every later Storage returns that same object.
 */
package com.ralvaza.biblicallanguages.model.api.storage;

import android.content.Context;

import com.ralvaza.biblicallanguages.core.database.DatabaseFile;
import com.ralvaza.biblicallanguages.core.files.File;

public class Storage<T> {

    private static com.ralvaza.biblicallanguages.core.database.Database mDatabase;

    private Context mContext;

    public static Storage build(Context context) {
        return new Storage(context);
    }

    public Storage(Context context) {
        Storage.this.mContext = context;

        if (Storage.mDatabase == null) {
            File databaseFile = com.ralvaza.biblicallanguages.core.files.File
                                .build(context.getDatabasePath("storage.db").getAbsolutePath());

            com.ralvaza.biblicallanguages.core.files.File databaseFolder = new com.ralvaza
                                .biblicallanguages.core.files.File(databaseFile.getParentFile());

            if (!databaseFolder.exists()) {
                databaseFolder.mkdir();
            }

            Storage.mDatabase = new DatabaseFile(databaseFile, true);
        }
    }

    public Context getContext() {
        return Storage.this.mContext;
    }

    public com.ralvaza.biblicallanguages.core.database.Database getDatabase() {
        return Storage.mDatabase;
    }
}
