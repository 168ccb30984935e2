package cache;

import java.util.List;

import event.EventSummary;
import qu.w_2;
import uu.d_2;

/**
 * Events are selected by product type, sport id and event type, and all three are passed as
 * strings.
 */
public interface EventDataSource {
    Object loadEvents(String productType,
                      String sportId,
                      String eventType,
                      d_2<? super List<EventSummary>> continuation);

    Object saveEvents(List<EventSummary> events,
                      d_2<? super w_2> continuation);

    Object refreshEvents(String productType,
                         String sportId,
                         String eventType,
                         d_2<? super w_2> continuation);
}
