/*
 * Hosts one screen that shows leagues as tabs and, for the chosen league, market types as pages in
 * a ViewPager, with a quick-bet area and a place-bet bar below. The league view model's
 * marketsState drives the UI: a Loading state clears the tabs, and a Success state fills leagues
 * and marketTypes and then rebuilds the league tabs, the market tabs and the pager in that order.
 * Selection and count data move through InstantGiftViewModel, whose observers push each selected
 * gift into quickBetView and into selectedGiftData. Results from the detail, match-selection and
 * JalveDor screens come back through the activity-result launchers. betConfig holds the state that
 * outlives the screen: the saved league, the market tab index, the selection and the listener
 * registration.
 */
package com.elnetia.plugin.torsavik.activities;

import android.accounts.Account;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.fullstory.AccountChangeListener2;
import app.util.ServiceLocator;
import torsavik.pelladex.PellaDexRepository;
import jalvedor.GiftEntry;
import jalvedor.SelectionEntry;
import androidx.activity.result.contract.ActivityResultContracts;
import app.pelladex.ui.PellaDexEventsFragment;
import app.pelladex.ui.MatchEventsFragment;
import gift.GiftFactory;
import logging.Logger;
import app.eldevia.TorsaVikUtil;
import ui.pager.TabPagerAdapter;
import state.Result;
import app.torsavik.ticket.JalveDorNavigator;
import app.torsavik.ticket.SequenceCounter;
import app.torsavik.ticket.TicketEventListener;
import app.torsavik.ticket.TicketStateListener;
import app.torsavik.ticket.TicketUpdateListener;
import app.ui.util.ViewUtils;
import synotor.StringViewModel;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.common.gift.data.SelectedGiftData;
import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.api.data.CreateEvent;
import com.elnetia.android.torsavik.api.data.League;
import com.elnetia.android.torsavik.api.data.MarketType;
import com.elnetia.android.torsavik.widget.ActionBar;
import com.elnetia.android.torsavik.widget.LoadingLayout;
import com.elnetia.android.torsavik.widget.PlaceBetButtonLayout;
import com.elnetia.plugin.torsavik.viewmodel.InstantGiftViewModel;
import com.elnetia.plugin.torsavik.viewmodel.LeagueSwitchViewModel;
import com.elnetia.plugin.torsavik.widgets.TorsaVikQuickBetView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Receives ticket events, quick-bet callbacks, ticket updates and account changes. betConfig holds
 * it as a listener only between onResume and onPause.
 */
public class MatchEventActivity extends BaseEventActivity implements
        TicketEventListener, TorsaVikQuickBetView.QuickBetListener, TicketUpdateListener, AccountChangeListener2 {

    private LoadingLayout loadingLayout;
    private TabLayout leagueTabs;
    private TabLayout marketTabs;
    private ViewPager viewPager;
    private PlaceBetButtonLayout placeBetButtonLayout;
    private TorsaVikQuickBetView quickBetView;

    /**
     * Last round id passed to onTimeChanged. It is sent with selectedGiftData whenever the
     * JalveDor launcher starts.
     */
    private String roundId;
    /**
     * Last non-null gift pushed through giftViewModel.selectedGift. It may be null until that
     * observer first fires.
     */
    private SelectedGiftData selectedGiftData;
    private StringViewModel roundTextViewModel;
    private LeagueSwitchViewModel leagueSwitchViewModel;
    private InstantGiftViewModel giftViewModel;

    /**
     * Set only when marketsState reaches Success. rebuildMarketTabs reads it, so it must not run
     * before that.
     */
    private List<MarketType> marketTypes;
    /**
     * Final list that is cleared and refilled on each successful load. Its order matches the
     * league tabs by index, which the tab listener and the headerSubtitle observer rely on.
     */
    private final List<League> leagues = new ArrayList<>();

    /**
     * Id of the league whose market pages are shown. Success sets it to the first league, and the
     * tab listener or headerSubtitle can change it later.
     */
    private String selectedLeagueId;
    /**
     * Latest count from onCountChanged. The left button reads it at click time to choose between
     * next round and open bets.
     */
    private int ticketCount = 0;

    private final ActivityResultLauncher<Intent> matchSelectionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onMatchSelectionResult);

    private final ActivityResultLauncher<Intent> eventDetailLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onEventDetailResult);

    /**
     * Assigned at the end of onCreate, not at field initialisation like the two launchers above,
     * because its contract needs navigator.
     */
    private ActivityResultLauncher<Pair<String, SelectedGiftData>> jalveDorLauncher;

    /**
     * Kept as a field so the headerSubtitle observer can detach it and attach it again around a
     * programmatic tab change.
     */
    private TabLayout.OnTabSelectedListener leagueTabListener = null;

    /**
     * Builds a market tab from a custom layout. The info icon shows only when a click listener is
     * given, so a null listener hides it and leaves it without a handler.
     */
    private static TabLayout.Tab createMarketTab(
            Context context, TabLayout tabLayout, String title, View.OnClickListener questionMarkBtnClickListener) {

        View customView = LayoutInflater.from(context).inflate(R.layout.iwqk_market_tab, null);
        ((TextView) customView.findViewById(com.appsflyer.R.id.title)).setText(title);

        ImageView img = customView.findViewById(R.id.info_icon);
        img.setVisibility(questionMarkBtnClickListener != null ? View.VISIBLE : View.GONE);
        img.setOnClickListener(questionMarkBtnClickListener);

        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(customView);
        return tab;
    }

    /**
     * Clears the saved league before finishing, so the next visit starts on the first league
     * instead of restoring this one.
     */
    private void exitScreen() {
        betConfig.clearSavedLeague();
        finish();
    }

    /**
     * Asks for login first. Either outcome opens the gift filter with the login result, and a
     * cancel logs out and shows the exit dialog. The report event is logged right away, whatever
     * the login outcome.
     */
    private void goToNextRound() {
        TorsaVikUtil.requestLogin(accountManager, this, new TicketStateListener() {
            @Override
            public void onToggled(boolean loggedIn) {
                navigator.openGiftFilter(MatchEventActivity.this, loggedIn, false);
            }

            @Override
            public void onCancel() {
                handleLogout();
            }
        });
        ServiceLocator.getReportHelperService().logEvent("instant_virtuals", "next_round");
    }

    /**
     * Adds one tab per league in list order and selects the tab whose id matches the saved league,
     * or the first tab if none matches. Example: with leagues [A, B, C] and B saved, index becomes
     * 1. The saved id is cleared once matched, so later rebuilds fall back to index 0. Selecting a
     * different tab fires leagueTabListener, which can update selectedLeagueId and headerTitle
     * before the market tabs are built.
     */
    private void rebuildLeagueTabs() {
        leagueTabs.removeAllTabs();
        int leagueIndex = 0;
        for (League l : leagues) {
            leagueTabs.addTab(leagueTabs.newTab().setText(l.name));
            if (TextUtils.equals(l.leagueId, betConfig.getSavedLeagueId())) {
                leagueIndex = leagues.indexOf(l);
                betConfig.clearSavedLeague();
            }
        }
        TabLayout.Tab tab = leagueTabs.getTabAt(leagueIndex);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Builds the tabs and the fragment list in the same order, so tab position equals pager page.
     * When needBB is true, the bet builder page comes first at position 0 and the market types
     * start at 1.
     */
    private void rebuildMarketTabs() {
        marketTabs.removeAllTabs();

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        boolean needBB = betRepository.isPellaDexEnabled();

        if (needBB) {
            String title = getString(R.string.page_instant_virtual__bet_builder);
            fragments.add(PellaDexEventsFragment.newInstance(selectedLeagueId, leagues));
            marketTabs.addTab(createMarketTab(this, marketTabs, title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigator.openGiftPage(MatchEventActivity.this, 1);
                }
            }));
            titles.add(title);
        }

        for (MarketType t : marketTypes) {
            fragments.add(MatchEventsFragment.newInstance(selectedLeagueId, t, leagues));
            marketTabs.addTab(createMarketTab(this, marketTabs, t.title, null));
            titles.add(t.title);
        }

        // Removes old event fragments with commitNow before the new adapter is set, so the pager
        // builds fresh pages for the current league instead of reusing those kept by the fragment
        // manager.
        List<Fragment> list = getSupportFragmentManager().getFragments();
        for (Fragment frag : list) {
            if (frag instanceof PellaDexEventsFragment || frag instanceof MatchEventsFragment) {
                getSupportFragmentManager().beginTransaction().remove(frag).commitNow();
            }
        }

        viewPager.setAdapter(new TabPagerAdapter<>(getSupportFragmentManager(), fragments, titles));

        int marketTabIndex = betConfig.getMarketTabIndex();
        // Selection is posted so it runs after the new tabs are attached and laid out. The index
        // is read now, before the post.
        marketTabs.post(() -> selectMarketTab(marketTabIndex, needBB));
    }

    /**
     * Falls back when the saved index is unset (-1) or past the end. Example: index 5 with three
     * tabs and needBB true selects tab 1, the first market type after the bet builder tab.
     */
    private void selectMarketTab(int marketTabIndex, boolean needBB) {
        if (marketTabIndex == -1 || marketTabIndex >= marketTabs.getTabCount()) {
            marketTabIndex = needBB ? 1 : 0;
        }
        TabLayout.Tab marketTab = marketTabs.getTabAt(marketTabIndex);
        if (marketTab != null) {
            marketTab.select();
        }
    }

    /**
     * Acts only on RESULT_OK with data. A selected gift extra wins over a gift count, and a
     * missing count reads as 0.
     */
    private void onMatchSelectionResult(ActivityResult result) {
        int state = result.getResultCode();
        Intent intent = result.getData();
        if (state == RESULT_OK && intent != null) {
            if (intent.hasExtra("extra_selected_gift")) {
                SelectedGiftData selectedGift = intent.getParcelableExtra("extra_selected_gift");
                giftViewModel.setSelectedGift(selectedGift);
            } else if (intent.hasExtra("extra_gift_count")) {
                int giftCount = intent.getIntExtra("extra_gift_count", 0);
                giftViewModel.setGiftCount(giftCount);
            }
        }
    }

    /**
     * Runs whatever the result code is, provided extras exist. A missing gift reaches
     * setSelectedGift as null, which the selectedGift observer ignores. A missing status key reads
     * as 0, and the status then chooses gift filter, next round or a league refetch.
     */
    private void onEventDetailResult(ActivityResult result) {
        Intent intent = result.getData();
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        Bundle extras = intent.getExtras();
        SelectedGiftData giftData = extras.getParcelable("extra_gift_data");
        giftViewModel.setSelectedGift(giftData);

        int statusCode = extras.getInt(MatchEventDetailActivity.resultStatusKey);
        if (statusCode == MatchEventDetailActivity.resultCancel) {
            navigator.openGiftFilter(this, false, false);
        } else if (statusCode == MatchEventDetailActivity.resultNextRound) {
            goToNextRound();
        } else if (statusCode == MatchEventDetailActivity.resultLogout) {
            leagueSwitchViewModel.fetchLeagues(false);
        }
    }

    /**
     * A null result, for example when the flow was cancelled, leaves the current gift unchanged.
     */
    private void onJalveDorResult(SelectedGiftData giftData) {
        if (giftData != null) {
            giftViewModel.setSelectedGift(giftData);
        }
    }

    /**
     * Maps each state to the UI: Loading clears tabs and pages, Success rebuilds everything, and
     * Failure and Empty both end in the exit dialog. Only Empty is also reported.
     */
    private void onEventsResult(Result marketsState) {
        if (marketsState instanceof Result.Loading) {
            showLoading(0);
            marketTabs.removeAllTabs();
            viewPager.removeAllViews();
            // Stops the pager's saved state from being restored with the parent hierarchy, since
            // its pages are rebuilt from new data.
            viewPager.setSaveFromParentEnabled(false);

        } else if (marketsState instanceof Result.Success) {
            // Unchecked cast. The Success payload for this LiveData is expected to be a pair of
            // CreateEvent and its market types.
            Pair<CreateEvent, List<MarketType>> data =
                    (Pair<CreateEvent, List<MarketType>>) ((Result.Success) marketsState).getData();
            leagues.clear();
            leagues.addAll(data.first.leagues);
            selectedLeagueId = leagues.get(0).leagueId;

            // League tabs are rebuilt before market tabs because selecting a saved league can
            // change selectedLeagueId, which the market fragments are created with.
            rebuildLeagueTabs();
            onTimeChanged(data.first.roundNumber, data.first.roundId);
            betConfig.setNeedReload(false);
            marketTypes = data.second;
            rebuildMarketTabs();
            hideLoading();
        } else if (marketsState instanceof Result.Failure) {
            hideLoading();
            showExitDialog();
        } else if (marketsState instanceof Result.Empty) {
            hideLoading();
            showExitDialog();
            ServiceLocator.getReportHelperService().logEvent("instant_virtuals", "market_type_list_empty");
        }
    }

    /**
     * Logs out only when an account exists, but shows the exit dialog in every case.
     */
    private void handleLogout() {
        Account account = AccountHelper.getInstance().getAccount();
        if (account != null) {
            AccountHelper.getInstance().logout();
        }
        showExitDialog();
    }

    /**
     * When not logged in, the screen restarts with an action that onCreate turns back into
     * showDraveNor.
     */
    private void showDraveNor() {
        // The logged-out branch reopens this screen through openGiftStake with the action string
        // that onCreate checks. A cancel logs out and shows the exit dialog.
        TorsaVikUtil.requestLogin(accountManager, this, new TicketStateListener() {
            @Override
            public void onToggled(boolean loggedIn) {
                if (loggedIn) {
                    navigator.openGiftCenter(MatchEventActivity.this);
                } else {
                    navigator.openGiftStake(MatchEventActivity.this, "action_show_bet_history", false, false, 0);
                }
            }

            @Override
            public void onCancel() {
                handleLogout();
            }
        });
        ServiceLocator.getReportHelperService().logEvent("instant_virtuals", "bet_history_event_page");
    }

    /**
     * Locks on the activity, the same monitor the synchronized showLoading uses. It resets the
     * config and the repository, and creates a new league selection only on repeat or when none is
     * stored. The view model then takes that selection before fetching.
     */
    private void loadLeagues(boolean repeat) {
        synchronized (this) {
            betConfig.reset();
            PellaDexRepository.getInstance().clear();

            if (repeat || betConfig.getLeagueSelection() == null) {
                betConfig.initLeagueSelection();
            }

            leagueSwitchViewModel.leagueSelection = betConfig.getLeagueSelection();
            leagueSwitchViewModel.fetchLeagues(repeat);
        }
    }

    /**
     * Runs on each resume. An unset index (-1) falls back to tab 1 with the bet builder or tab 0
     * without it, and an index with no tab leaves the current selection unchanged.
     */
    private void restoreMarketTabSelection() {
        TabLayout.Tab marketTab = marketTabs.getTabAt(betConfig.getMarketTabIndex());
        if (betConfig.getMarketTabIndex() == -1) {
            marketTab = marketTabs.getTabAt(betRepository.isPellaDexEnabled() ? 1 : 0);
        }
        if (marketTab == null) {
            return;
        }
        marketTab.select();
    }

    /**
     * Both observers and the initial load are set up here, which onCreate calls after the tab
     * layouts and leagueTabListener exist, because the observers use them.
     */
    private void initLeagueViewModel() {
        leagueSwitchViewModel = new ViewModelProvider(this).get(LeagueSwitchViewModel.class);
        leagueSwitchViewModel.headerSubtitle.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String title) {
                // Falls back to the first tab when no league id matches the value.
                int sel = 0;
                for (int i = 0; i < leagues.size(); i++) {
                    League l = leagues.get(i);
                    if (l.leagueId.equals(title)) {
                        sel = i;
                        break;
                    }
                }

                selectedLeagueId = title;
                // Detaches the listener during selectTab, so this programmatic change does not
                // write headerTitle back and trigger another fetch. This clears every listener on
                // leagueTabs, and leagueTabListener is the only one added.
                leagueTabs.clearOnTabSelectedListeners();
                leagueTabs.selectTab(leagueTabs.getTabAt(sel));
                leagueTabs.addOnTabSelectedListener(leagueTabListener);
            }
        });

        leagueSwitchViewModel.marketsState.observe(this, MatchEventActivity.this::onEventsResult);

        // shouldReload decides whether a new league selection is forced, as in loadLeagues.
        loadLeagues(betConfig.shouldReload());
    }

    /**
     * Called at the start of onCreate, before quickBetView is found. LiveData delivers only once
     * the activity is started, so the observers see a set view. loadGifts runs last, after both
     * observers are registered.
     */
    private void initViewModel() {
        roundTextViewModel = new ViewModelProvider(this).get(StringViewModel.class);

        giftViewModel = new ViewModelProvider(this).get(InstantGiftViewModel.class);
        giftViewModel.giftCount.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer giftCount) {
                // Changes the count on the current quick-bet gift object in place, then redraws.
                // Nothing happens when no gift is selected.
                if (giftCount == null) return;

                SelectedGiftData selectedGift = quickBetView.getSelectedGiftData();
                if (selectedGift != null) {
                    selectedGift.setCount(giftCount);
                    updateQuickBet(selectedGift);
                }
            }
        });

        giftViewModel.selectedGift.observe(this, new Observer<SelectedGiftData>() {
            @Override
            public void onChanged(SelectedGiftData selectedGift) {
                if (selectedGift == null) return;

                // Stored here so both place-bet paths send the latest gift with the round id.
                selectedGiftData = selectedGift;
                updateQuickBet(selectedGift);
            }
        });

        giftViewModel.loadGifts();
    }

    private void showExitDialog() {
        JalveDorNavigator.showErrorDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitScreen();
            }
        });
    }

    /**
     * Shows the config's bet count on the right badge and logs it.
     */
    private void updateBetCount() {
        int count = betConfig.getBetCount();
        Logger.tag("SB_TORSAVIK").log("bet count =%s", count);
        placeBetButtonLayout.setRightCountBadge(count);
    }

    /**
     * Refreshes the quick-bet view with the current selection and a sequence value taken from the
     * bet count, then applies the gift.
     */
    private void updateQuickBet(SelectedGiftData selectedGift) {
        quickBetView.updateSelection(
                betConfig.getCurrentSelection(),
                SequenceCounter.getInstance().currentOrReset(betConfig.getBetCount()));
        quickBetView.setSelectedGiftData(selectedGift);
    }

    @Override
    public void onRefresh() {
        // Acts only when the user is not logged in: the gift filter opens, and a cancel logs out.
        TorsaVikUtil.requestLogin(accountManager, this, new TicketStateListener() {
            @Override
            public void onToggled(boolean loggedIn) {
                if (!loggedIn) {
                    navigator.openGiftFilter(MatchEventActivity.this, false, false);
                }
            }

            @Override
            public void onCancel() {
                handleLogout();
            }
        });
    }

    @Override
    public void launchMatchSelection(
            String eventId, String marketId, int sel, String outcomeType) {

        // The result returns through matchSelectionLauncher to onMatchSelectionResult.
        Intent intent = navigator.createGiftIntent(this, "single", eventId,
                sel, marketId, true, outcomeType, true);
        matchSelectionLauncher.launch(intent);
    }

    @Override
    public void onItemUpdated(int position, String outcomeType) {
    }

    @Override
    public void onLoaded() {
        // With no selection, or a selection at index 0, a fresh gift is built from the view's gift
        // count. Otherwise the view's current gift is kept. Either way it goes through
        // giftViewModel, whose observer updates the quick-bet view.
        updateBetCount();
        SelectionEntry selection = betConfig.getCurrentSelection();
        SelectedGiftData giftData = selection == null || selection.getIndex() == 0 ?
                GiftFactory.createGiftData(quickBetView.getGiftCount())
                : quickBetView.getSelectedGiftData();
        giftViewModel.setSelectedGift(giftData);
    }

    @Override
    public void resetQuickBet() {
        // Sets the shared sequence counter to 1 before clearing the view.
        SequenceCounter.getInstance().setValue(1);
        quickBetView.clear();
    }

    @Override
    public void onSelectionChanged(String eventId, boolean fromPellaDex) {
        // CLEAR_TOP lets the detail screen replace an existing instance on the stack. The ticket
        // count and current gift go with it, and the result is handled in onEventDetailResult.
        Intent intent = new Intent(this, MatchEventDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_event_id", eventId);
        intent.putExtra("extra_current_ticket_count", ticketCount);
        intent.putExtra("extra_from_bet_builder", fromPellaDex);
        intent.putExtra("extra_gift_data", quickBetView.getSelectedGiftData());
        eventDetailLauncher.launch(intent);
        // Turns off the transition animation for this launch.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onTimeChanged(long roundNumber, String roundId) {
        // Only the round id is kept. The round number is not used here.
        this.roundId = roundId;
    }

    @Override
    public void onQuickBetSaved(String roundId, String eventId) {
        // Stores the round and event pair in the config.
        betConfig.saveQuickBet(new Pair<>(roundId, eventId));
    }

    @Override
    public void onQuickBetSubmitted() {
        // Sends the current round id and last selected gift. Both may still be null if no round or
        // gift has arrived yet.
        jalveDorLauncher.launch(
                new Pair<>(roundId, selectedGiftData));
    }

    @Override
    public void onCountChanged(int count) {
        // Stored so the click listener below sees the latest count. Zero shows next round, and any
        // other count shows open bets.
        ticketCount = count;

        placeBetButtonLayout.setLeftCountBadge(count);
        placeBetButtonLayout.setLeftActionBtnText(getString(
                ticketCount == 0 ?
                        R.string.page_instant_virtual__next_round :
                        R.string.common_functions__open_bets));
        placeBetButtonLayout.setLeftBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ticketCount == 0) {
                    goToNextRound();
                } else {
                    navigator.openGiftRedeem(MatchEventActivity.this, roundId, false);
                }
            }
        });
    }

    @Override
    public void onQuickBetEntryChanged(Map.Entry<String, GiftEntry> giftEntry) {
        // The gift is reset before the entry is checked, so even an invalid entry still clears the
        // current gift.
        giftViewModel.setSelectedGift(GiftFactory.createGiftData(quickBetView.getGiftCount()));

        // Null entries, null values and empty keys stop here, before betConfig or the view
        // changes.
        if (giftEntry == null || giftEntry.getValue() == null ||
                TextUtils.isEmpty(giftEntry.getKey())) {
            return;
        }
        betConfig.setSelectedKey(giftEntry.getKey());
        // The new key has no chosen value yet, so any previous value is cleared.
        betConfig.setSelectedValue(null);

        quickBetView.updateSelection(
                betConfig.getCurrentSelection(),
                SequenceCounter.getInstance().currentOrReset(betConfig.getBetCount()));

        // The round text view model gets the entry key as its text.
        if (roundTextViewModel != null) {
            roundTextViewModel.text.setValue(giftEntry.getKey());
        }

        // Recomputes the gift and badge for the new selection through the usual path.
        onLoaded();
    }

    @Override
    public void onReset() {
        // Resets the shared sequence counter that updateQuickBet reads.
        SequenceCounter.getInstance().reset();
    }

    // ================================================================================
    // Lifecycle Callbacks
    // ================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViewModel runs before the views are found. Its observers need quickBetView only once
        // LiveData starts delivering.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iwqk_match_event);
        initViewModel();

        ActionBar actionBar = findViewById(com.appsflyer.R.id.action_bar);
        setupActionBar(
                actionBar,
                getString(R.string.common_functions__instant_virtuals),
                true, true,
                new TorsaVikBaseActivity.ActionBarListener() {
                    @Override
                    public void onBack() {
                        exitScreen();
                    }

                    @Override
                    public void onUserInfoChanged(boolean loggedIn) {
                        // The login flag from the action bar is passed through. Only a
                        // not-logged-in result opens the gift filter, and a cancel does nothing.
                        TorsaVikUtil.requestLoginOrNewAccount(
                                accountManager, MatchEventActivity.this, new TicketStateListener() {
                                    @Override
                                    public void onToggled(boolean loggedIn) {
                                        if (!loggedIn) {
                                            navigator.openGiftFilter(MatchEventActivity.this, false, false);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }, loggedIn);
                    }
                });

        viewPager = findViewById(R.id.view_pager);

        placeBetButtonLayout = findViewById(R.id.button_layout);
        placeBetButtonLayout.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A login is required before placing. When logged in, the JalveDor flow opens only
                // with bets in the config, and otherwise the empty state shows. The report event
                // is logged at once on each click.
                TorsaVikUtil.requestLogin(accountManager, MatchEventActivity.this, new TicketStateListener() {
                    @Override
                    public void onToggled(boolean loggedIn) {
                        if (loggedIn) {
                            if (betConfig.getBetCount() > 0) {
                                jalveDorLauncher.launch(
                                        new Pair<>(roundId, selectedGiftData));
                            } else {
                                JalveDorNavigator.showEmptyJalveDor(MatchEventActivity.this);
                            }
                        } else {
                            navigator.openGiftFilter(MatchEventActivity.this, false, false);
                        }
                    }

                    @Override
                    public void onCancel() {
                        handleLogout();
                    }
                });

                ServiceLocator.getReportHelperService().logEvent("instant_virtuals", "place_bet");
            }
        });
        // The left button has no action until onCountChanged gives it one.
        placeBetButtonLayout.setLeftBtnClick(null);

        // The badge starts from the open bet count passed in the intent, 0 when absent, until
        // onCountChanged reports the live count.
        int previousTicketCount = getIntent().getIntExtra("extra_open_bet_counts", 0);
        placeBetButtonLayout.setLeftCountBadge(previousTicketCount);
        placeBetButtonLayout.setLeftActionBtnText(
                getString(previousTicketCount == 0 ?
                        R.string.page_instant_virtual__next_round :
                        R.string.common_functions__open_bets));

        quickBetView = findViewById(R.id.quick_bet_view_area);
        quickBetView.setup(this, this);

        findViewById(R.id.bet_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDraveNor();
            }
        });

        loadingLayout = findViewById(R.id.loading);

        leagueTabs = findViewById(R.id.league_tab);
        leagueTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        leagueTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        leagueTabs.setSelectedTabIndicatorHeight(ViewUtils.dpToPx(this, 4));
        leagueTabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.brand_secondary));

        // Reacts only when the tab's league differs from selectedLeagueId. Writing headerTitle
        // then triggers the view model's league change, and the tab text goes into the report
        // event name.
        leagueTabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (!TextUtils.equals(selectedLeagueId, leagues.get(position).leagueId)) {
                    selectedLeagueId = leagues.get(position).leagueId;
                    leagueSwitchViewModel.headerTitle.setValue(selectedLeagueId);
                    ServiceLocator.getReportHelperService()
                            .logEvent("instant_virtuals", "league_tab_" + tab.getText());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        leagueTabs.addOnTabSelectedListener(leagueTabListener);

        marketTabs = findViewById(R.id.market_tab);
        marketTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        marketTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        marketTabs.setSelectedTabIndicatorHeight(ViewUtils.dpToPx(this, 4));
        marketTabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.brand_secondary));
        // Keeps the pager in step with the tabs. This holds because tabs and fragments are added
        // in the same order.
        marketTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                viewPager.setCurrentItem(position);
                ServiceLocator.getReportHelperService()
                        .logEvent("instant_virtuals", "market_tab_" + tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // String.valueOf turns a missing action into the text "null", so the equals checks cannot
        // throw.
        String action = String.valueOf(getIntent().getAction());
        if (action.equals("action_show_bet_history")) {
            showDraveNor();
        } else if (action.equals("action_show_login_dialog")) {
            actionBar.showLoginDialog();
        }

        // Starts the first league load after every view and listener that its observers touch is
        // set up.
        initLeagueViewModel();

        // Registered during onCreate, before the activity starts, which the activity-result API
        // requires.
        jalveDorLauncher = registerForActivityResult(
                JalveDorNavigator.createContract(navigator),
                this::onJalveDorResult);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared repository when the screen is destroyed, as loadLeagues does before
        // each load.
        PellaDexRepository.getInstance().clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops config callbacks while paused. The league selection and the current market tab are
        // saved so onResume and later loads can restore them.
        betConfig.removeListener(this);
        betConfig.setLeagueSelection(leagueSwitchViewModel.leagueSelection);
        betConfig.setMarketTabIndex(marketTabs.getSelectedTabPosition());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listening resumes, assets refresh and the saved market tab is selected again.
        betConfig.addListener(this);
        AccountHelper.getInstance().refreshAssets(this);
        restoreMarketTabSelection();
    }

    @Override
    public void onBackPressed() {
        // Back always goes through exitScreen, so the saved league is cleared.
        exitScreen();
    }

    @Override
    public void onAccountChange(Account account) {
        super.onAccountChange(account);
        // Reloads gifts after the base class handles the account change.
        giftViewModel.loadGifts();
    }

    @Override
    synchronized void showLoading(int blinkNum) {
        loadingLayout.show();
    }

    @Override
    void hideLoading() {
        loadingLayout.hide();
    }
}
