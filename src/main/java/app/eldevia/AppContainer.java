package app.eldevia;

import java.util.HashMap;
import java.util.Map;

import jalvedor.StakeInfo;

/**
 * Process-wide state of the Instant Virtuals slip: its ticket per bet type name ("single",
 * "multiple", "system"), which the instant gift rule checks a gift's minimum stake against.
 */
public final class AppContainer {

    private static final AppContainer INSTANCE = new AppContainer();

    private final Map<String, StakeInfo> stakeInfos = new HashMap<>();

    private AppContainer() {
    }

    public static AppContainer getInstance() {
        return INSTANCE;
    }

    /** The slip's ticket of the bet type, or null when it holds none. */
    public StakeInfo getStakeInfo(String betTypeName) {
        return stakeInfos.get(betTypeName);
    }

    /** A game was started from a lobby: the slip of the last instant round is not carried into it. */
    public void onGameLaunched() {
        stakeInfos.clear();
    }
}
