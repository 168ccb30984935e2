package cache;

import entity.CachedEvent;
import entity.CachedFavoriteMarketIds;
import entity.CachedMarketGroups;
import relation.EventWithMarkets;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Events, market groups and favorite market ids are inserted and cleared separately.
 * getEventWithMarkets reads all three back together for one event id and product type. Here
 * product type is an int.
 */
public interface EventCacheDao {
    Object getEventWithMarkets(String eventId,
                               int productType,
                               Continuation<? super EventWithMarkets> continuation);

    Object insertEvent(CachedEvent event,
                       Continuation<? super Unit> continuation);

    Object insertMarketGroups(CachedMarketGroups marketGroups,
                              Continuation<? super Unit> continuation);

    Object insertFavoriteMarketIds(CachedFavoriteMarketIds ids,
                                   Continuation<? super Unit> continuation);

    Object clearEvents(Continuation<? super Unit> continuation);

    Object clearMarketGroups(Continuation<? super Unit> continuation);

    Object clearFavoriteMarketIds(Continuation<? super Unit> continuation);

    Object countEvents(Continuation<? super Integer> continuation);
}
