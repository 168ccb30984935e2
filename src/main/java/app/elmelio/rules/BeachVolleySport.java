/*
 * Describes beach volleyball with a fixed id, a localized name, an image name and two market
 * rules, the first being the default. Each code test accepts at most one code. Search-term
 * building is narrowed to the search term plus the last outright entry.
 */
package app.elmelio.rules;

import app.util.ActivityNavigator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import image.SimImageNames;

public class BeachVolleySport extends BaseSport {
    /**
     * Order matters: the "186" rule is first and so is the default.
     */
    private final List<RegularMarketRule> markets = new ArrayList<>(
            Arrays.asList(RegularMarketRule.create("186"), RegularMarketRule.create("238")));

    @Override
    public String getLabelKey() {
        return SimImageNames.BEACH_VOLLEY;
    }

    @Override
    public boolean isPeriodCode(String code) {
        return false;
    }

    @Override
    public boolean isCornerCode(String code) {
        // Only "309" is a corner code here.
        switch (code) {
            case "309":
                return true;
        }
        return false;
    }

    @Override
    public String getId() {
        return "sr:sport:34";
    }

    @Override
    public boolean isPlayerCode(String code) {
        switch (code) {
            case "237":
                return true;
        }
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
        return "Points";
    }

    @Override
    public String getName() {
        return ActivityNavigator.getContext().getString(R.string.common_sports__beach_volley);
    }

    @Override
    public boolean isTeamCode(String code) {
        switch (code) {
            case "310":
                return true;
        }
        return false;
    }

    @Override
    public List<RegularMarketRule> getMarketRules() {
        return markets;
    }

    @Override
    public boolean isHalfCode(String code) {
        // The single half code "238" is also the code of the second market rule.
        switch (code) {
            case "238":
                return true;
        }
        return false;
    }

    @Override
    public List<String> buildSearchTerms(String searchTerm, List<String> outrightList, String featuredPeriod) {
        ArrayList<String> searchList = new ArrayList<>();
        addSearchTerm(searchList, searchTerm);
        // For outrightList ["A", "B", "C"], only "C" is added. A null or empty list adds nothing
        // beyond the search term.
        if (outrightList != null && outrightList.size() > 0) {
            addSearchTerm(searchList, outrightList.get(outrightList.size() - 1));
        }
        return searchList;
    }
}
