/*
 * Holds process-wide version state in static fields: a cached VersionData and two update flags.
 * Static getters and setters expose them, and a single INSTANCE is created in the static
 * initializer.
 */
package apk.update.state;

import com.elnetia.android.data.VersionData;

public final class VersionCache {

    public static final VersionCache INSTANCE;
    public static final int MAX_VERSION_AGE;
    private static VersionData cachedVersion;
    private static boolean updateChecked;
    private static boolean updateRequired;

    /**
     * Returns the cached data only when it is non-null and its isValidCachedData reports true.
     * Otherwise it returns null, so callers get nothing rather than stale data.
     */
    public static VersionData getCachedVersion() {
        VersionData localCached = cachedVersion;
        return (localCached != null && localCached.isValidCachedData()) ? cachedVersion : null;
    }

    public static boolean isUpdateChecked() {
        return updateChecked;
    }

    public static boolean isUpdateRequired() {
        return updateRequired;
    }

    public static void setCachedVersion(VersionData versionData) {
        cachedVersion = versionData;
    }

    public static void setUpdateRequired(boolean required) {
        updateRequired = required;
    }

    private VersionCache() {}

    static {
        VersionCache versionCache;
        INSTANCE = versionCache = new VersionCache();
        MAX_VERSION_AGE = 8;
    }
}
