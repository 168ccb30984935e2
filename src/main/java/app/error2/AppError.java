/*
 * Maps an error code and an optional cause to user-facing title and message strings from Android
 * resources.
 */
package app.error2;

import android.content.Context;

import com.elnetia.android.gp.R;

public class AppError extends BaseAppError {
    private final Throwable throwable;

    public AppError(int errorCode, Throwable throwable) {
        super(errorCode);
        this.throwable = throwable;
    }

    @Override
    public String getMessage(Context context) {
        int code = this.errorCode;
        // Code -1000 gets the connection text; any other code fills the internal-error string with
        // the code and the cause's message, e.g. code 500 with cause "timeout" passes "500" and
        // "timeout", or "" when there is no cause.
        return code == -1000 ? context.getString(R.string.common_feedback__please_check_your_internet_connection_and_try_again) : context.getString(R.string.sporty_soccer__error_message_internal, new Object[]{String.valueOf(code), this.throwable != null ? this.throwable.getMessage() : ""});
    }

    @Override
    public String getTitle(Context context) {
        // Only code -1000 has a title; every other code returns an empty string.
        return this.errorCode == -1000 ? context.getString(R.string.common_feedback__connection_error) : "";
    }

    @Override
    public String toString() {
        // report() in the base class logs and records exactly this text.
        return "ErrorApp{errorCode=" + this.errorCode + ", throwable=" + this.throwable + '}';
    }
}
