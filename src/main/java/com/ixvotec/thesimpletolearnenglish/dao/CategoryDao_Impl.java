/*
 * Runs the CategoryDao operations against category_table in a Room database. The constructor
 * builds three statement adapters once, and each binds a Category's fields to SQL parameters.
 * insert, delete and update each run one of these adapters inside its own transaction.
 * getAllCategory returns LiveData that re-runs a SELECT whenever the invalidation tracker reports
 * that category_table changed, mapping each row into a Category.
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

import com.ixvotec.thesimpletolearnenglish.model.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl implements CategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

  private final EntityDeletionOrUpdateAdapter<Category> __deletionAdapterOfCategory;

  private final EntityDeletionOrUpdateAdapter<Category> __updateAdapterOfCategory;

  // All three adapters are built once here and reused for every call; each executes its query with
  // one Category bound.
  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // nullif stores an id of 0 as NULL, which makes SQLite pick a new id for an INTEGER
        // PRIMARY KEY column; any other id is inserted as given. OR ABORT makes a constraint
        // conflict fail the insert.
        return "INSERT OR ABORT INTO `category_table` (`id`,`category_name`,`category_image`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        stmt.bindLong(1, value.getId());
        // Null fields are bound with bindNull, since bindString does not accept null.
        if (value.getCategory_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategory_name());
        }
        if (value.getCategory_image() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory_image());
        }
      }
    };
    this.__deletionAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `category_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        // Deletion matches on id alone, and a Category whose id matches no row deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 and 4 both take the Category's id, so the row is found by id and keeps it.
        // Name and image are overwritten, nulls included.
        return "UPDATE OR ABORT `category_table` SET `id` = ?,`category_name` = ?,`category_image` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        stmt.bindLong(1, value.getId());
        if (value.getCategory_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategory_name());
        }
        if (value.getCategory_image() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory_image());
        }
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void insert(Category category) {
    // Only if the adapter call returns is setTransactionSuccessful reached. endTransaction in
    // finally then commits, or rolls back if the call threw.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategory.insert(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Category category) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCategory.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Category category) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCategory.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Category>> getAllCategory() {
    final String _sql = "SELECT * FROM category_table";
    // The query has no arguments, hence 0 bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observers receive the callable's result, which is re-run whenever category_table is reported
    // changed. The false flag means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"category_table"}, false, new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
          final int _cursorIndexOfCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "category_image");
          // An empty table yields an empty list, never null.
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpCategory_name;
            _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
            final String _tmpCategory_image;
            _tmpCategory_image = _cursor.getString(_cursorIndexOfCategoryImage);
            // Category is built from name and image, and the id is set afterwards through setId.
            final Category _item = new Category(_tmpCategory_name,_tmpCategory_image);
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
        // Every re-run of call reuses the pooled statement, so it is released only when the
        // callable is finalized.
        _statement.release();
      }
    });
  }
}
