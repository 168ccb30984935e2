/*
 * Holds one view id, set once in a static initializer.
 */
package app.res.ids;

public final class ViewIds {
    public static final int viewId;

    static {
        viewId = 2131364423;
    }
}
