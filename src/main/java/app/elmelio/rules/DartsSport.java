/*
 * Describes darts with a fixed id, a localized name, an image name, two market rules and
 * statistics turned on. Its score label is an empty string. Of the code tests, only isHalfCode can
 * return true, for four codes. Search terms are the search term and the last outright entry.
 */
package app.elmelio.rules;

import app.util.ActivityNavigator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import image.SimImageNames;

public class DartsSport extends BaseSport {
    private final List<RegularMarketRule> markets = new ArrayList<>(Arrays.asList(RegularMarketRule.create("186"),
            RegularMarketRule.create("368")));

    @Override
    public String getLabelKey() {
        return SimImageNames.DARTS;
    }

    @Override
    public boolean hasStatistics() {
        // Always true for this sport.
        return true;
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
        return "sr:sport:22";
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
        // Returns an empty string, not null, so callers always get a non-null label.
        return "";
    }

    @Override
    public String getName() {
        return ActivityNavigator.getContext().getString(R.string.common_sports__darts);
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
        // Only "314", "384", "385" and "386" match, and ApiSport's half set contains them too.
        switch (code) {
            case "314":
            case "384":
            case "385":
            case "386":
                return true;
        }
        return false;
    }

    @Override
    public List<String> buildSearchTerms(String searchTerm, List<String> outrightList, String featuredPeriod) {
        ArrayList<String> searchList = new ArrayList<>();
        addSearchTerm(searchList, searchTerm);
        // For outrightList ["A"], the search term and "A" are added. A null or empty list adds
        // only the search term.
        if (outrightList != null && outrightList.size() > 0) {
            addSearchTerm(searchList, outrightList.get(outrightList.size() - 1));
        }
        return searchList;
    }
}
