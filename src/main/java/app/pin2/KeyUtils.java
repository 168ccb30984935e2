package app.pin2;

/**
 * The keys of the graph's view model map: a view model stands under its class name.
 */
public final class KeyUtils {

    private KeyUtils() {
    }

    public static String createKey(String viewModelClassName) {
        return viewModelClassName;
    }
}
