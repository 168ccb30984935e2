package bonus;

import app.jalvedor.BetSelection2;
import app.jalvedor.BonusConfig;
import app.jalvedor.JalvedorManager;

import com.elnetia.plugin.elmelio.data.Event;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Sums of the multiple-bet bonus for a stake of one; callers multiply by the stake entered.
 */
public class BonusCalculator {

    /**
     * The bonus of every combination of {@code multiple} of the given (non-banker) events, each
     * combined with the bankers: the combination's odds times the bankers' odds times the rate for
     * its number of selections ({@code multiple} plus the {@code bankerCount} banker picks), added
     * to {@code initial}. Sizes with no rate, or a disabled plan, add nothing.
     */
    public static BigDecimal calculateBonus(int multiple, int bankerCount,
                                            Map<Event, HashSet<JalvedorManager.SelectedOutcome>> events,
                                            List<JalvedorManager.SelectedOutcome> bankerOutcomes,
                                            BigDecimal bankerOdds, BigDecimal initial) {
        BigDecimal rate = BonusConfig.getInstance().getBonusRate(multiple + bankerCount);
        if (BonusConfig.getInstance().isBonusDisabled() || rate == null || rate.signum() <= 0) {
            return initial;
        }
        List<BigDecimal> sums = new ArrayList<>();
        for (HashSet<JalvedorManager.SelectedOutcome> outcomes : events.values()) {
            sums.add(JalvedorManager.sumOdds(outcomes));
        }
        return initial.add(JalvedorManager.combinationSum(sums, multiple).multiply(bankerOdds).multiply(rate));
    }

    /** The odds of the selections taken as one multiple: the product of their odds. */
    public static BigDecimal combinedOdds(List<BetSelection2> selections) {
        BigDecimal odds = BigDecimal.ONE;
        for (BetSelection2 selection : selections) {
            odds = odds.multiply(new BigDecimal(selection.outcome.odds));
        }
        return odds;
    }
}
