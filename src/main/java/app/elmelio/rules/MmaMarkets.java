/*
 * Configures mixed martial arts markets with two rules, "186" first and thus the default, and a
 * score label of "Rounds". The winner check accepts only "18", and every other category check
 * returns false for any id.
 */
package app.elmelio.rules;

import app.constants.SportKeys;
import app.util.ActivityNavigator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MmaMarkets extends BaseSport {
    /**
     * getRules returns this list itself, so a caller adding or removing entries changes the
     * default rule seen by getDefaultRule.
     */
    private final List<RegularMarketRule> marketRules = new ArrayList<>(Arrays.asList(
            RegularMarketRule.create("186"),
            RegularMarketRule.create("18")
    ));

    @Override
    public String getId() {
        return "sr:sport:117";
    }

    @Override
    public String getName() {
        return ActivityNavigator.getContext().getString(R.string.common_sports__mma);
    }

    @Override
    public boolean isWinnerMarket(String marketId) {
        // Only the exact string "18" matches, so "18 " does not. A null id throws
        // NullPointerException in the switch.
        switch (marketId) {
            case "18":
                return true;
        }
        return false;
    }

    @Override
    public boolean isHandicapMarket(String marketId) {
        return false;
    }

    @Override
    public boolean isCorrectScoreMarket(String marketId) {
        return false;
    }

    @Override
    public boolean isOvertimeMarket(String marketId) {
        return false;
    }

    @Override
    public boolean isTotalMarket(String marketId) {
        return false;
    }

    @Override
    public RegularMarketRule getDefaultRule() {
        return marketRules.get(0);
    }

    @Override
    public List<RegularMarketRule> getRules() {
        return marketRules;
    }

    @Override
    public boolean isPeriodMarket(String marketId) {
        return false;
    }

    @Override
    public String getScoreLabel() {
        return "Rounds";
    }

    @Override
    public String getKey() {
        return SportKeys.MMA;
    }
}
