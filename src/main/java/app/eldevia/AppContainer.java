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

    /** The match pages that show the slip, told of each pick added or removed and of a reset. */
    private final java.util.List<app.torsavik.ticket.TicketUpdateListener> listeners = new java.util.ArrayList<>();
    /** Each bet builder selection's (by its outcome id) number of picks. */
    private final Map<String, Integer> outcomeCounts = new HashMap<>();
    /** The quick bet's last pick (match, outcome). */
    private android.util.Pair<String, String> quickBet;

    public void addListener(app.torsavik.ticket.TicketUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(app.torsavik.ticket.TicketUpdateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(String key) {
        int position = new java.util.ArrayList<>(giftEntries.keySet()).indexOf(key);
        for (app.torsavik.ticket.TicketUpdateListener l : new java.util.ArrayList<>(listeners)) {
            if (key == null) {
                l.onReset();
            } else {
                l.onItemUpdated(position, key);
            }
        }
    }

    /** The signed-in account's user id (null signed out). */
    public String getAccountId() {
        return com.elnetia.android.auth.AccountHelper.getInstance().getUserId();
    }

    public int getBetCount() {
        return giftEntries.size();
    }

    public jalvedor.GiftEntry findSelection(String key) {
        return giftEntries.get(key);
    }

    public void addSelection(String key, jalvedor.GiftEntry entry) {
        putGiftEntry(key, entry);
        notifyListeners(key);
    }

    public void removeSelection(String key) {
        notifyListeners(key);
        removeGiftEntry(key);
    }

    /** The slip's latest pick with its place in the slip, or null when the slip is empty. */
    public jalvedor.SelectionEntry getCurrentSelection() {
        Map.Entry<String, jalvedor.GiftEntry> last = null;
        for (Map.Entry<String, jalvedor.GiftEntry> e : giftEntries.entrySet()) {
            last = e;
        }
        return last == null ? null : new jalvedor.SelectionEntry(last, giftEntries.size() - 1, null, null);
    }

    public void setOutcomeCount(String outcomeId, int count) {
        outcomeCounts.put(outcomeId, count);
    }

    public void saveQuickBet(android.util.Pair<String, String> quickBet) {
        this.quickBet = quickBet;
    }

    /** The key the market categories stand under: the sport's. */
    public String getCategoryKey() {
        return sportId;
    }

    /** The market categories of the match page's tabs: the game's one category of every market code. */
    public java.util.List<com.elnetia.android.torsavik.api.data.MarketCategory> getMarketCategories(String key) {
        return torsavik.TorsaVikMarkets.buildCategories();
    }

    /** The round changed under the slip: its picks of the old round are dropped. */
    public void resetRound() {
        giftEntries.clear();
        outcomeCounts.clear();
        notifyListeners(null);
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
