/*
 * Drawable resource ids for the selector button's background while enabled and while disabled.
 */
package ga;

import com.elnetia.android.gp.R;

/**
 * IconTextSelectorButton's backgrounds while enabled and disabled.
 */
public final class SelectorBackgrounds {
    public static final int enabledBackground = R.drawable.icon_text_selector_enabled;
    public static final int disabledBackground = R.drawable.icon_text_selector_disabled;
}
