/*
 * Supplies the open helper, change tracker and DAO behind SentencesDatabase at schema version 1.
 * RoomOpenHelper creates or drops sentences_table through the delegate and verifies the stored
 * identity hash. onOpen then gives the base class the open database and starts the invalidation
 * tracker, which SentencesDao_Impl's LiveData queries rely on to re-run after writes.
 */
package com.ixvotec.thesimpletolearnenglish.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixvotec.thesimpletolearnenglish.dao.SentencesDao;
import com.ixvotec.thesimpletolearnenglish.dao.SentencesDao_Impl;

/**
 * Creates sentences_table on first open. The DAO is built once, on first use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SentencesDatabase_Impl extends SentencesDatabase {
  // This is volatile so the unsynchronized null check in sentencesDao sees a completely built DAO.
  private volatile SentencesDao _sentencesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is compared with the version stored in the file when it is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // date may be NULL, which SentencesDao_Impl maps to a null Date. last_update, category_id
        // and status are NOT NULL, matching their primitive binds. AUTOINCREMENT never reuses a
        // deleted id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sentences_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sentence` TEXT, `translate_arabic` TEXT, `date` INTEGER, `last_update` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `sentences_table`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The base class runs queries through mDatabase, so it is set before tracking starts.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, "da9ba57bc86d6c90ce59d96a769ec9b5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only sentences_table is tracked, matching the table name that SentencesDao_Impl passes to
    // createLiveData.
    return new InvalidationTracker(this, "sentences_table");
  }

  @Override
  public void clearAllTables() {
    // Clearing throws on the main thread. The delete is wrapped in a transaction, so a failure
    // keeps every row.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `sentences_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public SentencesDao sentencesDao() {
    // The lock is taken only while the DAO is null, and the inner check keeps two racing threads
    // from building two.
    if (_sentencesDao == null) {
      synchronized(this) {
        if (_sentencesDao == null) {
          _sentencesDao = new SentencesDao_Impl(this);
        }
      }
    }
    return _sentencesDao;
  }
}
