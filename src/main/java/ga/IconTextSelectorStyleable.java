package ga;

import com.elnetia.android.gp.R;

/**
 * IconTextSelectorButton's styleable array and the indices of its text, icon and icon tint.
 */
public final class IconTextSelectorStyleable {
    public static final int[] attributes = R.styleable.IconTextSelectorButton;
    public static final int textIndex = R.styleable.IconTextSelectorButton_android_text;
    public static final int iconIndex = R.styleable.IconTextSelectorButton_android_icon;
    public static final int iconTintIndex = R.styleable.IconTextSelectorButton_iconTint;
}
