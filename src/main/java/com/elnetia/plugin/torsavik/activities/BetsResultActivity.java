/*
 * Shows the result of a finished round: league tabs over a list of event scores, the user's bet
 * selections under each event they bet on, a winning popup and a ticket view that can be toggled
 * on and off. onCreate wires the views and then calls initViewModel. When RoundInfoViewModel
 * delivers a round, it is stored in round, a "my events" pseudo-league is put first, its events
 * are cached in eventsByLeague, and the tabs and rows are rebuilt. Selecting a tab reads
 * eventsByLeague or asks EventsResultByLeagueViewModel, whose reply is cached there. The round
 * then goes to RoundViewModel2, whose observer shows the winning dialog.
 */
package com.elnetia.plugin.torsavik.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import dialog.WinningDialogFragment;
import app.config.AppConfig;
import app.dialog2.EmptyRecord;
import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.ValueHolder;
import app.country.CountryManager;
import app.gift.navigation.GiftNavigator;
import app.torsavik.ticket.ImagePrefetcher;
import app.torsavik.ticket.TicketStateListener;
import app.synotor.RoundTicketsFragment;
import synotor.RoundViewModel2;
import app.eldevia.TorsaVikUtil;
import app.ui.util.ViewUtils;
import app.util.AmountFormatter;
import logging.Logger;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.adapter.BetResultAdapter;
import com.elnetia.android.torsavik.api.data.Bet;
import com.elnetia.android.torsavik.api.data.PellaDexInRound;
import com.elnetia.android.torsavik.api.data.PellaDexSelection;
import com.elnetia.android.torsavik.api.data.BetDetail;
import com.elnetia.android.torsavik.api.data.EventInRound;
import com.elnetia.android.torsavik.api.data.League;
import com.elnetia.android.torsavik.api.data.MarketInRound;
import com.elnetia.android.torsavik.api.data.OutcomeInRound;
import com.elnetia.android.torsavik.api.data.Round;
import com.elnetia.android.torsavik.api.data.Ticket;
import com.elnetia.android.torsavik.viewmodel.RoundInfoViewModel;
import com.elnetia.android.torsavik.widget.ActionBar;
import com.elnetia.android.torsavik.widget.PairButtonsLayout;
import com.elnetia.android.service.ImageService;
import com.elnetia.android.service.ReportHelperService;
import com.elnetia.plugin.torsavik.viewmodel.EventsResultByLeagueViewModel;

import torsavik.ticket.BetOddsItem;
import torsavik.ticket.BetResultItem;
import torsavik.PellaDexHelper;

import jalvedor.BetSelection2;
import jalvedor.OutcomeTag;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Implements WinningDialogFragment.Listener so that closing the dialog or choosing the next round
 * can cancel the auto-dismiss posted on handler.
 */
public class BetsResultActivity extends TorsaVikBaseActivity implements WinningDialogFragment.Listener {
    /**
     * Set by inject(), like the other package-private service fields below; nothing else in this
     * class assigns them.
     */
    GiftNavigator navigator;

    ImageService imageService;

    PellaDexHelper accountService;

    ReportHelperService reportHelperService;

    ImagePrefetcher appConfig;

    /**
     * Bound to the looper of the thread that builds the activity; used only to post the delayed
     * dismissal of the winning dialog.
     */
    private final Handler handler = new Handler(Looper.myLooper());
    /**
     * Event lists keyed by leagueId. The my-events entry comes from the round's own events and the
     * others come from league replies. A hit lets a tab switch rebuild rows without a server call;
     * entries are never removed here.
     */
    private final HashMap<String, List<EventInRound>> eventsByLeague = new LinkedHashMap<>();

    private TabLayout leagueTabs;
    private BetResultAdapter resultAdapter;

    private PairButtonsLayout buttonLayout;

    private RoundViewModel2 roundViewModel;
    /**
     * Null until RoundInfoViewModel delivers a round; buildResultItems and fetchLeagueEvents both
     * read it.
     */
    private Round round;

    /**
     * The same list object as round.leagues, with the my-events entry at index 0; tab positions
     * index into it.
     */
    private List<League> leagues;
    private EventsResultByLeagueViewModel leagueEventsViewModel;

    /**
     * Rebuilds every row from the current round, so bet details follow the latest round even when
     * the events come from the cache.
     */
    private void setAdapterData(List<EventInRound> eventInRounds) {
        List<BetResultItem> items = buildResultItems(round, eventInRounds);
        resultAdapter.setNewData(items);
    }

    /**
     * The reply arrives later through eventsLiveData, which caches and shows it; round must be
     * non-null by then because its roundId is read here.
     */
    private void fetchLeagueEvents(String leagueId) {
        if (leagueEventsViewModel != null) {
            leagueEventsViewModel.loadEvents(round.roundId, leagueId);
        }
    }

    /**
     * Tabs are recreated in leagues order, so a tab position maps to leagues.get(position). Adding
     * the first tab to the emptied layout selects it, which fires onTabSelected for position 0.
     */
    private void refreshLeagueTabs() {
        leagueTabs.removeAllTabs();
        for (League league : leagues) {
            leagueTabs.addTab(leagueTabs.newTab().setText(league.name));
        }
    }

    private void onDraveNorClick(View view) {
        checkLoginThenMivoRioHistory();
    }

    /**
     * Flattens every bet of every ticket into per-event outcome sets, then walks eventInRounds and
     * emits a header row per event and, for events with bets, odds rows per outcome. Item types
     * are 0 for an event with bets, 1 for one without, 2 for an odds row and 3 for the final odds
     * row of an event's last outcome. The parameter round supplies bets and lookups while
     * this.round resolves outcomes; setAdapterData passes the field, so both are the same object
     * there.
     */
    private List<BetResultItem> buildResultItems(Round round, List<EventInRound> eventInRounds) {
        List<BetResultItem> result = new ArrayList<>();
        // LinkedHashSet keeps each event's outcomes in first-seen order and collapses the same
        // outcome, placed on several bets or tickets, into one entry.
        HashMap<String, LinkedHashSet<String>> setsOfEventOutcomes = new HashMap<>();
        // The last write wins when an outcome repeats; an outcome whose market is missing from the
        // round's market lookup is treated as PellaDex below.
        HashMap<String, String> mappingOfOutcomeToMarket = new HashMap<>();

        List<Bet> bets = new ArrayList<>();
        for (Ticket ticketInRound : round.tickets) {
            bets.addAll(ticketInRound.bets);
        }
        for (Bet bet : bets) {
            for (BetDetail betDetail : bet.betDetails) {
                // group by eventId, outcomes
                String eventId = betDetail.eventId;
                if (!setsOfEventOutcomes.containsKey(eventId)) {
                    setsOfEventOutcomes.put(eventId, new LinkedHashSet<>());
                }
                setsOfEventOutcomes.get(eventId).add(betDetail.outcomeId);

                // mapping from outcomeId to marketId
                mappingOfOutcomeToMarket.put(betDetail.outcomeId, betDetail.marketId);
            }
        }

        HashMap<String, MarketInRound> marketI = round.getLookupMarketByMarketIdMapping();
        HashMap<String, OutcomeInRound> outcomeI = round.getLookupOutcomeByOutcomeIdMapping();
        HashMap<String, PellaDexInRound> outcomeBb = round.getLookupPellaDexByPellaDexIdMapping();
        HashMap<String, List<OutcomeTag>> lookUpOutcomeTagByOutcomeIdMapping = round.getLookUpOutcomeTagByOutcomeIdMapping();

        for (EventInRound eventInRound : eventInRounds) {
            // An event counts as bet on only if some bet detail referenced its eventId.
            boolean eventInRoundWithBet = setsOfEventOutcomes.get(eventInRound.eventId) != null;
            // Scores arrive as strings; Integer.parseInt throws NumberFormatException for a null
            // or non-numeric score, and that ends the whole build.
            BetResultItem.Builder builder =
                    new BetResultItem.Builder()
                            .itemType(eventInRoundWithBet ? 0 : 1)
                            .eventId(eventInRound.eventId)
                            .homeTeamName(eventInRound.homeTeamName)
                            .homeTeamLogo(eventInRound.homeTeamLogo)
                            .homeTeamBaseColor(eventInRound.homeTeamBaseColor)
                            .homeTeamSleeveColor(eventInRound.homeTeamSleeveColor)
                            .awayTeamName(eventInRound.awayTeamName)
                            .awayTeamLogo(eventInRound.awayTeamLogo)
                            .awayTeamBaseColor(eventInRound.awayTeamBaseColor)
                            .awayTeamSleeveColor(eventInRound.awayTeamSleeveColor)
                            .homeTeamScore(Integer.parseInt(eventInRound.homeTeamScore))
                            .awayTeamScore(Integer.parseInt(eventInRound.awayTeamScore))
                            .resultSequence(eventInRound.resultSequence)
                            .hasBet(eventInRoundWithBet);
            result.add(builder.build());

            if (eventInRoundWithBet) {
                LinkedHashSet<String> eventOutcomeSet = setsOfEventOutcomes.get(eventInRound.eventId);
                int setOfEventOutcomesSize = eventOutcomeSet.size();
                int i = 0;
                for (String outcomeId : eventOutcomeSet) {
                    List<BetOddsItem> betOddsItem = new ArrayList<>();
                    // The pre-increment makes i count from 1, so with three outcomes only the
                    // third sets this true; it later selects item type 3 for the final row.
                    boolean lastItemInSetOfEventOutcomes = ((++i) == setOfEventOutcomesSize);

                    MarketInRound marketInRound = marketI.get(mappingOfOutcomeToMarket.get(outcomeId));
                    // When no market is found for the outcome's marketId, the outcome belongs to a
                    // PellaDex combination, and its market id comes from accountService instead.
                    boolean isPellaDex = marketInRound == null;
                    OutcomeInRound outcomeInRound =
                            this.round.getOutcomeBy(this, isPellaDex ? accountService.getMarketId() :  marketInRound.marketId, outcomeId, isPellaDex);

                    // These stay empty for ordinary outcomes; only PellaDex items read them.
                    String pellaDexTitle = "";
                    String pellaDexDesc = "";
                    // make bet builder title
                    if (isPellaDex) {
                        PellaDexInRound pellaDexInRound = outcomeBb.get(outcomeId);

                        List<PellaDexSelection> pellaDexSelectionList = pellaDexInRound.selections;
                        // Joins one entry per selection with a blank line between them: two
                        // selections with market titles A and B give "A\n\nB", and descriptions
                        // are joined the same way.
                        for (int j = 0; j < pellaDexSelectionList.size(); j++) {
                            PellaDexSelection pellaDexSelection = pellaDexSelectionList.get(j);
                            MarketInRound marketVM = marketI.get(pellaDexSelection.marketId);
                            OutcomeInRound outcomeVM = outcomeI.get(pellaDexSelection.outcomeId);
                            pellaDexTitle += marketVM.title;
                            pellaDexDesc += outcomeVM.desc;
                            if (j != pellaDexSelectionList.size() - 1) {
                                pellaDexTitle += "\n\n";
                                pellaDexDesc += "\n\n";
                            }
                        }
                    }

                    // When the outcome is not found, no odds rows are added for it; if it is the
                    // event's last outcome, no type 3 row is produced.
                    if (outcomeInRound != null) {
                        List<OutcomeTag> tags = lookUpOutcomeTagByOutcomeIdMapping.get(outcomeId);
                        List<Integer> singleTags = new ArrayList<>();
                        List<Integer> multipleTags = new ArrayList<>();
                        List<Integer> systemTagsWithNoUnique = new ArrayList<>();
                        // Tag type strings route each index: single goes to singleTags, multiple
                        // or flexible to multipleTags, and system to the system list; any other
                        // type is ignored.
                        for (OutcomeTag tag : tags) {
                            if (tag.getType().equals("single")) {
                                singleTags.add(tag.getIndex());
                            } else if (tag.getType().equals("multiple") || tag.getType().equals("flexible")) {
                                multipleTags.add(tag.getIndex());
                            } else if (tag.getType().equals("system")) {
                                systemTagsWithNoUnique.add(tag.getIndex());
                            }
                        }
                        // Only system indexes are deduplicated, keeping first-seen order; the
                        // single and multiple lists keep repeats.
                        List<Integer> systemTags = new ArrayList<>(new LinkedHashSet<>(systemTagsWithNoUnique));
                        if (singleTags.size() > 0) {
                            // Ceiling of size/3, since indexes are shown three per item. With 7
                            // indexes, count is 3 and the chunks are [0,3), [3,6) and [6,7); with
                            // 6, count is 2 and the second chunk ends at 6.
                            int count = singleTags.size() % 3 == 0 ? singleTags.size() / 3 : (singleTags.size() / 3) + 1;
                            for (int j = 0; j < count; j++) {
                                int fromIndex = j * 3;
                                int toIndex = (j + 1) * 3;
                                // Clamps the final chunk to the list end; subList returns a view
                                // over singleTags, not a copy.
                                List<Integer> temp = toIndex >= singleTags.size() ? singleTags.subList(fromIndex, singleTags.size()) : singleTags.subList(fromIndex, toIndex);
                                // isWinning equal to 1 marks the row as winning; the market title
                                // falls back to an empty string for PellaDex outcomes.
                                BetOddsItem singleItem = new BetOddsItem(marketInRound != null ? marketInRound.title : "", outcomeInRound.desc, outcomeInRound.odds, new BetSelection2("single", temp), isPellaDex, outcomeInRound.isWinning == 1);
                                betOddsItem.add(singleItem);
                                if (isPellaDex) {
                                    // For PellaDex, each chunk also gets a companion row that
                                    // carries the joined selection titles and descriptions, with
                                    // empty odds.
                                    BetOddsItem pellaDexItem = new BetOddsItem(pellaDexTitle, pellaDexDesc, "", new BetSelection2("single", temp), false, true, outcomeInRound.isWinning == 1);
                                    betOddsItem.add(pellaDexItem);
                                }
                            }
                        }
                        // Uses the same three-per-item chunking as singles, labelled multiple.
                        if (multipleTags.size() > 0) {
                            int count = multipleTags.size() % 3 == 0 ? multipleTags.size() / 3 : (multipleTags.size() / 3) + 1;
                            for (int j = 0; j < count; j++) {
                                int fromIndex = j * 3;
                                int toIndex = (j + 1) * 3;
                                List<Integer> temp = toIndex >= multipleTags.size() ? multipleTags.subList(fromIndex, multipleTags.size()) : multipleTags.subList(fromIndex, toIndex);
                                BetOddsItem multipleItem = new BetOddsItem(marketInRound != null ? marketInRound.title : "", outcomeInRound.desc, outcomeInRound.odds, new BetSelection2("multiple", temp), isPellaDex, outcomeInRound.isWinning == 1);
                                betOddsItem.add(multipleItem);
                                if (isPellaDex) {
                                    BetOddsItem pellaDexItem = new BetOddsItem(pellaDexTitle, pellaDexDesc, "", new BetSelection2("multiple", temp), false, true, outcomeInRound.isWinning == 1);
                                    betOddsItem.add(pellaDexItem);
                                }
                            }
                        }
                        // Uses the same chunking again, over the deduplicated system indexes.
                        if (systemTags.size() > 0) {
                            int count = systemTags.size() % 3 == 0 ? systemTags.size() / 3 : (systemTags.size() / 3) + 1;
                            for (int j = 0; j < count; j++) {
                                int fromIndex = j * 3;
                                int toIndex = (j + 1) * 3;
                                List<Integer> temp = toIndex >= systemTags.size() ?  systemTags.subList(fromIndex, systemTags.size()) : systemTags.subList(fromIndex, toIndex);
                                BetOddsItem systemItem = new BetOddsItem(marketInRound != null ? marketInRound.title : "", outcomeInRound.desc, outcomeInRound.odds, new BetSelection2("system", temp), isPellaDex, outcomeInRound.isWinning == 1);
                                betOddsItem.add(systemItem);
                                if (isPellaDex) {
                                    BetOddsItem pellaDexItem = new BetOddsItem(pellaDexTitle, pellaDexDesc, "", new BetSelection2("system", temp), false, true, outcomeInRound.isWinning == 1);
                                    betOddsItem.add(pellaDexItem);
                                }
                            }
                        }
                    } else {
                        Logger.tag("SB_TORSAVIK").warn("can't find Outcome by outcomeId: %s", outcomeId);
                    }

                    // Each odds item becomes its own row; only the very last row of the event's
                    // last outcome gets type 3.
                    for (int j = 0; j < betOddsItem.size(); j++) {
                        BetResultItem.Builder betResultBuilder = new BetResultItem.Builder();
                        betResultBuilder.itemType(lastItemInSetOfEventOutcomes && j == betOddsItem.size() - 1 ? 3 : 2)
                                .hasBet(true);
                        betResultBuilder.oddsItem(betOddsItem.get(j));
                        result.add(betResultBuilder.build());
                    }
                }
            }
        }
        // The final order comes from BetResultItem's natural ordering, so it can differ from the
        // insertion order built above.
        Collections.sort(result);
        return result;
    }


    /**
     * Registers three observers, which run on the main thread while the activity is at least
     * started.
     */
    private void initViewModel() {
        roundViewModel = new ViewModelProvider(this).get(RoundViewModel2.class);
        roundViewModel.roundLiveData.observe(this, new Observer<Round>() {
            // Skipped when the activity is finishing; dismissAllowingStateLoss lets the timed
            // dismissal run even after state was saved.
            private void dismissWinningDialog() {
                if (!isFinishing()) {
                    WinningDialogFragment frg =
                            (WinningDialogFragment)
                                    getSupportFragmentManager()
                                            .findFragmentByTag("WinningDialog");
                    if (frg != null) {
                        frg.dismissAllowingStateLoss();
                    }
                }
            }

            @Override
            public void onChanged(Round round) {
                if (round == null) {
                    return;
                }
                // Sums the raw totalWinnings of all tickets; the dialog shows this sum divided by
                // AppConfig.AMOUNT_SCALE as a BigDecimal.
                long totalReturn = 0L;
                for(Ticket ticket: round.tickets) {
                    totalReturn += ticket.totalWinnings;
                }

                if ( totalReturn > 0L) {
                    // Looking up the tag first stops a repeated delivery from stacking a second
                    // dialog while one is attached.
                    DialogFragment f = (WinningDialogFragment)getSupportFragmentManager().findFragmentByTag("WinningDialog");
                    if (f == null) {
                        f = WinningDialogFragment.newInstance(new BigDecimal(totalReturn).divide(AppConfig.AMOUNT_SCALE), appConfig.resourceConfig.WINNING_IMAGE);
                        f.show(getSupportFragmentManager(), "WinningDialog");
                        // Dismisses the dialog after three seconds; the listener callbacks cancel
                        // this when the user closes the dialog first.
                        handler.postDelayed(this::dismissWinningDialog, 3000);
                    }
                }
            }
        });

        leagueEventsViewModel =
                new ViewModelProvider(this).get(EventsResultByLeagueViewModel.class);
        leagueEventsViewModel.eventsLiveData.observe(
                this,
                uiState -> {
                    // EmptyResponse shows the loader and EmptyRecord hides it; a ValueHolder
                    // carries the league's events.
                    if (uiState instanceof EmptyResponse) {
                        showLoading(0);
                    } else if (uiState instanceof ValueHolder) {
                        @SuppressWarnings("unchecked")
                        List<EventInRound> eventInRounds =
                                ((ValueHolder<List<EventInRound>>) uiState).value;
                        // An empty list is not cached because there is no first event to take a
                        // leagueId from, so that league is requested again the next time its tab
                        // is selected.
                        if (eventInRounds.size() > 0) {
                            String leagueId = eventInRounds.get(0).leagueId;
                            eventsByLeague.put(leagueId, eventInRounds);
                        }
                        // An empty response still replaces the rows, so the previous tab's events
                        // do not stay under the newly selected one.
                        setAdapterData(eventInRounds);
                    } else if (uiState instanceof EmptyRecord) {
                        hideLoading();
                    }
                });
        RoundInfoViewModel roundInfoViewModel =
                new ViewModelProvider(this).get(RoundInfoViewModel.class);
        roundInfoViewModel
                .getRoundInfo()
                .observe(
                        this,
                        o -> {
                            // round is set before the tabs are rebuilt because tab selection and
                            // row building both read it.
                            if (o instanceof ValueHolder) {
                                hideLoading();
                                @SuppressWarnings("unchecked")
                                Round round = ((ValueHolder<Round>) o).value;
                                this.round = round;
                                buttonLayout.setDescription(getString(R.string.page_instant_virtual__total_win_with_stake,
                                        CountryManager.getCurrencySymbol() + AmountFormatter.format(this.round.getTotalReturn())));
                                League myEvents =
                                        new League(
                                                "fake_league_id_my_events",
                                                getString(R.string.page_instant_virtual__my_events),
                                                "");
                                leagues = this.round.leagues;
                                // Inserted once at index 0 so the first tab is my events; the
                                // contains check skips the insertion when the list already holds
                                // an equal entry.
                                if (!leagues.contains(myEvents)) {
                                    leagues.add(0, myEvents);
                                }

                                // Cached before refreshLeagueTabs because adding the first tab
                                // selects it, and onTabSelected then reads this entry instead of
                                // fetching.
                                eventsByLeague.put(
                                        myEvents.leagueId, this.round.events); // tab my events
                                refreshLeagueTabs();
                                setAdapterData(this.round.events); // for tab my events
                                // Passing the round on feeds roundLiveData, whose observer decides
                                // whether to show the winning dialog.
                                roundViewModel.setRound(this.round);
                            } else if (o instanceof EmptyResponse) {
                                showLoading(0);
                            } else if (o instanceof NameValue) {
                                hideLoading();
                            }
                        });
    }

    /**
     * super.inject runs first, then the generated component fills this activity's injected fields.
     */
    @Override
    protected void inject() {
        super.inject();
        ((BetsResultActivityInjector) generatedComponent()).injectBetsResultActivity(this);
    }

    /**
     * Clears the pending auto-dismiss; handler has no other posted work in this class.
     */
    @Override
    public void onDialogDismissed() {
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Clears the pending auto-dismiss in the same way when the dialog is cancelled.
     */
    @Override
    public void onDialogCancelled() {
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onNextRoundClicked() {
        // Cancels the pending dismissal before leaving for the next-round screen through
        // navigator.
        this.handler.removeCallbacksAndMessages(null);
        navigator.openGiftFilter(this, true, true);
    }

    /**
     * Does not call super, so back never finishes the activity or pops the ticket fragment here;
     * it opens the gift filter through navigator, and the action bar back arrow routes here too.
     */
    @Override
    public void onBackPressed() {
        navigator.openGiftFilter(this, true, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes account assets every time the screen returns to the foreground.
        accountManager.refreshAssets(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iwqk_bet_result);

        setupActionBar(
                (ActionBar) findViewById(com.appsflyer.R.id.action_bar),
                getString(R.string.common_functions__instant_virtuals),
                true,
                false,
                new ActionBarListener() {
                    @Override
                    public void onUserInfoChanged(boolean visible) {}

                    @Override
                    public void onBack() {
                        onBackPressed();
                    }
                });

        leagueTabs = findViewById(R.id.league_tab);
        leagueTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // Scrollable tabs let many leagues fit; the indicator height is 4 dp converted to pixels.
        leagueTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        leagueTabs.setSelectedTabIndicatorHeight(ViewUtils.dpToPx(this, 4));
        leagueTabs.setSelectedTabIndicatorColor(
                getResources().getColor(R.color.brand_secondary));
        // Cached leagues render at once; the others are requested and shown when eventsLiveData
        // replies.
        leagueTabs.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        int position = tab.getPosition();
                        League league = leagues.get(position);

                        List<EventInRound> events =
                                eventsByLeague.get(league.leagueId);
                        if (events == null) {
                            fetchLeagueEvents(league.leagueId); // get events from server
                        } else {
                            setAdapterData(events); // get events from local
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {}

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {}
                });

        findViewById(R.id.bet_history)
                .setOnClickListener(v -> onDraveNorClick(v));

        // The right button names the view it switches to: ticket details while no fragment is
        // stacked, game result while one is.
        getSupportFragmentManager()
                .addOnBackStackChangedListener(
                        new FragmentManager.OnBackStackChangedListener() {
                            @Override
                            public void onBackStackChanged() {
                                buttonLayout.setRightButtonLabel(
                                        getSupportFragmentManager().getBackStackEntryCount() == 0
                                                ? getString(R.string.component_jalvedor__sim_ticket_details)
                                                : getString(R.string.page_instant_virtual__game_result));
                            }
                        });

        buttonLayout = findViewById(R.id.button_layout);
        // The left button goes to the next round; the right label starts empty and is set by the
        // back stack listener once the stack changes.
        buttonLayout.setButtonLabels(
                getString(R.string.page_instant_virtual__next_round), "", new PairButtonsLayout.PairButtonsListener() {
                    @Override
                    public void onLeftClick() {
                        navigator.openGiftFilter(BetsResultActivity.this, true, true);
                    }

                    @Override
                    public void onRightClick() {
                        toggleDraveNorFragment();
                    }
                });

        RecyclerView resultView = findViewById(R.id.bet_result_list);
        // The adapter loads team images through imageService.
        resultAdapter = new BetResultAdapter(imageService);
        resultAdapter.bindToRecyclerView(resultView);

        // Runs last because its observers write to leagueTabs, buttonLayout and resultAdapter.
        initViewModel();
    }

    /**
     * Pops when the back stack has an entry and a fragment tagged with RoundTicketsFragment's
     * simple name exists; otherwise it adds a new one over fragment_container under that tag and
     * back-stack name. The tabs are set INVISIBLE rather than GONE, so the layout keeps their
     * space.
     */
    private void toggleDraveNorFragment() {
        Fragment frg =
                getSupportFragmentManager()
                        .findFragmentByTag(RoundTicketsFragment.class.getSimpleName());
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1
                && frg instanceof RoundTicketsFragment) {
            getSupportFragmentManager().popBackStack();
            leagueTabs.setVisibility(View.VISIBLE);
        } else {
            RoundTicketsFragment roundTicketsFragment = RoundTicketsFragment.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(
                    R.id.fragment_container,
                    roundTicketsFragment,
                    RoundTicketsFragment.class.getSimpleName());
            ft.addToBackStack(roundTicketsFragment.getClass().getSimpleName());
            ft.commit();
            leagueTabs.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The login prompt runs through TorsaVikUtil; onToggled opens the gift center whatever the
     * flag value, and cancelling does nothing. The analytics event is logged right after the
     * request on every click, whatever the login result.
     */
    private void checkLoginThenMivoRioHistory() {
        TorsaVikUtil.requestLogin(accountManager, this, new TicketStateListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onToggled(boolean on) {
                navigator.openGiftCenter(BetsResultActivity.this);
            }
        });
        reportHelperService.logEvent("instant_virtuals", "bet_history_event_page");
    }
}
