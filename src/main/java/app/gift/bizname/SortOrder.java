/*
 * Sort orders whose getValue string can differ from the constant's name, for example MOST_POPULAR
 * returns POPULARITY.
 */
package app.gift.bizname;

public enum SortOrder {
    MOST_POPULAR("POPULARITY"),
    NEWEST("NEWEST"),
    SHARE_BET("SHARED_BET");

    private final String value;

    SortOrder(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
