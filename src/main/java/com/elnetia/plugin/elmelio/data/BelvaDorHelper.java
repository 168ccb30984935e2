package com.elnetia.plugin.elmelio.data;

import java.util.ArrayList;
import java.util.List;

import app.elmelio.rules.SportConfig;
import app.elmelio.rules.SportRegistry;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

/**
 * The quick markets (market tabs) of a sport for a page spot: the app's rules for the sport, the
 * same for every spot (as RegularMarketRulesFlow), none for a sport the app does not support.
 */
public final class BelvaDorHelper {
    public interface Callback {
        void onLoaded(List<RegularMarketRule> rules);
    }

    private BelvaDorHelper() {
    }

    public static List<RegularMarketRule> getFromStorage(BelvaDorSpotEnum spot, String sportId) {
        SportConfig sport = SportRegistry.getInstance().getSport(sportId);
        return sport == null ? new ArrayList<>() : new ArrayList<>(sport.getRules());
    }

    /** Hands the selected sport's quick markets to the callback. */
    public static void fetch(BelvaDorSpotEnum spot, List<Sport> sports, Sport selected, Callback callback) {
        if (selected != null && callback != null) {
            callback.onLoaded(getFromStorage(spot, selected.id));
        }
    }
}
