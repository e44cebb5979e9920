/*
 * Implements SentencesDao over a Room database. The constructor builds three adapters once, and
 * insert, delete and update each run one of them inside a transaction. Reads come in two kinds:
 * LiveData that re-runs its query when sentences_table changes, or a COUNT run at once on the
 * calling thread. bindSentences gives insert and update one shared column order, and query maps
 * cursor rows back to Sentences objects by column name. Statements behind a count are released
 * right after use; those behind a LiveData stay held until their callable is finalized.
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

import com.ixvotec.thesimpletolearnenglish.model.Sentences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each write runs in its own transaction. Dates are stored as milliseconds and status as 0 or 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SentencesDao_Impl implements SentencesDao {
  // Every statement, transaction and change notification in this class goes through this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Sentences> __insertionAdapterOfSentences;

  private final EntityDeletionOrUpdateAdapter<Sentences> __deletionAdapterOfSentences;

  private final EntityDeletionOrUpdateAdapter<Sentences> __updateAdapterOfSentences;

  public SentencesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSentences = new EntityInsertionAdapter<Sentences>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new Sentences whose id is still 0 gets the
        // next AUTOINCREMENT id. A non-zero id is stored as given, and OR ABORT makes a duplicate
        // id fail the insert.
        return "INSERT OR ABORT INTO `sentences_table` (`id`,`sentence`,`translate_arabic`,`date`,`last_update`,`category_id`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sentences value) {
        bindSentences(stmt, value);
      }
    };
    this.__deletionAdapterOfSentences = new EntityDeletionOrUpdateAdapter<Sentences>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `sentences_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sentences value) {
        // Only the id is bound, so rows are matched on id alone. A sentence whose id is not in the
        // table deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSentences = new EntityDeletionOrUpdateAdapter<Sentences>(__db) {
      @Override
      public String createQuery() {
        // The id is also written back to its own value. The eighth placeholder carries the same
        // id, so the row keeps its key.
        return "UPDATE OR ABORT `sentences_table` SET `id` = ?,`sentence` = ?,`translate_arabic` = ?,`date` = ?,`last_update` = ?,`category_id` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sentences value) {
        bindSentences(stmt, value);
        // bindSentences fills places 1 to 7, so the WHERE id takes place 8.
        stmt.bindLong(8, value.getId());
      }
    };
  }

  // Places 1 to 7 follow the column list of both the INSERT and the UPDATE. For example, a null
  // date binds NULL at place 4, and a status of true binds 1 at place 7.
  private static void bindSentences(SupportSQLiteStatement stmt, Sentences value) {
    stmt.bindLong(1, value.getId());
    WordsDao_Impl.bindString(stmt, 2, value.getSentence());
    WordsDao_Impl.bindString(stmt, 3, value.getTranslate_arabic());
    if (value.getDate() == null) {
      stmt.bindNull(4);
    } else {
      // getTime gives milliseconds since the epoch, the same unit that getSingleSentence compares
      // against.
      stmt.bindLong(4, value.getDate().getTime());
    }
    stmt.bindLong(5, value.getLast_update());
    stmt.bindLong(6, value.getCategory_id());
    stmt.bindLong(7, value.isStatus() ? 1 : 0);
  }

  @Override
  public void insert(Sentences sentences) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, endTransaction runs without setTransactionSuccessful, so the write is
    // rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSentences.insert(sentences);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Sentences sentences) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSentences.handle(sentences);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Sentences sentences) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSentences.handle(sentences);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Sentences>> getAllSentencesInCategory(int categoryId) {
    final String _sql = "SELECT * FROM sentences_table WHERE category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, categoryId);
    return createListLiveData(_statement);
  }

  @Override
  public LiveData<Sentences> getSingleSentence(Date date) {
    // Only unsaved rows (status 0) dated at or before the given time match, and the oldest comes
    // first. With dates 100, 200 and 300 and a query time of 250, the row dated 100 is returned.
    // Rows with a NULL date never match.
    final String _sql = "SELECT * FROM sentences_table WHERE date <= ? AND status = 0 ORDER BY date ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, date.getTime());
    // The false means the query is not wrapped in a transaction. The table name is what makes a
    // write to sentences_table re-run call().
    return __db.getInvalidationTracker().createLiveData(new String[]{"sentences_table"}, false, new Callable<Sentences>() {
      @Override
      public Sentences call() throws Exception {
        final List<Sentences> _result = query(_statement);
        // No due sentence emits null.
        return _result.isEmpty() ? null : _result.get(0);
      }

      @Override
      protected void finalize() {
        // The statement is reused on every re-run, so it is only released back to Room's pool when
        // this callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public int getAllSentencesCount() {
    // This runs synchronously; Room rejects queries on the main thread unless the database builder
    // allows them.
    return count(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM sentences_table", 0));
  }

  @Override
  public int getTotalSentencesCount(boolean learning) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM sentences_table WHERE status = ?", 1);
    // Passing true counts rows stored with status 1, and false counts those stored with 0.
    _statement.bindLong(1, learning ? 1 : 0);
    return count(_statement);
  }

  @Override
  public LiveData<List<Sentences>> getAllSentences() {
    return createListLiveData(RoomSQLiteQuery.acquire("SELECT * FROM sentences_table", 0));
  }

  private int count(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always yields exactly one row, so the 0 fallback only covers a cursor with no
      // rows.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      // A count statement is used once, so it is released here, unlike the statements held by a
      // LiveData.
      _statement.release();
    }
  }

  // The LiveData re-runs the query off the main thread whenever sentences_table is written.
  private LiveData<List<Sentences>> createListLiveData(final RoomSQLiteQuery _statement) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"sentences_table"}, false, new Callable<List<Sentences>>() {
      @Override
      public List<Sentences> call() throws Exception {
        return query(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private List<Sentences> query(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if the table lacks the column, so a changed schema fails here
      // instead of giving wrong fields.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSentence = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence");
      final int _cursorIndexOfTranslateArabic = CursorUtil.getColumnIndexOrThrow(_cursor, "translate_arabic");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // The list is sized to the row count so it never grows while filling.
      final List<Sentences> _result = new ArrayList<Sentences>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Date _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : new Date(_cursor.getLong(_cursorIndexOfDate));
        // The constructor takes no id, so setId follows. Any non-zero status reads as true.
        final Sentences _item = new Sentences(_cursor.getString(_cursorIndexOfSentence),_cursor.getString(_cursorIndexOfTranslateArabic),_tmpDate,_cursor.getInt(_cursorIndexOfLastUpdate),_cursor.getInt(_cursorIndexOfCategoryId),_cursor.getInt(_cursorIndexOfStatus) != 0);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
