/*
 * Holds the Fantasy screens' text ids as named static fields, each one copied from the app's
 * generated R class. Callers read these names, so renaming a field breaks every reader, while
 * changing a right-hand side changes the text on each screen that reads it. The names mix
 * upper-case and camel-case styles and are kept exactly as callers spell them. Some Fantasy code
 * reads the same ids straight from R instead: ImageLoader's dialogs and MyEventsFragment's tabs
 * among them.
 */
package fantasycore;

import com.elnetia.android.gp.R;

/** The Fantasy screens' texts, by the names their code reads. */
public final class StringRes {
    /**
     * This is a separate id from close below; the dialogs in ImageLoader use ft_close, not this
     * one.
     */
    public static final int CLOSE_BUTTON = R.string.ft_close_button;
    /**
     * The names ending in Format or FORMAT point at texts that their callers format with values;
     * the format arguments live with those callers, not here.
     */
    public static final int CREDITS_FORMAT = R.string.ft_credits_format;
    public static final int NO_TEAM_TITLE = R.string.ft_no_team_title;
    public static final int PLAYER_POINTS_FORMAT = R.string.ft_player_points_format;
    public static final int TEAM_PREVIEW_TITLE = R.string.ft_team_preview_title;
    public static final int TITLE_SELECT_TEAM = R.string.ft_title_select_team;
    public static final int addFundsLabel = R.string.ft_add_funds_label;
    public static final int attendersFormat = R.string.ft_attenders_format;
    public static final int balanceFormat = R.string.ft_balance_format;
    public static final int budget_status = R.string.ft_budget_status;
    public static final int budget_summary = R.string.ft_budget_summary;
    public static final int cancel = R.string.ft_cancel;
    public static final int captain_tip = R.string.ft_captain_tip;
    public static final int champion_paragraph = R.string.ft_champion_paragraph;
    public static final int choose_captain_title = R.string.ft_choose_captain_title;
    /**
     * This is the same id that ImageLoader's dialogs read directly from R for their negative
     * button and as the default when negativeRes is 0.
     */
    public static final int close = R.string.ft_close;
    public static final int contestFullMessage = R.string.ft_contest_full_message;
    public static final int contestFullTitle = R.string.ft_contest_full_title;
    public static final int depositHint = R.string.ft_deposit_hint;
    public static final int draw_paragraph = R.string.ft_draw_paragraph;
    public static final int duplicatedMessage = R.string.ft_duplicated_message;
    public static final int event_live_info = R.string.ft_event_live_info;
    public static final int event_live_stream = R.string.ft_event_live_stream;
    public static final int event_statistics = R.string.ft_event_statistics;
    public static final int freeLabel = R.string.ft_free_label;
    public static final int groupRewardLabel = R.string.ft_group_reward_label;
    public static final int h2hRewardLabel = R.string.ft_h2h_reward_label;
    public static final int howToPlay = R.string.ft_how_to_play;
    public static final int how_is_hold_paragraph = R.string.ft_how_is_hold_paragraph;
    public static final int how_to_play_first_paragraph = R.string.ft_how_to_play_first_paragraph;
    public static final int how_to_play_second_paragraph = R.string.ft_how_to_play_second_paragraph;
    public static final int insufficientBalanceMessage = R.string.ft_insufficient_balance_message;
    public static final int insufficientBalanceTitle = R.string.ft_insufficient_balance_title;
    public static final int joinConfirmMessage = R.string.ft_join_confirm_message;
    public static final int joinContestTitle = R.string.ft_join_contest_title;
    public static final int joinErrorTitle = R.string.ft_join_error_title;
    public static final int join_now_paragraph = R.string.ft_join_now_paragraph;
    public static final int leave_dialog_leave = R.string.ft_leave_dialog_leave;
    public static final int leave_dialog_message = R.string.ft_leave_dialog_message;
    public static final int leave_dialog_stay = R.string.ft_leave_dialog_stay;
    public static final int leave_dialog_title = R.string.ft_leave_dialog_title;
    public static final int live_tracker = R.string.ft_live_tracker;
    public static final int max_players_label = R.string.ft_max_players_label;
    public static final int minAttendersFormat = R.string.ft_min_attenders_format;
    public static final int my_event_detail_title = R.string.ft_my_event_detail_title;
    public static final int my_rooms = R.string.ft_my_rooms;
    public static final int my_rooms_count = R.string.ft_my_rooms_count;
    public static final int my_teams = R.string.ft_my_teams;
    public static final int my_teams_count = R.string.ft_my_teams_count;
    public static final int over_budget_tip = R.string.ft_over_budget_tip;
    public static final int player_remaining_tip = R.string.ft_player_remaining_tip;
    public static final int player_unavailable_tip = R.string.ft_player_unavailable_tip;
    public static final int players_remaining_tip = R.string.ft_players_remaining_tip;
    public static final int practiceJoinedLabel = R.string.ft_practice_joined_label;
    public static final int practiceWinners = R.string.ft_practice_winners;
    /**
     * This is the same id that ImageLoader.showErrorDialog uses as the positive label when none is
     * given.
     */
    public static final int retry = R.string.ft_retry;
    public static final int rewardAmountFormat = R.string.ft_reward_amount_format;
    public static final int role_limit_tip = R.string.ft_role_limit_tip;
    public static final int role_needed_tip = R.string.ft_role_needed_tip;
    public static final int roles_needed_tip = R.string.ft_roles_needed_tip;
    public static final int roomNumberLabel = R.string.ft_room_number_label;
    public static final int score_position_paragraph = R.string.ft_score_position_paragraph;
    public static final int select_players_header = R.string.ft_select_players_header;
    public static final int select_players_hint = R.string.ft_select_players_hint;
    public static final int select_players_title = R.string.ft_select_players_title;
    /**
     * Of the My Events titles, only the upcoming one is listed here; MyEventsFragment reads
     * ft_tab_upcoming, ft_status_live and ft_status_completed from R directly.
     */
    public static final int tab_myevents = R.string.ft_tab_myevents;
    public static final int tab_upcoming = R.string.ft_tab_upcoming;
    public static final int team_full_tip = R.string.ft_team_full_tip;
    public static final int top_assist_title = R.string.ft_top_assist_title;
    public static final int update_required = R.string.ft_update_required;
    public static final int vice_captain_tip = R.string.ft_vice_captain_tip;
    public static final int winnersFormat = R.string.ft_winners_format;

    /**
     * No instances: the class only carries ids.
     */
    private StringRes() {
    }
}
