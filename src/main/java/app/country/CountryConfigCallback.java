package app.country;

/** Told once CountryManager.fetchCountry has settled the country, on every path. */
public interface CountryConfigCallback {
    void onComplete();
}
