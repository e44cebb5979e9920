/*
 * Supplies the open helper, change tracker and DAO behind CategoryDatabase at schema version 1.
 * createOpenHelper wraps a delegate in RoomOpenHelper, which calls createAllTables on a new file
 * and dropAllTables during destructive migration. onOpen hands the open database to the base class
 * and starts the invalidation tracker that LiveData queries over category_table depend on.
 */
package com.ixvotec.thesimpletolearnenglish.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixvotec.thesimpletolearnenglish.dao.CategoryDao;
import com.ixvotec.thesimpletolearnenglish.dao.CategoryDao_Impl;

/**
 * Creates category_table on first open. The DAO is built once, on first use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDatabase_Impl extends CategoryDatabase {
  // This is volatile so the double-checked locking in categoryDao sees a fully built DAO.
  private volatile CategoryDao _categoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 here is compared with the version stored in the database file when it is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // AUTOINCREMENT keeps ids of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `category_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_name` TEXT, `category_image` TEXT)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `category_table`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The base class runs its queries through mDatabase, so it must be set before the tracker
        // starts.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, "aca988a0871aa261ace6f88b8c5bacc1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only category_table is watched, so only writes to it trigger LiveData refreshes.
    return new InvalidationTracker(this, "category_table");
  }

  @Override
  public void clearAllTables() {
    // Clearing throws on the main thread. The delete runs in a transaction, so a failure leaves
    // the rows in place.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `category_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public CategoryDao categoryDao() {
    // The first check avoids locking once the DAO exists; the second stops two threads that both
    // saw null from building two DAOs.
    if (_categoryDao == null) {
      synchronized(this) {
        if (_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
      }
    }
    return _categoryDao;
  }
}
