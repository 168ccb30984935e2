/*
 * Builds and checks the SQLite schema behind the card cache and hands out its single data-access
 * object. createOpenHelper wraps a delegate in a RoomOpenHelper. On a new file the delegate
 * creates the card table and the master table that holds the identity hash. On open it stores the
 * database and starts invalidation tracking. Before an existing file is used, it compares the
 * table on disk with the expected column layout. The table is named in createAllTables,
 * dropAllTables, onValidateSchema, clearAllTables and the invalidation tracker, so a schema change
 * must be made in all of them together.
 */
package com.elnetia.roomcache;

import androidx.annotation.NonNull;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.CodeHubDao;
import dao.CodeHubDao_Impl;

public final class CodeHubCacheDB_Impl extends CodeHubCacheDB {
  /**
   * Written once under the lock in getCodeHubDao; volatile so a thread that reads it outside the
   * lock sees a fully built object.
   */
  private volatile CodeHubDao codeHubDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // The delegate's 1 is the schema version. The first hash string passed after the delegate
    // equals the one createAllTables stores in room_master_table, so RoomOpenHelper can compare a
    // file's stored identity with this schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // share_code is the primary key and the only NOT NULL column, so a second row with the
        // same share_code conflicts instead of adding a duplicate; every other column accepts
        // null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `codehub_card_table` (`create_time` TEXT, `deadline` TEXT, `folds_amount` INTEGER, `oper_id` TEXT, `popularity` INTEGER, `share_code` TEXT NOT NULL, `share_code_detail` TEXT, `source` INTEGER, `status` INTEGER, `total_odds` REAL, `user_id` TEXT, PRIMARY KEY(`share_code`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row for this fixed id, so running creation again overwrites
        // the stored identity hash instead of adding a row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5ba84d26a203bba9f1d6e5342a4b8b4c')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Runs when the old schema is discarded instead of migrated; registered callbacks are told
        // only after the table is gone.
        db.execSQL("DROP TABLE IF EXISTS `codehub_card_table`");
        // mCallbacks is null when no callbacks were registered, so each loop over it is guarded.
        if (CodeHubCacheDB_Impl.this.mCallbacks != null) {
          for (RoomDatabase.Callback callback : CodeHubCacheDB_Impl.this.mCallbacks) {
            callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        if (CodeHubCacheDB_Impl.this.mCallbacks != null) {
          for (RoomDatabase.Callback callback : CodeHubCacheDB_Impl.this.mCallbacks) {
            callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker is initialised and before user callbacks run, so
        // both see the open database.
        CodeHubCacheDB_Impl.this.mDatabase = db;
        CodeHubCacheDB_Impl.this.internalInitInvalidationTracker(db);
        if (CodeHubCacheDB_Impl.this.mCallbacks != null) {
          for (RoomDatabase.Callback callback : CodeHubCacheDB_Impl.this.mCallbacks) {
            callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        // Full-text-search sync triggers are removed before a migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // Each Column gives name, type affinity, not-null flag and primary-key position. Only
        // share_code is not-null with position 1, matching the CREATE statement, so this map and
        // that SQL must change together.
        final HashMap<String, TableInfo.Column> _columnsCodehubCardTable = new HashMap<String, TableInfo.Column>(11);
        _columnsCodehubCardTable.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, 1));
        _columnsCodehubCardTable.put("deadline", new TableInfo.Column("deadline", "TEXT", false, 0, null, 1));
        _columnsCodehubCardTable.put("folds_amount", new TableInfo.Column("folds_amount", "INTEGER", false, 0, null, 1));
        _columnsCodehubCardTable.put("oper_id", new TableInfo.Column("oper_id", "TEXT", false, 0, null, 1));
        _columnsCodehubCardTable.put("popularity", new TableInfo.Column("popularity", "INTEGER", false, 0, null, 1));
        _columnsCodehubCardTable.put("share_code", new TableInfo.Column("share_code", "TEXT", true, 1, null, 1));
        _columnsCodehubCardTable.put("share_code_detail", new TableInfo.Column("share_code_detail", "TEXT", false, 0, null, 1));
        _columnsCodehubCardTable.put("source", new TableInfo.Column("source", "INTEGER", false, 0, null, 1));
        _columnsCodehubCardTable.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
        _columnsCodehubCardTable.put("total_odds", new TableInfo.Column("total_odds", "REAL", false, 0, null, 1));
        _columnsCodehubCardTable.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCodehubCardTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCodehubCardTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCodehubCardTable = new TableInfo("codehub_card_table", _columnsCodehubCardTable, _foreignKeysCodehubCardTable, _indicesCodehubCardTable);
        // TableInfo.read inspects the live table. Equality compares columns, foreign keys and
        // indices, so a type or nullability that differs from the map fails validation.
        final TableInfo _existingCodehubCardTable = TableInfo.read(db, "codehub_card_table");
        if (!_infoCodehubCardTable.equals(_existingCodehubCardTable)) {
          // The message prints both layouts so a mismatch can be diagnosed. Returning false makes
          // RoomOpenHelper refuse the file instead of using a table with the wrong shape.
          return new RoomOpenHelper.ValidationResult(false, "codehub_card_table(com.elnetia.android.codehub.data.CodeHubCard).\n"
                  + " Expected:\n" + _infoCodehubCardTable + "\n"
                  + " Found:\n" + _existingCodehubCardTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5ba84d26a203bba9f1d6e5342a4b8b4c", "9c53a223de1a3ec9d3fc1a1847147257");
    // The file name and the helper factory both come from the same configuration, so the
    // RoomOpenHelper callback runs whenever this helper creates, upgrades or opens that file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // A call on the main thread is rejected before any work starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction. endTransaction in finally commits only if
      // setTransactionSuccessful was reached; otherwise it rolls back and the rows stay.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `codehub_card_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only codehub_card_table is observed. With no shadow tables or views, queries that depend on
    // it are notified when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "codehub_card_table");
  }

  @NonNull
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the converter classes its implementation needs, so they can be
    // checked when the database is initialised.
    _typeConvertersMap.put(CodeHubDao.class, CodeHubDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required, and getAutoMigrations likewise returns an empty list.
    final HashSet<Class<? extends AutoMigrationSpec>> _requiredAutoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _requiredAutoMigrationSpecs;
  }

  @NonNull
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public CodeHubDao getCodeHubDao() {
    // The fast path skips the lock once the field is set. The second null check inside the lock
    // stops two threads that both saw null from building two DAOs.
    if (codeHubDao != null) {
      return codeHubDao;
    } else {
      synchronized(this) {
        if(codeHubDao == null) {
          codeHubDao = new CodeHubDao_Impl(this);
        }
        return codeHubDao;
      }
    }
  }
}
