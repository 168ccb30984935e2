/*
 * Holds a single layout constant, a column count of 4.
 */
package app.res.values;

public class LayoutConstants {
    public static final int columnCount = 4;
}
