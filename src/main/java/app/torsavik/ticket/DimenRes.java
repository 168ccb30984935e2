/*
 * Each field holds an R.drawable id, an icon or a team-logo placeholder for the Instant Virtuals
 * widgets, so the widgets look these drawables up by name here rather than through R directly.
 */
package app.torsavik.ticket;

import com.elnetia.android.gp.R;

/** The team-logo placeholders of the Instant Virtuals widgets, by name. */
public final class DimenRes {
    public static final int home_team_placeholder = R.drawable.home_team_placeholder;
    public static final int away_team_placeholder = R.drawable.away_team_placeholder;
    public static final int flexible_tip_icon = R.drawable.iwqk_flexible_tip;
    public static final int action_icon = R.drawable.p14_open_bet_action_icon;
    public static final int bonus_icon = R.drawable.p14_open_bet_bonus_icon;
    public static final int cash_out_icon = R.drawable.p14_open_bet_cash_out_icon;
    public static final int marker_edge = R.drawable.p14_open_bet_marker_edge;
    public static final int marker_middle = R.drawable.p14_open_bet_marker_middle;
    /**
     * expandedIcon and collapsedIcon are the round ticket's pair; arrow_expanded and
     * arrow_collapsed below are a separate pair.
     */
    public static final int expandedIcon = R.drawable.p14_round_ticket_expanded_icon;
    public static final int collapsedIcon = R.drawable.p14_round_ticket_collapsed_icon;
    /**
     * home_logo_placeholder and ic_home_team_default share ic_default_team_logo_home, which is not
     * the same drawable as home_team_placeholder above; the two away names likewise share
     * ic_default_team_logo_away.
     */
    public static final int home_logo_placeholder = R.drawable.ic_default_team_logo_home;
    public static final int away_logo_placeholder = R.drawable.ic_default_team_logo_away;
    /**
     * The expanded state shows the up arrow and the collapsed state the down arrow.
     */
    public static final int arrow_expanded = R.drawable.up_arrow;
    public static final int arrow_collapsed = R.drawable.down_arrow;
    public static final int ic_status = R.drawable.ic_check_black_24dp;
    public static final int ic_home_team_default = R.drawable.ic_default_team_logo_home;
    public static final int ic_away_team_default = R.drawable.ic_default_team_logo_away;
    public static final int spinner_arrow = R.drawable.p26f_spinner_arrow;
    public static final int outcomeBackground = R.drawable.p14_slider_outcome_bg;
}
