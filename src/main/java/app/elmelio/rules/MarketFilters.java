/*
 * Static include and exclude market checks that ignore their arguments and always return false.
 */
package app.elmelio.rules;

public final class MarketFilters {

    public static boolean isIncludedMarket(SportConfig sport, String marketId) {
        return false;
    }

    public static boolean isExcludedMarket(SportConfig sport, String marketId) {
        return false;
    }
}
