/*
 * Builds a version 1 database file by hand, reopens it through Database, and checks that the
 * upgrade to version 3 keeps the old rows readable through the repositories. The current schema is
 * created first and only two tables are replaced with their older forms, so every other table
 * already has the shape the upgrade expects.
 */
package com.ralvaza.biblicallanguages.model.api.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExerciseLearningEntity;
import com.ralvaza.biblicallanguages.model.words.storage.WordEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * A version 1 file: every table as now, except exercises_learning with its "t_firsttime "
     * column and words without definition.
     */
    @Test
    public void versionOneFileIsMigratedKeepingLearningRowsAndWords() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Opening a writable connection creates storage.db on disk with the current schema, which
        // the raw edits below then rewrite.
        Database.getInstance(context).getOpenHelper().getWritableDatabase();
        // The reset between the two opens makes the getInstance call further down open the edited
        // file again, so the upgrade runs on it instead of on the connection already open.
        TestSupport.reset();
        SQLiteDatabase file = SQLiteDatabase.openDatabase(context.getDatabasePath("storage.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        file.execSQL("DROP TABLE exercises_learning");
        file.execSQL("CREATE TABLE exercises_learning (`id_exercises` INTEGER NOT NULL, `id_items` INTEGER NOT NULL,"
                + " `id_users` INTEGER NOT NULL, `difficult` INTEGER, `ignored` INTEGER, `repetitions` INTEGER,"
                + " `t_firsttime ` INTEGER, `t_lasttime` INTEGER, `t_synced` INTEGER,"
                + " PRIMARY KEY(`id_users`, `id_exercises`, `id_items`))");
        // The values go in column order: exercise 42, item 100, user 7, difficult 0, ignored 1,
        // repetitions 4, and then the first, last and synced times.
        file.execSQL("INSERT INTO exercises_learning VALUES (42, 100, 7, 0, 1, 4, 1600000000, 1600003600, 1600007200)");
        file.execSQL("DROP TABLE words");
        file.execSQL("CREATE TABLE words (`id` INTEGER NOT NULL, `id_languages` INTEGER, `id_partofspeech` INTEGER,"
                + " `id_sounds` INTEGER, `lemma` TEXT, `locale` TEXT, `irregularities` TEXT, `transliteration` TEXT,"
                + " `occurrences` INTEGER, `is_bookmarked` INTEGER, `t_synced` INTEGER, PRIMARY KEY(`id`))");
        // Word 100 is the item of the learning row above, and this table has no definition column.
        file.execSQL("INSERT INTO words VALUES (100, 1, 3, NULL, 'λόγος', 'word', NULL, 'logos', 330, 1, 1600000000)");
        // Marking the file as version 1 is what makes the next open run the upgrade from 1.
        file.setVersion(1);
        file.close();

        Database database = Database.getInstance(context);
        // The keys are passed as exercise 42, user 7 and item 100, which is a different order from
        // the row's columns.
        ExerciseLearningEntity learning = database.getExercisesLearningRepository().getItemByExercise(42L, 7L, 100L);
        WordEntity word = database.getWordsRepository().getItem(100L);

        // The 1600000000 written under the column whose name ends in a space comes back as the
        // first time, so the upgrade carries that column's values over.
        assertEquals(Integer.valueOf(1600000000), learning.getFirstTime());
        assertEquals(Integer.valueOf(4), learning.getRepetitions());
        // ignored was stored as the integer 1 and reads back as Boolean.TRUE.
        assertEquals(Boolean.TRUE, learning.getIgnored());
        assertEquals("λόγος", word.getLemma());
        assertEquals(Long.valueOf(3), word.getIdPartOfSpeech());
        assertEquals(Boolean.TRUE, word.getBookmarked());
        // Old rows have no definition, so the column added by the upgrade reads null.
        assertNull(word.getDefinition());
        assertEquals(3, database.getOpenHelper().getReadableDatabase().getVersion());
    }
}
