package app.torsavik.ticket;

import com.elnetia.android.gp.R;

/** The team-logo placeholders of the Instant Virtuals widgets, by name. */
public final class DimenRes {
    public static final int home_team_placeholder = R.drawable.home_team_placeholder;
    public static final int away_team_placeholder = R.drawable.away_team_placeholder;
    public static final int flexible_tip_icon = R.drawable.iwqk_flexible_tip;
}
