/*
 * Set as the default handler for uncaught exceptions, it starts a crash screen in a fresh task
 * with the throwable as an extra, then kills its own process; install must run before any crash it
 * is to catch.
 */
package com.elnetia.android.crash;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Process;

/**
 * The app's uncaught-exception handler: opens the crash report (DevCrashActivity in a debuggable
 * build) with the throwable, then ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;

    private CrashHandler(Context context) {
        this.context = context;
    }

    public static void install(Context context) {
        // The application context is kept so the handler, which lives as long as the process,
        // holds no activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context.getApplicationContext()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
        // drops the crashed task's activities.
        Intent intent = new Intent(context, debuggable ? DevCrashActivity.class : CrashReportActivity.class)
                .putExtra("throwable", throwable)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // The process ends right after the screen is started; the handler that was the default
        // before install is never called.
        Process.killProcess(Process.myPid());
    }
}
