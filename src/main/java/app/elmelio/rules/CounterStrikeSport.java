/*
 * Describes Counter-Strike with a fixed id, a localized name, an image name, the score label
 * "Maps" and three market rules, of which the "186" rule is the default. Every code test returns
 * false, so no code is classed as period, corner, player, match, team or half. Search terms are
 * built from the search term, the last outright entry and the featured period, in that order.
 */
package app.elmelio.rules;

import app.util.ActivityNavigator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import image.SimImageNames;

public class CounterStrikeSport extends BaseSport {
    /**
     * Index 0 is what getDefaultRule returns, so moving entries changes the default.
     */
    private final List<RegularMarketRule> markets = new ArrayList<>(
            Arrays.asList(RegularMarketRule.create("186"), RegularMarketRule.create("328"), RegularMarketRule.create("330")));

    @Override
    public String getLabelKey() {
        return SimImageNames.COUNTER_STRIKE;
    }

    @Override
    public boolean isPeriodCode(String code) {
        return false;
    }

    @Override
    public boolean isCornerCode(String code) {
        return false;
    }

    @Override
    public String getId() {
        return "sr:sport:109";
    }

    @Override
    public boolean isPlayerCode(String code) {
        return false;
    }

    @Override
    public boolean isMatchCode(String code) {
        return false;
    }

    @Override
    public RegularMarketRule getDefaultRule() {
        return markets.get(0);
    }

    @Override
    public String getScoreLabel() {
        return "Maps";
    }

    @Override
    public String getName() {
        return ActivityNavigator.getContext().getString(R.string.common_sports__counter_strike);
    }

    @Override
    public boolean isTeamCode(String code) {
        return false;
    }

    @Override
    public List<RegularMarketRule> getMarketRules() {
        return markets;
    }

    @Override
    public boolean isHalfCode(String code) {
        return false;
    }

    @Override
    public float getAspectRatio() {
        // Returns zero rather than a ratio. Dota2Sport does the same, while the football classes
        // return 0.9611111F.
        return 0f;
    }

    @Override
    public List<String> buildSearchTerms(String searchTerm, List<String> outrightList, String featuredPeriod) {
        ArrayList<String> searchList = new ArrayList<>();
        // With outrightList ["X", "Y"], addSearchTerm receives searchTerm, then "Y", then
        // featuredPeriod. A null or empty list skips the middle call.
        addSearchTerm(searchList, searchTerm);
        if (outrightList != null && outrightList.size() > 0) {
            addSearchTerm(searchList, outrightList.get(outrightList.size() - 1));
        }
        addSearchTerm(searchList, featuredPeriod);
        return searchList;
    }
}
