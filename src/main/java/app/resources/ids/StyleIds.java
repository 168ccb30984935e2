/*
 * Holds one style resource id as a compile-time int constant.
 */
package app.resources.ids;

import androidx.annotation.StyleRes;

public final class StyleIds {

    @StyleRes
    public static final int styleId = 2132084131;
}
