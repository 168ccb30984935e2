package com.elnetia.android.analytics.data.datasources.storage.room;

import d4.q_2;
import d4.w_2;
import d4.y_2;

import h4.g_2;
import h4.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogEventRoomDatabase_Impl extends LogEventRoomDatabase {
  private volatile LogEventDao _logEventDao;

  @Override
  protected h_2 h(d4.h_2 config) {
    // Callbacks below create, drop, open and validate the single log_event_table.
    final y_2 _openCallback = new y_2(config, new y_2.b_2(1) {
      @Override
      public void a(g_2 db) {
        // created_at is INTEGER but defaults to CURRENT_TIMESTAMP text. The DAO insert always
        // binds created_at, even as NULL, so that default never applies there.
        db.n("CREATE TABLE IF NOT EXISTS `log_event_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT, `created_at` INTEGER DEFAULT CURRENT_TIMESTAMP)");
        db.n("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.n("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2a88c18eaa73ac0c7c80d020b34ff39c')");
      }

      @Override
      public void b(g_2 db) {
        // Drops the table and then notifies every registered callback; a null callback list is
        // skipped.
        db.n("DROP TABLE IF EXISTS `log_event_table`");
        if (LogEventRoomDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = LogEventRoomDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((w_2.b_2) LogEventRoomDatabase_Impl.this.h.get(_i)).b(db);
          }
        }
      }

      @Override
      public void c(g_2 db) {
        if (LogEventRoomDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = LogEventRoomDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((w_2.b_2) LogEventRoomDatabase_Impl.this.h.get(_i)).a(db);
          }
        }
      }

      @Override
      public void d(g_2 db) {
        // The open handle is stored before w runs and before callbacks see it, so both can use it.
        LogEventRoomDatabase_Impl.this.a = db;
        LogEventRoomDatabase_Impl.this.w(db);
        if (LogEventRoomDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = LogEventRoomDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((w_2.b_2) LogEventRoomDatabase_Impl.this.h.get(_i)).c(db);
          }
        }
      }

      @Override
      public void e(g_2 db) {
      }

      @Override
      public void f(g_2 db) {
        f4.b_2.b(db);
      }

      // Compares the expected table layout with the one found in the database.
      @Override
      public y_2.c_2 g(g_2 db) {
        // Each expected column, its type, nullability, primary-key position and default must match
        // the CREATE statement above. Editing one without the other fails this check on open.
        final HashMap<String, f4.e_2.a_2> _columnsLogEventTable = new HashMap<String, f4.e_2.a_2>(3);
        _columnsLogEventTable.put("id", new f4.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsLogEventTable.put("data", new f4.e_2.a_2("data", "TEXT", false, 0, null, 1));
        _columnsLogEventTable.put("created_at", new f4.e_2.a_2("created_at", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
        final HashSet<f4.e_2.c_2> _foreignKeysLogEventTable = new HashSet<f4.e_2.c_2>(0);
        final HashSet<f4.e_2.e_3> _indicesLogEventTable = new HashSet<f4.e_2.e_3>(0);
        final f4.e_2 _infoLogEventTable = new f4.e_2("log_event_table", _columnsLogEventTable, _foreignKeysLogEventTable, _indicesLogEventTable);
        final f4.e_2 _existingLogEventTable = f4.e_2.a(db, "log_event_table");
        // On a mismatch, the message carries both layouts so the difference can be read off
        // directly.
        if (!_infoLogEventTable.equals(_existingLogEventTable)) {
          return new y_2.c_2(false, "log_event_table(com.elnetia.android.analytics.data.datasources.storage.room.data.LogEventData).\n"
                  + " Expected:\n" + _infoLogEventTable + "\n"
                  + " Found:\n" + _existingLogEventTable);
        }
        return new y_2.c_2(true, null);
      }
    }, "2a88c18eaa73ac0c7c80d020b34ff39c", "ed3803af1c1d0d3b8a800a9e1fcd07c2");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected q_2 g() {
    // No shadow tables or views; log_event_table is the only table listed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new q_2(this, _shadowTablesMap, _viewTables, "log_event_table");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so this maps to an empty list.
    _typeConvertersMap.put(LogEventDao.class, LogEventDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends e4.a_2>> p() {
    final HashSet<Class<? extends e4.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends e4.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<e4.b_2> j(
      Map<Class<? extends e4.a_2>, e4.a_2> autoMigrationSpecs) {
    // No automatic migrations. Arrays.asList gives a fixed-size list, so callers cannot add to it.
    final List<e4.b_2> _autoMigrations = Arrays.asList(new e4.b_2[0]);
    return _autoMigrations;
  }

  @Override
  LogEventDao logEventDao() {
    // Lazily builds one DAO per database; the volatile field lets the first check run without the
    // lock.
    if (_logEventDao != null) {
      return _logEventDao;
    } else {
      synchronized(this) {
        if(_logEventDao == null) {
          _logEventDao = new LogEventDaoImpl(this);
        }
        return _logEventDao;
      }
    }
  }
}
