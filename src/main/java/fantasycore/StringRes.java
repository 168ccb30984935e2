package fantasycore;

import com.elnetia.android.gp.R;

/** The Fantasy screens' texts, by the names their code reads. */
public final class StringRes {
    public static final int tab_upcoming = R.string.ft_tab_upcoming;
    public static final int tab_myevents = R.string.ft_tab_myevents;
    public static final int howToPlay = R.string.ft_how_to_play;
    public static final int how_to_play_first_paragraph = R.string.ft_how_to_play_first_paragraph;
    public static final int how_to_play_second_paragraph = R.string.ft_how_to_play_second_paragraph;
    public static final int how_is_hold_paragraph = R.string.ft_how_is_hold_paragraph;
    public static final int champion_paragraph = R.string.ft_champion_paragraph;
    public static final int draw_paragraph = R.string.ft_draw_paragraph;
    public static final int join_now_paragraph = R.string.ft_join_now_paragraph;
    public static final int score_position_paragraph = R.string.ft_score_position_paragraph;
    public static final int top_assist_title = R.string.ft_top_assist_title;
    public static final int event_statistics = R.string.ft_event_statistics;
    public static final int live_tracker = R.string.ft_live_tracker;
    public static final int event_live_info = R.string.ft_event_live_info;
    public static final int event_live_stream = R.string.ft_event_live_stream;
    public static final int update_required = R.string.ft_update_required;

    private StringRes() {
    }
}
