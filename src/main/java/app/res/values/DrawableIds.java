/*
 * Drawable ids of the common widgets, under the names the widgets read them by.
 */
package app.res.values;

import com.elnetia.android.gp.R;

public final class DrawableIds {
    public static final int PLACEHOLDER = R.drawable.placeholder;
    public static final int emptyIcon = R.drawable.no_data;
    public static final int networkErrorIcon = R.drawable.network_error_icon;
    /**
     * The bubble background with tail 0 and tail 1; BubbleView_tail is the attribute that chooses
     * between tails.
     */
    public static final int bubbleBackgroundTail0 = R.drawable.bubble_background_tail_0;
    public static final int bubbleBackgroundTail1 = R.drawable.bubble_background_tail_1;
    public static final int dropdownEntryBackground = R.drawable.dropdown_entry_background;
    public static final int dot = R.drawable.indicator_dot;
}
