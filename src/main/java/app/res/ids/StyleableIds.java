/*
 * Three static attribute-id arrays with one entry each, and three index constants set to 0, the
 * position of that single entry.
 */
package app.res.ids;

public final class StyleableIds {
    public static final int[] attrsA;
    public static final int[] attrsC;
    public static final int[] attrsE;
    public static final int flagB = 0;
    public static final int flagD = 0;
    public static final int flagF = 0;

    static {
        attrsA = new int[]{16842755};
        attrsC = new int[]{16842755};
        attrsE = new int[]{2130969015};
    }
}
