package com.elnetia.plugin.elmelio.type;

import java.util.Arrays;
import java.util.List;

/**
 * How a list shows one market id in its columns: the market's title, the column title of each
 * outcome and whether the market has lines (specifiers such as "total=2.5") to pick from.
 * create fills these from the table of regular markets below; the with* calls override them.
 */
public class RegularMarketRule {

    private final String marketId;
    private String title;
    private String[] titles;
    private List<String> outcomeIds;
    private boolean specifier;
    private String specifierLabel;
    private String unit;

    private RegularMarketRule(String marketId, String title, boolean specifier, String[] titles, String... outcomeIds) {
        this.marketId = marketId;
        this.title = title;
        this.specifier = specifier;
        this.titles = titles;
        this.outcomeIds = Arrays.asList(outcomeIds);
    }

    private static String[] t(String... titles) {
        return titles;
    }

    /** The rule of a regular market id; an id not in the table shows as a two-way market. */
    public static RegularMarketRule create(String marketId) {
        switch (marketId) {
            case "1":
                return new RegularMarketRule(marketId, "1X2", false, t("1", "X", "2"), "1", "2", "3");
            case "8":
                return new RegularMarketRule(marketId, "Next Goal", true, t("1", "None", "2"), "6", "7", "8");
            case "10":
                return new RegularMarketRule(marketId, "Double Chance", false, t("1X", "12", "X2"), "9", "10", "11");
            case "11":
                return new RegularMarketRule(marketId, "Draw No Bet", false, t("1", "2"), "4", "5");
            case "14":
                return new RegularMarketRule(marketId, "Handicap", true, t("1", "X", "2"), "1711", "1712", "1713");
            case "16":
                return new RegularMarketRule(marketId, "Handicap", true, t("1", "2"), "1714", "1715");
            case "18":
                return new RegularMarketRule(marketId, "Over/Under", true, t("Over", "Under"), "12", "13");
            case "26":
                return new RegularMarketRule(marketId, "Odd/Even", false, t("Odd", "Even"), "70", "72");
            case "29":
                return new RegularMarketRule(marketId, "GG/NG", false, t("Yes", "No"), "74", "76");
            case "189":
                return new RegularMarketRule(marketId, "Total Games", true, t("Over", "Under"), "12", "13");
            case "238":
                return new RegularMarketRule(marketId, "Total Points", true, t("Over", "Under"), "12", "13");
            case "186":
            case "219":
            case "340":
                return new RegularMarketRule(marketId, "Winner", false, t("1", "2"), "4", "5");
            default:
                return new RegularMarketRule(marketId, "Market " + marketId, false, t("1", "2"), "4", "5");
        }
    }

    public static RegularMarketRule createWithTitle(String marketId, String title) {
        RegularMarketRule rule = create(marketId);
        rule.title = title;
        return rule;
    }

    /** Column titles of the outcomes, replacing the table's. */
    public RegularMarketRule withTitles(String... titles) {
        this.titles = titles;
        return this;
    }

    /** Label of the line column, e.g. "Goals" or "Handicap". */
    public RegularMarketRule withSpecifierLabel(String label) {
        this.specifierLabel = label;
        return this;
    }

    /** Unit of the line, e.g. "Points". */
    public RegularMarketRule withUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getId() {
        return marketId;
    }

    public String getTitle() {
        return title;
    }

    public String[] getTitles() {
        return titles;
    }

    public List<String> getOutcomeTitles() {
        return Arrays.asList(titles);
    }

    public List<String> getOutcomeIds() {
        return outcomeIds;
    }

    public String getSpecifierLabel() {
        return specifierLabel;
    }

    public String getUnit() {
        return unit;
    }

    public boolean hasSpecifiers() {
        return specifier;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return marketId.equals(((RegularMarketRule) o).marketId);
    }

    @Override
    public int hashCode() {
        return marketId.hashCode();
    }

    @Override
    public String toString() {
        return title;
    }
}
