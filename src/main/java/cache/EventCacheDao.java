package cache;

import entity.CachedEvent;
import entity.CachedFavoriteMarketIds;
import entity.CachedMarketGroups;
import relation.EventWithMarkets;
import qu.w_2;
import uu.d_2;

/**
 * Events, market groups and favorite market ids are inserted and cleared separately.
 * getEventWithMarkets reads all three back together for one event id and product type. Here
 * product type is an int.
 */
public interface EventCacheDao {
    Object getEventWithMarkets(String eventId,
                               int productType,
                               d_2<? super EventWithMarkets> continuation);

    Object insertEvent(CachedEvent event,
                       d_2<? super w_2> continuation);

    Object insertMarketGroups(CachedMarketGroups marketGroups,
                              d_2<? super w_2> continuation);

    Object insertFavoriteMarketIds(CachedFavoriteMarketIds ids,
                                   d_2<? super w_2> continuation);

    Object clearEvents(d_2<? super w_2> continuation);

    Object clearMarketGroups(d_2<? super w_2> continuation);

    Object clearFavoriteMarketIds(d_2<? super w_2> continuation);

    Object countEvents(d_2<? super Integer> continuation);
}
