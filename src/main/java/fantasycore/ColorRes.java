/*
 * Holds the Fantasy screens' colour ids as named static fields, each one copied from the app's
 * generated R class. Nothing here reads a colour value itself. The private constructor keeps the
 * class from being instantiated.
 */
package fantasycore;

import com.elnetia.android.gp.R;

/** The Fantasy screens' colours, by the names their code reads. */
public final class ColorRes {
    public static final int AWAY_TEAM_COLOR = R.color.ft_away_team_color;
    public static final int HOME_TEAM_COLOR = R.color.ft_home_team_color;
    public static final int balanceHint = R.color.ft_balance_hint;
    public static final int selectedBackground = R.color.ft_selected_background;
    public static final int tab_background = R.color.ft_tab_background;
    public static final int tab_indicator = R.color.ft_tab_indicator;
    /**
     * This is the same id that ImageLoader.loadPlayerImage reads straight from R for both jersey
     * colours when no team is found.
     */
    public static final int defaultColor = R.color.ft_default_team;

    private ColorRes() {
    }
}
