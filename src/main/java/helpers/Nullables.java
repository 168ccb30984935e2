package helpers;

/**
 * Null fallbacks for values that may be missing.
 */
public final class Nullables {

    private Nullables() {
    }

    /** The value itself, or defaultValue when it is null. */
    public static <T> T orDefault(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }
}
