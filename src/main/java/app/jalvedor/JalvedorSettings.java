package app.jalvedor;

import android.app.AlertDialog;
import android.content.Context;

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
            notifyListeners();
        }
    }

    public static void clearSelections() {
        selections.clear();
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
        if (!simMode || SimulateFeatureChecker.instance().isSimulate(selection.event)) {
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

    /** Picks the sim slip (true) or the real one (false). */
    public static void setSimulateModeSelected(boolean selected) {
        setSimulateMode(selected);
    }
}
