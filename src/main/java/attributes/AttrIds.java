/*
 * Holds a zero constant and a one-element attribute identifier array.
 */
package attributes;

public final class AttrIds {
    public static final int noneValue = 0;
    public static final int[] attrIds = {16842948};
}
