/*
 * Room's concrete database for LogEventRoomDatabase. createOpenHelper supplies a version-1
 * delegate that creates, drops, opens and validates log_event_table, then builds the SQLite open
 * helper from the configuration. The invalidation tracker watches only log_event_table, and
 * clearAllTables empties it. logEventDao lazily creates one LogEventDaoImpl that all callers
 * share.
 */
package com.elnetia.android.analytics.data.datasources.storage.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogEventRoomDatabase_Impl extends LogEventRoomDatabase {
  // Volatile, so the unlocked read in logEventDao sees a fully constructed DAO.
  private volatile LogEventDao _logEventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version is 1; the first string after the delegate equals the one createAllTables
    // stores in room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // data and created_at are nullable, and created_at falls back to CURRENT_TIMESTAMP only
        // when an insert omits it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `log_event_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT, `created_at` INTEGER DEFAULT CURRENT_TIMESTAMP)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2a88c18eaa73ac0c7c80d020b34ff39c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `log_event_table`");
        // Registered callbacks hear about a destructive migration after the table has been
        // dropped.
        if (LogEventRoomDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = LogEventRoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) LogEventRoomDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Callbacks run here only when the database file is first created.
        if (LogEventRoomDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = LogEventRoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) LogEventRoomDatabase_Impl.this.mCallbacks.get(_i)).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The open handle is stored before internalInitInvalidationTracker runs and before callbacks see it, so both can use it.
        LogEventRoomDatabase_Impl.this.mDatabase = db;
        LogEventRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (LogEventRoomDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = LogEventRoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) LogEventRoomDatabase_Impl.this.mCallbacks.get(_i)).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Clears full-text-search sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Compares the expected table layout with the one found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsLogEventTable = new HashMap<String, TableInfo.Column>(3);
        _columnsLogEventTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLogEventTable.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
        _columnsLogEventTable.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogEventTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogEventTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogEventTable = new TableInfo("log_event_table", _columnsLogEventTable, _foreignKeysLogEventTable, _indicesLogEventTable);
        final TableInfo _existingLogEventTable = TableInfo.read(db, "log_event_table");
        // Any difference in columns, types, nullability, defaults, foreign keys or indices fails
        // validation, and the message shows both layouts.
        if (!_infoLogEventTable.equals(_existingLogEventTable)) {
          return new RoomOpenHelper.ValidationResult(false, "log_event_table(com.elnetia.android.analytics.data.datasources.storage.room.data.LogEventData).\n"
                  + " Expected:\n" + _infoLogEventTable + "\n"
                  + " Found:\n" + _existingLogEventTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2a88c18eaa73ac0c7c80d020b34ff39c", "ed3803af1c1d0d3b8a800a9e1fcd07c2");
    // The open helper comes from the configured factory, named by config.name, with the delegate
    // above as its callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so observers are notified only for log_event_table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "log_event_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `log_event_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint moves the changes into the main file.
      // VACUUM then runs only outside a transaction, the only place SQLite allows it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to its empty converter list.
    _typeConvertersMap.put(LogEventDao.class, LogEventDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The list is empty because no automatic migrations are defined; upgrades rely on the
    // destructive fallback set in LogEventRoomDatabase.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  LogEventDao logEventDao() {
    // Double-checked on this instance's monitor, so every caller shares one DAO and its prepared
    // statements.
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
