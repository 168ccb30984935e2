/*
 * Describes basketball with fixed values: a constant id, a localized name, an image name, the
 * label "Points", four market rules and small fixed code sets. Unlike ApiSport it needs no
 * configuration object. getName reads through ActivityNavigator's context, so a context must be
 * available when it is called. Event and list URLs are delegated to BaseSport, with the tournament
 * id also standing in for the sport id and no category.
 */
package app.elmelio.rules;

import app.util.ActivityNavigator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import image.SimImageNames;

public class BasketballSport extends BaseSport {
    /**
     * Built during construction. The getScoreLabel call here runs after BaseSport's constructor
     * and yields "Points", so the second rule's specifier label is "Points". The first entry,
     * created from "219", is the default rule.
     */
    private final List<RegularMarketRule> markets = new ArrayList<>(
            Arrays.asList(RegularMarketRule.create("219"),
                    RegularMarketRule.create("18").withSpecifierLabel(getScoreLabel()),
                    RegularMarketRule.create("16"),
                    RegularMarketRule.createWithTitle("14", "3 Way Handicap").withSpecifierLabel("Handicap").withTitles("1 H", "X H", "2 H")));

    @Override
    public String getLabelKey() {
        return SimImageNames.BASKETBALL;
    }

    @Override
    public boolean isOvertimeCode(String code) {
        // Only "230", "305" and "1057" match, a subset of ApiSport's overtime set.
        switch (code) {
            case "230":
            case "305":
            case "1057":
                return true;
        }
        return false;
    }

    @Override
    public boolean hasStatistics() {
        // Always true, regardless of the event.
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
        return "sr:sport:2";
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
        // No code is a match code for this sport.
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
        // Resolved from the current context on every call, so the text follows the app's string
        // resources. ActivityNavigator.getContext() must return a usable Context.
        return ActivityNavigator.getContext().getString(R.string.common_sports__basketball);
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
        // The caller's sportId and categoryId are dropped. For tournament "t" and event "e", the
        // base call receives ("t", null, "t", "e").
        return super.buildEventUrl(tournamentId, null, tournamentId, eventId);
    }

    @Override
    public String buildListUrl(
            String sportId,
            String categoryId,
            String tournamentId,
            String eventId) {
        // Uses the same argument rewriting as buildEventUrl, so both URL kinds are built from the
        // same inputs.
        return super.buildListUrl(tournamentId, null, tournamentId, eventId);
    }

    @Override
    public List<RegularMarketRule> getMarketRules() {
        // The mutable field itself is returned, so changes made through it alter getDefaultRule.
        return markets;
    }

    @Override
    public boolean isHalfCode(String code) {
        // Eight codes match, including "14" and "18", which also key market rules in this class.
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
