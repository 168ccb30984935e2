/*
 * Defines American football for the rules layer on top of BaseSport: its sport id, image key and
 * localized name. It sorts market ids into team, period, special and misc groups; the player and
 * goals checks always return false. One regular market rule, "219", serves as both the default and
 * the whole rule list, and draws are reported as possible.
 */
package app.elmelio.rules;

import app.util.ActivityNavigator;

import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import image.SimImageNames;

public class AmericanFootballRules extends BaseSport {
    /**
     * Wrapping Arrays.asList in an ArrayList makes the list resizable. getMarketRules hands out
     * this same instance, so a caller's changes also affect getDefaultRule.
     */
    private final List<RegularMarketRule> rules = new ArrayList<>(Arrays.asList(
            RegularMarketRule.create("219")
    ));

    @Override
    public String getSportKey() {
        return SimImageNames.AMERICAN_FOOTBALL;
    }

    @Override
    public String getId() {
        return "sr:sport:16";
    }

    @Override
    public String getName() {
        // The name is looked up from resources on each call, so it follows the current locale but
        // needs the app context to be available.
        return ActivityNavigator.getAppContext().getString(com.elnetia.android.gp.R.string.common_sports__american_football);
    }

    @Override
    public boolean isTeamMarketId(String marketId) {
        // A String switch throws NullPointerException when marketId is null, so callers must pass
        // a non-null id here and in the other classifiers.
        switch (marketId) {
            case "66":
            case "88":
            case "303":
            case "614":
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
            case "65":
            case "90":
            case "236":
            case "615":
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean isSpecialMarketId(String marketId) {
        switch (marketId) {
            case "223":
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean isMiscMarketId(String marketId) {
        switch (marketId) {
            case "225":
            case "227":
            case "228":
                return true;
            default:
                return false;
        }
    }

    @Override
    public String getUnitName() {
        // Unit label reads "Points" for this sport.
        return "Points";
    }

    @Override
    public RegularMarketRule getDefaultRule() {
        // Index 0 is the only entry; this throws if a caller has emptied the list returned by
        // getMarketRules.
        return rules.get(0);
    }

    @Override
    public List<RegularMarketRule> getMarketRules() {
        return rules;
    }

    @Override
    public boolean hasDraw() {
        return true;
    }
}
