/*
 * Configures League of Legends markets with three plain rules, "186" first and therefore the
 * default. Every category check returns false, so no market id is sorted into a group. It counts
 * score in "Maps", builds outcome labels from the two teams around the last listed market
 * competitor, and sets the minimum odds to 0.
 */
package app.elmelio.rules;

import app.constants.SportKeys;
import app.util.ActivityNavigator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LeagueOfLegendsMarkets extends BaseSport {
    private final List<RegularMarketRule> marketRules = new ArrayList<>(Arrays.asList(
            RegularMarketRule.create("186"),
            RegularMarketRule.create("328"),
            RegularMarketRule.create("395")
    ));

    @Override
    public String getId() {
        return "sr:sport:110";
    }

    @Override
    public String getName() {
        return ActivityNavigator.getContext().getString(R.string.common_sports__league_of_legends);
    }

    @Override
    public String getKey() {
        return SportKeys.LEAGUE_OF_LEGENDS;
    }

    @Override
    public boolean isWinnerMarket(String marketId) {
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
        return "Maps";
    }

    @Override
    public List<String> buildLabels(String teamId1, List<String> marketCompetitors, String teamId2) {
        // Labels are offered in order: first team, then the final entry of marketCompetitors, then
        // second team. With competitors ["X","Y"], the candidates are teamId1, "Y", teamId2.
        ArrayList<String> labels = new ArrayList<>();

        addLabel(labels, teamId1);
        // A null or empty competitor list is skipped, so only the two team values reach addLabel.
        if (marketCompetitors != null && marketCompetitors.size() > 0) {
            addLabel(labels, marketCompetitors.get(marketCompetitors.size() - 1));
        }
        addLabel(labels, teamId2);

        return labels;
    }

    @Override
    public float getMinOdds() {
        return 0f;
    }
}
