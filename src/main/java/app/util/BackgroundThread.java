/*
 * Runs posted Runnables one after another on a single shared HandlerThread that starts on first
 * use.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundThread extends HandlerThread {

    public BackgroundThread() {
        super("BackgroundThread");
    }

    private static BackgroundThread instance;
    private static Handler handler;

    private static void ensureStarted() {
        if (instance == null) {
            instance = new BackgroundThread();
            instance.start();
            handler = new Handler(instance.getLooper());
        }
    }

    public static void post(Runnable r) {
        // The class lock makes the thread start once and sets handler before any post uses it.
        synchronized (BackgroundThread.class) {
            ensureStarted();
            handler.post(r);
        }
    }
}
