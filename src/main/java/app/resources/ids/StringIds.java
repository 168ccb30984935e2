package app.resources.ids;

import com.elnetia.android.gp.R;

/**
 * String resources of the common data classes, under the names they read them by.
 */
public final class StringIds {
    public static final int kindOneLabel = R.string.gift_kind_one_label;
    public static final int kindTwoLabel = R.string.gift_kind_two_label;
    public static final int kindThreeLabel = R.string.gift_kind_three_label;
    public static final int defaultLabel = R.string.default_label;
}
