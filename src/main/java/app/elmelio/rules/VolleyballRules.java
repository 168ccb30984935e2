/*
 * Defines volleyball on top of BaseSport: its id, image key and localized name. Each of the team,
 * period, special and misc groups holds a single market id, and player and goals return false.
 * Rule "186" is the default, and the second rule "238" is also the misc market id.
 * buildBetSelections builds a selection from the market, the latest score and an optional extra
 * value.
 */
package app.elmelio.rules;

import app.util.ActivityNavigator;

import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import image.SimImageNames;

public class VolleyballRules extends BaseSport {
    /**
     * Index 0 is the default rule; the list is resizable and shared with callers of
     * getMarketRules.
     */
    private final List<RegularMarketRule> rules = new ArrayList<>(Arrays.asList(
            RegularMarketRule.create("186"),
            RegularMarketRule.create("238")
    ));

    @Override
    public String getSportKey() {
        return SimImageNames.VOLLEYBALL;
    }

    @Override
    public String getId() {
        return "sr:sport:23";
    }

    @Override
    public String getName() {
        return ActivityNavigator.getAppContext().getString(com.elnetia.android.gp.R.string.common_sports__volleyball);
    }

    @Override
    public boolean isTeamMarketId(String marketId) {
        switch (marketId) {
            case "309":
                return true;
            default:
                return false;
        }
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
        switch (marketId) {
            case "310":
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean isSpecialMarketId(String marketId) {
        switch (marketId) {
            case "237":
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean isMiscMarketId(String marketId) {
        switch (marketId) {
            case "238":
                return true;
            default:
                return false;
        }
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
        // Only the latest score counts; a null or empty vScore adds nothing.
        if (vScore != null && vScore.size() > 0) {
            String v = vScore.get(vScore.size() - 1);
            appendSelection(selections, v);
        }
        if (extra != null) {
            appendSelection(selections, extra);
        }
        return selections;
    }

}
