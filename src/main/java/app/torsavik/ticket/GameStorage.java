/*
 * Keeps the Instant Virtuals bet slip's state behind the TorsaVikState interface: picks keyed by
 * outcome, the per-bet stake, built tickets, submission flags, and the league and market tab the
 * list last showed. buildTicket picks a creator by ticket type and caches what it returns.
 * getPotentialWin and getTotalStake then weigh currentTicket, or ticket when that is unset,
 * against the stake. Some setters only bump a version counter, while clear, notifyChanged and
 * refreshOdds also call the listeners.
 */
package app.torsavik.ticket;

import android.util.Pair;

import com.elnetia.android.torsavik.api.data.MarketCategory;
import com.elnetia.android.torsavik.api.data.MultiBetBonus;
import com.elnetia.android.torsavik.api.data.PellaDexConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.eldevia.AppContainer;
import jalvedor.GiftEntry;
import jalvedor.MarketState;
import jalvedor.SelectionEntry;
import jalvedor.StakeInfo;

/**
 * The Instant Virtuals slip's state (app.di.TorsaVikModule.provideGameStorage): the picked
 * outcomes by key, the stake, the ticket the creators build of them (single, multiple, system),
 * and the round's limits; listeners hear each change.
 */
public class GameStorage implements TorsaVikState {
    /** The picks stand in AppContainer, where the match lists put them by outcome key. */
    private final Map<String, GiftEntry> selections = AppContainer.getInstance().getGiftEntries();
    /**
     * Per-outcome amounts set by putAmount; clear empties them together with the stake.
     */
    private final Map<String, BigDecimal> amounts = new HashMap<>();
    /**
     * Built tickets, keyed by ticket type when buildTicket stores them and by outcome id when
     * putTicket does.
     */
    private final Map<String, StakeInfo> tickets = new HashMap<>();
    private final Map<String, List<MarketCategory>> marketCategories = new HashMap<>();
    private final List<TicketUpdateListener> listeners = new ArrayList<>();
    private final List<String> odds = new ArrayList<>();
    private TicketUpdateListener updateListener;
    private StakeInfo ticket;
    private StakeInfo currentTicket;
    private BigDecimal stake = BigDecimal.ZERO;
    private String betCode;
    private String currency;
    private String eventId;
    private String selectionCode;
    private String lastRequestId;
    private Pair<String, Boolean> pending;
    private Pair<String, String> confirmation;
    private Double maxOdds;
    private MultiBetBonus multiBetBonus;
    /**
     * The pick limit until setMaxSelections changes it; with the default, isLimitReached turns
     * true at the twentieth pick.
     */
    private int maxSelections = 20;
    private int version;
    private boolean single = true;
    private boolean loading;
    private boolean submitEnabled = true;
    private boolean submitting;
    private boolean bonusEnabled;

    /** A pick at position (by its key) changed; a null key tells the listeners all was reset. */
    private void changed(int position, String key) {
        // The version is bumped before any listener runs, so a listener that reads getVersion sees
        // the new value.
        version++;
        // The loop runs over a copy, so a listener that adds or removes listeners during its
        // callback doesn't disturb it; the single update listener is called last.
        List<TicketUpdateListener> all = new ArrayList<>(listeners);
        if (updateListener != null) {
            all.add(updateListener);
        }
        for (TicketUpdateListener l : all) {
            if (key == null) {
                l.onReset();
            } else {
                l.onItemUpdated(position, key);
            }
        }
    }

    /**
     * Used by clearSelections, setStake and setCurrentTicket, which bump the version without
     * calling any listener.
     */
    private void changed() {
        version++;
    }

    @Override public boolean addListener(TicketUpdateListener listener) {
        // Rejects a listener that is already registered, returning false; otherwise returns the
        // result of add, which is true for a list.
        return !listeners.contains(listener) && listeners.add(listener);
    }

    /** Builds the ticket of the given type ("single", "multiple" or "system") of the picks. */
    @Override public StakeInfo buildTicket(String state) {
        // With no picks there is no ticket: returns null and leaves the cached tickets untouched.
        if (selections.isEmpty()) {
            return null;
        }
        // Any state other than "system" or "multiple", null included, builds singles.
        TicketCreator creator = "system".equals(state) ? new SystemTicketCreator()
                : "multiple".equals(state) ? new MultipleTicketCreator() : new SingleTicketCreator();
        StakeInfo built = creator.createTickets(state, selections.values(), this);
        // A null result from the creator is returned but not cached, so an earlier ticket of that
        // type stays in the map.
        if (built != null) {
            tickets.put(state, built);
        }
        return built;
    }

    @Override public void clear() {
        // clearSelections already bumps the version quietly, and changed(-1, null) below bumps it
        // again and sends onReset, so one clear raises the version by two.
        clearSelections();
        stake = BigDecimal.ZERO;
        amounts.clear();
        changed(-1, null);
    }

    @Override public void clearSelections() {
        selections.clear();
        tickets.clear();
        ticket = null;
        currentTicket = null;
        changed();
    }

    @Override public void putAmount(String outcomeId, BigDecimal bonus) {
        amounts.put(outcomeId, bonus);
    }

    @Override public void putTicket(String outcomeId, StakeInfo data) {
        tickets.put(outcomeId, data);
    }

    /**
     * Beyond what clear does, drops the bet code and the pending state and ends a submission, so
     * isEditable turns true again and isBusy follows loading alone.
     */
    @Override public void reset() {
        clear();
        betCode = null;
        pending = null;
        submitting = false;
    }

    @Override public void submit() {
        submitting = true;
        // The request id is the submit time in milliseconds as text; submitting stays true until
        // reset.
        lastRequestId = String.valueOf(System.currentTimeMillis());
    }

    @Override public PellaDexConfig getPellaDexConfig() {
        return AppContainer.getInstance().getPellaDexConfig();
    }

    @Override public String getBetCode() { return betCode; }
    @Override public String getCurrency() { return currency; }
    @Override public StakeInfo getCurrentTicket() { return currentTicket; }
    @Override public int getVersion() { return version; }
    @Override public double getMaxStake() { return AppContainer.getInstance().getMaxStake(); }
    @Override public double getMinStake() { return AppContainer.getInstance().getMinStake(); }
    @Override public Double getMaxOdds() { return maxOdds; }
    @Override public MultiBetBonus getMultiBetBonus() { return multiBetBonus; }

    @Override public int getOddsIndex(String selectionId) {
        // The key's position in the map's key iteration order, or -1 when that key isn't picked.
        return new ArrayList<>(selections.keySet()).indexOf(selectionId);
    }

    @Override public Pair<String, Boolean> getPending() { return pending; }

    /** Each bet of the ticket pays the stake times its picks' odds. */
    @Override public BigDecimal getPotentialWin() {
        // currentTicket takes precedence over ticket when both are set.
        StakeInfo t = currentTicket != null ? currentTicket : ticket;
        BigDecimal win = BigDecimal.ZERO;
        if (t == null) {
            return win;
        }
        for (StakeInfo.Part part : t.getParts()) {
            BigDecimal o = BigDecimal.ONE;
            for (GiftEntry e : part.getSelections()) {
                o = o.multiply(new BigDecimal(e.odds));
            }
            // Example: a stake of 2 with parts of odds {1.5, 2.0} and {3.0} gives 2 × 3.0 + 2 ×
            // 3.0 = 12.
            win = win.add(stake.multiply(o));
        }
        return win;
    }

    /** The stake is per bet: a ticket of n bets costs n stakes. */
    @Override public BigDecimal getTotalStake() {
        StakeInfo t = currentTicket != null ? currentTicket : ticket;
        // Example: a stake of 2 on a ticket of 3 parts costs 6; with no ticket the total is zero.
        return t == null ? BigDecimal.ZERO : stake.multiply(BigDecimal.valueOf(t.getParts().size()));
    }

    @Override public BigDecimal getAmount(String outcomeId) { return amounts.get(outcomeId); }
    @Override public String getEventId() { return eventId; }
    @Override public String getLastRequestId() { return lastRequestId; }

    @Override public String getMarketName(int index) {
        List<GiftEntry> list = new ArrayList<>(selections.values());
        // The index counts in value iteration order; an out-of-range index returns null rather
        // than throwing.
        return index >= 0 && index < list.size() ? list.get(index).marketTitle : null;
    }

    @Override public int getMaxSelections() { return maxSelections; }

    @Override public SelectionEntry getPriceCalculator() {
        if (selections.isEmpty()) {
            return null;
        }
        // Wraps the first entry in iteration order at index 0, together with the current ticket
        // and the last confirmation.
        Map.Entry<String, GiftEntry> first = selections.entrySet().iterator().next();
        return new SelectionEntry(first, 0, currentTicket, confirmation);
    }

    @Override public GiftEntry getSelection(String name) { return selections.get(name); }

    @Override public Collection<GiftEntry> getSelections() { return selections.values(); }

    @Override public int getSelectionCount() { return selections.size(); }
    /** The flexible bet the slip's footer offers: its fit size (count) and each fit size's odds and potential win. */
    private final MarketState summary = new MarketState();
    @Override public MarketState getSummary() { return summary; }
    @Override public boolean isFlexAvailable() {
        // True only when the outcomes map has an entry for the current fit size, count; a null map
        // gives false.
        return summary.getOutcomes() != null && summary.getOutcomes().containsKey(summary.getCount());
    }
    /** The game's slip offers the player's gifts always, as its quick bet does. */
    @Override public boolean isGiftEnabled() { return true; }
    @Override public String getToken() { return selectionCode; }
    @Override public StakeInfo getTicket() { return ticket; }
    @Override public void setBetCode(String betCode) { this.betCode = betCode; }
    @Override public void setConfirmation(Pair<String, String> conf) { this.confirmation = conf; }
    @Override public void setCurrencyCode(String currency) { this.currency = currency; }
    @Override public void setCurrentTicket(StakeInfo data) { this.currentTicket = data; changed(); }
    @Override public void setTicket(StakeInfo data) { this.ticket = data; }
    @Override public void setEventId(String eventId) { this.eventId = eventId; }
    @Override public void setLoading(boolean selected) { this.loading = selected; }
    @Override public void setMarketCategories(String name, List<MarketCategory> markets) { marketCategories.put(name, markets); }
    @Override public void setMaxOdds(Double maxOdds) { this.maxOdds = maxOdds; }
    @Override public void setMaxSelections(int maxSelections) { this.maxSelections = maxSelections; }
    @Override public void setMultiBetBonus(MultiBetBonus bonus) { this.multiBetBonus = bonus; }
    @Override public void setPending(Pair<String, Boolean> data) { this.pending = data; }
    @Override public void setSelectionCode(String selection) { this.selectionCode = selection; }
    @Override public void setSingleBet(boolean single) { this.single = single; }
    @Override public void setStake(BigDecimal amount) { this.stake = amount; changed(); }
    @Override public void setSubmitEnabled(boolean single) { this.submitEnabled = single; }
    @Override public void setUpdateListener(TicketUpdateListener listener) { this.updateListener = listener; }

    @Override public void updateOdds(int i, String newOdds) {
        // Pads with nulls up to index i: updateOdds(3, x) on an empty list gives [null, null,
        // null, x]. A negative i makes set throw.
        while (odds.size() <= i) {
            odds.add(null);
        }
        odds.set(i, newOdds);
    }

    @Override public void setBonusEnabled(boolean bonus) { this.bonusEnabled = bonus; }
    @Override public boolean isBusy() { return loading || submitting; }
    @Override public boolean isEditable() { return !submitting; }
    @Override public boolean isLimitReached() { return selections.size() >= maxSelections; }
    /**
     * A key that isn't among the picks gives position -1 but still sends onItemUpdated, because
     * only a null key means a reset.
     */
    @Override public void notifyChanged(String key) { changed(new ArrayList<>(selections.keySet()).indexOf(key), key); }
    @Override public boolean isMultiBet() { return !single; }
    @Override public boolean isPending() { return pending != null && Boolean.TRUE.equals(pending.second); }
    /**
     * Submit is ready only with submission enabled, at least one pick and a stake above zero; a
     * stake of 0.00 fails the signum check.
     */
    @Override public boolean isReady() { return submitEnabled && !selections.isEmpty() && stake.signum() > 0; }
    @Override public boolean isSubmitting() { return submitting; }

    /** Tells the listeners the picks' odds are to be shown again. */
    @Override public void refreshOdds() {
        // Sends onReset to every listener, the same signal clear uses, and bumps the version.
        changed(-1, null);
    }

    private String savedLeagueId;
    /**
     * marketTabIndex stays -1 until setMarketTabIndex sets it, and needReload starts true, so
     * shouldReload returns true until setNeedReload(false) is called.
     */
    private int marketTabIndex = -1;
    private Pair<String, Boolean> leagueSelection;
    private boolean needReload = true;
    private String selectedKey;
    private StakeInfo selectedValue;

    @Override public String getSavedLeagueId() { return savedLeagueId; }
    @Override public void clearSavedLeague() { savedLeagueId = null; }
    @Override public int getMarketTabIndex() { return marketTabIndex; }
    @Override public void setMarketTabIndex(int index) { marketTabIndex = index; }
    @Override public Pair<String, Boolean> getLeagueSelection() { return leagueSelection; }

    /** Leaving the list keeps its league to open on next time. */
    @Override public void setLeagueSelection(Pair<String, Boolean> selection) {
        leagueSelection = selection;
        // Example: ("L1", false) saves L1. A later ("L2", true) keeps L1 as the saved id while
        // leagueSelection becomes L2's pair, and a null selection also leaves the saved id
        // unchanged.
        if (selection != null && !Boolean.TRUE.equals(selection.second)) {
            savedLeagueId = selection.first;
        }
    }

    /**
     * Sets the pair directly, so its empty id never reaches savedLeagueId.
     */
    @Override public void initLeagueSelection() { leagueSelection = new Pair<>("", false); }
    @Override public boolean shouldReload() { return needReload; }
    @Override public void setNeedReload(boolean reload) { needReload = reload; }
    @Override public int getBetCount() { return selections.size(); }

    @Override public SelectionEntry getCurrentSelection() {
        java.util.Map.Entry<String, GiftEntry> current = null;
        int index = -1, i = 0;
        for (java.util.Map.Entry<String, GiftEntry> e : selections.entrySet()) {
            // Keeps the first entry whose key matches selectedKey; until one matches, each entry
            // replaces the one before. Example: with keys A, B, C, a selectedKey of B gives B at
            // index 1, and a selectedKey of Z or null gives C at index 2.
            if (e.getKey().equals(selectedKey) || current == null || !current.getKey().equals(selectedKey)) {
                current = e;
                index = i;
            }
            i++;
        }
        // Null only when there are no picks; the entry carries selectedValue and no confirmation.
        return current == null ? null : new SelectionEntry(current, index, selectedValue, null);
    }

    @Override public void setSelectedKey(String key) { selectedKey = key; }
    @Override public void setSelectedValue(StakeInfo value) { selectedValue = value; }
    @Override public void removeListener(TicketUpdateListener listener) { listeners.remove(listener); }
    @Override public void saveQuickBet(Pair<String, String> quickBet) { AppContainer.getInstance().saveQuickBet(quickBet); }
}
