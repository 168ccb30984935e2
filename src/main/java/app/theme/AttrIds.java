/*
 * Holds two flag constants and an array of two attribute resource ids.
 */
package app.theme;

public final class AttrIds {
    public static final int flagOff = 0;
    public static final int flagOn = 1;
    public static final int[] attrIds = {2130968988, 2130970013};
}
