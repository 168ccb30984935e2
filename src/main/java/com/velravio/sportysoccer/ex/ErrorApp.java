/*
 * Represents errors raised on the device rather than by the server, such as network failures,
 * keeping the code and the Throwable that caused it. Title and message text depend on whether the
 * code is NETWORK_ERROR.
 */
package com.velravio.sportysoccer.ex;

import android.content.Context;

import com.velravio.sglibrary.R;

public class ErrorApp extends ErrorData {
    /**
     * Negative codes are kept here for errors raised on the device.
     */
    public static final int NETWORK_ERROR = -1000;
    public static final int INTERNAL_ERROR = -3000;

    public static final int NO_ACCESS_TOKEN = -9001;
    public static final int NO_GAME_SESSION_ID = -9002;

    public final Throwable throwable;

    public ErrorApp(int errorCode, Throwable throwable) {
        super(errorCode);
        this.throwable = throwable;
    }

    @Override
    public String getErrorTitle(Context ctx) {
        // Only network errors have a title; every other code returns an empty string.
        if (errorCode == NETWORK_ERROR) {
            return ctx.getString(R.string.sg_common_feedback_connection_error);
        }
        return "";
    }

    @Override
    public String getErrorMessage(Context ctx) {
        if (errorCode == NETWORK_ERROR) {
            return ctx.getString(R.string.sg_common_feedback__please_check_your_internet_connection_and_try_again);
        }
        // Other codes are written into the internal-error text. For example, INTERNAL_ERROR with a
        // null throwable supplies "-3000" and "" as the format arguments.
        return ctx.getString(R.string.sg_sporty_soccer__error_message_internal, String.valueOf(errorCode), throwable == null ? "" : throwable.getMessage());
    }

    @Override
    public String toString() {
        return "ErrorApp{" +
                "errorCode=" + errorCode +
                ", throwable=" + throwable +
                '}';
    }
}
