package route;

import android.net.Uri;
import android.util.Pair;

import app.gift.navigation.Destination;

/**
 * Builds the app's in-app routes: the app scheme with the destination's route as host, for
 * example "elnetia://deposit". app.util.Router opens them.
 */
public final class RouteFactory {

    public static final String SCHEME = "elnetia";

    public RouteFactory() {
    }

    public static String create(Destination destination) {
        return SCHEME + "://" + destination.getRoute();
    }

    /**
     * The route with the pairs appended as query parameters, in order.
     */
    @SafeVarargs
    public static String createWithQuery(Destination destination, Pair<String, String>... query) {
        return buildUri(destination, query).toString();
    }

    @SafeVarargs
    public static Uri buildUri(Destination destination, Pair<String, String>... query) {
        Uri.Builder builder = new Uri.Builder().scheme(SCHEME).authority(destination.getRoute());
        if (query != null) {
            for (Pair<String, String> pair : query) {
                builder.appendQueryParameter(pair.first, pair.second);
            }
        }
        return builder.build();
    }
}
