/*
 * Holds generated resource identifiers as named constants, so code refers to these names instead
 * of literal numbers.
 */
package resources2;

public final class StyleableResIds {
    public static final int styleResId = 2130969728;
    public static final int layoutResId = 2130969951;
    public static final int stringResId = 2130970260;
    public static final int drawableResId = 2130970262;
}
