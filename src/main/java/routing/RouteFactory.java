package routing;

import android.net.Uri;
import android.util.Pair;

import app.gift.navigation.Destination;

/**
 * Builds the app's in-app routes; see route.RouteFactory.
 */
public final class RouteFactory {

    public RouteFactory() {
    }

    public static String create(Destination destination) {
        return route.RouteFactory.create(destination);
    }

    public static String getRoute(Destination destination) {
        return create(destination);
    }

    public static String createRoute(Destination destination) {
        return create(destination);
    }

    public static String build(Destination destination) {
        return create(destination);
    }

    public static String buildUrl(Destination destination) {
        return create(destination);
    }

    public static String buildLink(Destination destination) {
        return create(destination);
    }

    public static Uri buildUri(Destination destination) {
        return route.RouteFactory.buildUri(destination);
    }

    @SafeVarargs
    public static Uri buildUriWithParams(Destination destination, Pair<String, String>... params) {
        return route.RouteFactory.buildUri(destination, params);
    }
}
