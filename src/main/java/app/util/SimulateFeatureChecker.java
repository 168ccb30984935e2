package app.util;

import com.elnetia.plugin.elmelio.data.Event;

/**
 * Tells whether a match can be played out as a Sporty Sim ticket: a football match that has not
 * started yet. The lists show the sim label on such matches.
 */
public final class SimulateFeatureChecker {
    private static final SimulateFeatureChecker INSTANCE = new SimulateFeatureChecker();

    private SimulateFeatureChecker() {
    }

    public static SimulateFeatureChecker getInstance() {
        return INSTANCE;
    }

    public boolean isSimulate(Event event) {
        return event != null && event.status == 0 && event.sport != null && "sr:sport:1".equals(event.sport.id);
    }
}
