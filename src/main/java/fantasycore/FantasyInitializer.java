package fantasycore;

import core.AppState;

/** Sets up the Fantasy module once per process (run by FantasyInitProvider at start). */
public final class FantasyInitializer {
    private static final FantasyInitializer INSTANCE = new FantasyInitializer();
    private boolean initialized;

    public static FantasyInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (!initialized) {
            initialized = true;
            AppState.instance.reset();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }
}
