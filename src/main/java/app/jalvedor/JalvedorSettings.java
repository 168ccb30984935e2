package app.jalvedor;

import android.content.Context;

import app.util.SharedPrefs;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Market;
import com.elnetia.plugin.elmelio.data.Outcome;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The bet slip's selections, in the order they were added, and its modes: sim (a simulated ticket
 * instead of a real bet) and apply-stake-to-all (a stake set on the keyboard goes to every line).
 */
public class JalvedorSettings {
    private static final List<BetSelection2> selections = new CopyOnWriteArrayList<>();
    private static boolean simMode;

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
        }
        return true;
    }

    public static void removeSelection(BetSelection2 selection) {
        selections.remove(selection);
        JalvedorStakeState.removeRemark(selection);
    }

    public static void clearSelections() {
        selections.clear();
        JalvedorStakeState.clearRemarks();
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
}
