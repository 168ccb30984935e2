/*
 * Caches raw JSON response text in one Room table whose rows hold an endpoint, an extra identifier
 * and the response string. Writes go through an insert-or-replace adapter or a shared delete-all
 * statement, each inside its own transaction run by CoroutinesRoom. Reads bind their arguments to
 * a pooled query and run outside a transaction with a cancellation signal. Callers look a response
 * up by the same endpoint and identifier pair it was stored under.
 */
package cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import response.ResponseCacheEntry;
import kotlin.coroutines.Continuation;

public final class ResponseCacheDaoImpl implements ResponseCacheDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ResponseCacheEntry> __insertionAdapterOfResponseCacheEntry;
    private final SharedSQLiteStatement __preparedStmtOfClearResponses;

    public ResponseCacheDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfResponseCacheEntry =
                new EntityInsertionAdapter<ResponseCacheEntry>(__db) {
                    @Override
                    public String createQuery() {
                        // INSERT OR REPLACE overwrites an existing row that clashes on a unique
                        // key, so storing a fresh response for the same entry replaces the old
                        // text instead of failing.
                        return "INSERT OR REPLACE INTO `sporty_bet_table` (`end_point`,`extra_identifier`,`response_json_string`) VALUES (?,?,?)";
                    }

                    @Override
                    public void bind(final SupportSQLiteStatement statement,
                                  final ResponseCacheEntry entity) {
                        // All three columns are nullable strings, and each null is bound as SQL
                        // NULL. A row stored with a null endpoint or identifier cannot be found by
                        // getResponseJson, because its equality test never matches NULL.
                        if (entity.getEndPoint() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, entity.getEndPoint());
                        }
                        if (entity.getExtraIdentifier() == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindString(2, entity.getExtraIdentifier());
                        }
                        if (entity.getResponseJsonString() == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, entity.getResponseJsonString());
                        }
                    }
                };
        this.__preparedStmtOfClearResponses = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every cached response regardless of endpoint or identifier.
                return "DELETE FROM sporty_bet_table";
            }
        };
    }

    @Override
    public Object countResponses(final Continuation<? super Integer> $completion) {
        // COUNT(*) returns exactly one row, so this gives the number of stored responses, 0 for an
        // empty table.
        final String _sql = "SELECT COUNT(*) FROM sporty_bet_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // False keeps this read outside a transaction; cancelling the coroutine can stop the query
        // through the signal.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object clearResponses(final Continuation<? super kotlin.Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                // Borrowed before the transaction and released in finally after it ends, so the
                // shared statement is returned even if the delete fails.
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearResponses.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    // Without this call, endTransaction rolls the delete back.
                    __db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfClearResponses.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object insertResponse(final ResponseCacheEntry entry,
                                 final Continuation<? super kotlin.Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // A failure here skips setTransactionSuccessful, so endTransaction rolls the
                    // insert back and the exception reaches the caller.
                    __insertionAdapterOfResponseCacheEntry.insert(entry);
                    __db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getResponseJson(final String endPoint, final String extraIdentifier,
                                  final Continuation<? super String> $completion) {
        // Both columns must match exactly; if several rows match, only the first row the cursor
        // returns is used.
        final String _sql = "SELECT response_json_string FROM sporty_bet_table WHERE end_point = ? AND extra_identifier = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null argument binds SQL NULL, which equals nothing, so the lookup then returns null.
        if (endPoint == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, endPoint);
        }
        _argIndex = 2;
        if (extraIdentifier == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, extraIdentifier);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
            @Override
            public String call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final String _result;
                    // A null result means either no matching row or a row whose JSON column is
                    // NULL; the caller cannot tell these apart.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getString(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * No database-level type converters are needed, because every column here is a plain string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
