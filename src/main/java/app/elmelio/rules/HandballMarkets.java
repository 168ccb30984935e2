/*
 * Configures handball markets with six rules and draw support switched on. The "1" rule, titled "3
 * Way", comes first and is therefore the default. Switch-based checks sort market ids into winner,
 * handicap, total and period groups. Two of the rules also carry outcome titles "1" and "2"
 * through withTitles. An id outside every switch falls through to false.
 */
package app.elmelio.rules;

import app.constants.SportKeys;
import app.util.ActivityNavigator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HandballMarkets extends BaseSport {
    /**
     * Order matters because index 0 is what getDefaultRule returns, so reordering changes the
     * default. getRules returns this same list instance.
     */
    private final List<RegularMarketRule> marketRules = new ArrayList<>(Arrays.asList(
            RegularMarketRule.createWithTitle("1", "3 Way"),
            RegularMarketRule.create("18"),
            RegularMarketRule.create("10"),
            RegularMarketRule.createWithTitle("11", "Draw No Bet").withTitles("1", "2"),
            RegularMarketRule.create("26"),
            RegularMarketRule.createWithTitle("16", "Handicap").withTitles("1", "2")
    ));

    @Override
    public String getId() {
        return "sr:sport:6";
    }

    @Override
    public String getName() {
        return ActivityNavigator.getContext().getString(R.string.common_sports__handball);
    }

    @Override
    public String getKey() {
        return SportKeys.HANDBALL;
    }

    @Override
    public boolean supportsDraw() {
        return true;
    }

    @Override
    public boolean isWinnerMarket(String marketId) {
        // Four ids count as winner markets. For example, "19" hits a case and returns true, while
        // "66" skips every case and ends at return false. A null id throws NullPointerException
        // from the String switch.
        switch (marketId) {
            case "14":
            case "18":
            case "19":
            case "20":
                return true;
        }
        return false;
    }

    @Override
    public boolean isHandicapMarket(String marketId) {
        switch (marketId) {
            case "16":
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
        return false;
    }

    @Override
    public boolean isTotalMarket(String marketId) {
        switch (marketId) {
            case "66":
                return true;
        }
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
        switch (marketId) {
            case "65":
            case "68":
            case "69":
            case "70":
                return true;
        }
        return false;
    }

    @Override
    public String getScoreLabel() {
        return "Goals";
    }
}
