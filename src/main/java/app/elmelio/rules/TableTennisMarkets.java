/*
 * Configures table tennis markets with a single "186" rule that is both the whole rule list and
 * the default, and a score label of "Game". One-id checks cover the winner, handicap, total,
 * period and extra groups. It builds outcome labels from home, the last market competitor and
 * away, the same way as tennis.
 */
package app.elmelio.rules;

import app.constants.SportKeys;
import app.util.ActivityNavigator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TableTennisMarkets extends BaseSport {
    /**
     * Collections.singletonList is wrapped in an ArrayList, so the returned list is mutable.
     * getDefaultRule reads index 0 and throws if a caller empties it.
     */
    private final List<RegularMarketRule> marketRules = new ArrayList<>(Collections.singletonList(
            RegularMarketRule.create("186")
    ));

    @Override
    public String getId() {
        return "sr:sport:20";
    }

    @Override
    public String getName() {
        return ActivityNavigator.getContext().getString(R.string.common_sports__table_tennis);
    }

    @Override
    public String getKey() {
        return SportKeys.TABLE_TENNIS;
    }

    @Override
    public boolean isWinnerMarket(String marketId) {
        switch (marketId) {
            case "238":
                return true;
        }
        return false;
    }

    @Override
    public boolean isHandicapMarket(String marketId) {
        switch (marketId) {
            case "237":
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
            case "246":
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
            case "247":
                return true;
        }
        return false;
    }

    @Override
    public boolean isExtraMarket(String marketId) {
        // Only "250" counts as an extra market, and no other check here claims it.
        switch (marketId) {
            case "250":
                return true;
        }
        return false;
    }

    @Override
    public String getScoreLabel() {
        return "Game";
    }

    @Override
    public List<String> buildLabels(String home, List<String> marketCompetitors, String away) {
        ArrayList<String> labels = new ArrayList<>();

        addLabel(labels, home);
        // The size check guards get(size - 1), because for an empty list that index would be -1.
        // With ["P","Q","R"], only "R" is passed on.
        if (marketCompetitors != null && marketCompetitors.size() > 0) {
            addLabel(labels, marketCompetitors.get(marketCompetitors.size() - 1));
        }
        addLabel(labels, away);

        return labels;
    }
}
