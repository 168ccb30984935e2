package com.elnetia.plugin.webcontainer.caipiao.jsplugin;

/**
 * Names of the local broadcasts web pages post: the app's prefix (package name plus "_", set by
 * BundleContextFactory) followed by the page's notification name.
 */
public final class IntentUtils {
    private static String actionPrefix = "";

    private IntentUtils() {
    }

    public static void initAction(String prefix) {
        actionPrefix = prefix == null ? "" : prefix;
    }

    public static String getAction(String name) {
        return actionPrefix + name;
    }
}
