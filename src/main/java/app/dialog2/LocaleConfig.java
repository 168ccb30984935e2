/*
 * Read-only contract exposing a locale entry's names, codes, region id, time zone and enabled
 * flag.
 */
package app.dialog2;

public interface LocaleConfig {
    String getDisplayName();

    int getRegionId();

    String getTimeZone();

    boolean isEnabled();

    String getCountryCode();

    String getLanguageCode();
}
