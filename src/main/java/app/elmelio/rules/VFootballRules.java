/*
 * Defines virtual football on top of BaseSport. The name is the fixed text "vFootball" rather than
 * a resource, and getRatio is overridden with a constant. Market ids are sorted into team, player,
 * goals, period, special, misc and card groups. Four regular market rules are listed, and the
 * first, "1" titled "1X2", is the default. Draws are reported as possible and the unit is goals.
 */
package app.elmelio.rules;

import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import image.SimImageNames;

public class VFootballRules extends BaseSport {
    /**
     * Order matters: getDefaultRule takes index 0. Rule "18" is also classified as misc below.
     */
    private final List<RegularMarketRule> rules = new ArrayList<>(Arrays.asList(
            RegularMarketRule.createWithTitle("1", "1X2"),
            RegularMarketRule.create("18"),
            RegularMarketRule.create("10"),
            RegularMarketRule.create("29")
    ));

    @Override
    public String getSportKey() {
        return SimImageNames.VFOOTBALL;
    }

    @Override
    public String getId() {
        return "sr:sport:202120001";
    }

    @Override
    public String getName() {
        return "vFootball";
    }

    @Override
    public float getRatio() {
        // A fixed value overriding BaseSport's; no other code here uses it.
        return 0.5988372F;
    }

    @Override
    public boolean isTeamMarketId(String marketId) {
        // equals is called on marketId, so a null id throws NullPointerException, as the String
        // switches below do.
        return marketId.equals("66") || marketId.equals("88");
    }

    @Override
    public boolean isPlayerMarketId(String marketId) {
        return marketId.equals("770") || marketId.equals("775");
    }

    @Override
    public boolean isGoalsMarketId(String marketId) {
        // Goals markets; "540" through "547" form a consecutive run of ids.
        switch (marketId) {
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
            default:
                return false;
        }
    }

    @Override
    public boolean isPeriodMarketId(String marketId) {
        switch (marketId) {
            case "65":
            case "68":
            case "69":
            case "70":
            case "90":
            case "91":
            case "92":
            case "152":
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean isSpecialMarketId(String marketId) {
        switch (marketId) {
            case "16":
            case "165":
            case "176":
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean isMiscMarketId(String marketId) {
        switch (marketId) {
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
            default:
                return false;
        }
    }

    @Override
    public boolean isCardMarketId(String marketId) {
        switch (marketId) {
            case "45":
            case "81":
            case "98":
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean hasDraw() {
        return true;
    }

    @Override
    public String getUnitName() {
        return "Goals";
    }

    @Override
    public RegularMarketRule getDefaultRule() {
        return rules.get(0);
    }

    @Override
    public List<RegularMarketRule> getMarketRules() {
        return rules;
    }
}
