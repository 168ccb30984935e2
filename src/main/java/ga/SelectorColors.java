package ga;

import com.elnetia.android.gp.R;

/**
 * IconTextSelectorButton's text colours while enabled and disabled.
 */
public final class SelectorColors {
    public static final int enabledTextColor = R.color.icon_text_selector_enabled_text;
    public static final int disabledTextColor = R.color.icon_text_selector_disabled_text;
}
