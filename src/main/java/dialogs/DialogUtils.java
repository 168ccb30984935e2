package dialogs;

import auth.AuthHelper;
import session.SessionHolder;

/** The contest page's session checks and its confirm dialogs. */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** The fantasy session is open and not expired. */
    public static boolean isFresh() {
        return AuthHelper.isSessionValid();
    }

    /** The session's expiry is renewed, so it no longer asks for a refresh. */
    public static void clearSessionFlags() {
        AuthHelper.refreshSession();
        SessionHolder.get();
    }

    public static boolean isLoggedIn() {
        return AuthHelper.isSignedIn();
    }

    public static AppDialog newConfirmDialog(String message, String title, String positive, String negative,
                                             Runnable onPositive, Runnable onNegative, Runnable onDismiss) {
        return AppDialog.confirm(title, message, positive, negative, onPositive, onNegative);
    }
}
