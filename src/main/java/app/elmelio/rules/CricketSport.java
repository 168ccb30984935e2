/*
 * Describes cricket with a fixed id, a localized name, an image name and the score label "Fours".
 * Its three market rules keep the order given, so the "340" rule is the default, and the "1" rule
 * carries the title "3 Way". Every code test returns false.
 */
package app.elmelio.rules;

import app.util.ActivityNavigator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import image.SimImageNames;

public class CricketSport extends BaseSport {
    /**
     * Index 0 is the default rule, so reordering this list changes getDefaultRule.
     */
    private final List<RegularMarketRule> markets = new ArrayList<>(
            Arrays.asList(RegularMarketRule.create("340"), RegularMarketRule.createWithTitle("1", "3 Way"), RegularMarketRule.create("639")));

    @Override
    public String getLabelKey() {
        return SimImageNames.CRICKET;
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
        return "sr:sport:21";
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
        return "Fours";
    }

    @Override
    public String getName() {
        // Needs a usable context from ActivityNavigator at call time.
        return ActivityNavigator.getContext().getString(R.string.common_sports__cricket);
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
}
