package app.constants;

/**
 * Keys of the sports that the sport rules return from getKey.
 */
public final class SportKeys {
    public static final String TENNIS = "tennis";
    public static final String TABLE_TENNIS = "table_tennis";
    public static final String ICE_HOCKEY = "ice_hockey";
    public static final String HANDBALL = "handball";
    public static final String RUGBY = "rugby";
    public static final String FUTSAL = "futsal";
    public static final String MMA = "mma";
    public static final String LEAGUE_OF_LEGENDS = "league_of_legends";

    private SportKeys() {
    }
}
