/*
 * Defines badminton on top of BaseSport: its id, image key and localized name. Every market
 * classifier returns false, and the single rule "186" is the default. buildBetSelections is
 * overridden to build a selection from the market, the latest score and an extra value.
 */
package app.elmelio.rules;

import app.util.ActivityNavigator;

import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import image.SimImageNames;

public class BadmintonRules extends BaseSport {
    /**
     * singletonList is copied into an ArrayList so the list returned by getMarketRules can be
     * modified.
     */
    private final List<RegularMarketRule> rules = new ArrayList<>(Collections.singletonList(
            RegularMarketRule.create("186")
    ));

    @Override
    public String getSportKey() {
        return SimImageNames.BADMINTON;
    }

    @Override
    public String getId() {
        return "sr:sport:31";
    }

    @Override
    public String getName() {
        return ActivityNavigator.getAppContext().getString(com.elnetia.android.gp.R.string.common_sports__badminton);
    }

    @Override
    public boolean isTeamMarketId(String marketId) {
        return false;
    }

    @Override
    public boolean isPlayerMarketId(String marketId) {
        return false;
    }

    @Override
    public boolean isGoalsMarketId(String marketId) {
        return false;
    }

    @Override
    public boolean isPeriodMarketId(String marketId) {
        return false;
    }

    @Override
    public boolean isSpecialMarketId(String marketId) {
        return false;
    }

    @Override
    public boolean isMiscMarketId(String marketId) {
        return false;
    }

    @Override
    public String getUnitName() {
        return "Points";
    }

    @Override
    public RegularMarketRule getDefaultRule() {
        return rules.get(0);
    }

    @Override
    public List<RegularMarketRule> getMarketRules() {
        return rules;
    }

    @Override
    public List<String> buildBetSelections(String marketId, final List<String> vScore, String extra) {
        ArrayList<String> selections = new ArrayList<>();
        appendSelection(selections, marketId);
        if (vScore != null && vScore.size() > 0) {
            appendSelection(selections, vScore.get(vScore.size() - 1));
        }
        appendSelection(selections, extra);
        return selections;
    }

}
