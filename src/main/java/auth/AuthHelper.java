package auth;

import com.elnetia.android.auth.AccountHelper;

import session.SessionHolder;

/** The Fantasy module's sign-in checks on the app's account, and its session's refresh. */
public final class AuthHelper {
    /** How long a refreshed fantasy session lasts. */
    static final long SESSION_MILLIS = 30 * 60 * 1000L;

    private AuthHelper() {
    }

    public static boolean isSignedIn() {
        return AccountHelper.getInstance().isLogin();
    }

    public static String getToken() {
        return isSignedIn() ? AccountHelper.getInstance().getAccessToken() : null;
    }

    /** The fantasy session is open and not expired. */
    public static boolean isSessionValid() {
        SessionHolder holder = SessionHolder.get();
        return holder.loggedIn && holder.expiresAt > System.currentTimeMillis();
    }

    public static void refreshSession() {
        if (isSignedIn()) {
            SessionHolder.get().expiresAt = System.currentTimeMillis() + SESSION_MILLIS;
        }
    }
}
