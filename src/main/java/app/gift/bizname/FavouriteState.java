/*
 * Favourite on and off states carrying the string values "0" and "1", read through getValue.
 */
package app.gift.bizname;

public enum FavouriteState {
    UN_FAVOURITE("0"),
    FAVOURITE("1");

    private final String value;

    FavouriteState(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
