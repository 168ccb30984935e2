package session;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elnetia.android.App;

import auth.AuthHelper;
import dialogs.AppDialog;

/** The Fantasy pages' session checks (sign-in, the session's expiry, the network) and their confirm dialogs. */
public final class SessionUtils {
    /** A session this close to its end is refreshed on the page's resume. */
    static final long EXPIRING_MILLIS = 5 * 60 * 1000L;

    private SessionUtils() {
    }

    public static boolean isSignedIn() {
        return AuthHelper.isSignedIn();
    }

    public static void refreshToken() {
        AuthHelper.refreshSession();
    }

    public static void refreshSession() {
        AuthHelper.refreshSession();
    }

    public static boolean isSessionExpiring() {
        SessionHolder holder = SessionHolder.get();
        return holder.loggedIn && holder.expiresAt > 0 && holder.expiresAt - System.currentTimeMillis() < EXPIRING_MILLIS;
    }

    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Offline, the page keeps the data it has loaded; there is nothing to load. */
    public static boolean hasLoadedData() {
        return !isOnline();
    }

    public static AppDialog showConfirmDialog(String title, String message, String button, Runnable onClick) {
        return AppDialog.confirm(title, message, button, null, onClick, null);
    }

    public static AppDialog newConfirmDialog(String title, String message, String positive, String negative,
                                             Runnable onPositive, Runnable onNegative, Runnable onDismiss) {
        return AppDialog.confirm(title, message, positive, negative, onPositive, onNegative);
    }
}
