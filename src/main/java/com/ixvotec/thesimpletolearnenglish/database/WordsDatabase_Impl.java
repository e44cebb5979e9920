/*
 * Room's generated database for words_table. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates or drops the one table, and on each open stores the database and starts
 * invalidation tracking on it. The tracker watches words_table alone, so LiveData queries on it
 * re-run after writes there. clearAllTables empties the table inside a transaction, and wordsDao
 * hands every caller the same lazily built DAO.
 */
package com.ixvotec.thesimpletolearnenglish.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixvotec.thesimpletolearnenglish.dao.WordsDao;
import com.ixvotec.thesimpletolearnenglish.dao.WordsDao_Impl;

/**
 * Creates words_table on first open. The DAO is built once, on first use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WordsDatabase_Impl extends WordsDatabase {
  // volatile so that the unlocked first read in wordsDao sees a fully built DAO when another
  // thread published it.
  private volatile WordsDao _wordsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) gives schema version 1; RoomOpenHelper calls createAllTables for a new file and
    // onOpen after every open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // AUTOINCREMENT keeps deleted ids from being reused; last_update, category_id and status
        // are NOT NULL, while word, the translations, image and date may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `words_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT, `translate_arabic` TEXT, `translate_english` TEXT, `image` TEXT, `date` INTEGER, `last_update` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `words_table`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored before tracking starts, so the base class has it when the tracker
        // reads it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, "c7f3afda2f4fc3d4186776232b780194");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Writes to words_table notify observers of any query that reads it; no other table is
    // tracked.
    return new InvalidationTracker(this, "words_table");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE removes the rows but leaves the AUTOINCREMENT counter, so new rows get ids after
      // the old highest.
      _db.execSQL("DELETE FROM `words_table`");
      super.setTransactionSuccessful();
    } finally {
      // If execSQL threw, setTransactionSuccessful was skipped and endTransaction rolls the delete
      // back.
      super.endTransaction();
    }
  }

  @Override
  public WordsDao wordsDao() {
    if (_wordsDao == null) {
      synchronized(this) {
        // Checked again under the lock, so two threads that both pass the first check still create
        // only one WordsDao_Impl.
        if (_wordsDao == null) {
          _wordsDao = new WordsDao_Impl(this);
        }
      }
    }
    return _wordsDao;
  }
}
