package app.jalvedor;

import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Market;
import com.elnetia.plugin.elmelio.data.Outcome;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Reads the bet slip's selections (JalvedorSettings) by event for the multiple and system bet
 * sums, and keeps which events are bankers: a banker is in every combination of a system bet.
 */
public class JalvedorManager {
    private static final JalvedorManager INSTANCE = new JalvedorManager();

    private final Set<Event> bankerEvents = new LinkedHashSet<>();

    /** The picked outcome of a market of one event. */
    public static class SelectedOutcome {
        public final Market market;
        public final Outcome outcome;

        public SelectedOutcome(Market market, Outcome outcome) {
            this.market = market;
            this.outcome = outcome;
        }

        public BigDecimal getOdds() {
            return new BigDecimal(outcome.odds);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SelectedOutcome)) return false;
            SelectedOutcome that = (SelectedOutcome) o;
            return Objects.equals(market.id, that.market.id)
                    && Objects.equals(market.specifier, that.market.specifier)
                    && Objects.equals(outcome.id, that.outcome.id);
        }

        @Override
        public int hashCode() {
            return Objects.hash(market.id, market.specifier, outcome.id);
        }
    }

    private JalvedorManager() {
    }

    public static JalvedorManager getInstance() {
        return INSTANCE;
    }

    /** The slip's events in the order they were added, each with its picked outcomes. */
    public Map<Event, HashSet<SelectedOutcome>> getSelectedEvents() {
        Map<Event, HashSet<SelectedOutcome>> events = new LinkedHashMap<>();
        for (BetSelection2 selection : JalvedorSettings.getSelections()) {
            HashSet<SelectedOutcome> outcomes = events.get(selection.event);
            if (outcomes == null) {
                outcomes = new HashSet<>();
                events.put(selection.event, outcomes);
            }
            outcomes.add(new SelectedOutcome(selection.market, selection.outcome));
        }
        return events;
    }

    /** The slip's selections keyed by their selection id, in the order they were added. */
    public Map<String, BetSelection2> getSelectionMap() {
        Map<String, BetSelection2> map = new LinkedHashMap<>();
        for (BetSelection2 selection : JalvedorSettings.getSelections()) {
            map.put(selection.getSelectionId(), selection);
        }
        return map;
    }

    public boolean hasSelections() {
        return !JalvedorSettings.getSelections().isEmpty();
    }

    /** Marks or unmarks an event of the slip as a banker. */
    public void setDan(Event event, boolean banker) {
        if (banker) {
            bankerEvents.add(event);
        } else {
            bankerEvents.remove(event);
        }
    }

    /** The banker events still on the slip. */
    public Set<Event> getBankerEvents() {
        bankerEvents.retainAll(getSelectedEvents().keySet());
        return bankerEvents;
    }

    public int getBankerEventCount() {
        return getBankerEvents().size();
    }

    public List<SelectedOutcome> getBankerOutcomes() {
        Map<Event, HashSet<SelectedOutcome>> events = getSelectedEvents();
        List<SelectedOutcome> outcomes = new ArrayList<>();
        for (Event event : getBankerEvents()) {
            outcomes.addAll(events.get(event));
        }
        return outcomes;
    }

    public int getBankerOutcomeCount() {
        return getBankerOutcomes().size();
    }

    /**
     * The summed odds of the bankers' combinations for a stake of one on each: the product over the
     * banker events of the sum of each event's picked odds. One with no banker.
     */
    public BigDecimal getBankerOdds() {
        Map<Event, HashSet<SelectedOutcome>> events = getSelectedEvents();
        BigDecimal odds = BigDecimal.ONE;
        for (Event event : getBankerEvents()) {
            odds = odds.multiply(sumOdds(events.get(event)));
        }
        return odds;
    }

    /**
     * The summed odds of every combination of {@code size} events (one picked outcome of each) for
     * a stake of one on each. With one outcome per event and size equal to the event count, this is
     * the multiple's odds.
     */
    public double getOdds(int size) {
        List<BigDecimal> sums = new ArrayList<>();
        for (HashSet<SelectedOutcome> outcomes : getSelectedEvents().values()) {
            sums.add(sumOdds(outcomes));
        }
        return combinationSum(sums, size).doubleValue();
    }

    /** Bonus of the slip taken as one multiple. */
    public BonusInfo getBonusInfo() {
        int count = getSelectedEvents().size();
        BigDecimal rate = BonusConfig.getInstance().getBonusRate(count);
        if (rate == null || BonusConfig.getInstance().isBonusDisabled()) {
            rate = BigDecimal.ZERO;
        }
        return new BonusInfo(rate, BonusConfig.getInstance().getMinSize(),
                BigDecimal.valueOf(getOdds(count)).multiply(rate), count, BonusConfig.getInstance().getPlanId());
    }

    public void clear() {
        bankerEvents.clear();
        JalvedorSettings.clearSelections();
    }

    public static BigDecimal sumOdds(Iterable<SelectedOutcome> outcomes) {
        BigDecimal sum = BigDecimal.ZERO;
        for (SelectedOutcome outcome : outcomes) {
            sum = sum.add(outcome.getOdds());
        }
        return sum;
    }

    /** The sum over all subsets of {@code size} values of their product (zero for no subset). */
    public static BigDecimal combinationSum(List<BigDecimal> values, int size) {
        if (size < 0 || size > values.size()) {
            return BigDecimal.ZERO;
        }
        // sums[k] holds the sum of products of the k-subsets of the values seen so far.
        BigDecimal[] sums = new BigDecimal[size + 1];
        sums[0] = BigDecimal.ONE;
        for (int k = 1; k <= size; k++) {
            sums[k] = BigDecimal.ZERO;
        }
        for (BigDecimal value : values) {
            for (int k = size; k >= 1; k--) {
                sums[k] = sums[k].add(sums[k - 1].multiply(value));
            }
        }
        return sums[size];
    }

    // Quick bet: the slip's multiple as combinations of one picked outcome per event.

    public int getSelectionSize() {
        return JalvedorSettings.getSelections().size();
    }

    public boolean isBanker(Event event) {
        return bankerEvents.contains(event);
    }

    /** Rebuilds the stake lines after the picks' odds or status changed. */
    public void refreshStakes() {
        JalvedorStakeState.refreshSelections();
    }

    /** Drops the bets made of the slip (its bankers); the picks themselves go with the slip. */
    public void clearBets() {
        bankerEvents.clear();
    }

    /**
     * Each combination of one picked outcome per event, keyed by its outcomes' selection ids, with
     * its odds (the product). Two picks of one event give two combinations.
     */
    public Map<String, BigDecimal> getCombinationMap() {
        Map<String, BigDecimal> combinations = new LinkedHashMap<>();
        combinations.put("", BigDecimal.ONE);
        for (HashSet<SelectedOutcome> outcomes : getSelectedEvents().values()) {
            Map<String, BigDecimal> next = new LinkedHashMap<>();
            for (Map.Entry<String, BigDecimal> entry : combinations.entrySet()) {
                for (SelectedOutcome outcome : outcomes) {
                    next.put(entry.getKey() + "|" + outcome.market.id + ":" + outcome.market.specifier + ":" + outcome.outcome.id, entry.getValue().multiply(outcome.getOdds()));
                }
            }
            combinations = next;
        }
        return getSelectionSize() == 0 ? new LinkedHashMap<>() : combinations;
    }

    public List<BigDecimal> getOddsList() {
        return new ArrayList<>(getCombinationMap().values());
    }

    /** With several combinations the multiple pays between the lowest and highest odds. */
    public boolean isRangeMode() {
        return getCombinationMap().size() > 1;
    }

    public BigDecimal getMaxOdds() {
        List<BigDecimal> odds = getOddsList();
        return odds.isEmpty() ? BigDecimal.ZERO : Collections.max(odds);
    }

    public BigDecimal getMinOdds() {
        List<BigDecimal> odds = getOddsList();
        return odds.isEmpty() ? BigDecimal.ZERO : Collections.min(odds);
    }
}
