package com.elnetia.plugin.torsavik.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.dorrimex.android.common.util.Result;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.common.gift.data.SelectedGiftData;
import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.api.data.TicketParameter;
import com.elnetia.android.torsavik.api.data.TicketResult;
import com.elnetia.android.torsavik.widget.ActionBar;
import com.elnetia.plugin.torsavik.viewmodel.InstantGiftViewModel;
import com.elnetia.plugin.torsavik.viewmodel.TorsaVikJalveDorViewModel;
import com.elnetia.plugin.torsavik.widgets.TorsaVikFooterLayout;
import com.dorrimex.android.common.data.Gift;
import com.elnetia.plugin.galtaNor.data.VirtualGaltaNor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import app.eldevia.TorsaVikUtil;
import app.pelladex.ui.InstantGiftDialog;
import jalvedor.GiftEntry;
import jalvedor.StakeInfo;

/**
 * The instant slip opened for a round with a chosen gift (AppNavigator.createSelectedGiftIntent):
 * the slip's picks from the shared bet state, and the gift that applies to them. Place Bet sends the
 * ticket with the gift (its id, kind and value, which the game server takes off the stake) at the
 * footer's stake, a system of its size or a multiple with the flexible bet's fit size when one is chosen there.
 */
public class InstantJalvedorActivity extends TorsaVikBaseActivity {

    private TorsaVikFooterLayout footer;

    @Override
    protected void inject() {
        super.inject();
        ((InstantJalvedorActivityInjector) generatedComponent()).injectInstantJalvedorActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iwqk_activity_instant_jalvedor);

        ActionBar actionBar = findViewById(R.id.action_bar);
        setupActionBar(actionBar, getString(R.string.common_functions__instant_virtuals), true, true,
                new ActionBarListener() {
                    @Override
                    public void onBack() {
                        onBackPressed();
                    }

                    @Override
                    public void onUserInfoChanged(boolean loggedIn) {
                    }
                });

        SelectedGiftData gift = getIntent().getParcelableExtra("extra_gift_data");
        TextView giftView = findViewById(R.id.instant_jalvedor_gift);
        giftView.setText(gift == null || gift.giftId.isEmpty()
                ? getString(R.string.p14_instant_jalvedor_no_gift)
                : getString(R.string.p14_instant_jalvedor_gift, gift.value == null ? gift.giftId : gift.value));

        LinearLayout picks = findViewById(R.id.instant_jalvedor_picks);
        if (betConfig != null) {
            for (GiftEntry entry : betConfig.getSelections()) {
                TextView row = new TextView(this);
                row.setText(entry.homeTeamName + " - " + entry.awayTeamName + "  " + entry.marketTitle
                        + ": " + entry.outcomeDesc + " @" + entry.odds);
                picks.addView(row);
            }
        }

        footer = findViewById(R.id.instant_jalvedor_footer);
        footer.refresh(ticketType());

        TextView result = findViewById(R.id.instant_jalvedor_result);
        TorsaVikJalveDorViewModel viewModel = new ViewModelProvider(this).get(TorsaVikJalveDorViewModel.class);
        viewModel.result.observe(this, r -> {
            hideLoading();
            if (r instanceof Result.Success) {
                betConfig.clearSelections();
                picks.removeAllViews();
                footer.refresh(ticketType());
                result.setText(getString(R.string.p14_ticket_placed, ((Result.Success<TicketResult>) r).getData().ticketId));
                AccountHelper.getInstance().refreshAssets(null);
            } else if (r instanceof Result.Failure) {
                result.setText(getString(R.string.p14_ticket_failed, ((Result.Failure) r).getThrowable().getMessage()));
            }
        });
        findViewById(R.id.instant_jalvedor_place).setOnClickListener(v -> {
            // The stake row's check (as StakeItemLayout runs it): a stake it refuses is not sent.
            String error = TorsaVikUtil.validateStake(this, footer.getStake().toPlainString());
            if (!error.isEmpty()) {
                result.setText(error);
                return;
            }
            TicketParameter ticket = buildTicket(gift);
            if (ticket == null) {
                result.setText(betConfig.getSelectionCount() == 0 ? R.string.p14_slip_empty : R.string.p14_enter_stake);
                return;
            }
            confirm(ticket, gift, viewModel);
        });
    }

    /**
     * The slip's confirm sheet (InstantGiftDialog) over the ticket's whole stake and the gift: the amount to pay; its
     * Confirm places the ticket with the gift the sheet ends on (the player may change it there).
     */
    private void confirm(TicketParameter ticket, SelectedGiftData gift, TorsaVikJalveDorViewModel viewModel) {
        StakeInfo slipTicket = betConfig.getCurrentTicket();
        StakeInfo sheetTicket = new StakeInfo(footer.getTotalStake());
        // The sheet's flexible bet counts the ticket's picks.
        sheetTicket.getParts().addAll(betConfig.buildTicket(ticketType()).getParts());
        betConfig.setCurrentTicket(sheetTicket);
        if (gift != null && !gift.giftId.isEmpty()) {
            new ViewModelProvider(this).get(InstantGiftViewModel.class).setSelectedGift(gift);
        }
        InstantGiftDialog dialog = InstantGiftDialog.newInstance(0, ticket.type, VirtualGaltaNor.defaultConfig());
        dialog.setListener(new InstantGiftDialog.Listener() {
            @Override
            public void onCancel() {
                betConfig.setCurrentTicket(slipTicket);
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                Gift chosen = betConfig.getCurrentTicket() == null ? null : betConfig.getCurrentTicket().getGift();
                SelectedGiftData used = null;
                if (chosen != null) {
                    used = new SelectedGiftData(chosen.giftId, chosen.kind, chosen.leastOrderAmount, true);
                    used.value = BigDecimal.valueOf(chosen.curBal).divide(AppConfig.TEN_THOUSAND).toPlainString();
                }
                betConfig.setCurrentTicket(slipTicket);
                dialog.dismiss();
                showLoading(0);
                viewModel.placeBet(buildTicket(used));
            }
        });
        dialog.show(getSupportFragmentManager(), "instant_confirm");
    }

    /** Picks of one match make singles, of several a multiple. */
    private String ticketType() {
        StakeInfo info = betConfig.buildTicket("multiple");
        return info != null ? info.getType() : "single";
    }

    /**
     * The slip's ticket at the footer's stake, with the gift: the ticket's type, or a system of the footer's size; a
     * multiple carries the footer's flexible fit size (0 for none).
     */
    private TicketParameter buildTicket(SelectedGiftData gift) {
        BigDecimal stake = footer.getStake();
        if (betConfig.getSelectionCount() == 0 || stake.signum() <= 0) {
            return null;
        }
        String type = footer.getSystemSize() > 0 ? "system" : ticketType();
        List<GiftEntry> entries = new ArrayList<>(betConfig.getSelections());
        List<TicketParameter.Selection> selections = new ArrayList<>();
        List<TicketParameter.Bet> bets = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            GiftEntry g = entries.get(i);
            selections.add(new TicketParameter.Selection(g.eventId, g.marketId, g.outcomeId));
            if ("single".equals(type)) {
                bets.add(new TicketParameter.BetSingle(1, stake, i));
            }
        }
        if ("system".equals(type)) {
            bets.add(new TicketParameter.BetNonSingle(footer.getSystemSize(), footer.getTotalStake()));
        } else if (!"single".equals(type)) {
            bets.add(new TicketParameter.BetNonSingle(entries.size(), stake));
        }
        boolean withGift = gift != null && !gift.giftId.isEmpty();
        long giftAmount = withGift && gift.value != null
                ? new BigDecimal(gift.value).multiply(AppConfig.TEN_THOUSAND).longValue() : 0;
        return new TicketParameter(type, getIntent().getStringExtra("extra_round_id"), selections, bets, false,
                withGift ? gift.giftId : null, giftAmount, withGift ? gift.kind : 0, footer.getFlexibleFitSize());
    }
}
