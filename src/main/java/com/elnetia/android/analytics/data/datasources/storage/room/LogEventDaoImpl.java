/*
 * Room-backed implementation of LogEventDao over log_event_table. The constructor prepares one
 * insertion adapter and two shared delete statements on the same database. Each write method
 * acquires its statement, binds its arguments, runs in its own transaction and releases the
 * statement in finally. getFirstEvents reads rows in id order and rebuilds LogEventData objects,
 * converting created_at through TimestampConverter in both directions.
 */
package com.elnetia.android.analytics.data.datasources.storage.room;

import android.database.Cursor;

import app.log.LogEventData;
import app.log.TimestampConverter;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogEventDaoImpl implements LogEventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LogEventData> __insertionAdapterOfLogEventData;

  // Each shared statement compiles its query once and is reused between acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUpToId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCreatedUpTo;

  public LogEventDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogEventData = new EntityInsertionAdapter<LogEventData>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an event id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id. A
        // nonzero id that already exists hits the primary key, and OR IGNORE skips that row.
        return "INSERT OR IGNORE INTO `log_event_table` (`id`,`data`,`created_at`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final LogEventData entity) {
        statement.bindLong(1, entity.getEventId());
        if (entity.getData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getData());
        }
        // A null date is bound as an explicit NULL, which overrides the column's CURRENT_TIMESTAMP
        // default, because defaults apply only to columns an insert omits.
        final Long _tmp = TimestampConverter.toTimestamp(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteUpToId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM log_event_table WHERE id <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCreatedUpTo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM log_event_table WHERE created_at <= ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final LogEventData data) {
    // Throws if called inside a suspending transaction, where blocking queries are not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfLogEventData.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteUpToId(final long id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction and released only after endTransaction,
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUpToId.acquire();
    // The bound is inclusive: with ids 1 to 10, deleteUpToId(4) removes rows 1 to 4 and returns 4.
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUpToId.release(_stmt);
    }
  }

  @Override
  public int deleteCreatedUpTo(final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCreatedUpTo.acquire();
    // Removes rows whose created_at is at or before timestamp, in the unit TimestampConverter
    // stores. Rows with NULL created_at never match, because comparing NULL yields no truth value.
    _stmt.bindLong(1, timestamp);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCreatedUpTo.release(_stmt);
    }
  }

  @Override
  public List<LogEventData> getFirstEvents(final long limit) {
    // Oldest first by id: with ids 3, 7 and 9 and a limit of 2, the result is events 3 and 7.
    // SQLite treats a negative LIMIT as no limit.
    final String _sql = "SELECT * FROM log_event_table ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied, and no cancellation signal is given.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final List<LogEventData> _result = new ArrayList<LogEventData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        // Only data goes through the constructor; id and created_at are set afterwards.
        final LogEventData _item = new LogEventData(_tmpData);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        _item.setEventId(_tmpEventId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(TimestampConverter.toDate(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query object are released even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO needs no converters supplied at run time; LogEventRoomDatabase_Impl registers this
  // empty list for it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
