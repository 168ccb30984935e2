package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.elnetia.android.App;

/**
 * Opens in-app routes (the app-scheme links that RouteFactory builds, e.g. "elnetia://deposit").
 * A route is sent as a VIEW intent restricted to this app, so the screen whose intent filter
 * names the route's host opens; the bundle is added to the intent's extras.
 */
public final class Router {

    private static final Router INSTANCE = new Router();

    private Router() {
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false when the uri is null or no screen of the app handles it.
     */
    public boolean route(Uri uri, Bundle options) {
        if (uri == null) {
            return false;
        }
        Context context = App.getInstance();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri)
                .setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (options != null) {
            intent.putExtras(options);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Whether a screen of the app handles the uri, i.e. whether route() would open it.
     */
    public boolean canOpen(Uri uri) {
        if (uri == null) {
            return false;
        }
        Context context = App.getInstance();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public boolean navigate(String route) {
        return navigate(route, null);
    }

    public boolean navigate(String route, Bundle extras) {
        return !TextUtils.isEmpty(route) && route(Uri.parse(route), extras);
    }

    public boolean navigateWithExtras(String route, Bundle extras) {
        return navigate(route, extras);
    }

    public boolean navigateWithBundle(String route, Bundle extras) {
        return navigate(route, extras);
    }

    public boolean open(String route) {
        return navigate(route, null);
    }

    public boolean openUrl(String route) {
        return navigate(route, null);
    }
}
