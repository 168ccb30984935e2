package cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.MarketGroup;

import d4.f0_2;
import d4.f_2;
import d4.k_2;
import d4.w_2;
import d4.z_2;

import f4.b_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import converter.EventJsonConverter;
import entity.CachedEvent;
import entity.CachedFavoriteMarketIds;
import entity.CachedMarketGroups;
import relation.EventWithMarkets;
import kotlin.coroutines.Continuation;

/**
 * Keeps an event, its market groups and its favorite market ids in three tables. Each table has
 * eventId and productType columns. The one converter instance turns the objects into text columns
 * on write and back into objects on read.
 */
public final class EventCacheDaoImpl implements EventCacheDao {
    private final EventJsonConverter converter = new EventJsonConverter();
    private final w_2 __db;
    private final k_2<CachedEvent> __insertionAdapterOfCachedEvent;
    private final k_2<CachedMarketGroups> __insertionAdapterOfCachedMarketGroups;
    private final k_2<CachedFavoriteMarketIds> __insertionAdapterOfCachedFavoriteMarketIds;
    private final f0_2 __preparedStmtOfClearEvents;
    private final f0_2 __preparedStmtOfClearMarketGroups;
    private final f0_2 __preparedStmtOfClearFavoriteMarketIds;

    public EventCacheDaoImpl(final w_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfCachedEvent =
                new k_2<CachedEvent>(__db) {
                    @Override
                    public String e() {
                        // With INSERT OR REPLACE, a row that conflicts on a unique key is replaced
                        // rather than failing, so saving an event again overwrites the stored one.
                        return "INSERT OR REPLACE INTO `CacheEvent` (`eventId`,`productType`,`event`) VALUES (?,?,?)";
                    }

                    @Override
                    public void i(final h4.k_2 statement,
                                  final CachedEvent entity) {
                        // Bind indices are 1-based and follow the column list: 1 eventId, 2
                        // productType, 3 event. A null id is bound as SQL NULL.
                        if (entity.getEventId() == null) {
                            statement.A0(1);
                        } else {
                            statement.c0(1, entity.getEventId());
                        }
                        statement.n0(2, entity.getProductType());
                        final String _tmp = converter.fromEvent(entity.getEvent());
                        // If the converter yields null, the event column is stored as NULL.
                        if (_tmp == null) {
                            statement.A0(3);
                        } else {
                            statement.c0(3, _tmp);
                        }
                    }
                };
        this.__insertionAdapterOfCachedMarketGroups =
                new k_2<CachedMarketGroups>(__db) {
                    @Override
                    public String e() {
                        // The same replace-on-conflict rule as CacheEvent applies. The bind order
                        // is eventId, productType, marketGroups.
                        return "INSERT OR REPLACE INTO `CacheMarketGroup` (`eventId`,`productType`,`marketGroups`) VALUES (?,?,?)";
                    }

                    @Override
                    public void i(final h4.k_2 statement,
                                  final CachedMarketGroups entity) {
                        if (entity.getEventId() == null) {
                            statement.A0(1);
                        } else {
                            statement.c0(1, entity.getEventId());
                        }
                        statement.n0(2, entity.getProductType());
                        final String _tmp = converter.fromMarketGroups(entity.getMarketGroups());
                        if (_tmp == null) {
                            statement.A0(3);
                        } else {
                            statement.c0(3, _tmp);
                        }
                    }
                };
        this.__insertionAdapterOfCachedFavoriteMarketIds =
                new k_2<CachedFavoriteMarketIds>(__db) {
                    @Override
                    public String e() {
                        // The same replace-on-conflict rule applies. The bind order is eventId,
                        // productType, favoriteMarketIds.
                        return "INSERT OR REPLACE INTO `CacheFavoriteMarketIds` (`eventId`,`productType`,`favoriteMarketIds`) VALUES (?,?,?)";
                    }

                    @Override
                    public void i(final h4.k_2 statement,
                                  final CachedFavoriteMarketIds entity) {
                        if (entity.getEventId() == null) {
                            statement.A0(1);
                        } else {
                            statement.c0(1, entity.getEventId());
                        }
                        statement.n0(2, entity.getProductType());
                        final String _tmp = converter.fromFavoriteMarketIds(entity.getFavoriteMarketIds());
                        if (_tmp == null) {
                            statement.A0(3);
                        } else {
                            statement.c0(3, _tmp);
                        }
                    }
                };
        // Each clear statement empties only its own table. Clearing events leaves market groups
        // and favorite ids in place.
        this.__preparedStmtOfClearEvents = new f0_2(__db) {
            @Override
            public String e() {
                return "DELETE FROM CacheEvent";
            }
        };
        this.__preparedStmtOfClearMarketGroups = new f0_2(__db) {
            @Override
            public String e() {
                return "DELETE FROM CacheMarketGroup";
            }
        };
        this.__preparedStmtOfClearFavoriteMarketIds = new f0_2(__db) {
            @Override
            public String e() {
                return "DELETE FROM CacheFavoriteMarketIds";
            }
        };
    }

    @Override
    public Object insertEvent(final CachedEvent event,
                              final Continuation<? super kotlin.Unit> $completion) {
        return f_2.b(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                // D() is reached only when the insert returns normally. i() in finally runs in
                // every case.
                __db.e();
                try {
                    __insertionAdapterOfCachedEvent.k(event);
                    __db.D();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.i();
                }
            }
        }, $completion);
    }

    @Override
    public Object clearEvents(final Continuation<? super kotlin.Unit> $completion) {
        return f_2.b(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                // The statement is taken before the try and handed back in finally, after i(),
                // even when execution throws.
                final h4.k_2 _stmt = __preparedStmtOfClearEvents.b();
                __db.e();
                try {
                    _stmt.p();
                    __db.D();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.i();
                    __preparedStmtOfClearEvents.h(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object countEvents(final Continuation<? super Integer> $completion) {
        // COUNT(*) yields one row even on an empty table, so an empty cache reads 0 rather than
        // null.
        final String _sql = "SELECT COUNT(*) FROM CacheEvent";
        final z_2 _statement = z_2.g(_sql, 0);
        final CancellationSignal _cancellationSignal = b_2.a();
        return f_2.a(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = b_2.c(__db, _statement, false, null);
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
                    // The cursor is closed and the statement released here, also when reading a
                    // column throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getEventWithMarkets(final String eventId, final int productType,
                                      final Continuation<? super EventWithMarkets> $completion) {
        // The event id is bound at 1, 3 and 5 and the product type at 2, 4 and 6. LEFT JOIN keeps
        // the event row when no matching market group or favorite row exists, and those columns
        // then come back NULL. If there is no CacheEvent match, there is no row and the result is
        // null. LIMIT 1 caps the result at one row.
        final String _sql = "SELECT CacheEvent.event as event, CacheMarketGroup.marketGroups as marketGroups, CacheFavoriteMarketIds.favoriteMarketIds as favoriteMarketIds FROM CacheEvent LEFT JOIN CacheMarketGroup ON CacheMarketGroup.eventId = ? AND CacheEvent.productType = ? LEFT JOIN CacheFavoriteMarketIds ON CacheFavoriteMarketIds.eventId = ? AND CacheFavoriteMarketIds.productType = ? WHERE CacheEvent.eventId = ? AND CacheEvent.productType = ? LIMIT 1";
        // The 6 equals the number of ? placeholders in the query.
        final z_2 _statement = z_2.g(_sql, 6);
        int _argIndex = 1;
        if (eventId == null) {
            _statement.A0(_argIndex);
        } else {
            _statement.c0(_argIndex, eventId);
        }
        _argIndex = 2;
        _statement.n0(_argIndex, productType);
        _argIndex = 3;
        if (eventId == null) {
            _statement.A0(_argIndex);
        } else {
            _statement.c0(_argIndex, eventId);
        }
        _argIndex = 4;
        _statement.n0(_argIndex, productType);
        _argIndex = 5;
        if (eventId == null) {
            _statement.A0(_argIndex);
        } else {
            _statement.c0(_argIndex, eventId);
        }
        _argIndex = 6;
        _statement.n0(_argIndex, productType);
        final CancellationSignal _cancellationSignal = b_2.a();
        return f_2.a(__db, false, _cancellationSignal, new Callable<EventWithMarkets>() {
            @Override
            public EventWithMarkets call() throws Exception {
                final Cursor _cursor = b_2.c(__db, _statement, false, null);
                try {
                    final EventWithMarkets _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(0);
                        }
                        // Column 0 holds the event. Columns 1 and 2 can be NULL from the left
                        // joins and then reach the converter as null.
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

    @Override
    public Object insertMarketGroups(final CachedMarketGroups marketGroups,
                                     final Continuation<? super kotlin.Unit> $completion) {
        return f_2.b(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                __db.e();
                try {
                    __insertionAdapterOfCachedMarketGroups.k(marketGroups);
                    __db.D();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.i();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertFavoriteMarketIds(final CachedFavoriteMarketIds ids,
                                          final Continuation<? super kotlin.Unit> $completion) {
        return f_2.b(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                __db.e();
                try {
                    __insertionAdapterOfCachedFavoriteMarketIds.k(ids);
                    __db.D();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.i();
                }
            }
        }, $completion);
    }

    @Override
    public Object clearMarketGroups(final Continuation<? super kotlin.Unit> $completion) {
        return f_2.b(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                final h4.k_2 _stmt = __preparedStmtOfClearMarketGroups.b();
                __db.e();
                try {
                    _stmt.p();
                    __db.D();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.i();
                    __preparedStmtOfClearMarketGroups.h(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object clearFavoriteMarketIds(final Continuation<? super kotlin.Unit> $completion) {
        return f_2.b(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                final h4.k_2 _stmt = __preparedStmtOfClearFavoriteMarketIds.b();
                __db.e();
                try {
                    _stmt.p();
                    __db.D();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.i();
                    __preparedStmtOfClearFavoriteMarketIds.h(_stmt);
                }
            }
        }, $completion);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
