/*
 * Describes futsal for the market layer: a fixed id, a key, a localized name, a score label of
 * "Goals" and a two-entry rule list whose first entry serves as the default rule. Of the category
 * checks, only the winner check recognizes any id, and only "18".
 */
package app.elmelio.rules;

import app.constants.SportKeys;
import app.util.ActivityNavigator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FutsalMarkets extends BaseSport {
    /**
     * Built once per instance, and getRules hands out this same mutable list, so any change a
     * caller makes also shifts what getDefaultRule returns.
     */
    private final List<RegularMarketRule> marketRules = new ArrayList<>(Arrays.asList(
            RegularMarketRule.create("1"),
            RegularMarketRule.create("18")
    ));

    @Override
    public String getId() {
        return "sr:sport:29";
    }

    @Override
    public String getName() {
        return ActivityNavigator.getContext().getString(R.string.common_sports__futsal);
    }

    @Override
    public boolean isWinnerMarket(String marketId) {
        // A switch on a String throws NullPointerException for a null marketId, so callers must
        // pass a non-null id.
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
        return "Goals";
    }

    @Override
    public String getKey() {
        return SportKeys.FUTSAL;
    }
}
