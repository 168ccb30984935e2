/*
 * Adapts a SportExtension data object to the BaseSport interface. Id, name, aspect ratio, the
 * statistics and tracker flags, score label and split are read straight from the extension on each
 * call, so later changes to that object show through. The constructor turns each entry of
 * extension.regularMarkets into a RegularMarketRule once, in order, and that list backs both
 * getMarketRules and getDefaultRule. The code tests ignore the extension and check fixed string
 * sets. Each of these sets includes the matching set of every other sport class in this package.
 */
package app.elmelio.rules;

import com.elnetia.plugin.elmelio.data.SportExtension;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.List;

public class ApiSport extends BaseSport {

    /**
     * Filled only by the constructor. Its order follows extension.regularMarkets, and index 0 is
     * what getDefaultRule returns.
     */
    private List<RegularMarketRule> marketRules = new ArrayList<>();
    /**
     * Held by reference, not copied. setIconUrl writes into the caller's SportExtension, and
     * values changed elsewhere on that object are seen here on the next read.
     */
    private SportExtension extension;

    public ApiSport(SportExtension extension) {
        this.extension = extension;

        // A null regularMarkets list makes this loop throw NullPointerException. An empty list
        // leaves marketRules empty, after which getDefaultRule fails.
        for (String market : extension.regularMarkets) {
            marketRules.add(RegularMarketRule.create(market));
        }
    }

    /**
     * Writes through to the shared extension. Because getLabelKey returns extension.iconUrl, the
     * value set here becomes the label key.
     */
    public void setIconUrl(String iconUrl) {
        this.extension.iconUrl = iconUrl;
    }

    @Override
    public String getLabelKey() {
        // The label key is the icon URL, unlike the fixed image names the other sport classes in
        // this package return.
        return extension.iconUrl;
    }

    @Override
    public boolean isOvertimeCode(String code) {
        // Seven codes return true, and anything else, including an empty string, falls through to
        // false. A null code throws NullPointerException, as it does in every string switch in
        // this class.
        switch (code) {
            case "230":
            case "250":
            case "202":
            case "210":
            case "305":
            case "1057":
            case "208":
                return true;
        }
        return false;
    }

    @Override
    public boolean hasStatistics() {
        return extension.hasStatistics;
    }

    @Override
    public boolean isPeriodCode(String code) {
        // Sixteen codes match. For example, "540" through "547" are each listed and return true,
        // while "548" returns false. The set is a fixed list, not a range, so any new number must
        // be added as its own case.
        switch (code) {
            case "35":
            case "36":
            case "37":
            case "78":
            case "79":
            case "134":
            case "184":
            case "292":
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
            case "231":
            case "246":
            case "303":
            case "309":
            case "460":
            case "486":
            case "614":
            case "746":
                return true;
        }
        return false;
    }

    @Override
    public String getId() {
        return extension.id;
    }

    @Override
    public String getName() {
        return extension.name;
    }

    @Override
    public float getAspectRatio() {
        return extension.aspectRatio;
    }

    @Override
    public boolean isPlayerCode(String code) {
        switch (code) {
            case "16":
            case "165":
            case "176":
            case "187":
            case "188":
            case "203":
            case "223":
            case "237":
            case "256":
            case "275":
            case "280":
            case "410":
            case "477":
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
        // Throws IndexOutOfBoundsException when the extension supplied no regular markets.
        // Otherwise it returns the rule built from the first market string.
        return marketRules.get(0);
    }

    @Override
    public String getScoreLabel() {
        // The score label comes from the extension's specifier field.
        return extension.specifier;
    }

    @Override
    public boolean isTeamCode(String code) {
        // Twenty-eight codes match. Every team code of FootballSport, BasketballSport,
        // BeachVolleySport and IceHockeySport is among them.
        switch (code) {
            case "65":
            case "68":
            case "69":
            case "70":
            case "90":
            case "91":
            case "92":
            case "152":
            case "204":
            case "232":
            case "236":
            case "247":
            case "288":
            case "310":
            case "445":
            case "446":
            case "447":
            case "448":
            case "485":
            case "487":
            case "488":
            case "489":
            case "615":
            case "747":
            case "748":
            case "1043":
            case "1044":
            case "1045":
                return true;
        }
        return false;
    }

    @Override
    public boolean isCardCode(String code) {
        // Five codes match. "45", "81" and "98" are also FootballSport's card codes.
        switch (code) {
            case "45":
            case "81":
            case "98":
            case "199":
            case "431":
                return true;
        }
        return false;
    }

    @Override
    public boolean supportsPrematchStats() {
        // Read from the extension on every call, so a change to supportPrematchStats takes effect
        // immediately.
        return extension.supportPrematchStats;
    }

    @Override
    public boolean supportsMatchTracker() {
        return extension.supportMatchTracker;
    }

    @Override
    public List<RegularMarketRule> getMarketRules() {
        // Returns the internal list itself. A caller that adds, removes or reorders entries
        // changes what getDefaultRule returns.
        return marketRules;
    }

    @Override
    public boolean isHalfCode(String code) {
        // Example: "1040" to "1042" and "1046" to "1048" match here, but "1043" to "1045" do not,
        // because those three sit in isTeamCode instead.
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
            case "189":
            case "190":
            case "191":
            case "225":
            case "227":
            case "228":
            case "238":
            case "254":
            case "258":
            case "260":
            case "261":
            case "276":
            case "277":
            case "278":
            case "281":
            case "282":
            case "283":
            case "284":
            case "285":
            case "286":
            case "297":
            case "314":
            case "384":
            case "385":
            case "386":
            case "408":
            case "412":
            case "414":
            case "415":
            case "476":
            case "478":
            case "479":
            case "480":
            case "1040":
            case "1041":
            case "1042":
            case "1046":
            case "1047":
            case "1048":
                return true;
        }
        return false;
    }

    @Override
    public String getSplit() {
        // Read on each call from extension.split, with no fallback when it is null.
        return extension.split;
    }
}
