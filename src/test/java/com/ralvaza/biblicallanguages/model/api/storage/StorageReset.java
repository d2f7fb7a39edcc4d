package com.ralvaza.biblicallanguages.model.api.storage;

import java.lang.reflect.Field;

/**
 * Test helper: closes the process-wide Database and forgets it, so that the next
 * Database.getInstance builds it again from the file.
 */
public final class StorageReset {

    private StorageReset() {
    }

    public static void rebuild() throws Exception {
        Field instance = Database.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        Database database = (Database) instance.get(null);
        if (database != null) {
            database.close();
        }
        instance.set(null, null);
    }
}
