/*
 * Gives short names to the layout resources for the ticket, open-bet, round-ticket, live-score,
 * match and event-list rows and panels, so callers can use these names instead of R.layout
 * directly. Every field is a public static final int read from an R.layout id. A few names are set
 * from another field rather than from R, so they inflate the same layout as that field. The class
 * holds no state and has no methods.
 */
package app.torsavik.ticket;

import com.elnetia.android.gp.R;

/** The layouts of the Instant Virtuals widgets, by name. */
public final class ItemTypes {
    public static final int sub_title_bar = R.layout.sub_title_bar;
    public static final int sub_title_bar_title_with_badge = R.layout.sub_title_bar_title_with_badge;
    public static final int sub_title_bar_title_for_event = R.layout.sub_title_bar_title_for_event;
    public static final int dialogProgress = R.layout.iwqk_dialog_progress;
    public static final int banner_page_item = R.layout.banner_page_item;
    /**
     * Reads the bet history item layout, so this name inflates the same rows as that list.
     */
    public static final int draveNorItem = R.layout.iwqk_bet_history_item;
    public static final int ticketTitleItem = R.layout.iwqk_ticket_title_item;
    public static final int ticketDetailItem = R.layout.iwqk_ticket_detail_item;
    public static final int ticketComboItem = R.layout.iwqk_ticket_combo_item;
    /**
     * Set from ticketComboItem, so a bet summary inflates the combo row layout; pointing
     * ticketComboItem at another layout moves this name with it.
     */
    public static final int bet_summary = ticketComboItem;
    /**
     * Set from ticketTitleItem, so an expandable header and a ticket title share one layout and
     * change together.
     */
    public static final int expandable_header = ticketTitleItem;
    public static final int ticket_info_layout = R.layout.iwqk_ticket_info_layout;
    /**
     * The open-bet views run from here to amount_item: ticket type, details, a timeline group with
     * its steps, and the amount.
     */
    public static final int ticket_type_item = R.layout.iwqk_open_bet_ticket_type;
    public static final int bet_details_item = R.layout.iwqk_open_bet_details;
    public static final int timeline_group_item = R.layout.iwqk_open_bet_timeline;
    public static final int timeline_item = R.layout.iwqk_open_bet_timeline_step;
    public static final int amount_item = R.layout.iwqk_open_bet_amount;
    /**
     * The round-ticket screen and its rows, detail content and bet info run from here to
     * round_ticket_bet_info_layout.
     */
    public static final int fragmentRoundTickets = R.layout.iwqk_fragment_round_tickets;
    public static final int round_ticket_item = R.layout.iwqk_round_ticket_item;
    public static final int round_ticket_detail_content = R.layout.iwqk_round_ticket_detail_content;
    public static final int round_ticket_bet_detail_item = R.layout.iwqk_round_ticket_bet_detail_item;
    public static final int round_ticket_bet_info_layout = R.layout.iwqk_round_ticket_bet_info_layout;
    public static final int live_score_action = R.layout.p14b_live_score_action;
    public static final int live_score_event_title = R.layout.p14b_live_score_event_title;
    public static final int live_score_odds = R.layout.p14b_live_score_odds;
    public static final int live_score_event = R.layout.p14b_live_score_event;
    public static final int next_button_layout = R.layout.p14b_next_button_layout;
    public static final int pair_buttons_layout = R.layout.p14b_pair_buttons_layout;
    public static final int betResultEventItem = R.layout.p14b_bet_result_event_item;
    public static final int betResultBetItem = R.layout.p14b_bet_result_bet_item;
    public static final int matchLeagueItem = R.layout.p26c_match_league_item;
    public static final int matchEventItem = R.layout.p26c_match_event_item;
    /**
     * Set from matchEventItem, so the spinner row and the plain match row inflate one layout, and
     * a change to one changes both.
     */
    public static final int matchEventSpinnerItem = matchEventItem;
    public static final int pellaDexEventItem = R.layout.p26c_bet_builder_event_item;
    public static final int event_list_item = R.layout.p26f_event_list_item;
    public static final int detail_panel = R.layout.p26f_detail_panel;
    public static final int summary_panel = R.layout.p26f_summary_panel;
    public static final int range_filter = R.layout.p26f_range_filter;
}
