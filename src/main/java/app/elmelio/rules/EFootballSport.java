/*
 * Describes e-football with a fixed id, a localized name, an image name, the score label "Goals",
 * statistics turned on and two market rules, with "1" first as the default. Its period, corner,
 * player, match and team code sets equal FootballSport's, and its aspect ratio is the same
 * constant. It differs from FootballSport in its markets and its half set, and it defines neither
 * card codes nor the featured flag.
 */
package app.elmelio.rules;

import app.util.ActivityNavigator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import image.SimImageNames;

public class EFootballSport extends BaseSport {
    /**
     * Unlike FootballSport, the "1" rule here is created without the "1X2" title.
     */
    private final List<RegularMarketRule> markets = new ArrayList<>(
            Arrays.asList(RegularMarketRule.create("1"), RegularMarketRule.create("18")));

    @Override
    public String getLabelKey() {
        return SimImageNames.EFOOTBALL;
    }

    @Override
    public boolean hasStatistics() {
        return true;
    }

    @Override
    public boolean isPeriodCode(String code) {
        // Fifteen codes match: "35" to "37", "78", "79", "134", "184" and "540" to "547". "292",
        // which ApiSport accepts, is not among them.
        switch (code) {
            case "35":
            case "36":
            case "37":
            case "78":
            case "79":
            case "134":
            case "184":
            case "540":
            case "541":
            case "542":
            case "543":
            case "544":
            case "545":
            case "546":
            case "547":
                return true;
        }
        return false;
    }

    @Override
    public boolean isCornerCode(String code) {
        switch (code) {
            case "66":
            case "88":
                return true;
        }
        return false;
    }

    @Override
    public String getId() {
        return "sr:sport:137";
    }

    @Override
    public boolean isPlayerCode(String code) {
        switch (code) {
            case "16":
            case "165":
            case "176":
                return true;
        }
        return false;
    }

    @Override
    public boolean isMatchCode(String code) {
        // Only "770" and "775" return true.
        switch (code) {
            case "770":
            case "775":
                return true;
        }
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
        return ActivityNavigator.getContext().getString(R.string.common_sports__efootball);
    }

    @Override
    public boolean isTeamCode(String code) {
        switch (code) {
            case "65":
            case "68":
            case "69":
            case "70":
            case "90":
            case "91":
            case "92":
            case "152":
                return true;
        }
        return false;
    }

    @Override
    public float getAspectRatio() {
        // The same constant as FootballSport.getAspectRatio.
        return 0.9611111F;
    }

    @Override
    public List<RegularMarketRule> getMarketRules() {
        return markets;
    }

    @Override
    public boolean isHalfCode(String code) {
        // Thirteen codes match. "138" and "151" return false here, though FootballSport accepts
        // them.
        switch (code) {
            case "14":
            case "18":
            case "19":
            case "20":
            case "87":
            case "139":
            case "140":
            case "141":
            case "166":
            case "167":
            case "168":
            case "177":
            case "225":
                return true;
        }
        return false;
    }
}
