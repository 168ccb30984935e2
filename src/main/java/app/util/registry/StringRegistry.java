/*
 * Process-wide set of strings that keeps insertion order. The getter hands out the live set, so
 * callers add to it directly.
 */
package app.util.registry;

import java.util.LinkedHashSet;
import java.util.Set;

public final class StringRegistry {
    private static final Set<String> entries;

    static {
        entries = new LinkedHashSet<String>();
    }

    public static final Set<String> getEntries() {
        return entries;
    }
}
