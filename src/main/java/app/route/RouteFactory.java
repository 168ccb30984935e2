package app.route;

/**
 * The route factory the app's services hold; route.RouteFactory builds the routes.
 */
public final class RouteFactory {

    public RouteFactory() {
    }
}
