/*
 * Writes warnings to the Android log when logging is enabled and the level allows warnings. Each
 * entry is tagged with the simple class name, method and line number of the code that called warn.
 */
package app.qrcode;

import android.util.Log;

public class ZxingLogger {
    private static boolean enabled = true;
    private static int level = 1;

    private static String formatCaller(StackTraceElement stackTraceElement) {
        String className = stackTraceElement.getClassName();
        // With no dot, lastIndexOf gives -1, so the whole name is kept.
        String simpleClassName = className.substring(1 + className.lastIndexOf("."));
        return "ZXingLite|" + String.format("%s.%s(L:%d)", simpleClassName, stackTraceElement.getMethodName(),
                Integer.valueOf(stackTraceElement.getLineNumber()));
    }

    private static String currentCallerTag() {
        // Index 5 is fixed for the call path through warn; adding a wrapper method in between
        // shifts which frame is reported.
        return formatCaller(getStackElement(5));
    }

    public static StackTraceElement getStackElement(int index) {
        return ((Thread.currentThread().getStackTrace()))[index];
    }

    public static void warn(String message) {
        if (enabled && level <= Log.WARN) {
            Log.w(currentCallerTag(), String.valueOf(message));
        }
    }
}
