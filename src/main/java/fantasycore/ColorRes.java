package fantasycore;

import com.elnetia.android.gp.R;

/** The Fantasy screens' colours, by the names their code reads. */
public final class ColorRes {
    public static final int defaultColor = R.color.ft_default_team;

    private ColorRes() {
    }
}
