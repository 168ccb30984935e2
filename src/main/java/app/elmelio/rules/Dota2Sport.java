/*
 * Describes Dota 2 with a fixed id, a localized name, an image name, the score label "Maps" and
 * three market rules whose first, "186", is the default. All code tests return false. Its search
 * terms and zero aspect ratio match CounterStrikeSport. Only the id, name, image and third market
 * code differ.
 */
package app.elmelio.rules;

import app.util.ActivityNavigator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import image.SimImageNames;

public class Dota2Sport extends BaseSport {
    /**
     * The "186" and "328" rules match CounterStrikeSport's, and the third entry, "395", is the one
     * that differs.
     */
    private final List<RegularMarketRule> markets = new ArrayList<>(
            Arrays.asList(RegularMarketRule.create("186"), RegularMarketRule.create("328"), RegularMarketRule.create("395")));

    @Override
    public String getLabelKey() {
        return SimImageNames.DOTA_2;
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
        return "sr:sport:111";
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
        return ActivityNavigator.getContext().getString(R.string.common_sports__dota_2);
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
        // Zero, as in CounterStrikeSport.
        return 0f;
    }

    @Override
    public List<String> buildSearchTerms(String searchTerm, List<String> outrightList, String featuredPeriod) {
        ArrayList<String> searchList = new ArrayList<>();
        addSearchTerm(searchList, searchTerm);
        // With outrightList ["P", "Q"], addSearchTerm gets the search term, then "Q", then
        // featuredPeriod.
        if (outrightList != null && outrightList.size() > 0) {
            addSearchTerm(searchList, outrightList.get(outrightList.size() - 1));
        }
        addSearchTerm(searchList, featuredPeriod);
        return searchList;
    }
}
