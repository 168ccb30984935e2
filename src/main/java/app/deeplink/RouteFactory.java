package app.deeplink;

import android.net.Uri;
import android.util.Pair;

import app.gift.navigation.Destination;

/**
 * Builds deep-link uris of the app scheme; see route.RouteFactory.
 */
public final class RouteFactory {

    private RouteFactory() {
    }

    /**
     * The destination's link with the pairs (may be null) as query parameters.
     */
    public static Uri getDeepLinkUri(Destination destination, Pair<String, String>[] queryParameters) {
        return route.RouteFactory.buildUri(destination, queryParameters);
    }
}
