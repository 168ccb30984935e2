/*
 * Holds resource ids for up and down arrows and for the home and away team logo placeholders as
 * constants.
 */
package res;

import com.elnetia.android.gp.R;

/** The Instant Virtuals pictures, by name. */
public final class DrawableRes {
    public static final int arrowUp = R.drawable.iwqk_arrow_up;
    public static final int arrowDown = R.drawable.iwqk_arrow_down;
    public static final int homeLogoPlaceholder = R.drawable.home_team_placeholder;
    public static final int awayLogoPlaceholder = R.drawable.away_team_placeholder;

    private DrawableRes() {
    }
}
