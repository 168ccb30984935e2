/*
 * Base type for API errors, holding a numeric code and requiring subclasses to supply a localized
 * title and message.
 */
package com.velravio.sportysoccer.ex;

import android.content.Context;

import logging.Logger;

public abstract class ErrorData {
    public int errorCode;

    public ErrorData(int errorCode) {
        this.errorCode = errorCode;
    }

    public abstract String getErrorTitle(Context ctx);
    public abstract String getErrorMessage(Context ctx);

    /**
     * Logs toString under the SB_API tag.
     */
    public void report() {
        Logger.tag("SB_API").log(toString());
    }
}
