/*
 * Supplies the concrete SQLite database behind Database: it builds the open helper, defines a
 * version-3 schema of thirty tables, checks an existing file against that schema, and hands out
 * one repository object per table group. When the file is opened, RoomOpenHelper drives the
 * delegate defined below: createAllTables on a fresh file, migrations bracketed by onPreMigrate
 * and onPostMigrate, onValidateSchema to compare each table, then onOpen, which stores the
 * connection and starts change tracking. createInvalidationTracker names the same thirty tables so
 * observers of any of them are notified, and clearAllTables empties all of them in one
 * transaction. Each repository getter builds its implementation at most once, passing this object
 * in, and caches it in a volatile field under a lock on this instance.
 */
package com.ralvaza.biblicallanguages.model.api.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ralvaza.biblicallanguages.core.languages.storage.LanguagesRepository;
import com.ralvaza.biblicallanguages.core.languages.storage.LanguagesRepository_Impl;
import com.ralvaza.biblicallanguages.model.application.files.storage.FilesRepository;
import com.ralvaza.biblicallanguages.model.application.files.storage.FilesRepository_Impl;
import com.ralvaza.biblicallanguages.model.charts.storage.ChartsRepository;
import com.ralvaza.biblicallanguages.model.charts.storage.ChartsRepository_Impl;
import com.ralvaza.biblicallanguages.model.courses.storage.CoursesAndLessonsRepository;
import com.ralvaza.biblicallanguages.model.courses.storage.CoursesAndLessonsRepository_Impl;
import com.ralvaza.biblicallanguages.model.courses.storage.CoursesProgressRepository;
import com.ralvaza.biblicallanguages.model.courses.storage.CoursesProgressRepository_Impl;
import com.ralvaza.biblicallanguages.model.courses.storage.CoursesRepository;
import com.ralvaza.biblicallanguages.model.courses.storage.CoursesRepository_Impl;
import com.ralvaza.biblicallanguages.model.courses.storage.LessonsAndChartsRepository;
import com.ralvaza.biblicallanguages.model.courses.storage.LessonsAndChartsRepository_Impl;
import com.ralvaza.biblicallanguages.model.courses.storage.LessonsAndExercisesRepository;
import com.ralvaza.biblicallanguages.model.courses.storage.LessonsAndExercisesRepository_Impl;
import com.ralvaza.biblicallanguages.model.courses.storage.LessonsLearningUploadsRepository;
import com.ralvaza.biblicallanguages.model.courses.storage.LessonsLearningUploadsRepository_Impl;
import com.ralvaza.biblicallanguages.model.courses.storage.LessonsRepository;
import com.ralvaza.biblicallanguages.model.courses.storage.LessonsRepository_Impl;
import com.ralvaza.biblicallanguages.model.exercises.storage.CategoriesRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.CategoriesRepository_Impl;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesAndMorphologiesRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesAndMorphologiesRepository_Impl;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesAndTagsRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesAndTagsRepository_Impl;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesAndVariousesRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesAndVariousesRepository_Impl;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesAndWordsRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesAndWordsRepository_Impl;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesLearningRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesLearningRepository_Impl;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesLearningUploadsRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesLearningUploadsRepository_Impl;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExercisesRepository_Impl;
import com.ralvaza.biblicallanguages.model.exercises.storage.PassagesRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.PassagesRepository_Impl;
import com.ralvaza.biblicallanguages.model.exercises.storage.ProgressRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.ProgressRepository_Impl;
import com.ralvaza.biblicallanguages.model.exercises.storage.TagsRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.TagsRepository_Impl;
import com.ralvaza.biblicallanguages.model.exercises.storage.TypesRepository;
import com.ralvaza.biblicallanguages.model.exercises.storage.TypesRepository_Impl;
import com.ralvaza.biblicallanguages.model.users.store.PremiumRepository;
import com.ralvaza.biblicallanguages.model.users.store.PremiumRepository_Impl;
import com.ralvaza.biblicallanguages.model.users.store.RankRepository;
import com.ralvaza.biblicallanguages.model.users.store.RankRepository_Impl;
import com.ralvaza.biblicallanguages.model.users.store.UsersRepository;
import com.ralvaza.biblicallanguages.model.users.store.UsersRepository_Impl;
import com.ralvaza.biblicallanguages.model.words.storage.MorphologiesParsingsRepository;
import com.ralvaza.biblicallanguages.model.words.storage.MorphologiesParsingsRepository_Impl;
import com.ralvaza.biblicallanguages.model.words.storage.MorphologiesRepository;
import com.ralvaza.biblicallanguages.model.words.storage.MorphologiesRepository_Impl;
import com.ralvaza.biblicallanguages.model.words.storage.PartOfSpeechesRepository;
import com.ralvaza.biblicallanguages.model.words.storage.PartOfSpeechesRepository_Impl;
import com.ralvaza.biblicallanguages.model.words.storage.VariousesRepository;
import com.ralvaza.biblicallanguages.model.words.storage.VariousesRepository_Impl;
import com.ralvaza.biblicallanguages.model.words.storage.WordsRepository;
import com.ralvaza.biblicallanguages.model.words.storage.WordsRepository_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Fills in the hooks of Database: the open helper, the invalidation tracker, table clearing and
 * thirty repository getters. Its own state is only the thirty cached repositories. mDatabase and
 * mCallbacks, used inside the delegate, are inherited from the base class rather than declared
 * here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Database_Impl extends Database {
  // Cache for getLanguagesRepository; null until that getter first runs, then never reassigned. It
  // is volatile so a thread that reads it outside the lock sees either null or a fully constructed
  // instance.
  private volatile LanguagesRepository _languagesRepository;

  // Cache for getFilesRepository, written once inside the synchronized block and read without the
  // lock afterwards.
  private volatile FilesRepository _filesRepository;

  // Cache for getCoursesRepository; stays null until the first call to that getter.
  private volatile CoursesRepository _coursesRepository;

  // Cache for getCoursesProgressRepository, set once under the lock on this instance.
  private volatile CoursesProgressRepository _coursesProgressRepository;

  // Cache for getCoursesAndLessonsRepository; volatile for the unlocked fast-path read.
  private volatile CoursesAndLessonsRepository _coursesAndLessonsRepository;

  // Cache for getLessonsRepository, created lazily on first request.
  private volatile LessonsRepository _lessonsRepository;

  // Cache for getLessonsAndChartsRepository; null until first use.
  private volatile LessonsAndChartsRepository _lessonsAndChartsRepository;

  // Cache for getLessonsAndExercisesRepository, written once under the lock.
  private volatile LessonsAndExercisesRepository _lessonsAndExercisesRepository;

  // Cache for getExercisesRepository; volatile so the unlocked read is not reordered before
  // construction.
  private volatile ExercisesRepository _exercisesRepository;

  // Cache for getTypesRepository, created lazily.
  private volatile TypesRepository _typesRepository;

  // Cache for getCategoriesRepository; null until first request.
  private volatile CategoriesRepository _categoriesRepository;

  // Cache for getTagsRepository, set once inside the synchronized block.
  private volatile TagsRepository _tagsRepository;

  // Cache for getExercisesAndTagsRepository; read without the lock once filled.
  private volatile ExercisesAndTagsRepository _exercisesAndTagsRepository;

  // Cache for getExercisesAndWordsRepository, created on first use.
  private volatile ExercisesAndWordsRepository _exercisesAndWordsRepository;

  // Cache for getExercisesAndVariousesRepository; volatile for safe publication.
  private volatile ExercisesAndVariousesRepository _exercisesAndVariousesRepository;

  // Cache for getExercisesAndMorphologiesRepository, null until first request.
  private volatile ExercisesAndMorphologiesRepository _exercisesAndMorphologiesRepository;

  // Cache for getExercisesLearningRepository; written at most once.
  private volatile ExercisesLearningRepository _exercisesLearningRepository;

  // Cache for getProgressRepository, created lazily under the lock.
  private volatile ProgressRepository _progressRepository;

  // Cache for getPassagesRepository; null until first use.
  private volatile PassagesRepository _passagesRepository;

  // Cache for getChartsRepository, set once and then read without locking.
  private volatile ChartsRepository _chartsRepository;

  // Cache for getWordsRepository; volatile for the unlocked fast path.
  private volatile WordsRepository _wordsRepository;

  // Cache for getPartOfSpeechesRepository, created on first request.
  private volatile PartOfSpeechesRepository _partOfSpeechesRepository;

  // Cache for getVariousesRepository; null until first use.
  private volatile VariousesRepository _variousesRepository;

  // Cache for getMorphologiesRepository, written once under the lock.
  private volatile MorphologiesRepository _morphologiesRepository;

  // Cache for the getter named getMorphologiesAndParsingsRepository; the field and method names
  // differ, so search by type when tracing it.
  private volatile MorphologiesParsingsRepository _morphologiesParsingsRepository;

  // Cache for getUsersRepository, created lazily.
  private volatile UsersRepository _usersRepository;

  // Cache for getPremiumRepository; null until first request.
  private volatile PremiumRepository _premiumRepository;

  // Cache for getRankRepository, set once under the lock on this instance.
  private volatile RankRepository _rankRepository;

  // Cache for getLessonsLearningUploadsRepository; volatile for the unlocked read.
  private volatile LessonsLearningUploadsRepository _lessonsLearningUploadsRepository;

  // Cache for getExercisesLearningUploadsRepository, created on first use like the others.
  private volatile ExercisesLearningUploadsRepository _exercisesLearningUploadsRepository;

  // Called by the base class while the database is being built; the helper it returns does not
  // open the file yet, so the delegate methods below run only on the first getWritableDatabase or
  // getReadableDatabase call.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 passed to the delegate is the schema version: a file recorded at a lower version is
    // routed through migrations, and the two strings after the delegate are the identity hashes
    // RoomOpenHelper checks on every open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Runs only when the file has no schema yet, before onCreate; IF NOT EXISTS makes each
      // statement harmless if a table is already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column except the primary key is nullable, and the validation block for this table
        // encodes exactly that with notNull false, so the two must change together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `languages` (`id` INTEGER NOT NULL, `title` TEXT, `code` TEXT, PRIMARY KEY(`id`))");
        // A single-column INTEGER primary key; no foreign keys link it to the id_files columns in
        // courses, exercises or users, so nothing stops dangling references.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `files` (`id` INTEGER NOT NULL, `src` TEXT, `thumbs` TEXT, PRIMARY KEY(`id`))");
        // Twelve columns; the validation map for courses is sized 12 and must list these same
        // names, types and nullability or opening fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `courses` (`id` INTEGER NOT NULL, `id_files` INTEGER, `id_languages` INTEGER, `title` TEXT, `description` TEXT, `annotation` TEXT, `learners` INTEGER, `count` INTEGER, `url` TEXT, `t_created` INTEGER, `t_downloaded` INTEGER, `t_synced` INTEGER, PRIMARY KEY(`id`))");
        // Same four-column shape as exercises_progress, but a separate table with its own
        // validation block.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `courses_progress` (`id` INTEGER NOT NULL, `count` INTEGER, `learned` INTEGER, `remaining` INTEGER, PRIMARY KEY(`id`))");
        // Link table keyed on the pair (id_courses, id_lessons): a second row with the same pair
        // violates the key, while one course may link to many lessons and the reverse.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `courses_courses_lessons` (`id_courses` INTEGER NOT NULL, `id_lessons` INTEGER NOT NULL, PRIMARY KEY(`id_courses`, `id_lessons`))");
        // Sixteen columns; lessons also carries its own nullable id_courses alongside the
        // courses_courses_lessons link table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lessons` (`id` INTEGER NOT NULL, `id_courses` INTEGER, `title` TEXT, `number` INTEGER, `description` TEXT, `content` TEXT, `assignments` TEXT, `summary` TEXT, `learners` INTEGER, `available` INTEGER, `completed` INTEGER, `is_bookmarked` INTEGER, `url` TEXT, `t_created` INTEGER, `t_downloaded` INTEGER, `t_synced` INTEGER, PRIMARY KEY(`id`))");
        // Link table keyed on (id_lessons, id_chart); note the singular id_chart, which validation
        // spells the same way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lessons_lessons_charts` (`id_lessons` INTEGER NOT NULL, `id_chart` INTEGER NOT NULL, PRIMARY KEY(`id_lessons`, `id_chart`))");
        // Link table keyed on (id_lessons, id_exercise), again with the singular id_exercise.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lessons_lessons_exercises` (`id_lessons` INTEGER NOT NULL, `id_exercise` INTEGER NOT NULL, PRIMARY KEY(`id_lessons`, `id_exercise`))");
        // The widest table at twenty-one columns; all are nullable except id, matching the
        // validation map of capacity 21.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercises` (`id` INTEGER NOT NULL, `id_files` INTEGER, `id_languages` INTEGER, `id_type` INTEGER, `id_ordertype` INTEGER, `id_categories` INTEGER, `id_owner` INTEGER, `title` TEXT, `description` TEXT, `annotation` TEXT, `learners` INTEGER, `count` INTEGER, `learns` INTEGER, `reviews` INTEGER, `max_reviews` INTEGER, `is_book` INTEGER, `is_bookmarked` INTEGER, `url` TEXT, `t_created` INTEGER, `t_downloaded` INTEGER, `t_synced` INTEGER, PRIMARY KEY(`id`))");
        // Two-column lookup table: a required id and a nullable title.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercises_categories` (`id` INTEGER NOT NULL, `title` TEXT, PRIMARY KEY(`id`))");
        // Same two-column shape as exercises_categories, validated separately.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercises_types` (`id` INTEGER NOT NULL, `title` TEXT, PRIMARY KEY(`id`))");
        // Same two-column shape; exercise-to-tag links live in exercises_tags_exercises.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercises_tags` (`id` INTEGER NOT NULL, `title` TEXT, PRIMARY KEY(`id`))");
        // Link table keyed on (id_exercises, id_tags); the column order inside PRIMARY KEY gives
        // key positions 1 and 2 in validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercises_tags_exercises` (`id_exercises` INTEGER NOT NULL, `id_tags` INTEGER NOT NULL, PRIMARY KEY(`id_exercises`, `id_tags`))");
        // Link table keyed on (id_exercises, id_words).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercises_words_exercises` (`id_exercises` INTEGER NOT NULL, `id_words` INTEGER NOT NULL, PRIMARY KEY(`id_exercises`, `id_words`))");
        // Link table keyed on (id_exercises, id_variouses).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercises_variouses_exercises` (`id_exercises` INTEGER NOT NULL, `id_variouses` INTEGER NOT NULL, PRIMARY KEY(`id_exercises`, `id_variouses`))");
        // Link table keyed on (id_exercises, id_morphologies).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercises_morphologies_exercises` (`id_exercises` INTEGER NOT NULL, `id_morphologies` INTEGER NOT NULL, PRIMARY KEY(`id_exercises`, `id_morphologies`))");
        // Three-column key (id_exercises, id_items, id_users), so at most one row exists for each
        // exercise, item and user combination; validation gives them positions 1, 2 and 3.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercises_learning` (`id_exercises` INTEGER NOT NULL, `id_items` INTEGER NOT NULL, `id_users` INTEGER NOT NULL, `difficult` INTEGER, `ignored` INTEGER, `repetitions` INTEGER, `t_firsttime` INTEGER, `t_lasttime` INTEGER, `t_synced` INTEGER, PRIMARY KEY(`id_exercises`, `id_items`, `id_users`))");
        // Three columns: required id plus nullable title and content.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercises_passage` (`id` INTEGER NOT NULL, `title` TEXT, `content` TEXT, PRIMARY KEY(`id`))");
        // Same shape as courses_progress: id, count, learned, remaining.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercises_progress` (`id` INTEGER NOT NULL, `count` INTEGER, `learned` INTEGER, `remaining` INTEGER, PRIMARY KEY(`id`))");
        // Twelve columns, all nullable apart from id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `words` (`id` INTEGER NOT NULL, `id_languages` INTEGER, `id_partofspeech` INTEGER, `id_sounds` INTEGER, `lemma` TEXT, `locale` TEXT, `definition` TEXT, `irregularities` TEXT, `transliteration` TEXT, `occurrences` INTEGER, `is_bookmarked` INTEGER, `t_synced` INTEGER, PRIMARY KEY(`id`))");
        // Two-column lookup table like the exercise categories and types.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `words_partofspeech` (`id` INTEGER NOT NULL, `title` TEXT, PRIMARY KEY(`id`))");
        // Five columns: required id plus nullable id_languages, question, answer and t_synced.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `variouses` (`id` INTEGER NOT NULL, `id_languages` INTEGER, `question` TEXT, `answer` TEXT, `t_synced` INTEGER, PRIMARY KEY(`id`))");
        // Six columns, all nullable except id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `morphologies` (`id` INTEGER NOT NULL, `id_languages` INTEGER, `id_type` INTEGER, `lemma` TEXT, `form` TEXT, `t_synced` INTEGER, PRIMARY KEY(`id`))");
        // Twelve columns, each an INTEGER; every one but id is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `morphologies_parsings` (`id` INTEGER NOT NULL, `id_morphologies` INTEGER, `id_type` INTEGER, `id_verbal` INTEGER, `id_number` INTEGER, `id_gender` INTEGER, `id_case` INTEGER, `id_person` INTEGER, `id_voice` INTEGER, `id_tense` INTEGER, `id_mood` INTEGER, `id_irregularity` INTEGER, PRIMARY KEY(`id`))");
        // Ten columns; title comes second here, and since validation keys columns by name, the
        // order of put calls there need not follow this order.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `charts` (`id` INTEGER NOT NULL, `title` TEXT, `id_languages` INTEGER, `id_categories` INTEGER, `position` INTEGER, `content` TEXT, `is_bookmarked` INTEGER, `url` TEXT, `t_downloaded` INTEGER, `t_synced` INTEGER, PRIMARY KEY(`id`))");
        // Thirteen columns, all nullable except id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `id_files` INTEGER, `id_rank` INTEGER, `id_academic` INTEGER, `id_premiums` INTEGER, `name` TEXT, `points` INTEGER, `position` INTEGER, `followers` INTEGER, `following` INTEGER, `is_followed` INTEGER, `is_developer` INTEGER, `t_synced` INTEGER, PRIMARY KEY(`id`))");
        // Four columns: id, id_type, active and t_synced.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users_premium` (`id` INTEGER NOT NULL, `id_type` INTEGER, `active` INTEGER, `t_synced` INTEGER, PRIMARY KEY(`id`))");
        // Five columns; title and identifier are TEXT, the rest INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users_rank` (`id` INTEGER NOT NULL, `title` TEXT, `identifier` TEXT, `points` INTEGER, `points_next` INTEGER, PRIMARY KEY(`id`))");
        // The id is declared last but is the sole primary key with AUTOINCREMENT, so SQLite
        // assigns it when inserted as null and never reuses a value, even after rows are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lessons_learning_uploads` (`id_lessons` INTEGER, `id_users` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER)");
        // Nine columns; id is AUTOINCREMENT like the lessons upload table, while every other
        // column is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercises_learning_uploads` (`id_exercises` INTEGER, `id_users` INTEGER, `id_items` INTEGER, `mode` INTEGER, `is_retain` INTEGER, `points` INTEGER, `repetitions` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER)");
        // Internal bookkeeping table, deliberately left out of dropAllTables, clearAllTables and
        // the tracker list so its row survives those operations.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in one fixed row; INSERT OR REPLACE overwrites any
        // previous row. The string equals the first hash passed to RoomOpenHelper, which compares
        // the stored value on later opens and refuses to continue if they differ.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fdcd3d2c5b117d044d5981fdbec54db2')");
      }

      // Used for destructive migration, when no migration path exists and the builder allows
      // losing data; the schema is then rebuilt by createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `languages`");
        _db.execSQL("DROP TABLE IF EXISTS `files`");
        _db.execSQL("DROP TABLE IF EXISTS `courses`");
        _db.execSQL("DROP TABLE IF EXISTS `courses_progress`");
        _db.execSQL("DROP TABLE IF EXISTS `courses_courses_lessons`");
        _db.execSQL("DROP TABLE IF EXISTS `lessons`");
        _db.execSQL("DROP TABLE IF EXISTS `lessons_lessons_charts`");
        _db.execSQL("DROP TABLE IF EXISTS `lessons_lessons_exercises`");
        _db.execSQL("DROP TABLE IF EXISTS `exercises`");
        _db.execSQL("DROP TABLE IF EXISTS `exercises_categories`");
        _db.execSQL("DROP TABLE IF EXISTS `exercises_types`");
        _db.execSQL("DROP TABLE IF EXISTS `exercises_tags`");
        _db.execSQL("DROP TABLE IF EXISTS `exercises_tags_exercises`");
        _db.execSQL("DROP TABLE IF EXISTS `exercises_words_exercises`");
        _db.execSQL("DROP TABLE IF EXISTS `exercises_variouses_exercises`");
        _db.execSQL("DROP TABLE IF EXISTS `exercises_morphologies_exercises`");
        _db.execSQL("DROP TABLE IF EXISTS `exercises_learning`");
        _db.execSQL("DROP TABLE IF EXISTS `exercises_passage`");
        _db.execSQL("DROP TABLE IF EXISTS `exercises_progress`");
        _db.execSQL("DROP TABLE IF EXISTS `words`");
        _db.execSQL("DROP TABLE IF EXISTS `words_partofspeech`");
        _db.execSQL("DROP TABLE IF EXISTS `variouses`");
        _db.execSQL("DROP TABLE IF EXISTS `morphologies`");
        _db.execSQL("DROP TABLE IF EXISTS `morphologies_parsings`");
        _db.execSQL("DROP TABLE IF EXISTS `charts`");
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `users_premium`");
        _db.execSQL("DROP TABLE IF EXISTS `users_rank`");
        _db.execSQL("DROP TABLE IF EXISTS `lessons_learning_uploads`");
        _db.execSQL("DROP TABLE IF EXISTS `exercises_learning_uploads`");
        // Callbacks are notified only after all thirty drops, so a callback sees the file with its
        // tables already gone; mCallbacks is null when no callback was registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file, so registered callbacks can seed data into
      // tables that already exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Called on every open once creation, migration and validation have succeeded.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the inherited field before anything else, so code reached
        // from the tracker initialisation or the callbacks already finds it set.
        mDatabase = _db;
        // Prepares the invalidation tracker's bookkeeping on this connection; without it, changes
        // to the tracked tables would not reach observers.
        internalInitInvalidationTracker(_db);
        // Callbacks run last, after the tracker is ready, so work they do on open is tracked.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step; dropping the full-text sync triggers lets migrations alter
      // tables without those triggers firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Intentionally empty: with no full-text tables in this schema there are no triggers to
      // restore after migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, declared type, not-null, primary-key position (0 when not in
        // the key) and default value; for example, id here is INTEGER, not null, key position 1,
        // with no default.
        final HashMap<String, TableInfo.Column> _columnsLanguages = new HashMap<String, TableInfo.Column>(3);
        _columnsLanguages.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguages.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguages.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets because no foreign keys or indices are declared; adding either to the schema
        // requires listing it here too.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanguages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanguages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLanguages = new TableInfo("languages", _columnsLanguages, _foreignKeysLanguages, _indicesLanguages);
        // A table missing from the file reads back with no columns, so the comparison below fails
        // rather than passing silently.
        final TableInfo _existingLanguages = TableInfo.read(_db, "languages");
        // equals compares name, columns, foreign keys and indices, so a column that differs only
        // in nullability still fails validation.
        if (! _infoLanguages.equals(_existingLanguages)) {
          return new RoomOpenHelper.ValidationResult(false, "languages(com.ralvaza.biblicallanguages.core.languages.storage.LanguageEntity).\n"
                  + " Expected:\n" + _infoLanguages + "\n"
                  + " Found:\n" + _existingLanguages);
        }
        // Three entries, matching the three columns of files; the map capacity is just a sizing
        // hint.
        final HashMap<String, TableInfo.Column> _columnsFiles = new HashMap<String, TableInfo.Column>(3);
        _columnsFiles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFiles.put("src", new TableInfo.Column("src", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFiles.put("thumbs", new TableInfo.Column("thumbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFiles = new TableInfo("files", _columnsFiles, _foreignKeysFiles, _indicesFiles);
        // Reads the live definition of files for comparison.
        final TableInfo _existingFiles = TableInfo.read(_db, "files");
        if (! _infoFiles.equals(_existingFiles)) {
          return new RoomOpenHelper.ValidationResult(false, "files(com.ralvaza.biblicallanguages.model.application.files.storage.FileEntity).\n"
                  + " Expected:\n" + _infoFiles + "\n"
                  + " Found:\n" + _existingFiles);
        }
        // Twelve entries for courses; only id is not-null with key position 1.
        final HashMap<String, TableInfo.Column> _columnsCourses = new HashMap<String, TableInfo.Column>(12);
        _columnsCourses.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("id_files", new TableInfo.Column("id_files", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("id_languages", new TableInfo.Column("id_languages", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("annotation", new TableInfo.Column("annotation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("learners", new TableInfo.Column("learners", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("count", new TableInfo.Column("count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("t_created", new TableInfo.Column("t_created", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("t_downloaded", new TableInfo.Column("t_downloaded", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("t_synced", new TableInfo.Column("t_synced", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourses = new TableInfo("courses", _columnsCourses, _foreignKeysCourses, _indicesCourses);
        // Reads the live definition of courses.
        final TableInfo _existingCourses = TableInfo.read(_db, "courses");
        if (! _infoCourses.equals(_existingCourses)) {
          return new RoomOpenHelper.ValidationResult(false, "courses(com.ralvaza.biblicallanguages.model.courses.storage.CourseEntity).\n"
                  + " Expected:\n" + _infoCourses + "\n"
                  + " Found:\n" + _existingCourses);
        }
        // Four entries for courses_progress, only id in the key.
        final HashMap<String, TableInfo.Column> _columnsCoursesProgress = new HashMap<String, TableInfo.Column>(4);
        _columnsCoursesProgress.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoursesProgress.put("count", new TableInfo.Column("count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoursesProgress.put("learned", new TableInfo.Column("learned", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoursesProgress.put("remaining", new TableInfo.Column("remaining", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoursesProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoursesProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoursesProgress = new TableInfo("courses_progress", _columnsCoursesProgress, _foreignKeysCoursesProgress, _indicesCoursesProgress);
        final TableInfo _existingCoursesProgress = TableInfo.read(_db, "courses_progress");
        if (! _infoCoursesProgress.equals(_existingCoursesProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "courses_progress(com.ralvaza.biblicallanguages.model.courses.storage.CoursesProgressEntity).\n"
                  + " Expected:\n" + _infoCoursesProgress + "\n"
                  + " Found:\n" + _existingCoursesProgress);
        }
        // Both link columns are not-null, with key positions 1 and 2 following their order in
        // PRIMARY KEY(`id_courses`, `id_lessons`); swapping those positions would break
        // validation.
        final HashMap<String, TableInfo.Column> _columnsCoursesCoursesLessons = new HashMap<String, TableInfo.Column>(2);
        _columnsCoursesCoursesLessons.put("id_courses", new TableInfo.Column("id_courses", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoursesCoursesLessons.put("id_lessons", new TableInfo.Column("id_lessons", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoursesCoursesLessons = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoursesCoursesLessons = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoursesCoursesLessons = new TableInfo("courses_courses_lessons", _columnsCoursesCoursesLessons, _foreignKeysCoursesCoursesLessons, _indicesCoursesCoursesLessons);
        // Reads the live definition of courses_courses_lessons.
        final TableInfo _existingCoursesCoursesLessons = TableInfo.read(_db, "courses_courses_lessons");
        if (! _infoCoursesCoursesLessons.equals(_existingCoursesCoursesLessons)) {
          return new RoomOpenHelper.ValidationResult(false, "courses_courses_lessons(com.ralvaza.biblicallanguages.model.courses.storage.CourseAndLessonEntity).\n"
                  + " Expected:\n" + _infoCoursesCoursesLessons + "\n"
                  + " Found:\n" + _existingCoursesCoursesLessons);
        }
        // Sixteen entries for lessons; id alone is in the key.
        final HashMap<String, TableInfo.Column> _columnsLessons = new HashMap<String, TableInfo.Column>(16);
        _columnsLessons.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessons.put("id_courses", new TableInfo.Column("id_courses", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessons.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessons.put("number", new TableInfo.Column("number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessons.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessons.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessons.put("assignments", new TableInfo.Column("assignments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessons.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessons.put("learners", new TableInfo.Column("learners", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessons.put("available", new TableInfo.Column("available", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessons.put("completed", new TableInfo.Column("completed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessons.put("is_bookmarked", new TableInfo.Column("is_bookmarked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessons.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessons.put("t_created", new TableInfo.Column("t_created", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessons.put("t_downloaded", new TableInfo.Column("t_downloaded", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessons.put("t_synced", new TableInfo.Column("t_synced", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLessons = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLessons = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLessons = new TableInfo("lessons", _columnsLessons, _foreignKeysLessons, _indicesLessons);
        // Reads the live definition of lessons.
        final TableInfo _existingLessons = TableInfo.read(_db, "lessons");
        if (! _infoLessons.equals(_existingLessons)) {
          return new RoomOpenHelper.ValidationResult(false, "lessons(com.ralvaza.biblicallanguages.model.courses.storage.LessonEntity).\n"
                  + " Expected:\n" + _infoLessons + "\n"
                  + " Found:\n" + _existingLessons);
        }
        // id_lessons holds key position 1 and id_chart position 2.
        final HashMap<String, TableInfo.Column> _columnsLessonsLessonsCharts = new HashMap<String, TableInfo.Column>(2);
        _columnsLessonsLessonsCharts.put("id_lessons", new TableInfo.Column("id_lessons", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonsLessonsCharts.put("id_chart", new TableInfo.Column("id_chart", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLessonsLessonsCharts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLessonsLessonsCharts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLessonsLessonsCharts = new TableInfo("lessons_lessons_charts", _columnsLessonsLessonsCharts, _foreignKeysLessonsLessonsCharts, _indicesLessonsLessonsCharts);
        // Reads the live definition of lessons_lessons_charts.
        final TableInfo _existingLessonsLessonsCharts = TableInfo.read(_db, "lessons_lessons_charts");
        if (! _infoLessonsLessonsCharts.equals(_existingLessonsLessonsCharts)) {
          return new RoomOpenHelper.ValidationResult(false, "lessons_lessons_charts(com.ralvaza.biblicallanguages.model.courses.storage.LessonAndChartEntity).\n"
                  + " Expected:\n" + _infoLessonsLessonsCharts + "\n"
                  + " Found:\n" + _existingLessonsLessonsCharts);
        }
        // id_lessons holds key position 1 and id_exercise position 2.
        final HashMap<String, TableInfo.Column> _columnsLessonsLessonsExercises = new HashMap<String, TableInfo.Column>(2);
        _columnsLessonsLessonsExercises.put("id_lessons", new TableInfo.Column("id_lessons", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonsLessonsExercises.put("id_exercise", new TableInfo.Column("id_exercise", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLessonsLessonsExercises = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLessonsLessonsExercises = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLessonsLessonsExercises = new TableInfo("lessons_lessons_exercises", _columnsLessonsLessonsExercises, _foreignKeysLessonsLessonsExercises, _indicesLessonsLessonsExercises);
        // Reads the live definition of lessons_lessons_exercises.
        final TableInfo _existingLessonsLessonsExercises = TableInfo.read(_db, "lessons_lessons_exercises");
        if (! _infoLessonsLessonsExercises.equals(_existingLessonsLessonsExercises)) {
          return new RoomOpenHelper.ValidationResult(false, "lessons_lessons_exercises(com.ralvaza.biblicallanguages.model.courses.storage.LessonAndExerciseEntity).\n"
                  + " Expected:\n" + _infoLessonsLessonsExercises + "\n"
                  + " Found:\n" + _existingLessonsLessonsExercises);
        }
        // Twenty-one entries for exercises; every column except id is nullable.
        final HashMap<String, TableInfo.Column> _columnsExercises = new HashMap<String, TableInfo.Column>(21);
        _columnsExercises.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("id_files", new TableInfo.Column("id_files", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("id_languages", new TableInfo.Column("id_languages", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("id_type", new TableInfo.Column("id_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("id_ordertype", new TableInfo.Column("id_ordertype", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("id_categories", new TableInfo.Column("id_categories", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("id_owner", new TableInfo.Column("id_owner", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("annotation", new TableInfo.Column("annotation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("learners", new TableInfo.Column("learners", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("count", new TableInfo.Column("count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("learns", new TableInfo.Column("learns", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("reviews", new TableInfo.Column("reviews", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("max_reviews", new TableInfo.Column("max_reviews", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("is_book", new TableInfo.Column("is_book", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("is_bookmarked", new TableInfo.Column("is_bookmarked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("t_created", new TableInfo.Column("t_created", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("t_downloaded", new TableInfo.Column("t_downloaded", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("t_synced", new TableInfo.Column("t_synced", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExercises = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExercises = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercises = new TableInfo("exercises", _columnsExercises, _foreignKeysExercises, _indicesExercises);
        // Reads the live definition of exercises.
        final TableInfo _existingExercises = TableInfo.read(_db, "exercises");
        if (! _infoExercises.equals(_existingExercises)) {
          return new RoomOpenHelper.ValidationResult(false, "exercises(com.ralvaza.biblicallanguages.model.exercises.storage.ExerciseEntity).\n"
                  + " Expected:\n" + _infoExercises + "\n"
                  + " Found:\n" + _existingExercises);
        }
        // Two entries: id in the key, title nullable.
        final HashMap<String, TableInfo.Column> _columnsExercisesCategories = new HashMap<String, TableInfo.Column>(2);
        _columnsExercisesCategories.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesCategories.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExercisesCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExercisesCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercisesCategories = new TableInfo("exercises_categories", _columnsExercisesCategories, _foreignKeysExercisesCategories, _indicesExercisesCategories);
        final TableInfo _existingExercisesCategories = TableInfo.read(_db, "exercises_categories");
        if (! _infoExercisesCategories.equals(_existingExercisesCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "exercises_categories(com.ralvaza.biblicallanguages.model.exercises.storage.CategoryEntity).\n"
                  + " Expected:\n" + _infoExercisesCategories + "\n"
                  + " Found:\n" + _existingExercisesCategories);
        }
        // Same two-entry layout for exercises_types.
        final HashMap<String, TableInfo.Column> _columnsExercisesTypes = new HashMap<String, TableInfo.Column>(2);
        _columnsExercisesTypes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesTypes.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExercisesTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExercisesTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercisesTypes = new TableInfo("exercises_types", _columnsExercisesTypes, _foreignKeysExercisesTypes, _indicesExercisesTypes);
        final TableInfo _existingExercisesTypes = TableInfo.read(_db, "exercises_types");
        if (! _infoExercisesTypes.equals(_existingExercisesTypes)) {
          return new RoomOpenHelper.ValidationResult(false, "exercises_types(com.ralvaza.biblicallanguages.model.exercises.storage.TypeEntity).\n"
                  + " Expected:\n" + _infoExercisesTypes + "\n"
                  + " Found:\n" + _existingExercisesTypes);
        }
        // Same two-entry layout for exercises_tags.
        final HashMap<String, TableInfo.Column> _columnsExercisesTags = new HashMap<String, TableInfo.Column>(2);
        _columnsExercisesTags.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesTags.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExercisesTags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExercisesTags = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercisesTags = new TableInfo("exercises_tags", _columnsExercisesTags, _foreignKeysExercisesTags, _indicesExercisesTags);
        final TableInfo _existingExercisesTags = TableInfo.read(_db, "exercises_tags");
        if (! _infoExercisesTags.equals(_existingExercisesTags)) {
          return new RoomOpenHelper.ValidationResult(false, "exercises_tags(com.ralvaza.biblicallanguages.model.exercises.storage.TagEntity).\n"
                  + " Expected:\n" + _infoExercisesTags + "\n"
                  + " Found:\n" + _existingExercisesTags);
        }
        // id_exercises at key position 1, id_tags at 2.
        final HashMap<String, TableInfo.Column> _columnsExercisesTagsExercises = new HashMap<String, TableInfo.Column>(2);
        _columnsExercisesTagsExercises.put("id_exercises", new TableInfo.Column("id_exercises", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesTagsExercises.put("id_tags", new TableInfo.Column("id_tags", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExercisesTagsExercises = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExercisesTagsExercises = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercisesTagsExercises = new TableInfo("exercises_tags_exercises", _columnsExercisesTagsExercises, _foreignKeysExercisesTagsExercises, _indicesExercisesTagsExercises);
        final TableInfo _existingExercisesTagsExercises = TableInfo.read(_db, "exercises_tags_exercises");
        if (! _infoExercisesTagsExercises.equals(_existingExercisesTagsExercises)) {
          return new RoomOpenHelper.ValidationResult(false, "exercises_tags_exercises(com.ralvaza.biblicallanguages.model.exercises.storage.ExerciseAndTagEntity).\n"
                  + " Expected:\n" + _infoExercisesTagsExercises + "\n"
                  + " Found:\n" + _existingExercisesTagsExercises);
        }
        // id_exercises at key position 1, id_words at 2.
        final HashMap<String, TableInfo.Column> _columnsExercisesWordsExercises = new HashMap<String, TableInfo.Column>(2);
        _columnsExercisesWordsExercises.put("id_exercises", new TableInfo.Column("id_exercises", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesWordsExercises.put("id_words", new TableInfo.Column("id_words", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExercisesWordsExercises = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExercisesWordsExercises = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercisesWordsExercises = new TableInfo("exercises_words_exercises", _columnsExercisesWordsExercises, _foreignKeysExercisesWordsExercises, _indicesExercisesWordsExercises);
        final TableInfo _existingExercisesWordsExercises = TableInfo.read(_db, "exercises_words_exercises");
        if (! _infoExercisesWordsExercises.equals(_existingExercisesWordsExercises)) {
          return new RoomOpenHelper.ValidationResult(false, "exercises_words_exercises(com.ralvaza.biblicallanguages.model.exercises.storage.ExerciseAndWordEntity).\n"
                  + " Expected:\n" + _infoExercisesWordsExercises + "\n"
                  + " Found:\n" + _existingExercisesWordsExercises);
        }
        // id_exercises at key position 1, id_variouses at 2.
        final HashMap<String, TableInfo.Column> _columnsExercisesVariousesExercises = new HashMap<String, TableInfo.Column>(2);
        _columnsExercisesVariousesExercises.put("id_exercises", new TableInfo.Column("id_exercises", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesVariousesExercises.put("id_variouses", new TableInfo.Column("id_variouses", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExercisesVariousesExercises = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExercisesVariousesExercises = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercisesVariousesExercises = new TableInfo("exercises_variouses_exercises", _columnsExercisesVariousesExercises, _foreignKeysExercisesVariousesExercises, _indicesExercisesVariousesExercises);
        final TableInfo _existingExercisesVariousesExercises = TableInfo.read(_db, "exercises_variouses_exercises");
        if (! _infoExercisesVariousesExercises.equals(_existingExercisesVariousesExercises)) {
          return new RoomOpenHelper.ValidationResult(false, "exercises_variouses_exercises(com.ralvaza.biblicallanguages.model.exercises.storage.ExerciseAndVariousEntity).\n"
                  + " Expected:\n" + _infoExercisesVariousesExercises + "\n"
                  + " Found:\n" + _existingExercisesVariousesExercises);
        }
        // id_exercises at key position 1, id_morphologies at 2.
        final HashMap<String, TableInfo.Column> _columnsExercisesMorphologiesExercises = new HashMap<String, TableInfo.Column>(2);
        _columnsExercisesMorphologiesExercises.put("id_exercises", new TableInfo.Column("id_exercises", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesMorphologiesExercises.put("id_morphologies", new TableInfo.Column("id_morphologies", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExercisesMorphologiesExercises = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExercisesMorphologiesExercises = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercisesMorphologiesExercises = new TableInfo("exercises_morphologies_exercises", _columnsExercisesMorphologiesExercises, _foreignKeysExercisesMorphologiesExercises, _indicesExercisesMorphologiesExercises);
        final TableInfo _existingExercisesMorphologiesExercises = TableInfo.read(_db, "exercises_morphologies_exercises");
        if (! _infoExercisesMorphologiesExercises.equals(_existingExercisesMorphologiesExercises)) {
          return new RoomOpenHelper.ValidationResult(false, "exercises_morphologies_exercises(com.ralvaza.biblicallanguages.model.exercises.storage.ExerciseAndMorphologyEntity).\n"
                  + " Expected:\n" + _infoExercisesMorphologiesExercises + "\n"
                  + " Found:\n" + _existingExercisesMorphologiesExercises);
        }
        // Three key columns with positions 1, 2 and 3, all not-null; the remaining six are
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsExercisesLearning = new HashMap<String, TableInfo.Column>(9);
        _columnsExercisesLearning.put("id_exercises", new TableInfo.Column("id_exercises", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesLearning.put("id_items", new TableInfo.Column("id_items", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesLearning.put("id_users", new TableInfo.Column("id_users", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesLearning.put("difficult", new TableInfo.Column("difficult", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesLearning.put("ignored", new TableInfo.Column("ignored", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesLearning.put("repetitions", new TableInfo.Column("repetitions", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesLearning.put("t_firsttime", new TableInfo.Column("t_firsttime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesLearning.put("t_lasttime", new TableInfo.Column("t_lasttime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesLearning.put("t_synced", new TableInfo.Column("t_synced", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExercisesLearning = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExercisesLearning = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercisesLearning = new TableInfo("exercises_learning", _columnsExercisesLearning, _foreignKeysExercisesLearning, _indicesExercisesLearning);
        final TableInfo _existingExercisesLearning = TableInfo.read(_db, "exercises_learning");
        if (! _infoExercisesLearning.equals(_existingExercisesLearning)) {
          return new RoomOpenHelper.ValidationResult(false, "exercises_learning(com.ralvaza.biblicallanguages.model.exercises.storage.ExerciseLearningEntity).\n"
                  + " Expected:\n" + _infoExercisesLearning + "\n"
                  + " Found:\n" + _existingExercisesLearning);
        }
        // Three entries for exercises_passage: id plus nullable title and content.
        final HashMap<String, TableInfo.Column> _columnsExercisesPassage = new HashMap<String, TableInfo.Column>(3);
        _columnsExercisesPassage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesPassage.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesPassage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExercisesPassage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExercisesPassage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercisesPassage = new TableInfo("exercises_passage", _columnsExercisesPassage, _foreignKeysExercisesPassage, _indicesExercisesPassage);
        final TableInfo _existingExercisesPassage = TableInfo.read(_db, "exercises_passage");
        if (! _infoExercisesPassage.equals(_existingExercisesPassage)) {
          return new RoomOpenHelper.ValidationResult(false, "exercises_passage(com.ralvaza.biblicallanguages.model.exercises.storage.PassageEntity).\n"
                  + " Expected:\n" + _infoExercisesPassage + "\n"
                  + " Found:\n" + _existingExercisesPassage);
        }
        // Four entries, same layout as the courses_progress check.
        final HashMap<String, TableInfo.Column> _columnsExercisesProgress = new HashMap<String, TableInfo.Column>(4);
        _columnsExercisesProgress.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesProgress.put("count", new TableInfo.Column("count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesProgress.put("learned", new TableInfo.Column("learned", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesProgress.put("remaining", new TableInfo.Column("remaining", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExercisesProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExercisesProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercisesProgress = new TableInfo("exercises_progress", _columnsExercisesProgress, _foreignKeysExercisesProgress, _indicesExercisesProgress);
        final TableInfo _existingExercisesProgress = TableInfo.read(_db, "exercises_progress");
        if (! _infoExercisesProgress.equals(_existingExercisesProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "exercises_progress(com.ralvaza.biblicallanguages.model.exercises.storage.ProgressEntity).\n"
                  + " Expected:\n" + _infoExercisesProgress + "\n"
                  + " Found:\n" + _existingExercisesProgress);
        }
        // Twelve entries for words, only id in the key.
        final HashMap<String, TableInfo.Column> _columnsWords = new HashMap<String, TableInfo.Column>(12);
        _columnsWords.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWords.put("id_languages", new TableInfo.Column("id_languages", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWords.put("id_partofspeech", new TableInfo.Column("id_partofspeech", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWords.put("id_sounds", new TableInfo.Column("id_sounds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWords.put("lemma", new TableInfo.Column("lemma", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWords.put("locale", new TableInfo.Column("locale", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWords.put("definition", new TableInfo.Column("definition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWords.put("irregularities", new TableInfo.Column("irregularities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWords.put("transliteration", new TableInfo.Column("transliteration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWords.put("occurrences", new TableInfo.Column("occurrences", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWords.put("is_bookmarked", new TableInfo.Column("is_bookmarked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWords.put("t_synced", new TableInfo.Column("t_synced", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWords = new TableInfo("words", _columnsWords, _foreignKeysWords, _indicesWords);
        final TableInfo _existingWords = TableInfo.read(_db, "words");
        if (! _infoWords.equals(_existingWords)) {
          return new RoomOpenHelper.ValidationResult(false, "words(com.ralvaza.biblicallanguages.model.words.storage.WordEntity).\n"
                  + " Expected:\n" + _infoWords + "\n"
                  + " Found:\n" + _existingWords);
        }
        // Two entries for words_partofspeech.
        final HashMap<String, TableInfo.Column> _columnsWordsPartofspeech = new HashMap<String, TableInfo.Column>(2);
        _columnsWordsPartofspeech.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordsPartofspeech.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWordsPartofspeech = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWordsPartofspeech = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWordsPartofspeech = new TableInfo("words_partofspeech", _columnsWordsPartofspeech, _foreignKeysWordsPartofspeech, _indicesWordsPartofspeech);
        final TableInfo _existingWordsPartofspeech = TableInfo.read(_db, "words_partofspeech");
        if (! _infoWordsPartofspeech.equals(_existingWordsPartofspeech)) {
          return new RoomOpenHelper.ValidationResult(false, "words_partofspeech(com.ralvaza.biblicallanguages.model.words.storage.PartOfSpeechEntity).\n"
                  + " Expected:\n" + _infoWordsPartofspeech + "\n"
                  + " Found:\n" + _existingWordsPartofspeech);
        }
        // Five entries for variouses.
        final HashMap<String, TableInfo.Column> _columnsVariouses = new HashMap<String, TableInfo.Column>(5);
        _columnsVariouses.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariouses.put("id_languages", new TableInfo.Column("id_languages", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariouses.put("question", new TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariouses.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariouses.put("t_synced", new TableInfo.Column("t_synced", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVariouses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVariouses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVariouses = new TableInfo("variouses", _columnsVariouses, _foreignKeysVariouses, _indicesVariouses);
        final TableInfo _existingVariouses = TableInfo.read(_db, "variouses");
        if (! _infoVariouses.equals(_existingVariouses)) {
          return new RoomOpenHelper.ValidationResult(false, "variouses(com.ralvaza.biblicallanguages.model.words.storage.VariousEntity).\n"
                  + " Expected:\n" + _infoVariouses + "\n"
                  + " Found:\n" + _existingVariouses);
        }
        // Six entries for morphologies.
        final HashMap<String, TableInfo.Column> _columnsMorphologies = new HashMap<String, TableInfo.Column>(6);
        _columnsMorphologies.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMorphologies.put("id_languages", new TableInfo.Column("id_languages", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMorphologies.put("id_type", new TableInfo.Column("id_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMorphologies.put("lemma", new TableInfo.Column("lemma", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMorphologies.put("form", new TableInfo.Column("form", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMorphologies.put("t_synced", new TableInfo.Column("t_synced", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMorphologies = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMorphologies = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMorphologies = new TableInfo("morphologies", _columnsMorphologies, _foreignKeysMorphologies, _indicesMorphologies);
        final TableInfo _existingMorphologies = TableInfo.read(_db, "morphologies");
        if (! _infoMorphologies.equals(_existingMorphologies)) {
          return new RoomOpenHelper.ValidationResult(false, "morphologies(com.ralvaza.biblicallanguages.model.words.storage.MorphologyEntity).\n"
                  + " Expected:\n" + _infoMorphologies + "\n"
                  + " Found:\n" + _existingMorphologies);
        }
        // Twelve entries, all INTEGER, only id not-null.
        final HashMap<String, TableInfo.Column> _columnsMorphologiesParsings = new HashMap<String, TableInfo.Column>(12);
        _columnsMorphologiesParsings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMorphologiesParsings.put("id_morphologies", new TableInfo.Column("id_morphologies", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMorphologiesParsings.put("id_type", new TableInfo.Column("id_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMorphologiesParsings.put("id_verbal", new TableInfo.Column("id_verbal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMorphologiesParsings.put("id_number", new TableInfo.Column("id_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMorphologiesParsings.put("id_gender", new TableInfo.Column("id_gender", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMorphologiesParsings.put("id_case", new TableInfo.Column("id_case", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMorphologiesParsings.put("id_person", new TableInfo.Column("id_person", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMorphologiesParsings.put("id_voice", new TableInfo.Column("id_voice", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMorphologiesParsings.put("id_tense", new TableInfo.Column("id_tense", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMorphologiesParsings.put("id_mood", new TableInfo.Column("id_mood", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMorphologiesParsings.put("id_irregularity", new TableInfo.Column("id_irregularity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMorphologiesParsings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMorphologiesParsings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMorphologiesParsings = new TableInfo("morphologies_parsings", _columnsMorphologiesParsings, _foreignKeysMorphologiesParsings, _indicesMorphologiesParsings);
        final TableInfo _existingMorphologiesParsings = TableInfo.read(_db, "morphologies_parsings");
        if (! _infoMorphologiesParsings.equals(_existingMorphologiesParsings)) {
          return new RoomOpenHelper.ValidationResult(false, "morphologies_parsings(com.ralvaza.biblicallanguages.model.words.storage.MorphologyParsingEntity).\n"
                  + " Expected:\n" + _infoMorphologiesParsings + "\n"
                  + " Found:\n" + _existingMorphologiesParsings);
        }
        // Ten entries for charts; the map is keyed by name, so title appearing second is
        // irrelevant to the comparison.
        final HashMap<String, TableInfo.Column> _columnsCharts = new HashMap<String, TableInfo.Column>(10);
        _columnsCharts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharts.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharts.put("id_languages", new TableInfo.Column("id_languages", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharts.put("id_categories", new TableInfo.Column("id_categories", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharts.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharts.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharts.put("is_bookmarked", new TableInfo.Column("is_bookmarked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharts.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharts.put("t_downloaded", new TableInfo.Column("t_downloaded", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharts.put("t_synced", new TableInfo.Column("t_synced", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCharts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCharts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCharts = new TableInfo("charts", _columnsCharts, _foreignKeysCharts, _indicesCharts);
        final TableInfo _existingCharts = TableInfo.read(_db, "charts");
        if (! _infoCharts.equals(_existingCharts)) {
          return new RoomOpenHelper.ValidationResult(false, "charts(com.ralvaza.biblicallanguages.model.charts.storage.ChartEntity).\n"
                  + " Expected:\n" + _infoCharts + "\n"
                  + " Found:\n" + _existingCharts);
        }
        // Thirteen entries for users, only id in the key.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(13);
        _columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("id_files", new TableInfo.Column("id_files", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("id_rank", new TableInfo.Column("id_rank", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("id_academic", new TableInfo.Column("id_academic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("id_premiums", new TableInfo.Column("id_premiums", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("points", new TableInfo.Column("points", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("followers", new TableInfo.Column("followers", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("following", new TableInfo.Column("following", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("is_followed", new TableInfo.Column("is_followed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("is_developer", new TableInfo.Column("is_developer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("t_synced", new TableInfo.Column("t_synced", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "users(com.ralvaza.biblicallanguages.model.users.store.UserEntity).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // Four entries for users_premium.
        final HashMap<String, TableInfo.Column> _columnsUsersPremium = new HashMap<String, TableInfo.Column>(4);
        _columnsUsersPremium.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsersPremium.put("id_type", new TableInfo.Column("id_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsersPremium.put("active", new TableInfo.Column("active", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsersPremium.put("t_synced", new TableInfo.Column("t_synced", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsersPremium = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsersPremium = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsersPremium = new TableInfo("users_premium", _columnsUsersPremium, _foreignKeysUsersPremium, _indicesUsersPremium);
        final TableInfo _existingUsersPremium = TableInfo.read(_db, "users_premium");
        if (! _infoUsersPremium.equals(_existingUsersPremium)) {
          return new RoomOpenHelper.ValidationResult(false, "users_premium(com.ralvaza.biblicallanguages.model.users.store.PremiumEntity).\n"
                  + " Expected:\n" + _infoUsersPremium + "\n"
                  + " Found:\n" + _existingUsersPremium);
        }
        // Five entries for users_rank.
        final HashMap<String, TableInfo.Column> _columnsUsersRank = new HashMap<String, TableInfo.Column>(5);
        _columnsUsersRank.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsersRank.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsersRank.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsersRank.put("points", new TableInfo.Column("points", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsersRank.put("points_next", new TableInfo.Column("points_next", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsersRank = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsersRank = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsersRank = new TableInfo("users_rank", _columnsUsersRank, _foreignKeysUsersRank, _indicesUsersRank);
        final TableInfo _existingUsersRank = TableInfo.read(_db, "users_rank");
        if (! _infoUsersRank.equals(_existingUsersRank)) {
          return new RoomOpenHelper.ValidationResult(false, "users_rank(com.ralvaza.biblicallanguages.model.users.store.RankEntity).\n"
                  + " Expected:\n" + _infoUsersRank + "\n"
                  + " Found:\n" + _existingUsersRank);
        }
        // id is put third yet has key position 1 and is not-null; AUTOINCREMENT is not part of the
        // column description compared here.
        final HashMap<String, TableInfo.Column> _columnsLessonsLearningUploads = new HashMap<String, TableInfo.Column>(4);
        _columnsLessonsLearningUploads.put("id_lessons", new TableInfo.Column("id_lessons", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonsLearningUploads.put("id_users", new TableInfo.Column("id_users", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonsLearningUploads.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonsLearningUploads.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLessonsLearningUploads = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLessonsLearningUploads = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLessonsLearningUploads = new TableInfo("lessons_learning_uploads", _columnsLessonsLearningUploads, _foreignKeysLessonsLearningUploads, _indicesLessonsLearningUploads);
        final TableInfo _existingLessonsLearningUploads = TableInfo.read(_db, "lessons_learning_uploads");
        if (! _infoLessonsLearningUploads.equals(_existingLessonsLearningUploads)) {
          return new RoomOpenHelper.ValidationResult(false, "lessons_learning_uploads(com.ralvaza.biblicallanguages.model.courses.storage.LessonLearningUploadEntity).\n"
                  + " Expected:\n" + _infoLessonsLearningUploads + "\n"
                  + " Found:\n" + _existingLessonsLearningUploads);
        }
        // Nine entries; id again has key position 1 and is the only not-null column.
        final HashMap<String, TableInfo.Column> _columnsExercisesLearningUploads = new HashMap<String, TableInfo.Column>(9);
        _columnsExercisesLearningUploads.put("id_exercises", new TableInfo.Column("id_exercises", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesLearningUploads.put("id_users", new TableInfo.Column("id_users", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesLearningUploads.put("id_items", new TableInfo.Column("id_items", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesLearningUploads.put("mode", new TableInfo.Column("mode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesLearningUploads.put("is_retain", new TableInfo.Column("is_retain", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesLearningUploads.put("points", new TableInfo.Column("points", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesLearningUploads.put("repetitions", new TableInfo.Column("repetitions", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesLearningUploads.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisesLearningUploads.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExercisesLearningUploads = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExercisesLearningUploads = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercisesLearningUploads = new TableInfo("exercises_learning_uploads", _columnsExercisesLearningUploads, _foreignKeysExercisesLearningUploads, _indicesExercisesLearningUploads);
        final TableInfo _existingExercisesLearningUploads = TableInfo.read(_db, "exercises_learning_uploads");
        if (! _infoExercisesLearningUploads.equals(_existingExercisesLearningUploads)) {
          return new RoomOpenHelper.ValidationResult(false, "exercises_learning_uploads(com.ralvaza.biblicallanguages.model.exercises.storage.ExerciseLearningUploadEntity).\n"
                  + " Expected:\n" + _infoExercisesLearningUploads + "\n"
                  + " Found:\n" + _existingExercisesLearningUploads);
        }
        // Reached only when all thirty tables matched; a null message accompanies success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fdcd3d2c5b117d044d5981fdbec54db2", "291606109738bc6db42d22873426b813");
    // The configuration's name is the file name; Room leaves it null for an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Creation is delegated to whichever factory the configuration carries; the callback built
    // above drives create, migrate, validate and open through it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker watches the tables listed here so queries that observe them can be re-run after
  // writes.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because the schema has no full-text shadow tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema defines no views that map onto tables.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names must match the table names exactly; registering an observer for a table absent from
    // this list fails with an exception, so a new table needs an entry here as well.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "languages","files","courses","courses_progress","courses_courses_lessons","lessons","lessons_lessons_charts","lessons_lessons_exercises","exercises","exercises_categories","exercises_types","exercises_tags","exercises_tags_exercises","exercises_words_exercises","exercises_variouses_exercises","exercises_morphologies_exercises","exercises_learning","exercises_passage","exercises_progress","words","words_partofspeech","variouses","morphologies","morphologies_parsings","charts","users","users_premium","users_rank","lessons_learning_uploads","exercises_learning_uploads");
  }

  // Deletes every row in all thirty tables but keeps their structure and the room_master_table
  // row.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed, because this
    // runs thirty deletes plus a checkpoint and possibly a VACUUM.
    super.assertNotMainThread();
    // Obtaining the writable database opens the file if needed, which may run creation, migration
    // and validation first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Begins the transaction through the base class rather than on _db so the invalidation
      // tracker takes part; observers of the cleared tables are then notified when it ends.
      super.beginTransaction();
      // With no foreign keys declared, the order of these deletes does not matter for constraints.
      _db.execSQL("DELETE FROM `languages`");
      _db.execSQL("DELETE FROM `files`");
      _db.execSQL("DELETE FROM `courses`");
      _db.execSQL("DELETE FROM `courses_progress`");
      _db.execSQL("DELETE FROM `courses_courses_lessons`");
      _db.execSQL("DELETE FROM `lessons`");
      _db.execSQL("DELETE FROM `lessons_lessons_charts`");
      _db.execSQL("DELETE FROM `lessons_lessons_exercises`");
      _db.execSQL("DELETE FROM `exercises`");
      _db.execSQL("DELETE FROM `exercises_categories`");
      _db.execSQL("DELETE FROM `exercises_types`");
      _db.execSQL("DELETE FROM `exercises_tags`");
      _db.execSQL("DELETE FROM `exercises_tags_exercises`");
      _db.execSQL("DELETE FROM `exercises_words_exercises`");
      _db.execSQL("DELETE FROM `exercises_variouses_exercises`");
      _db.execSQL("DELETE FROM `exercises_morphologies_exercises`");
      _db.execSQL("DELETE FROM `exercises_learning`");
      _db.execSQL("DELETE FROM `exercises_passage`");
      _db.execSQL("DELETE FROM `exercises_progress`");
      _db.execSQL("DELETE FROM `words`");
      _db.execSQL("DELETE FROM `words_partofspeech`");
      _db.execSQL("DELETE FROM `variouses`");
      _db.execSQL("DELETE FROM `morphologies`");
      _db.execSQL("DELETE FROM `morphologies_parsings`");
      _db.execSQL("DELETE FROM `charts`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `users_premium`");
      _db.execSQL("DELETE FROM `users_rank`");
      // DELETE does not reset AUTOINCREMENT counters, so new rows here continue numbering after
      // the largest id ever used.
      _db.execSQL("DELETE FROM `lessons_learning_uploads`");
      // Same for this upload table: cleared ids are not handed out again.
      _db.execSQL("DELETE FROM `exercises_learning_uploads`");
      // Reached only if all thirty deletes succeed; if any throws, this is skipped and
      // endTransaction rolls back every delete.
      super.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, committing or rolling back the whole batch.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletions are written into the main file;
      // the returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so when this method was called within an outer
      // transaction the space is not reclaimed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the unlocked read returns the cached instance on every call
  // after the first; otherwise the lock on this instance is taken, the field checked again so two
  // racing threads still build only one, and the result returned.
  @Override
  public LanguagesRepository getLanguagesRepository() {
    if (_languagesRepository != null) {
      return _languagesRepository;
    } else {
      synchronized(this) {
        if(_languagesRepository == null) {
          _languagesRepository = new LanguagesRepository_Impl(this);
        }
        return _languagesRepository;
      }
    }
  }

  // Same double-checked pattern; the implementation receives this database in its constructor.
  @Override
  public FilesRepository getFilesRepository() {
    if (_filesRepository != null) {
      return _filesRepository;
    } else {
      synchronized(this) {
        if(_filesRepository == null) {
          _filesRepository = new FilesRepository_Impl(this);
        }
        return _filesRepository;
      }
    }
  }

  // Returns the single cached CoursesRepository, building it on first call under the lock.
  @Override
  public CoursesRepository getCoursesRepository() {
    if (_coursesRepository != null) {
      return _coursesRepository;
    } else {
      synchronized(this) {
        if(_coursesRepository == null) {
          _coursesRepository = new CoursesRepository_Impl(this);
        }
        return _coursesRepository;
      }
    }
  }

  // Same lazy pattern for CoursesProgressRepository.
  @Override
  public CoursesProgressRepository getCoursesProgressRepository() {
    if (_coursesProgressRepository != null) {
      return _coursesProgressRepository;
    } else {
      synchronized(this) {
        if(_coursesProgressRepository == null) {
          _coursesProgressRepository = new CoursesProgressRepository_Impl(this);
        }
        return _coursesProgressRepository;
      }
    }
  }

  // Builds CoursesAndLessonsRepository_Impl at most once per database instance.
  @Override
  public CoursesAndLessonsRepository getCoursesAndLessonsRepository() {
    if (_coursesAndLessonsRepository != null) {
      return _coursesAndLessonsRepository;
    } else {
      synchronized(this) {
        if(_coursesAndLessonsRepository == null) {
          _coursesAndLessonsRepository = new CoursesAndLessonsRepository_Impl(this);
        }
        return _coursesAndLessonsRepository;
      }
    }
  }

  // Same lazy, locked creation for LessonsRepository.
  @Override
  public LessonsRepository getLessonsRepository() {
    if (_lessonsRepository != null) {
      return _lessonsRepository;
    } else {
      synchronized(this) {
        if(_lessonsRepository == null) {
          _lessonsRepository = new LessonsRepository_Impl(this);
        }
        return _lessonsRepository;
      }
    }
  }

  // Same pattern for LessonsAndChartsRepository; later calls skip the lock entirely.
  @Override
  public LessonsAndChartsRepository getLessonsAndChartsRepository() {
    if (_lessonsAndChartsRepository != null) {
      return _lessonsAndChartsRepository;
    } else {
      synchronized(this) {
        if(_lessonsAndChartsRepository == null) {
          _lessonsAndChartsRepository = new LessonsAndChartsRepository_Impl(this);
        }
        return _lessonsAndChartsRepository;
      }
    }
  }

  // Same lazy creation for LessonsAndExercisesRepository.
  @Override
  public LessonsAndExercisesRepository getLessonsAndExercisesRepository() {
    if (_lessonsAndExercisesRepository != null) {
      return _lessonsAndExercisesRepository;
    } else {
      synchronized(this) {
        if(_lessonsAndExercisesRepository == null) {
          _lessonsAndExercisesRepository = new LessonsAndExercisesRepository_Impl(this);
        }
        return _lessonsAndExercisesRepository;
      }
    }
  }

  // Returns the shared ExercisesRepository, constructing it on the first call.
  @Override
  public ExercisesRepository getExercisesRepository() {
    if (_exercisesRepository != null) {
      return _exercisesRepository;
    } else {
      synchronized(this) {
        if(_exercisesRepository == null) {
          _exercisesRepository = new ExercisesRepository_Impl(this);
        }
        return _exercisesRepository;
      }
    }
  }

  // Same double-checked pattern for TypesRepository.
  @Override
  public TypesRepository getTypesRepository() {
    if (_typesRepository != null) {
      return _typesRepository;
    } else {
      synchronized(this) {
        if(_typesRepository == null) {
          _typesRepository = new TypesRepository_Impl(this);
        }
        return _typesRepository;
      }
    }
  }

  // Same pattern for CategoriesRepository.
  @Override
  public CategoriesRepository getCategoriesRepository() {
    if (_categoriesRepository != null) {
      return _categoriesRepository;
    } else {
      synchronized(this) {
        if(_categoriesRepository == null) {
          _categoriesRepository = new CategoriesRepository_Impl(this);
        }
        return _categoriesRepository;
      }
    }
  }

  // Same pattern for TagsRepository.
  @Override
  public TagsRepository getTagsRepository() {
    if (_tagsRepository != null) {
      return _tagsRepository;
    } else {
      synchronized(this) {
        if(_tagsRepository == null) {
          _tagsRepository = new TagsRepository_Impl(this);
        }
        return _tagsRepository;
      }
    }
  }

  // Same pattern for ExercisesAndTagsRepository.
  @Override
  public ExercisesAndTagsRepository getExercisesAndTagsRepository() {
    if (_exercisesAndTagsRepository != null) {
      return _exercisesAndTagsRepository;
    } else {
      synchronized(this) {
        if(_exercisesAndTagsRepository == null) {
          _exercisesAndTagsRepository = new ExercisesAndTagsRepository_Impl(this);
        }
        return _exercisesAndTagsRepository;
      }
    }
  }

  // Same pattern for ExercisesAndWordsRepository.
  @Override
  public ExercisesAndWordsRepository getExercisesAndWordsRepository() {
    if (_exercisesAndWordsRepository != null) {
      return _exercisesAndWordsRepository;
    } else {
      synchronized(this) {
        if(_exercisesAndWordsRepository == null) {
          _exercisesAndWordsRepository = new ExercisesAndWordsRepository_Impl(this);
        }
        return _exercisesAndWordsRepository;
      }
    }
  }

  // Same pattern for ExercisesAndVariousesRepository.
  @Override
  public ExercisesAndVariousesRepository getExercisesAndVariousesRepository() {
    if (_exercisesAndVariousesRepository != null) {
      return _exercisesAndVariousesRepository;
    } else {
      synchronized(this) {
        if(_exercisesAndVariousesRepository == null) {
          _exercisesAndVariousesRepository = new ExercisesAndVariousesRepository_Impl(this);
        }
        return _exercisesAndVariousesRepository;
      }
    }
  }

  // Same pattern for ExercisesAndMorphologiesRepository.
  @Override
  public ExercisesAndMorphologiesRepository getExercisesAndMorphologiesRepository() {
    if (_exercisesAndMorphologiesRepository != null) {
      return _exercisesAndMorphologiesRepository;
    } else {
      synchronized(this) {
        if(_exercisesAndMorphologiesRepository == null) {
          _exercisesAndMorphologiesRepository = new ExercisesAndMorphologiesRepository_Impl(this);
        }
        return _exercisesAndMorphologiesRepository;
      }
    }
  }

  // Same pattern for ExercisesLearningRepository.
  @Override
  public ExercisesLearningRepository getExercisesLearningRepository() {
    if (_exercisesLearningRepository != null) {
      return _exercisesLearningRepository;
    } else {
      synchronized(this) {
        if(_exercisesLearningRepository == null) {
          _exercisesLearningRepository = new ExercisesLearningRepository_Impl(this);
        }
        return _exercisesLearningRepository;
      }
    }
  }

  // Same pattern for ProgressRepository.
  @Override
  public ProgressRepository getProgressRepository() {
    if (_progressRepository != null) {
      return _progressRepository;
    } else {
      synchronized(this) {
        if(_progressRepository == null) {
          _progressRepository = new ProgressRepository_Impl(this);
        }
        return _progressRepository;
      }
    }
  }

  // Same pattern for PassagesRepository.
  @Override
  public PassagesRepository getPassagesRepository() {
    if (_passagesRepository != null) {
      return _passagesRepository;
    } else {
      synchronized(this) {
        if(_passagesRepository == null) {
          _passagesRepository = new PassagesRepository_Impl(this);
        }
        return _passagesRepository;
      }
    }
  }

  // Same pattern for ChartsRepository.
  @Override
  public ChartsRepository getChartsRepository() {
    if (_chartsRepository != null) {
      return _chartsRepository;
    } else {
      synchronized(this) {
        if(_chartsRepository == null) {
          _chartsRepository = new ChartsRepository_Impl(this);
        }
        return _chartsRepository;
      }
    }
  }

  // Same pattern for WordsRepository.
  @Override
  public WordsRepository getWordsRepository() {
    if (_wordsRepository != null) {
      return _wordsRepository;
    } else {
      synchronized(this) {
        if(_wordsRepository == null) {
          _wordsRepository = new WordsRepository_Impl(this);
        }
        return _wordsRepository;
      }
    }
  }

  // Same pattern for PartOfSpeechesRepository.
  @Override
  public PartOfSpeechesRepository getPartOfSpeechesRepository() {
    if (_partOfSpeechesRepository != null) {
      return _partOfSpeechesRepository;
    } else {
      synchronized(this) {
        if(_partOfSpeechesRepository == null) {
          _partOfSpeechesRepository = new PartOfSpeechesRepository_Impl(this);
        }
        return _partOfSpeechesRepository;
      }
    }
  }

  // Same pattern for VariousesRepository.
  @Override
  public VariousesRepository getVariousesRepository() {
    if (_variousesRepository != null) {
      return _variousesRepository;
    } else {
      synchronized(this) {
        if(_variousesRepository == null) {
          _variousesRepository = new VariousesRepository_Impl(this);
        }
        return _variousesRepository;
      }
    }
  }

  // Same pattern for MorphologiesRepository.
  @Override
  public MorphologiesRepository getMorphologiesRepository() {
    if (_morphologiesRepository != null) {
      return _morphologiesRepository;
    } else {
      synchronized(this) {
        if(_morphologiesRepository == null) {
          _morphologiesRepository = new MorphologiesRepository_Impl(this);
        }
        return _morphologiesRepository;
      }
    }
  }

  // Same pattern, but the method name says MorphologiesAndParsings while the type, field and
  // implementation use MorphologiesParsings; renaming either side must keep the overridden
  // signature in Database.
  @Override
  public MorphologiesParsingsRepository getMorphologiesAndParsingsRepository() {
    if (_morphologiesParsingsRepository != null) {
      return _morphologiesParsingsRepository;
    } else {
      synchronized(this) {
        if(_morphologiesParsingsRepository == null) {
          _morphologiesParsingsRepository = new MorphologiesParsingsRepository_Impl(this);
        }
        return _morphologiesParsingsRepository;
      }
    }
  }

  // Same pattern for UsersRepository.
  @Override
  public UsersRepository getUsersRepository() {
    if (_usersRepository != null) {
      return _usersRepository;
    } else {
      synchronized(this) {
        if(_usersRepository == null) {
          _usersRepository = new UsersRepository_Impl(this);
        }
        return _usersRepository;
      }
    }
  }

  // Same pattern for PremiumRepository.
  @Override
  public PremiumRepository getPremiumRepository() {
    if (_premiumRepository != null) {
      return _premiumRepository;
    } else {
      synchronized(this) {
        if(_premiumRepository == null) {
          _premiumRepository = new PremiumRepository_Impl(this);
        }
        return _premiumRepository;
      }
    }
  }

  // Same pattern for RankRepository.
  @Override
  public RankRepository getRankRepository() {
    if (_rankRepository != null) {
      return _rankRepository;
    } else {
      synchronized(this) {
        if(_rankRepository == null) {
          _rankRepository = new RankRepository_Impl(this);
        }
        return _rankRepository;
      }
    }
  }

  // Same pattern for LessonsLearningUploadsRepository.
  @Override
  public LessonsLearningUploadsRepository getLessonsLearningUploadsRepository() {
    if (_lessonsLearningUploadsRepository != null) {
      return _lessonsLearningUploadsRepository;
    } else {
      synchronized(this) {
        if(_lessonsLearningUploadsRepository == null) {
          _lessonsLearningUploadsRepository = new LessonsLearningUploadsRepository_Impl(this);
        }
        return _lessonsLearningUploadsRepository;
      }
    }
  }

  // Last of the thirty getters, with the same double-checked creation for
  // ExercisesLearningUploadsRepository.
  @Override
  public ExercisesLearningUploadsRepository getExercisesLearningUploadsRepository() {
    if (_exercisesLearningUploadsRepository != null) {
      return _exercisesLearningUploadsRepository;
    } else {
      synchronized(this) {
        if(_exercisesLearningUploadsRepository == null) {
          _exercisesLearningUploadsRepository = new ExercisesLearningUploadsRepository_Impl(this);
        }
        return _exercisesLearningUploadsRepository;
      }
    }
  }
}
