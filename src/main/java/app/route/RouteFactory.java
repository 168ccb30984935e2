package app.route;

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

    public static String build(Destination destination) {
        return create(destination);
    }

    public static String getRoute(Destination destination) {
        return create(destination);
    }

    public static String buildUrl(Destination destination) {
        return create(destination);
    }

    public static String buildRoute(Destination destination) {
        return create(destination);
    }
}
