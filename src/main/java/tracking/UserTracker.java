package tracking;

/**
 * Holds the user id that tracking events are attributed to; "UNKNOWN" when nobody is signed in.
 */
public final class UserTracker {

    private static volatile String userId = "UNKNOWN";

    private UserTracker() {
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
