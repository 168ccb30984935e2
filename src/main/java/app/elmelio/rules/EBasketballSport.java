/*
 * Describes e-basketball with a fixed id, a localized name, an image name, the score label
 * "Points" and two market rules whose first, "219", is the default, with statistics on. Its
 * period, corner, player, team and half code sets equal BasketballSport's, and it rewrites URL
 * arguments the same way. Unlike BasketballSport, it defines no overtime codes of its own and
 * offers only two markets.
 */
package app.elmelio.rules;

import app.util.ActivityNavigator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import image.SimImageNames;

public class EBasketballSport extends BaseSport {
    /**
     * The "18" rule here has no specifier label, unlike the one in BasketballSport.
     */
    private final List<RegularMarketRule> markets = new ArrayList<>(
            Arrays.asList(RegularMarketRule.create("219"), RegularMarketRule.create("18")));

    @Override
    public String getLabelKey() {
        return SimImageNames.EBASKETBALL;
    }

    @Override
    public boolean hasStatistics() {
        // Always true for this sport.
        return true;
    }

    @Override
    public boolean isPeriodCode(String code) {
        switch (code) {
            case "292":
                return true;
        }
        return false;
    }

    @Override
    public boolean isCornerCode(String code) {
        switch (code) {
            case "66":
            case "88":
            case "231":
            case "303":
                return true;
        }
        return false;
    }

    @Override
    public String getId() {
        return "sr:sport:153";
    }

    @Override
    public boolean isPlayerCode(String code) {
        switch (code) {
            case "16":
            case "223":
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
        return ActivityNavigator.getContext().getString(R.string.common_sports__ebasketball);
    }

    @Override
    public boolean isTeamCode(String code) {
        switch (code) {
            case "68":
            case "69":
            case "70":
            case "90":
            case "232":
            case "236":
                return true;
        }
        return false;
    }

    // The tournament id is passed in place of the sport id as well.
    @Override
    public String buildEventUrl(
            String sportId,
            String categoryId,
            String tournamentId,
            String eventId) {
        // The caller's sportId and categoryId are replaced. For tournament "t" and event "e", the
        // base receives ("t", null, "t", "e").
        return super.buildEventUrl(tournamentId, null, tournamentId, eventId);
    }

    @Override
    public String buildListUrl(
            String sportId,
            String categoryId,
            String tournamentId,
            String eventId) {
        // Mirrors buildEventUrl, so both URLs use the same tournament-based arguments.
        return super.buildListUrl(tournamentId, null, tournamentId, eventId);
    }

    @Override
    public List<RegularMarketRule> getMarketRules() {
        return markets;
    }

    @Override
    public boolean isHalfCode(String code) {
        // The same eight codes as BasketballSport.isHalfCode.
        switch (code) {
            case "14":
            case "18":
            case "19":
            case "20":
            case "225":
            case "227":
            case "228":
            case "297":
                return true;
        }
        return false;
    }
}
