/*
 * Configures rugby markets with two rules: a "3 Way" titled "1" rule as default, and an "18" rule
 * with unit "Points" returned as the secondary rule. Checks place ids into winner, handicap,
 * overtime, total and period groups. It is the only sport here that overrides getSecondaryRule or
 * recognizes an overtime id.
 */
package app.elmelio.rules;

import app.constants.SportKeys;
import app.util.ActivityNavigator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RugbyMarkets extends BaseSport {
    /**
     * getDefaultRule and getSecondaryRule index into this list by position. It must therefore keep
     * at least two entries in this order, or get(1) throws IndexOutOfBoundsException.
     */
    private final List<RegularMarketRule> marketRules = new ArrayList<>(Arrays.asList(
            RegularMarketRule.createWithTitle("1", "3 Way"),
            RegularMarketRule.create("18").withUnit("Points")
    ));

    @Override
    public String getId() {
        return "sr:sport:12";
    }

    @Override
    public String getName() {
        return ActivityNavigator.getContext().getString(R.string.common_sports__rugby);
    }

    @Override
    public String getKey() {
        return SportKeys.RUGBY;
    }

    @Override
    public boolean isWinnerMarket(String marketId) {
        // There are eight winner ids. "477" is absent here because it is classed as a handicap id
        // below.
        switch (marketId) {
            case "14":
            case "18":
            case "19":
            case "20":
            case "476":
            case "478":
            case "479":
            case "480":
                return true;
        }
        return false;
    }

    @Override
    public boolean isHandicapMarket(String marketId) {
        switch (marketId) {
            case "16":
            case "477":
                return true;
        }
        return false;
    }

    @Override
    public boolean isCorrectScoreMarket(String marketId) {
        return false;
    }

    @Override
    public boolean isOvertimeMarket(String marketId) {
        switch (marketId) {
            case "37":
                return true;
        }
        return false;
    }

    @Override
    public boolean isTotalMarket(String marketId) {
        switch (marketId) {
            case "66":
            case "486":
                return true;
        }
        return false;
    }

    @Override
    public RegularMarketRule getDefaultRule() {
        return marketRules.get(0);
    }

    @Override
    public RegularMarketRule getSecondaryRule() {
        return marketRules.get(1);
    }

    @Override
    public List<RegularMarketRule> getRules() {
        return marketRules;
    }

    @Override
    public boolean isPeriodMarket(String marketId) {
        // Period ids overlap no other group in this class, so an id lands in at most one of the
        // period and total checks. For example, "486" is total and "485" is period.
        switch (marketId) {
            case "65":
            case "68":
            case "69":
            case "70":
            case "485":
            case "487":
            case "488":
            case "489":
                return true;
        }
        return false;
    }

    @Override
    public String getScoreLabel() {
        return "Points";
    }
}
