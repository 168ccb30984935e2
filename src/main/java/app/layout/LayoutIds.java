/*
 * Holds one layout resource id as a compile-time constant.
 */
package app.layout;

public final class LayoutIds {
    public static final int layoutId = 2131427385;
}
