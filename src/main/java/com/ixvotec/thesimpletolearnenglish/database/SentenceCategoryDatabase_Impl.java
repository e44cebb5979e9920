/*
 * Supplies the open helper, change tracker and DAO behind SentenceCategoryDatabase at schema
 * version 1. RoomOpenHelper runs the delegate: createAllTables for a new file, dropAllTables for
 * destructive migration, and onOpen once the database is open. onOpen passes the open database to
 * the base class and starts invalidation tracking on sentencecategory_table, which LiveData
 * queries need in order to refresh.
 */
package com.ixvotec.thesimpletolearnenglish.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixvotec.thesimpletolearnenglish.dao.SentenceCategoryDao;
import com.ixvotec.thesimpletolearnenglish.dao.SentenceCategoryDao_Impl;

/**
 * Creates sentencecategory_table on first open. The DAO is built once, on first use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SentenceCategoryDatabase_Impl extends SentenceCategoryDatabase {
  // This is volatile so another thread never sees a half-built DAO through the unsynchronized
  // first check.
  private volatile SentenceCategoryDao _sentenceCategoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is compared with the version stored in the file when it is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Unlike category_table, this table keeps a category_translate column instead of an image.
        // AUTOINCREMENT never reuses a deleted id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sentencecategory_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_name` TEXT, `category_translate` TEXT)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `sentencecategory_table`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase must be assigned before the tracker starts, because the base class queries
        // through it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, "995f5b981e2c757dc8a8547b36aba632");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Writes to sentencecategory_table are the only ones that notify observers.
    return new InvalidationTracker(this, "sentencecategory_table");
  }

  @Override
  public void clearAllTables() {
    // Clearing is rejected on the main thread. Because the delete runs in a transaction, a failure
    // rolls it back.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `sentencecategory_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public SentenceCategoryDao sentenceCategoryDao() {
    // Double-checked locking: the lock is taken only while the DAO is still null, and the inner
    // check stops a second build.
    if (_sentenceCategoryDao == null) {
      synchronized(this) {
        if (_sentenceCategoryDao == null) {
          _sentenceCategoryDao = new SentenceCategoryDao_Impl(this);
        }
      }
    }
    return _sentenceCategoryDao;
  }
}
