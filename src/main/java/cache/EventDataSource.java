/*
 * Declares loading, saving and refreshing of event summaries filtered by product type, sport and
 * event type, each method shaped as a Kotlin suspend function that takes a Continuation and
 * returns Object.
 */
package cache;

import java.util.List;

import event.EventSummary;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface EventDataSource {
    Object loadEvents(String productType,
                      String sportId,
                      String eventType,
                      Continuation<? super List<EventSummary>> continuation);

    Object saveEvents(List<EventSummary> events,
                      Continuation<? super Unit> continuation);

    Object refreshEvents(String productType,
                         String sportId,
                         String eventType,
                         Continuation<? super Unit> continuation);
}
