package norbetix

/**
 * Where the international sign-up starts once the countries are loaded: the country step, the
 * email step (country, currency and language already known), or nothing because loading failed.
 */
enum class LoadCountriesResult {
    FROM_COUNTRY,
    FROM_EMAIL,
    FAILED,
}
