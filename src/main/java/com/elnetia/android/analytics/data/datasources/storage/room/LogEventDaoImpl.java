package com.elnetia.android.analytics.data.datasources.storage.room;

import android.database.Cursor;

import app.log.LogEventData;
import app.log.TimestampConverter;

import d4.f0_2;
import d4.k_2;
import d4.w_2;
import d4.z_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogEventDaoImpl implements LogEventDao {
  private final w_2 __db;

  private final k_2<LogEventData> __insertionAdapterOfLogEventData;

  private final f0_2 __preparedStmtOfDeleteUpToId;

  private final f0_2 __preparedStmtOfDeleteCreatedUpTo;

  public LogEventDaoImpl(final w_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogEventData = new k_2<LogEventData>(__db) {
      @Override
      public String e() {
        // nullif turns an id of 0 into NULL so AUTOINCREMENT assigns one; any other id is kept. A
        // row that conflicts is skipped, not replaced.
        return "INSERT OR IGNORE INTO `log_event_table` (`id`,`data`,`created_at`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void i(final h4.k_2 statement,
          final LogEventData entity) {
        statement.n0(1, entity.getEventId());
        // A null payload is stored as SQL NULL.
        if (entity.getData() == null) {
          statement.A0(2);
        } else {
          statement.c0(2, entity.getData());
        }
        final Long _tmp = TimestampConverter.toTimestamp(entity.getCreatedAt());
        // When the converter yields null, NULL is bound explicitly, so the column default does not
        // fill in a time.
        if (_tmp == null) {
          statement.A0(3);
        } else {
          statement.n0(3, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteUpToId = new f0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM log_event_table WHERE id <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCreatedUpTo = new f0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM log_event_table WHERE created_at <= ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final LogEventData data) {
    __db.d();
    __db.e();
    try {
      // The insert and its result sit inside the try, so the finally step always runs, whether or
      // not the insert throws.
      final long _result = __insertionAdapterOfLogEventData.l(data);
      __db.D();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public int deleteUpToId(final long id) {
    __db.d();
    // The statement is taken from the shared holder and handed back in finally, so it is returned
    // even when execution throws.
    final h4.k_2 _stmt = __preparedStmtOfDeleteUpToId.b();
    // Inclusive bound: id 5 deletes ids 1 through 5.
    _stmt.n0(1, id);
    __db.e();
    try {
      final int _result = _stmt.p();
      __db.D();
      return _result;
    } finally {
      __db.i();
      __preparedStmtOfDeleteUpToId.h(_stmt);
    }
  }

  @Override
  public int deleteCreatedUpTo(final long timestamp) {
    __db.d();
    final h4.k_2 _stmt = __preparedStmtOfDeleteCreatedUpTo.b();
    // Inclusive bound: a row stamped exactly at the given time is deleted too.
    _stmt.n0(1, timestamp);
    __db.e();
    try {
      final int _result = _stmt.p();
      __db.D();
      return _result;
    } finally {
      __db.i();
      __preparedStmtOfDeleteCreatedUpTo.h(_stmt);
    }
  }

  @Override
  public List<LogEventData> getFirstEvents(final long limit) {
    // Ordering by id gives insertion order, since ids only grow under AUTOINCREMENT.
    final String _sql = "SELECT * FROM log_event_table ORDER BY id LIMIT ?";
    final z_2 _statement = z_2.g(_sql, 1);
    int _argIndex = 1;
    _statement.n0(_argIndex, limit);
    __db.d();
    final Cursor _cursor = f4.b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = f4.a_2.e(_cursor, "id");
      final int _cursorIndexOfData = f4.a_2.e(_cursor, "data");
      final int _cursorIndexOfCreatedAt = f4.a_2.e(_cursor, "created_at");
      // Pre-sized to the row count; an empty table yields an empty list, never null.
      final List<LogEventData> _result = new ArrayList<LogEventData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final LogEventData _item = new LogEventData(_tmpData);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        _item.setEventId(_tmpEventId);
        final Long _tmp;
        // A NULL created_at reaches TimestampConverter.toDate as null, not as 0.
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
      // The cursor is closed and the statement released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
