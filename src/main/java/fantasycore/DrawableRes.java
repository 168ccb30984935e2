/*
 * Holds the Fantasy screens' drawable ids as named static fields, each one copied from the app's
 * generated R class. Callers read these names rather than R directly. Changing the right-hand side
 * changes the picture on every screen that reads that name.
 */
package fantasycore;

import com.elnetia.android.gp.R;

/** The Fantasy screens' pictures, by the names their code reads. */
public final class DrawableRes {
    public static final int CAPTAIN_ICON = R.drawable.ft_captain_icon;
    public static final int DIALOG_ICON = R.drawable.ft_dialog_icon;
    public static final int VICE_CAPTAIN_ICON = R.drawable.ft_vice_captain_icon;
    public static final int dialog_bkg = R.drawable.ft_dialog_bkg;
    public static final int disabledIcon = R.drawable.ft_disabled_icon;
    public static final int home_selector = R.drawable.ft_ic_home;
    public static final int ic_back = R.drawable.ft_ic_back;
    public static final int ic_leave_dialog = R.drawable.ft_ic_leave_dialog;
    public static final int selectedIcon = R.drawable.ft_selected_icon;
    public static final int unselectedIcon = R.drawable.ft_unselected_icon;
    public static final int user_selector = R.drawable.ft_ic_user;

    /**
     * No instances: the class only carries ids.
     */
    private DrawableRes() {
    }
}
