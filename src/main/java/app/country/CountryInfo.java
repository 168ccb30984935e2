/*
 * Read-only view of a country's currency, calling code, language, id and code.
 */
package app.country;

public interface CountryInfo {

    String getCurrency();

    String getCurrencySymbol();

    String getCurrencyCode();

    String getCallingCode();

    String getLanguage();

    int getCountryId();

    String getCountryCode();
}
