/*
 * Configures tennis markets with two rules, "186" being the default. Checks cover winner,
 * handicap, period and extra ids, and labels are built from home, the last market competitor and
 * away. It overrides getSeparator to return " to " and counts score in "Games". The correct-score,
 * overtime and total checks reject every id.
 */
package app.elmelio.rules;

import app.constants.SportKeys;
import app.util.ActivityNavigator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TennisMarkets extends BaseSport {
    /**
     * The "189" rule sits in this list and is also accepted by isWinnerMarket. The default "186"
     * is matched by none of the checks below.
     */
    private final List<RegularMarketRule> marketRules = new ArrayList<>(Arrays.asList(
            RegularMarketRule.create("186"),
            RegularMarketRule.create("189")
    ));

    @Override
    public String getId() {
        return "sr:sport:5";
    }

    @Override
    public String getName() {
        return ActivityNavigator.getContext().getString(R.string.common_sports__tennis);
    }

    @Override
    public String getKey() {
        return SportKeys.TENNIS;
    }

    @Override
    public boolean isWinnerMarket(String marketId) {
        switch (marketId) {
            case "189":
            case "190":
            case "191":
                return true;
        }
        return false;
    }

    @Override
    public boolean isHandicapMarket(String marketId) {
        // There are three handicap ids, and none of them appear in the winner, period or extra
        // switches, so each id belongs to one group.
        switch (marketId) {
            case "187":
            case "188":
            case "203":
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
            case "204":
                return true;
        }
        return false;
    }

    @Override
    public boolean isExtraMarket(String marketId) {
        switch (marketId) {
            case "202":
            case "208":
            case "210":
                return true;
        }
        return false;
    }

    @Override
    public String getScoreLabel() {
        return "Games";
    }

    @Override
    public List<String> buildLabels(String home, List<String> marketCompetitors, String away) {
        // Same order as the table tennis labels: home first, then the final competitor if the list
        // is non-null and non-empty, then away.
        ArrayList<String> labels = new ArrayList<>();

        addLabel(labels, home);
        if (marketCompetitors != null && marketCompetitors.size() > 0) {
            addLabel(labels, marketCompetitors.get(marketCompetitors.size() - 1));
        }
        addLabel(labels, away);

        return labels;
    }

    @Override
    public String getSeparator() {
        return " to ";
    }
}
