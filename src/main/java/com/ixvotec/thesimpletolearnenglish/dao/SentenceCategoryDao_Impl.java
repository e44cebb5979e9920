/*
 * Runs the SentenceCategoryDao operations against sentencecategory_table in a Room database. The
 * constructor prepares an insert, a delete and an update adapter, each binding a
 * SentenceCategory's id, category_name and category_translate to SQL parameters. Each write method
 * wraps its adapter call in its own transaction. getAllCategory hands back LiveData whose callable
 * re-reads the table whenever the invalidation tracker sees it change, turning each row into a
 * SentenceCategory.
 */
package com.ixvotec.thesimpletolearnenglish.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvotec.thesimpletolearnenglish.model.SentenceCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SentenceCategoryDao_Impl implements SentenceCategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SentenceCategory> __insertionAdapterOfSentenceCategory;

  private final EntityDeletionOrUpdateAdapter<SentenceCategory> __deletionAdapterOfSentenceCategory;

  private final EntityDeletionOrUpdateAdapter<SentenceCategory> __updateAdapterOfSentenceCategory;

  // The adapters are created once per DAO instance and reused on every insert, delete or update.
  public SentenceCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSentenceCategory = new EntityInsertionAdapter<SentenceCategory>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is turned into NULL by nullif, so SQLite assigns a fresh id for an INTEGER
        // PRIMARY KEY column; a nonzero id is kept. On a constraint conflict, OR ABORT fails the
        // statement.
        return "INSERT OR ABORT INTO `sentencecategory_table` (`id`,`category_name`,`category_translate`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SentenceCategory value) {
        stmt.bindLong(1, value.getId());
        // A null name or translation is written as SQL NULL with bindNull, because bindString does
        // not accept null.
        if (value.getCategory_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategory_name());
        }
        if (value.getCategory_translate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory_translate());
        }
      }
    };
    this.__deletionAdapterOfSentenceCategory = new EntityDeletionOrUpdateAdapter<SentenceCategory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `sentencecategory_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SentenceCategory value) {
        // Only the id is bound, so two objects with the same id delete the same row.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSentenceCategory = new EntityDeletionOrUpdateAdapter<SentenceCategory>(__db) {
      @Override
      public String createQuery() {
        // The id fills both the SET clause and the WHERE clause (parameters 1 and 4), so the id
        // never changes while name and translation are replaced.
        return "UPDATE OR ABORT `sentencecategory_table` SET `id` = ?,`category_name` = ?,`category_translate` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SentenceCategory value) {
        stmt.bindLong(1, value.getId());
        if (value.getCategory_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategory_name());
        }
        if (value.getCategory_translate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory_translate());
        }
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void insert(SentenceCategory category) {
    // If handle or insert throws, setTransactionSuccessful is skipped, and endTransaction in
    // finally rolls the write back; otherwise it commits.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSentenceCategory.insert(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SentenceCategory category) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSentenceCategory.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(SentenceCategory category) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSentenceCategory.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<SentenceCategory>> getAllCategory() {
    final String _sql = "SELECT * FROM sentencecategory_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag keeps the read outside a transaction. The callable runs again for observers
    // each time sentencecategory_table is invalidated.
    return __db.getInvalidationTracker().createLiveData(new String[]{"sentencecategory_table"}, false, new Callable<List<SentenceCategory>>() {
      @Override
      public List<SentenceCategory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
          final int _cursorIndexOfCategoryTranslate = CursorUtil.getColumnIndexOrThrow(_cursor, "category_translate");
          // The list is sized to the row count; with no rows it comes back empty rather than null.
          final List<SentenceCategory> _result = new ArrayList<SentenceCategory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpCategory_name;
            _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
            final String _tmpCategory_translate;
            _tmpCategory_translate = _cursor.getString(_cursorIndexOfCategoryTranslate);
            // The constructor takes only name and translation, so the id is copied in afterwards
            // with setId.
            final SentenceCategory _item = new SentenceCategory(_tmpCategory_name,_tmpCategory_translate);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same acquired statement serves every re-run of call, so it goes back to the pool
        // only when the callable is finalized.
        _statement.release();
      }
    });
  }
}
