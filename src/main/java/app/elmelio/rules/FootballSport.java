/*
 * Describes football with a fixed id, a localized name, an image name, the score label "Goals" and
 * four market rules, the first titled "1X2" and used as the default. It turns on statistics and
 * the featured flag. Unlike the other fixed-value sports in this package, it defines card codes.
 * Every code set here is also contained in ApiSport's set for the same test.
 */
package app.elmelio.rules;

import app.util.ActivityNavigator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import image.SimImageNames;

public class FootballSport extends BaseSport {
    /**
     * Index 0, the "1" rule titled "1X2", is what getDefaultRule returns.
     */
    private final List<RegularMarketRule> markets = new ArrayList<>(Arrays.asList(
            RegularMarketRule.createWithTitle("1", "1X2"),
            RegularMarketRule.create("18"),
            RegularMarketRule.create("10"),
            RegularMarketRule.create("29")));

    @Override
    public String getLabelKey() {
        return SimImageNames.FOOTBALL;
    }

    @Override
    public boolean hasStatistics() {
        return true;
    }

    @Override
    public boolean isPeriodCode(String code) {
        // Fifteen codes, the same set as EFootballSport.isPeriodCode.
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
        // Only "66" and "88" are corner codes.
        switch (code) {
            case "66":
            case "88":
                return true;
        }
        return false;
    }

    @Override
    public String getId() {
        return "sr:sport:1";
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
        // Looked up through the current context on each call.
        return ActivityNavigator.getContext().getString(R.string.common_sports__football);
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
    public boolean isCardCode(String code) {
        // Three codes match. ApiSport lists these plus "199" and "431".
        switch (code) {
            case "45":
            case "81":
            case "98":
                return true;
        }
        return false;
    }

    @Override
    public boolean isFeatured() {
        // Always true. No other class in this package overrides isFeatured.
        return true;
    }

    @Override
    public float getAspectRatio() {
        // A fixed ratio, also used by EFootballSport.
        return 0.9611111F;
    }

    @Override
    public List<RegularMarketRule> getMarketRules() {
        return markets;
    }

    @Override
    public boolean isHalfCode(String code) {
        // Fifteen codes. "138" and "151" are the two that EFootballSport lacks.
        switch (code) {
            case "14":
            case "18":
            case "19":
            case "20":
            case "87":
            case "138":
            case "139":
            case "140":
            case "141":
            case "151":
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
