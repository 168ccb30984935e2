/*
 * Implements the event cache DAO on a Room database with three tables whose rows carry an event
 * id, a product type and one serialized value: events, market groups and favourite market ids.
 * Each table has an insert-or-replace adapter and a delete-all statement, and one query joins the
 * three back into an EventWithMarkets. Objects pass through the shared EventJsonConverter as
 * strings on the way in and on the way out. Writes run through CoroutinesRoom inside an explicit
 * transaction, while reads run outside one with a cancellation signal.
 */
package cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.MarketGroup;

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

import converter.EventJsonConverter;
import entity.CachedEvent;
import entity.CachedFavoriteMarketIds;
import entity.CachedMarketGroups;
import relation.EventWithMarkets;
import kotlin.coroutines.Continuation;

public final class EventCacheDaoImpl implements EventCacheDao {
    /**
     * Shared by all three insertion adapters and by getEventWithMarkets, so strings written by
     * fromEvent, fromMarketGroups and fromFavoriteMarketIds are read back by the matching to*
     * methods; changing one side's format without the other breaks reads of rows already stored.
     */
    private final EventJsonConverter converter = new EventJsonConverter();
    /**
     * Database that every adapter, shared statement and query in this class is bound to; it is
     * supplied once in the constructor.
     */
    private final RoomDatabase __db;
    /**
     * One adapter per table; each holds the insert SQL and fills its three placeholders from a
     * single entity.
     */
    private final EntityInsertionAdapter<CachedEvent> __insertionAdapterOfCachedEvent;
    private final EntityInsertionAdapter<CachedMarketGroups> __insertionAdapterOfCachedMarketGroups;
    private final EntityInsertionAdapter<CachedFavoriteMarketIds> __insertionAdapterOfCachedFavoriteMarketIds;
    /**
     * Reusable delete-all statements, one per table, borrowed with acquire and handed back with
     * release around each clear call.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearEvents;
    private final SharedSQLiteStatement __preparedStmtOfClearMarketGroups;
    private final SharedSQLiteStatement __preparedStmtOfClearFavoriteMarketIds;

    public EventCacheDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCachedEvent =
                new EntityInsertionAdapter<CachedEvent>(__db) {
                    @Override
                    public String createQuery() {
                        // INSERT OR REPLACE makes an insert that clashes with an existing row's
                        // unique key overwrite that row instead of failing, so caching an event
                        // again refreshes it.
                        return "INSERT OR REPLACE INTO `CacheEvent` (`eventId`,`productType`,`event`) VALUES (?,?,?)";
                    }

                    @Override
                    public void bind(final SupportSQLiteStatement statement,
                                  final CachedEvent entity) {
                        // Placeholders are 1-based; a null event id is bound as SQL NULL because
                        // bindString does not accept null.
                        if (entity.getEventId() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, entity.getEventId());
                        }
                        // Product type is a primitive int, so it is bound with no null check.
                        statement.bindLong(2, entity.getProductType());
                        // The event is stored as the converter's string form; if the converter
                        // returns null, the column gets SQL NULL.
                        final String _tmp = converter.fromEvent(entity.getEvent());
                        if (_tmp == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, _tmp);
                        }
                    }
                };
        this.__insertionAdapterOfCachedMarketGroups =
                new EntityInsertionAdapter<CachedMarketGroups>(__db) {
                    @Override
                    public String createQuery() {
                        return "INSERT OR REPLACE INTO `CacheMarketGroup` (`eventId`,`productType`,`marketGroups`) VALUES (?,?,?)";
                    }

                    @Override
                    public void bind(final SupportSQLiteStatement statement,
                                  final CachedMarketGroups entity) {
                        if (entity.getEventId() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, entity.getEventId());
                        }
                        statement.bindLong(2, entity.getProductType());
                        // The whole market group list goes into one string column, in the same way
                        // as the event above.
                        final String _tmp = converter.fromMarketGroups(entity.getMarketGroups());
                        if (_tmp == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, _tmp);
                        }
                    }
                };
        this.__insertionAdapterOfCachedFavoriteMarketIds =
                new EntityInsertionAdapter<CachedFavoriteMarketIds>(__db) {
                    @Override
                    public String createQuery() {
                        return "INSERT OR REPLACE INTO `CacheFavoriteMarketIds` (`eventId`,`productType`,`favoriteMarketIds`) VALUES (?,?,?)";
                    }

                    @Override
                    public void bind(final SupportSQLiteStatement statement,
                                  final CachedFavoriteMarketIds entity) {
                        if (entity.getEventId() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, entity.getEventId());
                        }
                        statement.bindLong(2, entity.getProductType());
                        // The favourite id list is likewise stored as a single converted string.
                        final String _tmp = converter.fromFavoriteMarketIds(entity.getFavoriteMarketIds());
                        if (_tmp == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, _tmp);
                        }
                    }
                };
        this.__preparedStmtOfClearEvents = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every cached event row is removed whatever its id
                // or product type.
                return "DELETE FROM CacheEvent";
            }
        };
        this.__preparedStmtOfClearMarketGroups = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM CacheMarketGroup";
            }
        };
        this.__preparedStmtOfClearFavoriteMarketIds = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM CacheFavoriteMarketIds";
            }
        };
    }

    @Override
    public Object insertEvent(final CachedEvent event,
                              final Continuation<? super kotlin.Unit> $completion) {
        // The true flag runs the callable as a write in Room's transaction context, away from the
        // caller; the method suspends until it finishes.
        return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfCachedEvent.insert(event);
                    // Marking success before endTransaction commits the insert; if insert throws,
                    // this line is skipped and endTransaction rolls the insert back.
                    __db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object clearEvents(final Continuation<? super kotlin.Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                // The shared statement is taken before the transaction and returned in finally
                // after it ends, so it goes back to the pool even when the delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearEvents.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfClearEvents.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object countEvents(final Continuation<? super Integer> $completion) {
        // COUNT(*) always yields one non-null row, so the result is the number of cached events, 0
        // when the table is empty.
        final String _sql = "SELECT COUNT(*) FROM CacheEvent";
        // The query object comes from Room's pool and is released in the callable's finally, so it
        // is used for exactly one execution.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // False runs the read outside a transaction; the cancellation signal lets cancelling the
        // coroutine stop the query.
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
    public Object getEventWithMarkets(final String eventId, final int productType,
                                      final Continuation<? super EventWithMarkets> $completion) {
        // The join conditions compare the other tables with the bound parameters, not with
        // CacheEvent's columns, and the WHERE clause narrows CacheEvent to the requested event;
        // LIMIT 1 keeps a single row. When no market group or favourite row matches, those columns
        // come back NULL.
        final String _sql = "SELECT CacheEvent.event as event, CacheMarketGroup.marketGroups as marketGroups, CacheFavoriteMarketIds.favoriteMarketIds as favoriteMarketIds FROM CacheEvent LEFT JOIN CacheMarketGroup ON CacheMarketGroup.eventId = ? AND CacheMarketGroup.productType = ? LEFT JOIN CacheFavoriteMarketIds ON CacheFavoriteMarketIds.eventId = ? AND CacheFavoriteMarketIds.productType = ? WHERE CacheEvent.eventId = ? AND CacheEvent.productType = ? LIMIT 1";
        // Six placeholders: the event id goes at 1, 3 and 5 and the product type at 2, 4 and 6.
        // For eventId "e1" and productType 2 the arguments are e1, 2, e1, 2, e1, 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        // A null eventId binds NULL, which equals nothing in SQL, so no event row matches and the
        // method returns null.
        if (eventId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, eventId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, productType);
        _argIndex = 3;
        if (eventId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, eventId);
        }
        _argIndex = 4;
        _statement.bindLong(_argIndex, productType);
        _argIndex = 5;
        if (eventId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, eventId);
        }
        _argIndex = 6;
        _statement.bindLong(_argIndex, productType);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EventWithMarkets>() {
            @Override
            public EventWithMarkets call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final EventWithMarkets _result;
                    // No matching event gives null; otherwise columns are read in SELECT order (0
                    // event, 1 market groups, 2 favourite ids) and each is handed to its
                    // converter, with a NULL column passed as null.
                    if (_cursor.moveToFirst()) {
                        final String _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(0);
                        }
                        final Event _tmpEvent = converter.toEvent(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(1)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(1);
                        }
                        final List<MarketGroup> _tmpMarketGroups = converter.toMarketGroups(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(2)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(2);
                        }
                        final List<Integer> _tmpFavoriteMarketIds = converter.toFavoriteMarketIds(_tmp_2);
                        // Built even when the LEFT JOINs left market groups or favourite ids NULL,
                        // holding whatever the converter returns for null.
                        _result = new EventWithMarkets(_tmpEvent, _tmpMarketGroups, _tmpFavoriteMarketIds);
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
     * Same transaction pattern as insertEvent, applied to the market group table, so an entry that
     * clashes with an existing row replaces it.
     */
    @Override
    public Object insertMarketGroups(final CachedMarketGroups marketGroups,
                                     final Continuation<? super kotlin.Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfCachedMarketGroups.insert(marketGroups);
                    __db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Same transaction pattern as insertEvent, applied to the favourite market id table.
     */
    @Override
    public Object insertFavoriteMarketIds(final CachedFavoriteMarketIds ids,
                                          final Continuation<? super kotlin.Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfCachedFavoriteMarketIds.insert(ids);
                    __db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Empties the market group table under a transaction, with the shared statement returned
     * afterwards just as in clearEvents.
     */
    @Override
    public Object clearMarketGroups(final Continuation<? super kotlin.Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearMarketGroups.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfClearMarketGroups.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Empties the favourite id table the same way; the three clear methods are independent, so
     * clearing one table leaves the others intact.
     */
    @Override
    public Object clearFavoriteMarketIds(final Continuation<? super kotlin.Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearFavoriteMarketIds.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfClearFavoriteMarketIds.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Empty because the only converter used here is the instance field held by this class, not one
     * registered with the database.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
