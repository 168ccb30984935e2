package com.elnetia.android.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Text of a throwable for the crash report. */
public final class ThrowableUtils {
    private ThrowableUtils() {
    }

    /** The stack trace with its causes, as printStackTrace writes it; "" for no throwable. */
    public static String toText(Throwable throwable) {
        if (throwable == null) return "";
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
