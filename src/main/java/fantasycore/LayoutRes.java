/*
 * Holds the Fantasy screens' layout ids as named static fields, each one copied from the app's
 * generated R class. A field name does not always match its resource name, so look here before
 * searching the layouts. Some screens, MyEventsFragment among them, inflate ids from R directly
 * and do not go through this class.
 */
package fantasycore;

import com.elnetia.android.gp.R;

/** The Fantasy screens' layouts, by the names their code reads. */
public final class LayoutRes {
    public static final int PLAYER_ITEM = R.layout.ft_player_item;
    public static final int SELECT_TEAM = R.layout.ft_select_team;
    public static final int TEAM_PREVIEW = R.layout.ft_team_preview;
    public static final int TEAM_PREVIEW_CARD = R.layout.ft_team_preview_card;
    public static final int activity_choose_captain = R.layout.ft_activity_choose_captain;
    public static final int activity_event_live_info = R.layout.ft_activity_event_live_info;
    public static final int activity_event_stream = R.layout.ft_activity_event_stream;
    public static final int activity_fantasy = R.layout.ft_activity_fantasy;
    /**
     * The field name ends in "proxy" but points at ft_activity_how_play.
     */
    public static final int activity_how_play_proxy = R.layout.ft_activity_how_play;
    public static final int activity_join_contest = R.layout.ft_activity_join_contest;
    public static final int activity_my_event_detail = R.layout.ft_activity_my_event_detail;
    public static final int activity_select_players = R.layout.ft_activity_select_players;
    public static final int dialog_join_confirm = R.layout.ft_dialog_join_confirm;
    public static final int dialog_join_success = R.layout.ft_dialog_join_success;
    public static final int dialog_price_breakdown = R.layout.ft_dialog_price_breakdown;
    public static final int item_role_tab = R.layout.ft_item_role_tab;
    public static final int layout_tip_toast = R.layout.ft_layout_tip_toast;
    public static final int tab_item = R.layout.ft_tab_item;

    /**
     * No instances: the class only carries ids.
     */
    private LayoutRes() {
    }
}
