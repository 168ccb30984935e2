/*
 * Holds the view ids of an action bar layout as int constants, one per widget, from the back
 * button to the currency text. The private constructor keeps the class a static holder that cannot
 * be instantiated.
 */
package res;

import com.elnetia.android.gp.R;

/** The Fantasy action bar's view ids. */
public final class Ids {
    public static final int backButtonId = R.id.ft_back_button;
    public static final int titleTextId = R.id.ft_title_text;
    public static final int logoImageId = R.id.ft_logo_image;
    public static final int userInfoButtonId = R.id.ft_user_info_button;
    public static final int avatarImageId = R.id.ft_avatar_image;
    public static final int balanceTextId = R.id.ft_balance_text;
    public static final int iconImageId = R.id.ft_icon_image;
    public static final int searchInputId = R.id.ft_search_input;
    public static final int titleInputLayoutId = R.id.ft_title_input_layout;
    public static final int overlayViewId = R.id.ft_overlay_view;
    public static final int currencyTextId = R.id.ft_currency_text;

    private Ids() {
    }
}
