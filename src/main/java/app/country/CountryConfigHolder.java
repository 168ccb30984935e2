/*
 * Holds the app's current CountryConfig in one shared instance. The field is volatile, so a
 * setConfig on one thread is seen by getConfig on others; it is null until set.
 */
package app.country;

public final class CountryConfigHolder {

    public static final CountryConfigHolder INSTANCE;

    public static final int limit;

    private static volatile CountryConfig config;

    static {
        INSTANCE = new CountryConfigHolder();
        limit = 8;
    }

    public final CountryConfig getConfig() {
        return config;
    }

    public final void setConfig(final CountryConfig value) {
        config = value;
    }

    private CountryConfigHolder() {}
}
