/*
 * Process-wide holder for a country string. The static setter logs each new value under a tag and
 * overwrites the previous one, with no checks, null included.
 */
package app.geo;

import logging.Logger;

public final class GeoCountryStore {
    public static final int $stable; // = 8
    public static final GeoCountryStore INSTANCE = new GeoCountryStore();
    private static String geoCountry;

    public static final void setGeoCountry(String geoCountry) {
        Logger.getInstance().tag("SB_GEO").log("set geoCountry: " + geoCountry);
        GeoCountryStore.geoCountry = geoCountry;
    }

    private GeoCountryStore() {
    }

    static {

        $stable = 8;
    }
}
