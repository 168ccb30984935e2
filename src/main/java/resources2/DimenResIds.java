/*
 * Holds one generated dimension resource identifier under a readable name.
 */
package resources2;

public final class DimenResIds {
    public static final int dimenResId = 2131166971;
}
