/*
 * Base type for coded errors that subclasses turn into titles and messages, and that can be logged
 * and sent to Crashlytics.
 */
package app.error2;

import android.content.Context;

import logging.Logger;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class BaseAppError {
    /**
     * Package-private, so subclasses in this package read it directly.
     */
    int errorCode;

    BaseAppError(int errorCode) {
        this.errorCode = errorCode;
    }

    public abstract String getMessage(Context context);

    public abstract String getTitle(Context context);

    // Logs the error and records it as a non-fatal crash report.
    public void report() {
        Logger.tag("SB_API").log(toString());
        // Crashlytics needs a Throwable, so the subclass's toString() becomes the message of a new
        // IllegalStateException.
        FirebaseCrashlytics.getInstance().recordException(new IllegalStateException(toString()));
    }
}
