/*
 * Three grouping choices; ordinal values follow the declared order LEAGUE, MARKET, DAILY.
 */
package grouping;

public enum GroupingMode {
    LEAGUE,
    MARKET,
    DAILY
}
