/*
 * Holds one string resource id as a compile-time int constant.
 */
package app.startup;

public final class StringResources {
    public static final int appNameResId = 2132017334;
}
