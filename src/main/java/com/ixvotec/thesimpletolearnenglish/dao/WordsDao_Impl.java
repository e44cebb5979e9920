/*
 * Implements WordsDao over a Room database. The constructor builds insert, delete and update
 * adapters once, and each write runs one adapter inside its own transaction. Reads either return
 * LiveData that re-queries whenever words_table changes or run a COUNT synchronously. bindWords
 * fixes the nine-column order shared by insert and update, and query maps each cursor row back to
 * a Words object by column name. bindString is package-visible and is also used by
 * SentencesDao_Impl.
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

import com.ixvotec.thesimpletolearnenglish.model.Words;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each write runs in its own transaction. Dates are stored as milliseconds and status as 0 or 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WordsDao_Impl implements WordsDao {
  // Every statement, transaction and change notification in this class goes through this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Words> __insertionAdapterOfWords;

  private final EntityDeletionOrUpdateAdapter<Words> __deletionAdapterOfWords;

  private final EntityDeletionOrUpdateAdapter<Words> __updateAdapterOfWords;

  public WordsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWords = new EntityInsertionAdapter<Words>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL for an id of 0, which lets AUTOINCREMENT assign the next id to
        // a new word. Any other id is kept, and OR ABORT fails the insert if that id already
        // exists.
        return "INSERT OR ABORT INTO `words_table` (`id`,`word`,`translate_arabic`,`translate_english`,`image`,`date`,`last_update`,`category_id`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Words value) {
        bindWords(stmt, value);
      }
    };
    this.__deletionAdapterOfWords = new EntityDeletionOrUpdateAdapter<Words>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `words_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Words value) {
        // Deletion matches on id only; the word's other fields are ignored. An unknown id removes
        // no row.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfWords = new EntityDeletionOrUpdateAdapter<Words>(__db) {
      @Override
      public String createQuery() {
        // The id column is rewritten with its own value, because the first placeholder and the
        // tenth both hold the word's id.
        return "UPDATE OR ABORT `words_table` SET `id` = ?,`word` = ?,`translate_arabic` = ?,`translate_english` = ?,`image` = ?,`date` = ?,`last_update` = ?,`category_id` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Words value) {
        bindWords(stmt, value);
        // bindWords fills places 1 to 9, so the WHERE id is place 10.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  // The order here must match both column lists. For example, a word with a null image binds NULL
  // at place 5, and status false binds 0 at place 9.
  private static void bindWords(SupportSQLiteStatement stmt, Words value) {
    stmt.bindLong(1, value.getId());
    bindString(stmt, 2, value.getWord());
    bindString(stmt, 3, value.getTranslate_arabic());
    bindString(stmt, 4, value.getTranslate_english());
    bindString(stmt, 5, value.getImage());
    if (value.getDate() == null) {
      stmt.bindNull(6);
    } else {
      // Milliseconds since the epoch, the same unit getSingleWord binds for its comparison.
      stmt.bindLong(6, value.getDate().getTime());
    }
    stmt.bindLong(7, value.getLast_update());
    stmt.bindLong(8, value.getCategory_id());
    stmt.bindLong(9, value.isStatus() ? 1 : 0);
  }

  // bindString rejects null, so a null string is bound as SQL NULL.
  static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(Words words) {
    __db.assertNotSuspendingTransaction();
    // Without setTransactionSuccessful, endTransaction rolls back, so a failing write leaves no
    // partial change.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWords.insert(words);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Words words) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWords.handle(words);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Words words) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWords.handle(words);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Words>> getAllWordsInCategory(int categoryId) {
    final String _sql = "SELECT * FROM words_table WHERE category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, categoryId);
    return createListLiveData(_statement);
  }

  @Override
  public LiveData<Words> getSingleWord(Date date) {
    // Unsaved words (status 0) whose date is at or before the given time, oldest first. With word
    // dates 50, 150 and 400 and a query time of 200, the word dated 50 comes back. A NULL date is
    // never due.
    final String _sql = "SELECT * FROM words_table WHERE date <= ? AND status = 0 ORDER BY date ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, date.getTime());
    // Naming words_table makes any write to that table re-run call(). The false means no
    // transaction wraps the query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"words_table"}, false, new Callable<Words>() {
      @Override
      public Words call() throws Exception {
        final List<Words> _result = query(_statement);
        // No due word emits null.
        return _result.isEmpty() ? null : _result.get(0);
      }

      @Override
      protected void finalize() {
        // The statement stays bound for every re-run and is only returned to the pool when this
        // callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public int getAllWordsCount() {
    // This runs on the calling thread, which Room requires to be off the main thread by default.
    return count(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM words_table", 0));
  }

  @Override
  public int getTotalWordsCount(boolean status) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM words_table WHERE status = ?", 1);
    // true counts rows stored with 1, and false counts those stored with 0.
    _statement.bindLong(1, status ? 1 : 0);
    return count(_statement);
  }

  @Override
  public LiveData<List<Words>> getAllWords() {
    return createListLiveData(RoomSQLiteQuery.acquire("SELECT * FROM words_table", 0));
  }

  private int count(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) returns one row even on an empty table, giving 0, so the fallback is only for a
      // cursor with no rows.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      // Single-use statements are released here, while LiveData statements are released in
      // finalize.
      _statement.release();
    }
  }

  // The LiveData re-runs the query off the main thread whenever words_table is written.
  private LiveData<List<Words>> createListLiveData(final RoomSQLiteQuery _statement) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"words_table"}, false, new Callable<List<Words>>() {
      @Override
      public List<Words> call() throws Exception {
        return query(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private List<Words> query(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column throws here, so a schema that differs from these names fails fast.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfTranslateArabic = CursorUtil.getColumnIndexOrThrow(_cursor, "translate_arabic");
      final int _cursorIndexOfTranslateEnglish = CursorUtil.getColumnIndexOrThrow(_cursor, "translate_english");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<Words> _result = new ArrayList<Words>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // A NULL date column becomes a null Date rather than the epoch.
        final Date _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : new Date(_cursor.getLong(_cursorIndexOfDate));
        // The id is set after construction because the constructor takes none. Any non-zero status
        // reads as true.
        final Words _item = new Words(_cursor.getString(_cursorIndexOfWord),_cursor.getString(_cursorIndexOfTranslateArabic),_cursor.getString(_cursorIndexOfTranslateEnglish),_cursor.getString(_cursorIndexOfImage),_tmpDate,_cursor.getInt(_cursorIndexOfLastUpdate),_cursor.getInt(_cursorIndexOfCategoryId),_cursor.getInt(_cursorIndexOfStatus) != 0);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
