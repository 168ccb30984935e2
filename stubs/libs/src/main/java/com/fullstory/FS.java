// Stand-in for the FullStory SDK (com.fullstory): small replacement written for this project, not the library's code.
package com.fullstory;

import android.view.View;

import java.util.Map;

/**
 * Session-recording entry points. No recording service exists here, so no session is ever
 * started: getCurrentSessionURL() stays null and the ready listener is never called; the other
 * calls record nothing.
 */
public final class FS {
    private FS() {
    }

    public static void identify(String uid) {
    }

    public static void setUserVars(Map<String, ?> vars) {
    }

    public static void setReadyListener(FSOnReadyListener listener) {
    }

    public static void addClass(View view, String className) {
    }

    public static void restart() {
    }

    public static void shutdown() {
    }

    /** URL of the current recording session, or null when there is none. */
    public static String getCurrentSessionURL() {
        return null;
    }
}
