package app.britera;

import java.util.ArrayList;
import java.util.List;

import android.text.TextUtils;

import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Market;

/** Lookups over an event's markets. */
public final class MarketUtils {
    private MarketUtils() {
    }

    /** The event's markets with the given id (one per specifier), in the event's order. */
    public static List<Market> findMarkets(String marketId, Event event) {
        List<Market> found = new ArrayList<>();
        if (event.markets != null) {
            for (Market market : event.markets) {
                if (TextUtils.equals(market.id, marketId)) {
                    found.add(market);
                }
            }
        }
        return found;
    }
}
