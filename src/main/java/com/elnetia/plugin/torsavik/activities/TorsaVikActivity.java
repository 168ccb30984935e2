/*
 * Shows the current round's matches for the chosen league and market tabs, lets the player toggle
 * outcomes into the shared bet state, and places a ticket built from those picks at the typed
 * stake. LeagueSwitchViewModel's marketsState feeds onMarkets, which fills leagues and
 * marketTypes, rebuilds both tab rows and draws the list. Every tab change runs showEvents, and
 * every pick toggle runs showSlip, which writes the built ticket and stake back into betConfig.
 * placeBet sends the slip through accessTokenService.createTicket. kickOff settles the round and
 * showResults prints the scores and ticket results, then hands the round on.
 */
package com.elnetia.plugin.torsavik.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.CallbackWrapper;
import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.api.data.CreateEvent;
import com.elnetia.android.torsavik.api.data.Event;
import com.elnetia.android.torsavik.api.data.EventInRound;
import com.elnetia.android.torsavik.api.data.League;
import com.elnetia.android.torsavik.api.data.Market;
import com.elnetia.android.torsavik.api.data.MarketType;
import com.elnetia.android.torsavik.api.data.Outcome;
import com.elnetia.android.torsavik.api.data.Round;
import com.elnetia.android.torsavik.api.data.Ticket;
import com.elnetia.android.torsavik.api.data.TicketParameter;
import com.elnetia.android.torsavik.api.data.TicketResult;
import com.elnetia.android.torsavik.widget.ActionBar;
import com.elnetia.plugin.torsavik.viewmodel.LeagueSwitchViewModel;
import com.google.android.material.tabs.TabLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.eldevia.AppContainer;
import app.gift.navigation.GiftNavigator;
import app.torsavik.ticket.ImagePrefetcher;
import app.torsavik.ticket.JalveDorNavigator;
import app.torsavik.ticket.TorsaVikState;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import jalvedor.GiftEntry;
import jalvedor.StakeInfo;
import android.util.Pair;
import state.Result;

/**
 * The Instant Virtuals page (host "torsaVik"): the round's matches of the chosen league with the
 * chosen market's outcomes (LeagueSwitchViewModel), the slip of the picked outcomes (a single of
 * one pick, a multiple of picks of several matches) with its stake, placing the ticket, the
 * round's open bets, and kicking the round off: the matches' scores and each ticket's result.
 */
public class TorsaVikActivity extends TorsaVikBaseActivity {
    /**
     * Opens the gift center from the bet history button and the gift browser for a round once it
     * is played.
     */
    GiftNavigator navigator;

    ImagePrefetcher imagePrefetcher;

    /**
     * Holds the slip's picks and current ticket; each pick button reads its selected state back
     * from here after writing through AppContainer, so the button shows whatever this state holds.
     */
    TorsaVikState betConfig;

    /**
     * Holds the open-bets and kick-off subscriptions; clearing it in onDestroy stops their results
     * from reaching this page's views after it is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private LeagueSwitchViewModel viewModel;
    private TabLayout leagueTabs;
    private TabLayout marketTabs;
    private LinearLayout eventsList;
    private TextView slipSummary;
    private EditText stakeInput;
    private TextView roundResult;
    /**
     * Index-aligned with leagueTabs' tabs, as marketTypes is with marketTabs: showEvents uses the
     * selected tab position directly as the list index.
     */
    private final List<League> leagues = new ArrayList<>();
    private final List<MarketType> marketTypes = new ArrayList<>();
    /** The round's tickets placed (its open bets), which a match's page offers to show. */
    private int openBets;

    @Override
    protected void inject() {
        // The base's members are injected first, then this page's own through its injector.
        super.inject();
        ((TorsaVikActivityInjector) generatedComponent()).injectTorsaVikActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iwqk_activity_torsa_vik);
        setupActionBar(findViewById(R.id.iwqk_action_bar), getString(R.string.p14_instant_virtuals), true, true,
                new ActionBarListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onUserInfoChanged(boolean isLogin) {
                        // On login the account is demanded from the account manager; the callback
                        // ignores what it returns.
                        if (isLogin) {
                            accountManager.demandAccount(TorsaVikActivity.this, (account, hasDemand) -> { });
                        }
                    }
                });
        leagueTabs = findViewById(R.id.iwqk_league_tabs);
        marketTabs = findViewById(R.id.iwqk_market_tabs);
        eventsList = findViewById(R.id.iwqk_events);
        slipSummary = findViewById(R.id.iwqk_slip_summary);
        stakeInput = findViewById(R.id.iwqk_stake);
        roundResult = findViewById(R.id.iwqk_round_result);
        // One listener serves both tab rows, so selecting any league or market redraws the match
        // list; a reselected tab does not redraw.
        TabLayout.OnTabSelectedListener redraw = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showEvents();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        leagueTabs.addOnTabSelectedListener(redraw);
        marketTabs.addOnTabSelectedListener(redraw);
        ((Button) findViewById(R.id.iwqk_place_bet)).setOnClickListener(v -> placeBet());
        ((Button) findViewById(R.id.iwqk_kick_off)).setOnClickListener(v -> kickOff());
        // The page's bet history button opens the instant bet history.
        findViewById(R.id.bet_history).setOnClickListener(v -> navigator.openGiftCenter(this));
        ((Button) findViewById(R.id.iwqk_next_round)).setOnClickListener(v -> {
            // The next round clears the shown results and fetches the leagues again with true,
            // where the first fetch in onCreate passes false.
            roundResult.setText("");
            viewModel.fetchLeagues(true);
        });

        // LeagueSwitchViewModel needs accessTokenService, so a factory builds it;
        // ViewModelProvider calls create only when this activity has no instance yet, and it
        // returns the same instance after a configuration change.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new LeagueSwitchViewModel(accessTokenService);
            }
        }).get(LeagueSwitchViewModel.class);
        viewModel.marketsState.observe(this, this::onMarkets);
        // A new page starts with an empty slip; onMarkets clears it again for each round it loads.
        betConfig.clearSelections();
        viewModel.fetchLeagues(false);
    }

    /** Back from a match's page: its picks stand in the slip, and a ticket placed from the slip counts in the open bets. */
    @Override
    protected void onResume() {
        super.onResume();
        // leagues stays empty until the first successful onMarkets, so nothing is redrawn before a
        // round has loaded.
        if (!leagues.isEmpty()) {
            showEvents();
            showSlip();
            showOpenBets(AppContainer.getInstance().getRoundId());
        }
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Loading shows the loader and returns. Any result that is not Success shows the not-loaded
     * message. A Success replaces the round's data and drops the picks, since they belong to the
     * round that came before.
     */
    private void onMarkets(Result<Pair<CreateEvent, List<MarketType>>> result) {
        if (result instanceof Result.Loading) {
            showLoading(300);
            return;
        }
        hideLoading();
        if (!(result instanceof Result.Success)) {
            roundResult.setText(R.string.p14_round_not_loaded);
            return;
        }
        Pair<CreateEvent, List<MarketType>> data = ((Result.Success<Pair<CreateEvent, List<MarketType>>>) result).getData();
        betConfig.clearSelections();
        leagues.clear();
        leagues.addAll(data.first.leagues);
        marketTypes.clear();
        marketTypes.addAll(data.second);
        ((TextView) findViewById(R.id.iwqk_round_title)).setText(getString(R.string.p14_round_number, data.first.roundNumber));
        // Adding the first tab to an emptied TabLayout selects it, which already runs showEvents
        // through the listener; the explicit showEvents below draws the list again once both rows
        // hold the new tabs.
        leagueTabs.removeAllTabs();
        for (League l : leagues) {
            leagueTabs.addTab(leagueTabs.newTab().setText(l.name));
        }
        marketTabs.removeAllTabs();
        for (MarketType t : marketTypes) {
            marketTabs.addTab(marketTabs.newTab().setText(t.title));
        }
        showEvents();
        showSlip();
    }

    /** The selected league's matches, each with the selected market's outcomes to pick. */
    private void showEvents() {
        // The list is always emptied first, so with no selected tab (position -1) or an index
        // outside the lists the page shows no matches.
        eventsList.removeAllViews();
        int league = leagueTabs.getSelectedTabPosition();
        int market = marketTabs.getSelectedTabPosition();
        if (league < 0 || market < 0 || league >= leagues.size() || market >= marketTypes.size()) {
            return;
        }
        String leagueId = leagues.get(league).leagueId;
        // Events come filtered by the market type; only those of the selected league that have at
        // least one market are drawn.
        for (Event e : viewModel.filterEventsByMarket(marketTypes.get(market).type).events) {
            if (!TextUtils.equals(leagueId, e.leagueId) || e.markets == null || e.markets.isEmpty()) {
                continue;
            }
            // Only the event's first market is offered as outcome buttons.
            Market m = e.markets.get(0);
            TextView teams = new TextView(this);
            teams.setText(getString(R.string.p14_match, e.homeTeamName, e.awayTeamName));
            // A match's tap opens its page with all its markets and the bet builder, as the match
            // list's onSelectionChanged opens it.
            teams.setOnClickListener(v -> startActivity(new android.content.Intent(this, MatchEventDetailActivity.class)
                    .setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("extra_event_id", e.eventId)
                    .putExtra("extra_current_ticket_count", openBets)
                    .putExtra("extra_from_bet_builder", false)
                    .putExtra("extra_gift_data", gift.GiftFactory.createGiftData(0))));
            eventsList.addView(teams);
            LinearLayout row = new LinearLayout(this);
            for (Outcome o : m.outcomes) {
                // Each outcome becomes a pick entry; its key from
                // JalveDorNavigator.buildOutcomeKey identifies it in the shared selections.
                GiftEntry entry = new GiftEntry(e.eventId, m.marketId, o.outcomeId, m.title, o.desc, o.odds,
                        e.homeTeamName, e.awayTeamName, o.probability);
                String key = JalveDorNavigator.buildOutcomeKey(entry);
                Button b = new Button(this);
                b.setText(o.desc + " " + o.odds);
                // Picks made earlier, here or on a match's page, show as selected when the list is
                // redrawn.
                b.setSelected(betConfig.getSelection(key) != null);
                b.setOnClickListener(v -> {
                    // A tap toggles the pick: present means removed, absent means added.
                    if (betConfig.getSelection(key) != null) {
                        AppContainer.getInstance().removeGiftEntry(key);
                    } else {
                        AppContainer.getInstance().putGiftEntry(key, entry);
                    }
                    v.setSelected(betConfig.getSelection(key) != null);
                    showSlip();
                });
                // Width 0 with weight 1 gives every outcome button of a match an equal share of
                // the row.
                row.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            eventsList.addView(row);
        }
    }

    /** Picks of one match make singles; picks of several matches make a multiple. */
    private StakeInfo buildTicket() {
        // An empty slip gives no ticket; showSlip and placeBet both treat null as the empty slip.
        if (betConfig.getSelectionCount() == 0) {
            return null;
        }
        // The multiple is tried first; when betConfig builds no multiple for the picks, the
        // singles ticket is used.
        StakeInfo ticket = betConfig.buildTicket("multiple");
        return ticket != null ? ticket : betConfig.buildTicket("single");
    }

    /**
     * The stake is the trimmed input text. Empty or non-numeric text such as "1,5" throws
     * NumberFormatException and gives zero. "-2" parses to -2, which placeBet refuses as not
     * positive.
     */
    private BigDecimal stake() {
        try {
            return new BigDecimal(stakeInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Runs after every toggle and redraw, storing the current ticket (null when empty) and the
     * typed stake into betConfig so the shared state follows the slip.
     */
    private void showSlip() {
        StakeInfo ticket = buildTicket();
        betConfig.setCurrentTicket(ticket);
        betConfig.setStake(stake());
        if (ticket == null) {
            slipSummary.setText(R.string.p14_slip_empty);
            return;
        }
        // The summary shows the pick count, the ticket kind, and the number of the ticket's parts.
        slipSummary.setText(getString(R.string.p14_slip_summary, betConfig.getSelectionCount(),
                getString("multiple".equals(ticket.getType()) ? R.string.p14_multiple : R.string.p14_singles),
                ticket.getParts().size()));
    }

    /**
     * Refuses an empty slip or a stake of zero or less before anything is sent.
     */
    private void placeBet() {
        StakeInfo ticket = buildTicket();
        BigDecimal stake = stake();
        if (ticket == null || stake.signum() <= 0) {
            slipSummary.setText(ticket == null ? R.string.p14_slip_empty : R.string.p14_enter_stake);
            return;
        }
        // A snapshot of the picks fixes their order: a single bet's index i points at position i
        // in selections.
        List<GiftEntry> picks = new ArrayList<>(betConfig.getSelections());
        List<TicketParameter.Selection> selections = new ArrayList<>();
        for (GiftEntry g : picks) {
            selections.add(new TicketParameter.Selection(g.eventId, g.marketId, g.outcomeId));
        }
        List<TicketParameter.Bet> bets = new ArrayList<>();
        // Example: three picks at stake 2 as singles give three BetSingle(1, 2, i) for i = 0, 1,
        // 2; as a multiple they give one BetNonSingle(3, 2).
        if ("single".equals(ticket.getType())) {
            for (int i = 0; i < picks.size(); i++) {
                bets.add(new TicketParameter.BetSingle(1, stake, i));
            }
        } else {
            bets.add(new TicketParameter.BetNonSingle(picks.size(), stake));
        }
        // The round id is read once, so the success path recounts the open bets of the round the
        // ticket went to.
        String roundId = AppContainer.getInstance().getRoundId();
        showLoading(0);
        // This ticket carries no gift (null id, amount 0, kind 0), and its last 0 is the flexible
        // fit size that InstantJalvedorActivity takes from its footer.
        accessTokenService.createTicket(new TicketParameter(ticket.getType(), roundId, selections, bets, false, null, 0, 0, 0))
                .enqueue(new CallbackWrapper<TicketResult>(this) {
                    @Override
                    public void onResponseSuccess(TicketResult result) {
                        // On success the picks are cleared and the list and slip redrawn, so every
                        // button shows unselected and the slip shows empty before the balance and
                        // open bets refresh.
                        hideLoading();
                        betConfig.clearSelections();
                        showEvents();
                        showSlip();
                        roundResult.setText(getString(R.string.p14_ticket_placed, result.ticketId));
                        AccountHelper.getInstance().refreshAssets(null);
                        showOpenBets(roundId);
                    }

                    @Override
                    public void onResponseFailure(Throwable t) {
                        // On failure the picks stay in the slip, so the player can place the
                        // ticket again.
                        hideLoading();
                        roundResult.setText(getString(R.string.p14_ticket_failed, t.getMessage()));
                    }
                });
    }

    /**
     * An error leaves openBets and its label as they were. Example: tickets with statuses 1, 1 and
     * 3 give 2 open bets.
     */
    private void showOpenBets(String roundId) {
        disposables.add(accessTokenService.getUnsettledRound(roundId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(round -> {
                    // Open bets are the round's unsettled tickets (status 1): none once the round is played.
                    openBets = round.tickets == null ? 0 : (int) round.tickets.stream().filter(t -> t.status == 1).count();
                    ((TextView) findViewById(R.id.iwqk_open_bets)).setText(getString(R.string.p14_open_bets, openBets));
                }, e -> { }));
    }

    /** Plays the round: the matches' scores, then each ticket of the round won or lost. */
    private void kickOff() {
        // The loader stays up until showResults or the error handler hides it.
        showLoading(0);
        disposables.add(accessTokenService.settleRound(AppContainer.getInstance().getRoundId(), 9)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showResults, e -> {
                    hideLoading();
                    roundResult.setText(getString(R.string.p14_ticket_failed, e.getMessage()));
                }));
    }

    /**
     * Builds one line per match score, then one line per ticket, won or lost.
     */
    private void showResults(Round round) {
        hideLoading();
        StringBuilder text = new StringBuilder();
        if (round.events != null) {
            for (EventInRound e : round.events) {
                text.append(getString(R.string.p14_score, e.homeTeamName, e.setScore, e.awayTeamName)).append('\n');
            }
        }
        if (round.tickets != null) {
            for (Ticket t : round.tickets) {
                // Winnings are shifted four decimal places, so 125000 reads as 12.5 with its
                // trailing zeros kept.
                text.append(t.totalWinnings > 0
                        ? getString(R.string.p14_ticket_won, t.ticketId, BigDecimal.valueOf(t.totalWinnings).movePointLeft(4).toPlainString())
                        : getString(R.string.p14_ticket_lost, t.ticketId)).append('\n');
            }
        }
        // trim drops the final newline.
        roundResult.setText(text.toString().trim());
        // A played round has no unsettled tickets left, so the count and its label go to zero
        // without asking the server.
        openBets = 0;
        ((TextView) findViewById(R.id.iwqk_open_bets)).setText(getString(R.string.p14_open_bets, 0));
        AccountHelper.getInstance().refreshAssets(null);
        // The played round goes to the live score, as RoundInfoViewModel.loadRound hands it on.
        synotor.RoundInfoHolder.instance.getRoundInfoLiveData().setValue(new app.dialog2.ValueHolder<>(round));
        // After the live score has the round, the gift browser opens for the round's id.
        navigator.openGiftBrowser(this, round.roundId);
    }
}
