/*
 * Shows the summary block of a round ticket: bet type label, stake, return, total odds, bonus,
 * gift, withholding tax and a flexible-fit tip. bindViews caches every child once after inflation.
 * bindTicket then derives a hit flag and amounts, taking odds and bonus from the passed calculator
 * and the rest from the ticket. The hit flag drives the status text, the colours and the header
 * background. Each optional row is hidden when its amount is zero or below, or when its data is
 * absent.
 */
package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.torsavik.ticket.ColorRes;
import app.torsavik.ticket.DimenRes;
import app.torsavik.ticket.ItemTypes;
import app.torsavik.ticket.StringRes;
import app.torsavik.ticket.ViewIds;

import app.util.AmountFormatter;

import com.elnetia.android.torsavik.api.data.Bet;
import com.elnetia.android.torsavik.api.data.Ticket;

import torsavik.ticket.holder.RoundTicketViewHolder;

import java.math.BigDecimal;
import java.util.Locale;

public class RoundTicketDetailContent extends LinearLayout {

    private TextView betTypeText;
    private TextView ticketNumberText;

    private TextView stakeText;
    private TextView returnText;
    private TextView flexibleText;

    private TextView statusText;
    private ImageView hitIcon;
    private RelativeLayout headerLayout;

    private LinearLayout oddsLayout;
    private TextView oddsText;

    private LinearLayout bonusLayout;
    private TextView bonusText;
    private LinearLayout giftLayout;
    private TextView giftText;
    private TextView giftAmountText;
    private LinearLayout whTaxLayout;
    private TextView whTaxText;

    public RoundTicketDetailContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RoundTicketDetailContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, ItemTypes.round_ticket_detail_content, this);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(ColorRes.detail_background));
        bindViews();
    }

    /**
     * Builds the bet type label. Single and multiple get an "xN" suffix when there is more than
     * one bet, e.g. 3 bets gives "x3". Flexible uses the multiple label, and system gets a plain
     * label. type must not be null, since a switch on a null String throws.
     */
    private String formatBetType(String type, int betCount) {
        String result;
        switch (type) {
            case "single":
            // Any unlisted type falls through to the single label.
            default:
                result = betCount > 1 ?
                        getContext().getString(StringRes.single_bets_count,
                                String.format(Locale.ENGLISH, "x%d", betCount)) :
                        getContext().getString(StringRes.single);
                break;
            case "multiple":
                result = betCount > 1 ?
                        getContext().getString(StringRes.multiple_bets_count,
                                String.format(Locale.ENGLISH, "x%d", betCount)) :
                        getContext().getString(StringRes.multiple);
                break;
            case "flexible":
                result = getContext().getString(StringRes.multiple);
                break;
            case "system":
                result = getContext().getString(StringRes.system);
                break;
        }
        return result;
    }

    /**
     * Passes the ticket's bet count as betCount, so ticket.bets must not be null.
     */
    private String formatBetTypeOf(Ticket ticket) {
        return formatBetType(ticket.type, ticket.bets.size());
    }

    /**
     * Must run after inflation; every field is null until it does.
     */
    private void bindViews() {
        betTypeText = findViewById(ViewIds.bet_type);

        statusText = findViewById(ViewIds.status);
        returnText = findViewById(ViewIds.total_return);
        stakeText = findViewById(ViewIds.total_stake);

        ticketNumberText = findViewById(ViewIds.ticket_number);

        hitIcon = findViewById(ViewIds.hit_icon);
        headerLayout = findViewById(ViewIds.header);

        oddsText = findViewById(ViewIds.odds);
        oddsLayout = findViewById(ViewIds.odds_layout);

        bonusLayout = findViewById(ViewIds.bonus_layout);
        bonusText = findViewById(ViewIds.bonus);

        giftLayout = findViewById(ViewIds.gift_layout);
        giftText = findViewById(ViewIds.gift_kind);
        giftAmountText = findViewById(ViewIds.gift_amount);

        whTaxLayout = findViewById(ViewIds.wh_tax_layout);
        whTaxText = findViewById(ViewIds.wh_tax);

        flexibleText = findViewById(ViewIds.flexible_tip);
    }

    /**
     * Call only after the constructor has bound the views. The calculator supplies odds and bonus,
     * and the ticket supplies amounts, gift, tax and flexible data.
     */
    public void bindTicket(Ticket ticket, RoundTicketViewHolder.OddsCalculator calculator) {
        boolean hit = false;
        // The ticket counts as hit if any bet is hit. An empty bet list leaves it false.
        for (Bet bet : ticket.bets) {
            hit |= bet.hit;
        }
        BigDecimal totalBonus = calculator.getTotalBonus(ticket.bets);

        // Flexible tickets use the whole ticket for their odds, and other types use type plus
        // bets.
        BigDecimal odds = TextUtils.equals(ticket.type, "flexible") ?
                calculator.getFlexTotalOdds(ticket) :
                calculator.getTotalOdds(ticket.type, ticket.bets);

        final String giftName = ticket.getGiftKindStr(getContext());
        BigDecimal giftAmount = ticket.getUsedGiftAmount();

        betTypeText.setText(formatBetTypeOf(ticket));
        // Return and stake are divided by AMOUNT_SCALE before formatting, unlike odds and bonus,
        // which are formatted as the calculator returns them.
        returnText.setText(AmountFormatter.format(new BigDecimal(ticket.totalWinnings).divide(AppConfig.AMOUNT_SCALE)));
        stakeText.setText(AmountFormatter.format(new BigDecimal(ticket.totalStake).divide(AppConfig.AMOUNT_SCALE)));
        oddsText.setText(AmountFormatter.format(odds));
        ticketNumberText.setText(getContext().getString(StringRes.ticket_number, ticket.ticketNumber));

        hitIcon.setVisibility(hit ? VISIBLE : GONE);

        // Passes a string resource id, which the TextView resolves itself.
        statusText.setText(hit ? StringRes.won : StringRes.not_won);
        statusText.setTextColor(getResources().getColor(hit ? ColorRes.hit_status_text : ColorRes.text_primary));

        betTypeText.setTextColor(getResources().getColor(hit ? ColorRes.hit_bet_type_text : ColorRes.text_primary));

        headerLayout.setBackgroundColor(getResources().getColor(hit ? ColorRes.hit_highlight : ColorRes.header_background));

        bonusText.setText(AmountFormatter.format(totalBonus));

        // System tickets always hide the odds row. Other types hide it when odds are zero or
        // below.
        oddsLayout.setVisibility(TextUtils.equals(ticket.type, "system") ? GONE :
                (odds.compareTo(BigDecimal.ZERO) <= 0 ? GONE : VISIBLE));

        bonusLayout.setVisibility(totalBonus.compareTo(BigDecimal.ZERO) <= 0 ? GONE : VISIBLE);

        // gift row only with a gift kind and a used gift amount greater than 0
        if(TextUtils.isEmpty(giftName) || ticket.getUsedGiftAmount().compareTo(BigDecimal.ZERO) <= 0) {
            // giftAmount above holds the same getUsedGiftAmount value, shown only in the branch
            // below.
            giftLayout.setVisibility(GONE);
        }
        else {
            giftLayout.setVisibility(VISIBLE);
            giftText.setText(giftName);
            giftAmountText.setText(getContext().getString(StringRes.amount_format, AmountFormatter.format(giftAmount)));
        }

        // wh tax layout
        if (ticket.getWhTax().compareTo(BigDecimal.ZERO) > 0) {
            whTaxLayout.setVisibility(VISIBLE);
        } else {
            whTaxLayout.setVisibility(GONE);
        }
        // The tax text is set even when its row is hidden.
        whTaxText.setText(getContext().getString(StringRes.amount_format, AmountFormatter.format(ticket.getWhTax())));

        if (ticket.flexibleFitSize > 0) {
            flexibleText.setVisibility(VISIBLE);
            // Reads the first bet's details, so a positive flexibleFitSize needs at least one bet.
            // The tip shows the fit size against that detail count.
            String text = getContext().getString(
                    StringRes.flexible_fit_tip,
                    String.valueOf(ticket.flexibleFitSize),
                    String.valueOf(ticket.bets
                            .get(0).betDetails.size())
            );
            flexibleText.setText(text);
            // Puts the tip icon on the left, with no top, right or bottom drawable.
            flexibleText.setCompoundDrawablesWithIntrinsicBounds(DimenRes.flexible_tip_icon, 0, 0, 0);
        } else {
            flexibleText.setVisibility(GONE);
        }
    }
}
