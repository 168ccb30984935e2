/*
 * Describes the sport behind the eice_hockey name and image constants, with a fixed id, the score
 * label "Goals" and two market rules, with "1" as the default. Its team codes "445" to "448",
 * corner code "460" and player code "410" appear in no other fixed-value class here. Period and
 * match tests always return false.
 */
package app.elmelio.rules;

import app.util.ActivityNavigator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import image.SimImageNames;

public class IceHockeySport extends BaseSport {
    /**
     * The same two market codes as EFootballSport, in the same order.
     */
    private final List<RegularMarketRule> markets = new ArrayList<>(
            Arrays.asList(RegularMarketRule.create("1"), RegularMarketRule.create("18")));

    @Override
    public String getLabelKey() {
        return SimImageNames.EICE_HOCKEY;
    }

    @Override
    public boolean isPeriodCode(String code) {
        return false;
    }

    @Override
    public boolean isCornerCode(String code) {
        // Only "460" counts as a corner code.
        switch (code) {
            case "460":
                return true;
        }
        return false;
    }

    @Override
    public String getId() {
        return "sr:sport:195";
    }

    @Override
    public boolean isPlayerCode(String code) {
        // Two codes match: "16", shared with the football and basketball classes, and "410".
        switch (code) {
            case "16":
            case "410":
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
        return "Goals";
    }

    @Override
    public String getName() {
        return ActivityNavigator.getContext().getString(R.string.common_sports__eice_hockey);
    }

    @Override
    public boolean isTeamCode(String code) {
        switch (code) {
            case "445":
            case "446":
            case "447":
            case "448":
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
        // Eight codes match: "14", "18", "19" and "20", also in BasketballSport, plus "408",
        // "412", "414" and "415".
        switch (code) {
            case "14":
            case "18":
            case "19":
            case "20":
            case "408":
            case "412":
            case "414":
            case "415":
                return true;
        }
        return false;
    }
}
