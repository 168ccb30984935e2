/*
 * Static helpers that turn market and outcome data into display text. Most of them work by string
 * surgery on descriptions and specifiers: buildDescription strips the line value taken from the
 * first outcome out of the market description, replaceSpecifierWithX masks the specifier value,
 * and the outcome helpers take the second whitespace-separated token of an outcome description.
 * Parsing failures are caught locally and fall back to the unchanged description or odds.
 */
package ui.lobby;

import android.text.TextUtils;

import app.mibevex.item.DisplayMode;
import app.elmelio.rules.SportConfig;

import com.elnetia.plugin.elmelio.data.Market;
import com.elnetia.plugin.elmelio.data.Outcome;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class MarketDescriptions {

    /**
     * One-element set, so isQuarterMarket is true only for id "202".
     */
    private static final Set<String> marketIds = new HashSet<>(ObjectLists.toList("202"));

    private static String buildDescription(Market market) {
        String desc = market.desc;
        try {
            if (market.outcomes.size() > 0) {
                // The second token of the first outcome's description is taken as the line value,
                // so "Over 2.5" gives "2.5".
                String[] threeway = market.outcomes.get(0).desc.split("\\s+");
                int parsedValue = 0;
                int removeLength = 0;
                if (threeway.length > 1) {
                    String strValue = stripPlus(threeway[1]);
                    // parseSpecifierValue yields the absolute integer part, 2 for "2.5", and its
                    // digit count becomes removeLength.
                    parsedValue = parseSpecifierValue(strValue);
                    desc = desc.replace(strValue, "");
                    if (parsedValue != Integer.MAX_VALUE) {
                        removeLength = String.valueOf(parsedValue).length();
                    }
                }

                int findDash = desc.lastIndexOf("-");
                // Drops a dash sitting directly before the value's digits: for "Goals-2" with
                // outcome "Over 2.5" the dash is at index 5, which equals length 7 minus 1 minus
                // 1, leaving "Goals".
                if (findDash != -1 && findDash == desc.length() - removeLength - 1) {
                    desc = desc.substring(0, findDash);
                }
                // Also cuts from "- " plus the value, so "Goals - 2" becomes "Goals ";
                // removeLength > 0 skips this step when no value was parsed.
                findDash = desc.lastIndexOf("- " + parsedValue);
                if (findDash != -1 && removeLength > 0) {
                    desc = desc.substring(0, findDash);
                }
            }
        } catch (Exception e) {
            desc = market.desc;
        }

        // An empty result, for example when the whole description was the value, falls back to the
        // original text.
        if (TextUtils.isEmpty(desc)) {
            desc = market.desc;
        }

        if (MarketDescriptions.isAsianMarket(market)) {
            desc = "Asian " + desc;
        }

        return desc;
    }

    public static CharSequence getMarketDescription(Market market) {
        return market.desc;
    }

    /**
     * Returns "" for null input or when there is no pipe; otherwise everything after the first
     * pipe.
     */
    public static String getAfterPipe(String desc) {
        if (desc != null) {
            final int pipeIndex;
            pipeIndex = desc.indexOf("|");
            if (pipeIndex >= 0) {
                return desc.substring(pipeIndex + 1);
            }
        }
        return "";
    }

    public static CharSequence getDisplayDescription(Market market) {
        return buildDescription(market);
    }

    public static CharSequence getDisplayDescriptionWithX(Market market) {
        return replaceSpecifierWithX(market);
    }

    /**
     * For specifier "total=2.5" and description "Over/Under 2.5" this returns "Over/Under X", with
     * Pattern.quote making the dot literal; a specifier without '=' or a null one falls back to
     * the plain description.
     */
    private static String replaceSpecifierWithX(Market market) {
        String desc = market.desc;
        String specifier = market.specifier;
        try {
            final String temp = normalizeSpecifier(specifier);
            final String marketSpecifierNumber = temp.split("=")[1];
            return desc.replaceAll(Pattern.quote(marketSpecifierNumber), "X");
        } catch (Exception ignored) {
            return market.desc;
        }
    }

    /**
     * Keeps the part after the first pipe, unlike parseSpecifierValues, which keeps the part
     * before it; null input throws.
     */
    public static String normalizeSpecifier(String desc) {
        if (desc.contains("|")) {
            return getAfterPipe(desc);
        } else {
            return desc;
        }
    }

    public static CharSequence getRuleDescription(RegularMarketRule rule) {
        return rule.getTitle();
    }

    public static String getOddsWithSpecifier(SportConfig mSportConfig, String marketId, Outcome outcome) {
        if (mSportConfig.isHandicapMarket(marketId) ||
                mSportConfig.isOverUnderMarket(marketId)) {
            try {
                // For "Over 2.5" with odds "1.85" the result is "2.5 1.85"; a one-token
                // description falls through to the odds alone.
                String[] threeway = outcome.desc.split("\\s+");
                if (threeway.length > 1) {
                    return threeway[1] + " " + outcome.odds;
                }
            } catch (Exception ignored) {
            }
        }
        return outcome.odds;
    }

    public static String getSpecifierText(SportConfig mSportConfig, String marketId, Outcome outcome) {
        if (mSportConfig.isHandicapMarket(marketId) ||
                mSportConfig.isOverUnderMarket(marketId)) {
            try {
                String[] threeway = outcome.desc.split("\\s+");
                if (threeway.length > 1) {
                    return threeway[1].replace("(", "").replace(")", "");
                }
            } catch (Exception ignored) {
            }
        }
        // Other market types and one-token descriptions return the odds string rather than a
        // specifier.
        return outcome.odds;
    }

    /**
     * Any exception, such as a null desc, returns the input unchanged.
     */
    public static String stripSigns(String desc) {
        try {
            return desc.replace("(", "")
                    .replace(")", "")
                    .replace("+", "")
                    .replace("-", "");
        } catch (Exception ignored) {
        }
        return desc;
    }

    public static String stripPlus(String desc) {
        try {
            return desc.replace("(", "")
                    .replace(")", "")
                    .replace("+", "");
        } catch (Exception ignored) {
        }
        return desc;
    }

    public static CharSequence getMarketDescriptionWithLabel(Market market, DisplayMode displayMode) {
        return market.desc;
    }

    public static CharSequence getMarketDescriptionText(Market market) {
        return market.desc;
    }

    public static boolean isAsianMarket(Market market) {
        // Requires id "18" and a specifier that, with "total=" removed, parses as a whole number:
        // "total=2" qualifies, "total=2.5" does not.
        if (market.id.equals("18") && !TextUtils.isEmpty(market.specifier)) {
            try {
                final String totalValue = market.specifier.replace("total=", "");
                Integer.parseInt(totalValue);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    public static boolean isSpecialMarket(Market market, String sportId) {
        return sportId.equals("16") && market.id.equals("223");
    }

    private static int parseSpecifierValue(String specifierValue) {
        int value = Integer.MAX_VALUE;
        try {
            // The cast truncates toward zero before abs, so "-1.5" gives 1; an integer part of 0,
            // as in "0.5", or unparsable text gives Integer.MAX_VALUE.
            value = Math.abs((int) Float.parseFloat(specifierValue));
            if (value < 1) {
                value = Integer.MAX_VALUE;
            }
        } catch (Exception ignored) {
        }

        return value;
    }

    public static boolean isQuarterMarket(String marketId) {
        return marketIds.contains(marketId);
    }

    public static List<String> parseSpecifierValues(List<String> specifiers) {
        List<String> specifierValues = new ArrayList<>();
        for (int i = 0; i < specifiers.size(); i++) {
            try {
                String specifier = specifiers.get(i);
                if (specifier.contains("|")) {
                    // For "total=1.5|x" only "total=1.5" is kept, which then yields "1.5".
                    specifier = specifier.split("\\|")[0];
                }
                // Keep the value after '='
                // total=1.5 -> 1.5
                specifierValues.add(specifier.split("=")[1]);
            } catch (Exception e) {
                // A failing entry is logged and skipped, so the result can be shorter than
                // specifiers and positions need not line up.
                timber.log.Timber.tag("SB_HOME_SCREEN").w("can't parse specifier");
            }
        }
        return specifierValues;
    }
}
