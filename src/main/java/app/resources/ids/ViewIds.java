/*
 * Holds four view resource ids as constants, named for the title, icon, button and footer views.
 */
package app.resources.ids;

import androidx.annotation.IdRes;

public final class ViewIds {

    @IdRes
    public static final int titleViewId = 2131363661;

    @IdRes
    public static final int iconViewId = 2131364105;

    @IdRes
    public static final int buttonViewId = 2131366217;

    @IdRes
    public static final int footerViewId = 2131366277;
}
