package app.eldevia;

import java.util.HashMap;
import java.util.Map;

import jalvedor.StakeInfo;

import com.elnetia.android.torsavik.api.data.PellaDexConfig;

import java.math.BigDecimal;

/**
 * Process-wide state of the Instant Virtuals slip: its ticket per bet type name ("single",
 * "multiple", "system"), which the instant gift rule checks a gift's minimum stake against.
 */
public final class AppContainer {

    private static final AppContainer INSTANCE = new AppContainer();

    private final Map<String, StakeInfo> stakeInfos = new HashMap<>();

    /** The Instant Virtuals slip's picks by outcome key, in the order picked. */
    private final Map<String, jalvedor.GiftEntry> giftEntries = new java.util.LinkedHashMap<>();

    /** The sport the instant rounds are played in. */
    private String sportId = "sr:sport:1";
    /** The round prepared last, its stake limits and payout cap (in units), and the bet builder's settings. */
    private String roundId;
    private double minStake;
    private double maxStake;
    private BigDecimal maxPayout;
    private boolean pellaDexEnable;
    private PellaDexConfig pellaDexConfig;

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

    public String getSportId() {
        return sportId;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public double getMinStake() {
        return minStake;
    }

    public void setMinStake(double minStake) {
        this.minStake = minStake;
    }

    public double getMaxStake() {
        return maxStake;
    }

    public void setMaxStake(double maxStake) {
        this.maxStake = maxStake;
    }

    public BigDecimal getMaxPayout() {
        return maxPayout;
    }

    public void setMaxPayout(BigDecimal maxPayout) {
        this.maxPayout = maxPayout;
    }

    public boolean getPellaDexEnable() {
        return pellaDexEnable;
    }

    public void setPellaDexEnable(boolean pellaDexEnable) {
        this.pellaDexEnable = pellaDexEnable;
    }

    public PellaDexConfig getPellaDexConfig() {
        return pellaDexConfig;
    }

    public void setPellaDexConfig(PellaDexConfig pellaDexConfig) {
        this.pellaDexConfig = pellaDexConfig;
    }

    public void putGiftEntry(String key, jalvedor.GiftEntry entry) {
        giftEntries.put(key, entry);
    }

    public void removeGiftEntry(String key) {
        giftEntries.remove(key);
    }

    public Map<String, jalvedor.GiftEntry> getGiftEntries() {
        return giftEntries;
    }

    private static final Session SESSION = new Session();

    /** The Instant Virtuals session: whether its screens come from the instant slip, and whether it is still signed in. */
    public static Session getSession() {
        return SESSION;
    }

    public static final class Session {
        private boolean fromInstantJalveDor;

        /** Cleared once the game server refuses the session (403), so that it asks to sign in once. */
        private boolean loggedIn = true;

        public boolean isFromInstantJalveDor() {
            return fromInstantJalveDor;
        }

        public void setFromInstantJalveDor(boolean fromInstantJalveDor) {
            this.fromInstantJalveDor = fromInstantJalveDor;
        }

        public boolean isLoggedIn() {
            return loggedIn;
        }

        public void setLoggedIn(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }
    }
}
