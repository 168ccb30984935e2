/*
 * Holds one layout resource id as a compile-time int constant.
 */
package app.resources.ids;

import androidx.annotation.LayoutRes;

public final class LayoutIds {

    @LayoutRes
    public static final int layoutId = 2131558738;
}
