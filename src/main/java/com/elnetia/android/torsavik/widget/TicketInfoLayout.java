/*
 * Shows the summary of a ticket: number, creation time, bet type, status, return, stake and odds.
 * Optional rows show bonus, gift, withholding tax and a flexible-fit tip. bindViews caches each
 * child once after inflation. bindTicket reads all values from the ticket itself, using the passed
 * helper only for its market check when computing total odds. The hit state drives the icon, the
 * status text and two text colours. Each optional row is hidden when its amount is zero or below,
 * or when its data is absent.
 */
package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.torsavik.ticket.ColorRes;
import app.torsavik.ticket.DimenRes;
import app.torsavik.ticket.ItemTypes;
import app.torsavik.ticket.StringRes;
import app.torsavik.ticket.ViewIds;

import app.ui.util.DensityUtils;
import app.util.AmountFormatter;

import com.elnetia.android.torsavik.api.data.Ticket;

import torsavik.PellaDexHelper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TicketInfoLayout extends LinearLayout {
    private TextView ticketNumberText;
    private TextView createTimeText;
    private TextView typeText;
    private TextView statusText;
    private TextView returnText;
    private TextView stakeText;
    private TextView flexibleText;
    private TextView oddsText;
    private ImageView hitIcon;

    private LinearLayout oddsLayout;
    private LinearLayout bonusLayout;
    private TextView bonusText;
    private LinearLayout giftLayout;
    private TextView giftText;
    private TextView giftAmountText;
    private LinearLayout whTaxLayout;
    private TextView whTaxText;

    public TicketInfoLayout(Context context) {
        this(context, null);
    }

    public TicketInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TicketInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, ItemTypes.ticket_info_layout, this);
        setBackgroundColor(ContextCompat.getColor(context, ColorRes.ticket_info_background));
        // 28 dp on both sides and 8 dp at the bottom, with no top padding.
        setPadding(DensityUtils.dpToPx(28.0F), DensityUtils.dpToPx(0.0F), DensityUtils.dpToPx(28.0F), DensityUtils.dpToPx(8.0F));
        setOrientation(VERTICAL);
        bindViews();
    }

    /**
     * Day/month then 24-hour time with no year, using the default locale and time zone. A new
     * formatter is made per call.
     */
    private static String formatTime(long timeMillis) {
        return new SimpleDateFormat("dd/MM HH:mm").format(timeMillis);
    }

    /**
     * Same labels as the round detail view, but an unknown or null type yields an empty string
     * instead of the single label.
     */
    private static String formatBetType(Context context, String type, int betCount) {
        String result = "";
        if(TextUtils.equals(type, "single")) {
            result = betCount > 1 ?
                    context.getString(StringRes.single_bets_count, String.format(Locale.ENGLISH, "x%d", betCount)) :
                    context.getString(StringRes.single);
        }
        else if(TextUtils.equals(type, "multiple")) {
            result = betCount > 1 ?
                    context.getString(StringRes.multiple_bets_count, String.format(Locale.ENGLISH, "x%d", betCount)) :
                    context.getString(StringRes.multiple);
        }
        else if(TextUtils.equals(type, "flexible")) {
            result = context.getString(StringRes.multiple);
        }
        else if(TextUtils.equals(type, "system")) {
            result = context.getString(StringRes.system);
        }
        return result;
    }

    /**
     * Must run after inflation; every field is null until it does.
     */
    private void bindViews() {
        ticketNumberText = findViewById(ViewIds.ticket_number);
        createTimeText = findViewById(ViewIds.create_time);
        typeText = findViewById(ViewIds.bet_type);

        statusText = findViewById(ViewIds.ticket_status);
        returnText = findViewById(ViewIds.total_return);
        stakeText = findViewById(ViewIds.total_stake);
        oddsText = findViewById(ViewIds.total_odds);
        hitIcon = findViewById(ViewIds.ticket_hit_icon);
        oddsLayout = findViewById(ViewIds.total_odds_layout);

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
     * The helper is passed as a method reference, so the ticket calls back into isSameMarket while
     * totalling odds.
     */
    public void bindTicket(Ticket ticket, PellaDexHelper isSameMarket) {
        BigDecimal odds = ticket.getTotalOdds(getContext(), isSameMarket::isSameMarket);

        final String giftName = ticket.getGiftKindStr(getContext());
        ticketNumberText.setText(getContext().getString(StringRes.ticket_number, ticket.ticketNumber));
        createTimeText.setText(formatTime(ticket.createTime));

        // isHit is called again for the status text and both colours, so all of them follow the
        // same check.
        hitIcon.setVisibility(ticket.isHit() ? VISIBLE : GONE);

        statusText.setText(ticket.isHit() ? StringRes.won : StringRes.not_won);
        returnText.setText(AmountFormatter.format(ticket.getTotalReturn()));
        stakeText.setText(AmountFormatter.format(ticket.getTotalStake()));
      
        // Odds of zero or below hide the row. System tickets get no special case here, unlike the
        // round detail view.
        oddsLayout.setVisibility(odds.compareTo(BigDecimal.ZERO) <= 0 ? GONE : VISIBLE);
        oddsText.setText(AmountFormatter.format(odds));

        // ticket.bets must not be null, since its size is read here.
        typeText.setText(formatBetType(getContext(), ticket.type, ticket.bets.size()));

        statusText.setTextColor(getResources().getColor(ticket.isHit() ? ColorRes.hit_highlight : ColorRes.text_primary));
        // A hit ticket shows the return in the highlight colour; otherwise it uses its own return
        // colour.
        returnText.setTextColor(getResources().getColor(ticket.isHit() ? ColorRes.hit_highlight : ColorRes.return_text));

        // bonus layout
        bonusLayout.setVisibility(ticket.getTotalBonus().compareTo(BigDecimal.ZERO) <= 0 ? GONE : VISIBLE);
        // The bonus text is written even when its row is hidden.
        bonusText.setText(AmountFormatter.format(ticket.getTotalBonus()));
        // gift layout
        // gift row only with a gift kind and a used gift amount greater than 0
        if(TextUtils.isEmpty(giftName) || ticket.getUsedGiftAmount().compareTo(BigDecimal.ZERO) <= 0) {
            // The gift row is shown only with both a gift name and a positive used amount.
            giftLayout.setVisibility(GONE);
        }
        else {
            giftLayout.setVisibility(VISIBLE);
            giftText.setText(giftName);
            giftAmountText.setText(getContext().getString(StringRes.amount_format, AmountFormatter.format(ticket.getUsedGiftAmount())));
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
            // Reads the first bet's details, so a positive flexibleFitSize needs at least one bet
            // in the list.
            String text = getContext().getString(
                    StringRes.flexible_fit_tip,
                    String.valueOf(ticket.flexibleFitSize),
                    String.valueOf(ticket.bets
                            .get(0).betDetails.size())
            );
            flexibleText.setText(text);
            // Icon on the left of the tip, with no top, right or bottom drawable.
            flexibleText.setCompoundDrawablesWithIntrinsicBounds(DimenRes.flexible_tip_icon, 0, 0, 0);
        } else {
            flexibleText.setVisibility(GONE);
        }
    }
}
