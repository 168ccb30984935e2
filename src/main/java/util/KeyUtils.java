package util;

/**
 * Checks applied to values returned by the generated providers.
 */
public final class KeyUtils {

    private KeyUtils() {
    }

    /**
     * Returns the value, or throws when a provider returned null.
     */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
