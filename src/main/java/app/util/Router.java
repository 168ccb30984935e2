package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import app.country.CountryManager;
import app.gift.navigation.Destination;
import app.jalvedor.ActivityTracker;
import route.RouteFactory;

import com.elnetia.android.App;

/**
 * Opens in-app routes (the app-scheme links that RouteFactory builds, e.g. "elnetia://deposit").
 * A route is sent as a VIEW intent to the screen of this app whose intent filter names the
 * route's host; a Destination host that no screen names goes to the launcher, which takes the
 * whole scheme; a host that is neither is refused. The bundle is added to the extras.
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
        if (openByCountry(uri, options, true)) {
            return true;
        }
        ComponentName target = resolve(uri);
        if (target == null) {
            return false;
        }
        Context context = App.getInstance();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri)
                .setComponent(target)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (options != null) {
            intent.putExtras(options);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Whether a screen of the app handles the uri (false for null): the check route() makes.
     */
    public boolean canOpen(Uri uri) {
        return resolve(uri) != null;
    }

    /**
     * Whether a screen of its own opens the uri, not the launcher that takes the whole scheme.
     */
    public boolean opensOwnScreen(Uri uri) {
        if (openByCountry(uri, null, false)) {
            return true;
        }
        ComponentName target = resolve(uri);
        Context context = App.getInstance();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return target != null && (launcher == null || !target.equals(launcher.getComponent()));
    }

    /**
     * The screen that opens the uri, or null. An app-scheme host that neither Destination.fromHost
     * nor a screen's own filter knows is refused; among the screens that take the uri, one whose
     * filter names the host comes before the launcher's filter for the whole scheme.
     */
    private ComponentName resolve(Uri uri) {
        if (uri == null) {
            return null;
        }
        boolean appScheme = RouteFactory.SCHEME.equals(uri.getScheme());
        if (appScheme && uri.getHost() == null) {
            return null;
        }
        Context context = App.getInstance();
        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName()),
                PackageManager.GET_RESOLVED_FILTER);
        ResolveInfo best = null;
        for (ResolveInfo info : matches) {
            if (best == null || namesHost(info) && !namesHost(best)) {
                best = info;
            }
        }
        if (best == null || appScheme && !namesHost(best) && Destination.fromHost(uri.getHost()) == null) {
            return null;
        }
        return new ComponentName(best.activityInfo.packageName, best.activityInfo.name);
    }

    /**
     * The current country config opens the deposit ("deposit") and withdraw ("withdraw") screens,
     * each after its account check; open false only tells whether it would.
     */
    private static boolean openByCountry(Uri uri, Bundle options, boolean open) {
        if (uri == null || !RouteFactory.SCHEME.equals(uri.getScheme())) {
            return false;
        }
        boolean deposit = Destination.DEPOSIT.getRoute().equals(uri.getHost());
        if (!deposit && !Destination.WITHDRAW.getRoute().equals(uri.getHost())) {
            return false;
        }
        Activity current = ActivityTracker.getInstance().getCurrentActivity();
        if (current == null) {
            return false;
        }
        if (open && deposit) {
            CountryManager.getCurrentConfig().refresh();
        } else if (open) {
            CountryManager.getCurrentConfig().start(current, options);
        }
        return true;
    }

    private static boolean namesHost(ResolveInfo info) {
        return info.filter != null && info.filter.countDataAuthorities() > 0;
    }

    public boolean navigate(String route) {
        return navigate(route, null);
    }

    public boolean navigate(String route, Bundle extras) {
        return !TextUtils.isEmpty(route) && route(Uri.parse(route), extras);
    }

    public boolean open(String route) {
        return navigate(route, null);
    }
}
