/*
 * Configures ice hockey markets with five rules, led by "1" titled "3 Way", and draw support
 * switched on. Id checks sort markets into winner, handicap, over/under, total and period groups.
 * It is the only sport here that overrides isOverUnderMarket, recognizing "199" and "431". The
 * overtime and correct-score checks reject every id.
 */
package app.elmelio.rules;

import app.constants.SportKeys;
import app.util.ActivityNavigator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IceHockeyMarkets extends BaseSport {

    /**
     * Index 0 supplies getDefaultRule. The "11" rule gets its own title plus outcome titles "1"
     * and "2".
     */
    private final List<RegularMarketRule> marketRules = new ArrayList<>(Arrays.asList(
            RegularMarketRule.createWithTitle("1", "3 Way"),
            RegularMarketRule.create("18"),
            RegularMarketRule.create("10"),
            RegularMarketRule.createWithTitle("11", "Draw No Bet").withTitles("1", "2"),
            RegularMarketRule.create("26")
    ));

    @Override
    public String getId() {
        return "sr:sport:4";
    }

    @Override
    public String getName() {
        return ActivityNavigator.getContext().getString(R.string.common_sports__ice_hockey);
    }

    @Override
    public String getKey() {
        return SportKeys.ICE_HOCKEY;
    }

    @Override
    public boolean supportsDraw() {
        return true;
    }

    @Override
    public boolean isWinnerMarket(String marketId) {
        // Eight ids map to true, the first four matching the handball set. Any other id, such as
        // "410", falls through to false. Passing null throws NullPointerException.
        switch (marketId) {
            case "14":
            case "18":
            case "19":
            case "20":
            case "408":
            case "412":
            case "414":
            case "415":
                return true;
        }
        return false;
    }

    @Override
    public boolean isHandicapMarket(String marketId) {
        // "410" is a handicap id here, not a winner id, so it belongs to only one of these groups.
        switch (marketId) {
            case "16":
            case "410":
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
    public boolean isOverUnderMarket(String marketId) {
        switch (marketId) {
            case "199":
            case "431":
                return true;
        }
        return false;
    }

    @Override
    public boolean isTotalMarket(String marketId) {
        switch (marketId) {
            case "460":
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
            case "445":
            case "446":
            case "447":
            case "448":
                return true;
        }
        return false;
    }

    @Override
    public String getScoreLabel() {
        return "Goals";
    }
}
