/*
 * Holds one string resource id as a compile-time constant.
 */
package app.res.values;

public final class StringIds {
    public static final int titleStringId = 2132213765;
}
