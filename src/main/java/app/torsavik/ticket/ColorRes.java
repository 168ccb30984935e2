/*
 * Gives the Instant Virtuals widgets their colour resource ids under the names they use, so a
 * widget refers to one of these fields rather than to R.color directly. Several names share one
 * colour, so recolouring that resource changes every name mapped to it.
 */
package app.torsavik.ticket;

import com.elnetia.android.gp.R;

/** The colours of the Instant Virtuals widgets, by name. */
public final class ColorRes {
    public static final int sub_title_bar_background = R.color.sub_title_bar_background;
    public static final int text_primary = R.color.text_primary;
    public static final int ticket_info_background = R.color.ticket_info_background;
    public static final int hit_highlight = R.color.hit_highlight;
    public static final int return_text = R.color.return_text;
    public static final int highlight = R.color.iwqk_highlight;
    public static final int statusDefault = R.color.iwqk_status_default;
    public static final int timeline_line = R.color.p14_timeline_line;
    public static final int vs_separator = R.color.p14_vs_separator;
    public static final int detail_background = R.color.p14_round_ticket_background;
    public static final int hit_status_text = R.color.p14_round_ticket_hit_text;
    /**
     * hit_status_text, hit_bet_type_text and textHit all point to p14_round_ticket_hit_text.
     */
    public static final int hit_bet_type_text = R.color.p14_round_ticket_hit_text;
    public static final int header_background = R.color.p14_round_ticket_header;
    public static final int textHit = R.color.p14_round_ticket_hit_text;
    /**
     * textDefault and enabled both resolve to text_primary, the same colour as the text_primary
     * field above.
     */
    public static final int textDefault = R.color.text_primary;
    /**
     * Same resource as detail_background.
     */
    public static final int backgroundDefault = R.color.p14_round_ticket_background;
    public static final int disabled = R.color.counter_disabled;
    public static final int enabled = R.color.text_primary;
    public static final int enabledSelected = R.color.p14_slider_outcome_selected_text;
    public static final int selected_mark_live = R.color.p14b_selected_mark_live;
    public static final int selected_mark_default = R.color.p14b_selected_mark_default;
    public static final int outcome_bg_default = R.color.p14b_outcome_bg_default;
    public static final int outcome_bg_no_market = R.color.p14b_outcome_bg_no_market;
    /**
     * outcome_background and outcome_background_alt repeat outcome_bg_default and
     * outcome_bg_no_market.
     */
    public static final int outcome_background = R.color.p14b_outcome_bg_default;
    public static final int outcome_background_alt = R.color.p14b_outcome_bg_no_market;
    /**
     * Shares p14b_selected_mark_live with selected_mark_live.
     */
    public static final int status_icon_tint = R.color.p14b_selected_mark_live;
    /**
     * The four p26f spinner colours pair a background with a text colour, for the selected state
     * and for the unselected state.
     */
    public static final int selected_background = R.color.p26f_spinner_selected_background;
    public static final int selected_text = R.color.p26f_spinner_selected_text;
    public static final int unselected_background = R.color.p26f_spinner_unselected_background;
    public static final int unselected_text = R.color.p26f_spinner_unselected_text;
}
