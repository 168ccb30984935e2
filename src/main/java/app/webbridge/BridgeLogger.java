/*
 * Gates each message on its Android priority before passing it to the tag-based Logger, with one
 * shared static threshold for every method.
 */
package app.webbridge;

import android.util.Log;

import logging.Logger;

public class BridgeLogger {
    /**
     * A message is logged only when its priority is at least this value; at the default ASSERT,
     * which is above ERROR, nothing passes, while level = Log.WARN lets warnings and errors
     * through.
     */
    public static int level = Log.ASSERT;

    public static void logDebug(String tag, String message) {
        if (Log.DEBUG >= level) {
            Logger.tag(tag).debug(message);
        }
    }

    public static void logDebugFormat(String tag, String message, Object... args) {
        if (Log.DEBUG >= level) {
            Logger.tag(tag).debug(message, args);
        }
    }

    public static void logError(String tag, String message) {
        if (Log.ERROR >= level) {
            Logger.tag(tag).error(message);
        }
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable ex) {
        if (Log.ERROR >= level) {
            Logger.tag(tag).error(ex, message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (Log.INFO >= level) {
            Logger.tag(tag).info(message);
        }
    }

    public static void logWarn(String tag, String message) {
        if (Log.WARN >= level) {
            Logger.tag(tag).warn(message);
        }
    }
}
