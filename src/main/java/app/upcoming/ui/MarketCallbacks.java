/*
 * Receives a selected UpcomingOutcomeMeta or Event, and supplies a stake range as a Kotlin Pair of
 * two BigDecimal values.
 */
package app.upcoming.ui;

import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.live.data.UpcomingOutcomeMeta;

import java.math.BigDecimal;

import kotlin.Pair;

public interface MarketCallbacks {
    void onOutcomeSelected(UpcomingOutcomeMeta outcome);
    void onEventSelected(Event event);
    Pair<BigDecimal, BigDecimal> getStakeRange();
}
