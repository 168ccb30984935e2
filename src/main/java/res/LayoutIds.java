/*
 * Holds the layout id of the common image dialog as a constant.
 */
package res;

import com.elnetia.android.gp.R;

public final class LayoutIds {
    public static final int commonImageDialog = R.layout.common_image_dialog;
}
