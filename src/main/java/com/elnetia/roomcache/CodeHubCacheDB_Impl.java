package com.elnetia.roomcache;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.CodeHubDao;
import dao.CodeHubDao_Impl;

import t4.t_2;
import t4.w_2;

import z4.g_2;
import z4.h_2;

/**
 * Room database with a single table, codehub_card_table, reached through one lazily created
 * CodeHubDao.
 */
public final class CodeHubCacheDB_Impl extends CodeHubCacheDB {
  private volatile CodeHubDao codeHubDao;

  @Override
  @NonNull
  protected h_2 h(@NonNull t4.h_2 config) {
    final w_2 _openCallback = new w_2(config, new w_2.b_2(1) {
      @Override
      public void a(@NonNull g_2 db) {
        // share_code is the only NOT NULL column and the primary key, so there is at most one row
        // per share code. This column list must match the map built in g(), or that check fails.
        db.r("CREATE TABLE IF NOT EXISTS `codehub_card_table` (`create_time` TEXT, `deadline` TEXT, `folds_amount` INTEGER, `oper_id` TEXT, `popularity` INTEGER, `share_code` TEXT NOT NULL, `share_code_detail` TEXT, `source` INTEGER, `status` INTEGER, `total_odds` REAL, `user_id` TEXT, PRIMARY KEY(`share_code`))");
        db.r("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash string must equal the first hash passed after the callback below. Change both
        // together whenever the schema changes.
        db.r("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5ba84d26a203bba9f1d6e5342a4b8b4c')");
      }

      @Override
      public void b(@NonNull g_2 db) {
        // Dropping the table discards every cached card. Only this table is dropped before the
        // registered callbacks run.
        db.r("DROP TABLE IF EXISTS `codehub_card_table`");
        if (CodeHubCacheDB_Impl.this.h != null) {
          for (t_2.b_2 callback : CodeHubCacheDB_Impl.this.h) {
            callback.b(db);
          }
        }
      }

      @Override
      public void c(@NonNull g_2 db) {
        if (CodeHubCacheDB_Impl.this.h != null) {
          for (t_2.b_2 callback : CodeHubCacheDB_Impl.this.h) {
            callback.a(db);
          }
        }
      }

      @Override
      public void d(@NonNull g_2 db) {
        CodeHubCacheDB_Impl.this.a = db;
        CodeHubCacheDB_Impl.this.x(db);
        if (CodeHubCacheDB_Impl.this.h != null) {
          for (t_2.b_2 callback : CodeHubCacheDB_Impl.this.h) {
            callback.c(db);
          }
        }
      }

      @Override
      public void e(@NonNull g_2 db) {
      }

      @Override
      public void f(@NonNull g_2 db) {
        x4.b_2.b(db);
      }

      @Override
      @NonNull
      public w_2.c_2 g(@NonNull g_2 db) {
        // Capacity 11 matches the 11 columns. In each entry the NOT NULL flag and primary-key
        // position must match the CREATE TABLE above. Only share_code is true with position 1;
        // every other column is false with 0.
        final HashMap<String, x4.e_2.a_2> _columnsCodehubCardTable = new HashMap<String, x4.e_2.a_2>(11);
        _columnsCodehubCardTable.put("create_time", new x4.e_2.a_2("create_time", "TEXT", false, 0, null, 1));
        _columnsCodehubCardTable.put("deadline", new x4.e_2.a_2("deadline", "TEXT", false, 0, null, 1));
        _columnsCodehubCardTable.put("folds_amount", new x4.e_2.a_2("folds_amount", "INTEGER", false, 0, null, 1));
        _columnsCodehubCardTable.put("oper_id", new x4.e_2.a_2("oper_id", "TEXT", false, 0, null, 1));
        _columnsCodehubCardTable.put("popularity", new x4.e_2.a_2("popularity", "INTEGER", false, 0, null, 1));
        _columnsCodehubCardTable.put("share_code", new x4.e_2.a_2("share_code", "TEXT", true, 1, null, 1));
        _columnsCodehubCardTable.put("share_code_detail", new x4.e_2.a_2("share_code_detail", "TEXT", false, 0, null, 1));
        _columnsCodehubCardTable.put("source", new x4.e_2.a_2("source", "INTEGER", false, 0, null, 1));
        _columnsCodehubCardTable.put("status", new x4.e_2.a_2("status", "INTEGER", false, 0, null, 1));
        _columnsCodehubCardTable.put("total_odds", new x4.e_2.a_2("total_odds", "REAL", false, 0, null, 1));
        _columnsCodehubCardTable.put("user_id", new x4.e_2.a_2("user_id", "TEXT", false, 0, null, 1));
        final HashSet<x4.e_2.c_2> _foreignKeysCodehubCardTable = new HashSet<x4.e_2.c_2>(0);
        final HashSet<x4.e_2.e_3> _indicesCodehubCardTable = new HashSet<x4.e_2.e_3>(0);
        final x4.e_2 _infoCodehubCardTable = new x4.e_2("codehub_card_table", _columnsCodehubCardTable, _foreignKeysCodehubCardTable, _indicesCodehubCardTable);
        final x4.e_2 _existingCodehubCardTable = x4.e_2.a(db, "codehub_card_table");
        // Any difference from the expected table returns a failed result. Its message holds the
        // expected and the found descriptions.
        if (!_infoCodehubCardTable.equals(_existingCodehubCardTable)) {
          return new w_2.c_2(false, "codehub_card_table(com.elnetia.android.codehub.data.CodeHubCard).\n"
                  + " Expected:\n" + _infoCodehubCardTable + "\n"
                  + " Found:\n" + _existingCodehubCardTable);
        }
        return new w_2.c_2(true, null);
      }
    }, "5ba84d26a203bba9f1d6e5342a4b8b4c", "9c53a223de1a3ec9d3fc1a1847147257");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a)
        .d(config.b)
        .c(_openCallback)
        .b();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // codehub_card_table is the only observed table; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "codehub_card_table");
  }

  @NonNull
  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CodeHubDao.class, CodeHubDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @NonNull
  @Override
  public Set<Class<? extends u4.a_2>> p() {
    final HashSet<Class<? extends u4.a_2>> _requiredAutoMigrationSpecs = new HashSet<Class<? extends u4.a_2>>();
    return _requiredAutoMigrationSpecs;
  }

  @NonNull
  @Override
  public List<u4.b_2> j(
      @NonNull Map<Class<? extends u4.a_2>, u4.a_2> autoMigrationSpecs) {
    final List<u4.b_2> _autoMigrations = new ArrayList<u4.b_2>();
    return _autoMigrations;
  }

  @Override
  public CodeHubDao getCodeHubDao() {
    // Double-checked locking: the volatile field lets this unlocked read see a fully built DAO.
    // The lock ensures only one instance is ever created.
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
