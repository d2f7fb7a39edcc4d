/*
 * Defines the app's Room database over the file storage.db and hands out one repository object per
 * data area through abstract getters that Room's generated subclass implements. Callers reach it
 * through getInstance, which builds the instance on first use and returns the same object
 * afterwards, so every repository works on the same open database. Two migrations bring older
 * files forward by rebuilding one table each through a temporary copy, and getSize reports the
 * on-disk size of the database file.
 */
package com.ralvaza.biblicallanguages.model.api.storage;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ralvaza.biblicallanguages.core.languages.storage.LanguagesRepository;
import com.ralvaza.biblicallanguages.model.application.files.storage.FilesRepository;
import com.ralvaza.biblicallanguages.model.charts.storage.ChartsRepository;
import com.ralvaza.biblicallanguages.model.courses.storage.CoursesAndLessonsRepository;
import com.ralvaza.biblicallanguages.model.courses.storage.CoursesProgressRepository;
import com.ralvaza.biblicallanguages.model.courses.storage.CoursesRepository;
import com.ralvaza.biblicallanguages.model.courses.storage.LessonsAndChartsRepository;
import com.ralvaza.biblicallanguages.model.courses.storage.LessonsAndExercisesRepository;
import com.ralvaza.biblicallanguages.model.courses.storage.LessonsLearningUploadsRepository;
import com.ralvaza.biblicallanguages.model.courses.storage.LessonsRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.CategoriesRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesAndMorphologiesRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesAndTagsRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesAndVariousesRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesAndWordsRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesLearningRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesLearningUploadsRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.PassagesRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ProgressRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.TagsRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.TypesRepository;
import com.ralvaza.biblicallanguages.model.users.store.PremiumRepository;
import com.ralvaza.biblicallanguages.model.users.store.RankRepository;
import com.ralvaza.biblicallanguages.model.users.store.UsersRepository;
import com.ralvaza.biblicallanguages.model.words.storage.MorphologiesParsingsRepository;
import com.ralvaza.biblicallanguages.model.words.storage.MorphologiesRepository;
import com.ralvaza.biblicallanguages.model.words.storage.PartOfSpeechesRepository;
import com.ralvaza.biblicallanguages.model.words.storage.VariousesRepository;
import com.ralvaza.biblicallanguages.model.words.storage.WordsRepository;

import java.io.File;

public abstract class Database extends RoomDatabase {

    /**
     * Written only inside the lock in getInstance; volatile makes the unlocked null check see
     * either null or a fully built instance, never a half-constructed one.
     */
    private static volatile Database sInstance;

    /**
     * Room.databaseBuilder creates a generated subclass of Database, and that subclass supplies
     * the body of this getter and of each abstract getter below.
     */
    public abstract LanguagesRepository getLanguagesRepository();

    public abstract WordsRepository getWordsRepository();

    public abstract VariousesRepository getVariousesRepository();

    public abstract MorphologiesRepository getMorphologiesRepository();

    public abstract MorphologiesParsingsRepository getMorphologiesAndParsingsRepository();

    public abstract PartOfSpeechesRepository getPartOfSpeechesRepository();

    public abstract ProgressRepository getProgressRepository();

    public abstract UsersRepository getUsersRepository();

    public abstract RankRepository getRankRepository();

    public abstract PremiumRepository getPremiumRepository();

    public abstract TypesRepository getTypesRepository();

    public abstract ExercisesRepository getExercisesRepository();

    public abstract ExercisesAndTagsRepository getExercisesAndTagsRepository();

    public abstract ExercisesAndMorphologiesRepository getExercisesAndMorphologiesRepository();

    public abstract ExercisesAndVariousesRepository getExercisesAndVariousesRepository();

    public abstract CategoriesRepository getCategoriesRepository();

    public abstract CoursesRepository getCoursesRepository();

    public abstract LessonsRepository getLessonsRepository();

    public abstract LessonsAndExercisesRepository getLessonsAndExercisesRepository();

    public abstract TagsRepository getTagsRepository();

    public abstract ChartsRepository getChartsRepository();

    public abstract LessonsAndChartsRepository getLessonsAndChartsRepository();

    public abstract FilesRepository getFilesRepository();

    public abstract PassagesRepository getPassagesRepository();

    public abstract ExercisesAndWordsRepository getExercisesAndWordsRepository();

    public abstract ExercisesLearningRepository getExercisesLearningRepository();

    public abstract ExercisesLearningUploadsRepository getExercisesLearningUploadsRepository();

    public abstract CoursesProgressRepository getCoursesProgressRepository();

    public abstract LessonsLearningUploadsRepository getLessonsLearningUploadsRepository();

    public abstract CoursesAndLessonsRepository getCoursesAndLessonsRepository();

    // Rebuilds the table through a temporary copy, since SQLite cannot alter columns in place
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION");
            // The rebuilt table keys each row on exercise, item and user together, so one row
            // exists per combination of the three; only those three columns are NOT NULL, and the
            // counters and timestamps may be empty.
            database.execSQL("CREATE TABLE exercises_learning_TEMP(" + "`id_exercises` INTEGER NOT NULL, " + "`id_items` INTEGER NOT NULL, " + "`id_users` INTEGER NOT NULL, " + "`difficult` INTEGER, `ignored` INTEGER, " + "`repetitions` INTEGER, `t_firsttime` INTEGER, `t_lasttime` INTEGER, " + "`t_synced` INTEGER, " + "PRIMARY KEY(`id_exercises`, `id_items`, `id_users`))");
            // Copies every existing row into the new table before the old one is dropped; the
            // INSERT and SELECT column lists pair up by position.
            database.execSQL("INSERT INTO exercises_learning_TEMP(" + "`id_exercises`, `id_items`, `id_users`, `difficult`, `ignored`, " + "`repetitions`, `t_firsttime`, `t_lasttime`, `t_synced`" + ")" + "SELECT `id_exercises`, `id_items`, `id_users`, `difficult`, `ignored`, " + "`repetitions`, `t_firsttime `, `t_lasttime`, `t_synced` FROM exercises_learning");
            // Dropping only after the copy keeps the data, and the rename gives the rebuilt table
            // back the exercises_learning name so queries against that name keep working.
            database.execSQL("DROP TABLE exercises_learning");
            database.execSQL("ALTER TABLE exercises_learning_TEMP RENAME TO exercises_learning");
            database.execSQL("COMMIT");
        }
    };

    /**
     * Same rebuild for words: the new table has a single-column primary key on id, only id must be
     * non-null, and it replaces the old words table once its rows are copied.
     */
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION");
            database.execSQL("CREATE TABLE words_TEMP(" + "`id` INTEGER NOT NULL, " + "`id_languages` INTEGER, " + "`id_partofspeech` INTEGER, `id_sounds` INTEGER, " + "`lemma` TEXT, `locale` TEXT, `definition` TEXT, `irregularities` TEXT, " + "`transliteration` TEXT, `occurrences` INTEGER, `is_bookmarked` INTEGER, " + "`t_synced` INTEGER, " + "PRIMARY KEY(`id`))");
            // definition is absent from both column lists, so every copied word has definition
            // NULL after this step.
            database.execSQL("INSERT INTO words_TEMP(" + "`id`, `id_languages`, `id_partofspeech`, `id_sounds`, `lemma`, " + "`locale`, `irregularities`, `transliteration`, `occurrences`, " + "`is_bookmarked`, `t_synced`" + ")" + "SELECT `id`, `id_languages`, `id_partofspeech`, `id_sounds`, `lemma`, " + "`locale`, `irregularities`, `transliteration`, `occurrences`, " + "`is_bookmarked`, `t_synced` FROM words");
            database.execSQL("DROP TABLE words");
            database.execSQL("ALTER TABLE words_TEMP RENAME TO words");
            database.execSQL("COMMIT");
        }
    };

    /**
     * Builds the one Database with double-checked locking: the first caller builds it, later
     * callers get the same object, and the context passed on later calls is not used. The
     * application context is taken so the database never keeps an Activity alive;
     * allowMainThreadQueries turns off Room's check that throws on main-thread queries. A version
     * 1 file is upgraded 1 to 2 and then 2 to 3.
     */
    public static Database getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (Database.class) {
                // Checked again under the lock because another thread may have built the instance
                // while this one waited.
                if (sInstance == null) {
                    sInstance =
                        Room.databaseBuilder(context.getApplicationContext(), Database.class, "storage.db")
                        .allowMainThreadQueries()
                        .addMigrations(MIGRATION_1_2)
                        .addMigrations(MIGRATION_2_3)
                        .build();
                }
            }
        }

        return sInstance;
    }

    /**
     * getReadableDatabase opens the database first, which can run the migrations, and the path it
     * reports is measured with File.length, giving bytes of the main file only; side files such as
     * a journal are not counted.
     */
    public long getSize() {
        File file = new File(this.getOpenHelper().getReadableDatabase().getPath());

        return file.length();
    }
}
