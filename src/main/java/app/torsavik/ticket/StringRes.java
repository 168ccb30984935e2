/*
 * Gives short names to the string resources of the instant virtual ticket, bet and round screens.
 * Each field is a public static final int read from an R.string id, and the class has no methods
 * or state. Several names are second names for one string. single and singleBet, single_bets_count
 * and singleBetMultiplied, multiple and multipleBet, multiple_bets_count and
 * multipleBetMultiplied, and system and systemBet each read the same R.string field, so both names
 * in a pair show the same text.
 */
package app.torsavik.ticket;

import com.elnetia.android.gp.R;

/** The texts of the Instant Virtuals dialogs, by name. */
public final class StringRes {
    public static final int progressText = R.string.p14_progress_text;
    public static final int market_count = R.string.market_count;
    public static final int singleBet = R.string.p14_single_bet;
    public static final int singleBetMultiplied = R.string.p14_single_bet_multiplied;
    public static final int multipleBet = R.string.p14_multiple_bet;
    public static final int multipleBetMultiplied = R.string.p14_multiple_bet_multiplied;
    public static final int systemBet = R.string.p14_system_bet;
    /**
     * From here to system, each name repeats a string named above, so changing an R.string field
     * changes both names that read it.
     */
    public static final int single = R.string.p14_single_bet;
    public static final int single_bets_count = R.string.p14_single_bet_multiplied;
    public static final int multiple = R.string.p14_multiple_bet;
    public static final int multiple_bets_count = R.string.p14_multiple_bet_multiplied;
    public static final int system = R.string.p14_system_bet;
    public static final int ticket_number = R.string.p14_ticket_number;
    public static final int won = R.string.p14_won;
    public static final int not_won = R.string.p14_not_won;
    public static final int amount_format = R.string.p14_amount_format;
    public static final int flexible_fit_tip = R.string.p14_flexible_fit_tip;
    public static final int betIdFormat = R.string.p14_bet_id;
    public static final int statusFinished = R.string.p14_status_finished;
    public static final int statusOngoing = R.string.p14_status_ongoing;
    public static final int bet_builder = R.string.p14_bet_builder;
    public static final int bonus_format = R.string.p14_bonus_format;
    public static final int ticket_number_format = R.string.p14_ticket_number_format;
    public static final int ticket_type_single = R.string.p14_ticket_type_single;
    public static final int ticket_type_multiple = R.string.p14_ticket_type_multiple;
    public static final int ticket_type_other = R.string.p14_ticket_type_other;
    public static final int expandedText = R.string.p14_round_ticket_expanded;
    public static final int collapsedText = R.string.p14_round_ticket_collapsed;
    public static final int roundBetTitle = R.string.p14_round_bet_title;
    public static final int placeholderBetTitle = R.string.p14_round_placeholder_bet_title;
    public static final int round_result = R.string.p14_round_result;
    /**
     * These two labels come from the shared common_functions strings rather than the p14 set: the
     * enabled label is the collapse-all text and the disabled label the expand-all text.
     */
    public static final int action_enabled_label = R.string.common_functions__collapse_all;
    public static final int action_disabled_label = R.string.common_functions__expand_all;
    public static final int user_selected_title = R.string.page_instant_virtual__my_events;
    public static final int bet_status = R.string.bet_history__lost;
    /**
     * The half-time score text sits under the p14b set, not the p14 set used by most names here.
     */
    public static final int half_time_score = R.string.p14b_half_time_score;
}
