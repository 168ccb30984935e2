package res;

import com.elnetia.android.gp.R;

/** The Fantasy teams' colours. */
public final class Colors {
    /** A team whose colour is missing or unreadable. */
    public static final int defaultColor = R.color.ft_default_team;

    private Colors() {
    }
}
