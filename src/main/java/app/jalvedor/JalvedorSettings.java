package app.jalvedor;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.elnetia.android.App;
import com.elnetia.ntespm.socket.Subscriber;
import com.elnetia.plugin.elmelio.data.sim.SimShareData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import app.simulate.dialog.SimNotSupportDialogLauncher;
import app.util.SharedPrefs;
import app.util.SimulateFeatureChecker;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Market;
import com.elnetia.plugin.elmelio.data.Outcome;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The bet slip's selections, in the order they were added, and its modes: sim (a simulated ticket
 * instead of a real bet) and apply-stake-to-all (a stake set on the keyboard goes to every line).
 */
public class JalvedorSettings {
    private static final List<BetSelection2> selections = new CopyOnWriteArrayList<>();
    private static final List<JalvedorListener> listeners = new CopyOnWriteArrayList<>();
    private static boolean simMode;

    /** Told each time a selection comes onto or goes off the slip, to re-check its outcome buttons. */
    public interface JalvedorListener {
        void refreshOutcomeButtons();
    }

    public static void addListener(JalvedorListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(JalvedorListener listener) {
        listeners.remove(listener);
    }

    private static void notifyListeners() {
        for (JalvedorListener listener : listeners) {
            listener.refreshOutcomeButtons();
        }
    }

    public static List<BetSelection2> getSelections() {
        return selections;
    }

    /** Whether a pick's market is offered in play (the pick carries the market's flag). */
    public static boolean isLiveMarket(String sportId, String marketId, boolean haveLive) {
        return haveLive;
    }

    public static boolean isSelected(Event event, Market market, Outcome outcome) {
        return selections.contains(new BetSelection2(event, market, outcome));
    }

    /**
     * Adds the outcome to the slip when {@code add} is true, else takes it off. Returns true when
     * the slip took the change.
     */
    public static boolean addSelection(Event event, Market market, Outcome outcome, boolean add) {
        BetSelection2 selection = new BetSelection2(event, market, outcome);
        if (!add) {
            removeSelection(selection);
            return true;
        }
        if (!selections.contains(selection)) {
            selections.add(selection);
            notifyListeners();
        }
        return true;
    }

    /** As the four-argument form, marking an added pick with the builder mode it came from. */
    public static boolean addSelection(Event event, Market market, Outcome outcome, boolean add, BetType source) {
        boolean taken = addSelection(event, market, outcome, add);
        if (add) {
            selections.get(selections.indexOf(new BetSelection2(event, market, outcome))).betType = source;
        }
        return taken;
    }

    public static void removeSelection(BetSelection2 selection) {
        if (selections.remove(selection)) {
            JalvedorStakeState.removeRemark(selection);
            changedSelections.remove(selection);
            boostMap.remove(selection);
            notifyListeners();
        }
    }

    public static void clearSelections() {
        selections.clear();
        changedSelections.clear();
        boostMap.clear();
        JalvedorStakeState.clearRemarks();
        notifyListeners();
    }

    /** The selections that can still be bet: open markets with an active outcome. */
    public static List<BetSelection2> getActiveSelections() {
        List<BetSelection2> active = new ArrayList<>();
        for (BetSelection2 selection : selections) {
            if (JalvedorHelper.isBetEditable(selection)) {
                active.add(selection);
            }
        }
        return active;
    }

    /** A multiple: more than one selection on the slip. */
    public static boolean isMultiBet() {
        return selections.size() > 1;
    }

    /** The slip button's badge is yellow while the slip holds picks with odds, red while it is empty. */
    public static boolean useYellowBadge() {
        return !selections.isEmpty();
    }

    /** Locked: the pick's market is closed or its outcome inactive, so it can't be bet now. */
    public static boolean isOutcomeLocked(BetSelection2 selection) {
        return !JalvedorHelper.isBetEditable(selection);
    }

    /** Tells the user the sim ticket takes no more selections (a multiple) or not this one. */
    public static void showSimLimit(Context context, boolean multiBet) {
        new AlertDialog.Builder(context)
                .setMessage(multiBet ? R.string.jalvedor_settings__sim_limit_multiple
                        : R.string.jalvedor_settings__sim_limit_single)
                .setPositiveButton(R.string.common_functions__ok, null)
                .show();
    }

    public static boolean isSimMode() {
        return simMode;
    }

    public static void setSimulateMode(boolean simulate) {
        simMode = simulate;
    }

    /** True when a selection's event is being played now (status 1). */
    public static boolean isLive() {
        for (BetSelection2 selection : selections) {
            if (selection.event.status == 1) {
                return true;
            }
        }
        return false;
    }

    /** A sim ticket plays out events not yet started, so it needs selections and none live. */
    public static boolean canSimulate() {
        return !selections.isEmpty() && !isLive();
    }

    public static boolean isApplyStakeToAllEnabled() {
        return SharedPrefs.getBoolean("jalvedor", "apply_stake_to_all", false);
    }

    public static String buildDefaultText(Context context) {
        return context.getString(R.string.jalvedor_settings__bonus_default);
    }

    /** For example a rate of 0.05 and 3 selections give "5% bonus on 3+ selections". */
    public static String buildBonusText(Context context, BigDecimal bonusRate, int minSelections) {
        return context.getString(R.string.jalvedor_settings__bonus_rate,
                bonusRate.movePointRight(2).stripTrailingZeros().toPlainString(), minSelections);
    }

    /** Returns the slip's modes to their defaults: no sim ticket. The selections stay. */
    public static void reset() {
        simMode = false;
    }

    /**
     * A sim ticket plays out only matches the sim supports. With sim mode on and a selection the
     * sim can't play, asks the user whether to leave sim mode; the answer goes to the listener.
     */
    public static void checkSimulateSupport(Context context, BetSelection2 selection,
            SimNotSupportDialogLauncher.NotSupportListener listener) {
        if (!simMode || SimulateFeatureChecker.getInstance().isSimulate(selection.event)) {
            return;
        }
        new SimNotSupportDialogLauncher().show(context, listener);
    }

    /** Whether sim mode was made available to the slip (the Sporty Sim promotion's Try). */
    private static boolean simulateModeEnabled;

    public static boolean isSimulateModeEnabled() {
        return simulateModeEnabled;
    }

    public static void setSimulateModeEnabled(boolean enabled) {
        simulateModeEnabled = enabled;
    }

    // Quick bet: socket subscribers of the slip's markets, changed picks, odds boost.

    private static final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();
    private static final Set<BetSelection2> changedSelections = new CopyOnWriteArraySet<>();
    private static final Map<BetSelection2, Boolean> boostMap = new ConcurrentHashMap<>();
    private static boolean oddsBoostOn;
    private static long boostRatio = 10000;

    /** Takes market messages of the slip's selections (see getOutcomeMap). */
    public static void addListener(Subscriber subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public static void removeListener(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    /** Puts a pick on the slip for the given subscriber, which then hears its market. */
    public static void addSelection(Subscriber subscriber, BetSelection2 selection) {
        addListener(subscriber);
        addSelection(selection.event, selection.market, selection.outcome, true, selection.betType);
    }

    public static void removeSelection(Subscriber subscriber, BetSelection2 selection) {
        removeSelection(selection);
        if (selections.isEmpty()) {
            removeListener(subscriber);
        }
    }

    /** As clearSelections; changed tells the slip's listeners (false clears quietly). */
    public static void clearSelections(boolean changed) {
        selections.clear();
        changedSelections.clear();
        boostMap.clear();
        JalvedorStakeState.clearRemarks();
        if (changed) {
            notifyListeners();
        }
    }

    /**
     * The slip's selections by market topic, sport^category^tournament^eventId^~^marketId^specifier
     * ("~" for the product and for no specifier), as market messages name them.
     */
    public static Map<String, Set<BetSelection2>> getOutcomeMap() {
        Map<String, Set<BetSelection2>> map = new HashMap<>();
        for (BetSelection2 selection : selections) {
            Event event = selection.event;
            String specifier = TextUtils.isEmpty(selection.market.specifier) ? "~" : selection.market.specifier;
            String key = event.sport.id + "^" + event.sport.category.id + "^" + event.sport.category.tournament.id
                    + "^" + event.eventId + "^~^" + selection.market.id + "^" + specifier;
            Set<BetSelection2> set = map.get(key);
            if (set == null) {
                set = new HashSet<>();
                map.put(key, set);
            }
            set.add(selection);
        }
        return map;
    }

    /** Stores a pick's new odds or status; a change since it was picked is kept until accepted. */
    public static void updateSelection(Event event, Market market, Outcome outcome, boolean changed) {
        BetSelection2 updated = new BetSelection2(event, market, outcome);
        int index = selections.indexOf(updated);
        if (index < 0) {
            return;
        }
        BetSelection2 selection = selections.get(index);
        selection.event = event;
        selection.market = market;
        selection.outcome = outcome;
        if (changed && (event.changeFlag || outcome.oddsChangesFlag != 0)) {
            changedSelections.add(selection);
        }
    }

    public static boolean hasChanged(Event event, Market market, Outcome outcome) {
        return changedSelections.contains(new BetSelection2(event, market, outcome));
    }

    /** The user took the changed odds: no pick counts as changed any more. */
    public static void acceptChanges() {
        for (BetSelection2 selection : selections) {
            selection.event.changeFlag = false;
            selection.outcome.oddsChangesFlag = 0;
        }
        changedSelections.clear();
    }

    // The slip's odds-change options (JalvedorChangeOptions); ChangeListener saves them per user.
    private static boolean userAcceptChange;
    private static boolean suspendEventChange;

    /** Odds changes are accepted: a ticket the server answers with changed odds goes again at those odds. */
    public static void setUserAcceptChange(boolean accept) {
        userAcceptChange = accept;
    }

    public static boolean isUserAcceptChange() {
        return userAcceptChange;
    }

    /** Changes of suspended events are accepted. */
    public static void setSuspendEventChange(boolean accept) {
        suspendEventChange = accept;
    }

    /** An option of the slip changed: the pages redraw their picks. */
    public static void notifySettingsChanged() {
        notifyListeners();
    }

    /** Back to the pick as first taken: no change mark. */
    public static void resetSelection(BetSelection2 selection) {
        changedSelections.remove(selection);
        selection.event.changeFlag = false;
        selection.outcome.oddsChangesFlag = 0;
    }

    /** The gift no longer applies to the pick's ticket. */
    public static void resetGift(BetSelection2 selection) {
        JalvedorStakeState.clearGift();
    }

    /** The pick's boost no longer applies. */
    public static void resetBonus(BetSelection2 selection) {
        boostMap.remove(selection);
    }

    public static boolean isOddsBoostOn() {
        return oddsBoostOn;
    }

    public static void setOddsBoost(boolean on) {
        oddsBoostOn = on;
    }

    public static void toggleOddsBoost() {
        oddsBoostOn = !oddsBoostOn;
    }

    /** The boost factor in 1/10000 (10000 is no boost). */
    public static long getOddsBoostRate() {
        return boostRatio;
    }

    public static void setBoostRatio(long ratio) {
        boostRatio = ratio > 0 ? ratio : 10000;
    }

    /** Each pick and whether the odds boost is applied to it. */
    public static Map<BetSelection2, Boolean> getBoostMap() {
        for (BetSelection2 selection : selections) {
            if (!boostMap.containsKey(selection)) {
                boostMap.put(selection, false);
            }
        }
        return boostMap;
    }

    public static void setBoost(BetSelection2 selection, boolean boosted) {
        boostMap.put(selection, boosted);
    }

    /** The sim ticket pays no multiple bonus unless the sim offers one. */
    public static boolean isSimBonusOff() {
        return !SimShareData.INSTANCE.getMultiBetBonusEnable();
    }

    public static String getSimBonusHint(Context context) {
        return context.getString(R.string.jalvedor_settings__sim_bonus_hint);
    }

    /** The multiple bonus plan's hint: how many selections earn it, or empty without a plan. */
    public static String getBonusHint(Context context, String bonusPlanId, int bonusCount) {
        if (TextUtils.isEmpty(bonusPlanId)) {
            return "";
        }
        return context.getString(R.string.jalvedor_settings__bonus_hint_vcount, bonusCount);
    }

    /** For example "Double" for 1 combination of 2, "Multiple" otherwise. */
    public static String getMultiBetTitle(int combinations, boolean anyTier) {
        Context context = App.getInstance();
        if (anyTier || combinations <= 1) {
            return context.getString(R.string.jalvedor_settings__multiple_odds);
        }
        return context.getString(R.string.jalvedor_settings__system_odds_vcount, combinations);
    }

    /** Puts the slip back to taking real bets: sim mode off. */
    public static void setEnabled() {
        simMode = false;
    }

    /** Confirm mode: on a sim ticket a pick that the sim can't play out must be confirmed first. */
    public static boolean isConfirmMode() {
        return simMode;
    }

    /** A pick needs no confirming when the sim can play out its match. */
    public static boolean isConfirmed(BetSelection2 selection) {
        return SimulateFeatureChecker.getInstance().isSimulate(selection.event);
    }

    /** Asks whether to leave sim mode for the pick; the listener gets true to keep it, false to drop it. */
    public static void showConfirmDialog(Context context, BetSelection2 selection,
            SimNotSupportDialogLauncher.NotSupportListener listener) {
        new SimNotSupportDialogLauncher().show(context, listener);
    }
}
