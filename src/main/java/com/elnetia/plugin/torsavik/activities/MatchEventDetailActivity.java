/*
 * Shows one event's markets as a scrollable list of panels under category tabs, and lets the user
 * pick outcomes either as single selections in the shared AppContainer slip or, in the PellaDex
 * category tab, as a combined selection built through MatchEventDetailViewModel. onCreate reads
 * the intent extras and calls initViewModel, which observes the gift and event states and starts
 * loading. LiveData delivers to these observers only once the activity is started, so the views
 * assigned later in onCreate already exist when they run. An event state builds the panels through
 * buildMarketItems, and each outcome tap comes back through the MarketPanelData listener. In the
 * PellaDex tab the tap goes to the view model, whose pellaDexState rebuilds the panels and the
 * info bar. The screen always closes through finishWithResult, which hands a status code and the
 * current gift data back to the caller.
 */
package com.elnetia.plugin.torsavik.activities;

import android.accounts.Account;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.auth.AccountChangeListener;
import torsavik.pelladex.PellaDexRepository;
import app.pelladex.PellaDexUtils;
import app.dialog2.EmptyRecord;
import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;
import app.torsavik.ticket.PellaDexPopup;
import app.torsavik.ticket.JalveDorNavigator;
import app.torsavik.ticket.SequenceCounter;
import app.torsavik.ticket.TicketStateListener;
import app.torsavik.ticket.TicketUpdateListener;
import app.eldevia.AppContainer;
import app.eldevia.TorsaVikUtil;
import app.ui.util.ViewUtils;
import app.util.ServiceLocator;

import jalvedor.EventDetail;
import jalvedor.GiftEntry;
import jalvedor.OutcomeData;
import jalvedor.SelectionEntry;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.App;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.common.gift.data.SelectedGiftData;
import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.adapter.MatchEventDetailAdapter;
import com.elnetia.android.torsavik.adapter.ToggleListener;
import com.elnetia.android.torsavik.api.data.PellaDexConfig;
import com.elnetia.android.torsavik.api.data.PellaDexOutcome;
import com.elnetia.android.torsavik.api.data.PellaDexRequest;
import com.elnetia.android.torsavik.api.data.Event;
import com.elnetia.android.torsavik.api.data.EventData;
import com.elnetia.android.torsavik.api.data.Market;
import com.elnetia.android.torsavik.api.data.MarketAttribute;
import com.elnetia.android.torsavik.api.data.MarketCategory;
import com.elnetia.android.torsavik.api.data.Outcome;
import com.elnetia.android.torsavik.widget.ActionBar;
import com.elnetia.android.torsavik.widget.PlaceBetButtonLayout;
import com.elnetia.android.torsavik.widget.SubTitleBar;
import com.elnetia.plugin.torsavik.viewmodel.InstantGiftViewModel;
import com.elnetia.plugin.torsavik.viewmodel.MatchEventDetailViewModel;
import com.elnetia.plugin.torsavik.widgets.TorsaVikQuickBetView;

import torsavik.ticket.EventOutcome;
import torsavik.ticket.MarketPanelData;

import gift.GiftFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to market panels, the quick bet view, ticket updates and account changes, and routes all
 * of them into the same slip and view model state.
 */
public class MatchEventDetailActivity extends TorsaVikBaseActivity implements
        MarketPanelData.MarketPanelListener, TorsaVikQuickBetView.QuickBetListener, TicketUpdateListener, AccountChangeListener {

    /**
     * Rebuilt in place by every buildMarketItems call. The adapter is given this same list
     * instance, and updateSelectionState searches it to find the detail whose outcome flag it
     * changes.
     */
    private final List<MarketPanelData> marketItems = new ArrayList<>();
    /**
     * Collapse flags keyed by panel key, written by the adapter's toggle listener. They outlive
     * each rebuild of marketItems, so a collapsed panel stays collapsed when new state arrives.
     */
    private final HashMap<String, Boolean> collapsedStates = new HashMap<>();

    /**
     * First event of the latest EventData; null until the first ValueHolder arrives. The outcome
     * handlers dereference it without a check.
     */
    private Event event;
    private String eventId;
    /**
     * Round of the loaded event data; passed to the gift flow launcher and to openGiftRedeem.
     */
    private String roundId;
    /**
     * Read once from the intent. 0 labels the left button as next round and makes it finish with
     * resultNextRound; any other value shows open bets and opens the bet list.
     */
    private int ticketCount = 0;
    private MatchEventDetailAdapter adapter;
    private SubTitleBar subTitleBar;
    /**
     * When true and the PellaDex tab exists, setupCategoryTabs selects that tab instead of the
     * first regular category.
     */
    private boolean fromPellaDex;
    /**
     * Set on every tab selection. It decides whether outcome taps and removals go to the view
     * model or to the AppContainer slip, and how buildMarketItems builds each detail.
     */
    private boolean inPellaDexTab;

    private TorsaVikQuickBetView quickBetView;
    private PlaceBetButtonLayout placeBetButtonLayout;
    private View pellaDexInfoContainer;
    private PellaDexPopup pellaDexInfoPopup;
    private TabLayout categoryTabLayout;
    /**
     * Latest value of pellaDexState; null until the first one arrives. Its originalData holds the
     * parts of the combined selection.
     */
    private PellaDexOutcome pellaDexOutcome;
    private InstantGiftViewModel giftViewModel;
    private MatchEventDetailViewModel viewModel;
    /**
     * Last non-null value of giftViewModel.selectedGift; sent with roundId whenever the gift flow
     * is launched.
     */
    private SelectedGiftData selectedGiftData;
    /**
     * Status codes put under resultStatusKey by finishWithResult. The activity result code itself
     * is always RESULT_OK, so callers tell the cases apart by this extra.
     */
    public static String resultStatusKey = "result_status";
    public static int resultCancel = 0;
    public static int resultNextRound = 1;
    public static int resultBack = 2;
    public static int resultLogout = 3;
    /**
     * Registered at the end of onCreate. It takes the round id and current gift, and its result is
     * handed to onGiftSelected.
     */
    private ActivityResultLauncher<Pair<String, SelectedGiftData>> giftLauncher;

    /**
     * Points the repository at this event and reloads its data with the access token service. It
     * runs on every resume and after a quick bet entry is removed, so the list reflects the
     * changed slip.
     */
    private void resubscribeEvent() {
        PellaDexRepository.getInstance().setSelectedEventId(eventId);
        PellaDexRepository.getInstance().loadEventData(eventId, accessTokenService);
    }

    @Override
    protected void inject() {
        super.inject();
        // The base's members, as the graph's MatchEventDetailActivity injection gives them.
        ((TorsaVikBaseActivityInjector) generatedComponent()).injectTorsaVikBaseActivity(this);
    }

    /**
     * Order matters: extras must be read before initViewModel, because the view model loads
     * eventId there. Views are then found and wired before the activity starts, so the observers
     * can use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iwqk_match_event_detail);

        eventId = getIntent().getStringExtra("extra_event_id");
        // Defaults to 0, which selects the next round behavior of the left button.
        ticketCount = getIntent().getIntExtra("extra_current_ticket_count", 0);
        fromPellaDex = getIntent().getBooleanExtra("extra_from_bet_builder", false);
        initViewModel();

        // Without an event id the screen closes before any view is wired; the view models have
        // already been created and asked to load above.
        if (TextUtils.isEmpty(eventId)) {
            finish();
            return;
        }

        // Back on the action bar goes through onBackPressed, so popup dismissal and the discard
        // dialog apply there too.
        setupActionBar((ActionBar) findViewById(com.appsflyer.R.id.action_bar), getString(R.string.common_functions__instant_virtuals), true, true, new ActionBarListener() {
            @Override
            public void onBack() {
                MatchEventDetailActivity.this.onBackPressed();
            }

            @Override
            public void onUserInfoChanged(boolean isLogin) {
                // Cancelling the login or new account flow does nothing. A flow that ends without
                // a login finishes the screen with resultCancel.
                TorsaVikUtil.requestLoginOrNewAccount(accountManager, MatchEventDetailActivity.this, new TicketStateListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onToggled(boolean isLoggedIn) {
                        if (!isLoggedIn)
                            MatchEventDetailActivity.this.finishWithResult(MatchEventDetailActivity.resultCancel);
                    }
                }, isLogin);
            }
        });

        subTitleBar = findViewById(R.id.sub_title_bar);

        // Tapping the subtitle needs a login. A cancelled login logs out and shows the session
        // error, a completed one opens the gift center, and a declined one finishes with
        // resultCancel.
        setupSubTitleBar(subTitleBar, "", true,
                new SubTitleBarListener() {
                    @Override
                    public void onSubTitleClick() {
                        TorsaVikUtil.requestLogin(accountManager, MatchEventDetailActivity.this, new TicketStateListener() {
                            @Override
                            public void onCancel() {
                                logoutAndHandleLoginCancel();
                            }

                            @Override
                            public void onToggled(boolean isLoggedIn) {
                                if (isLoggedIn) {
                                    navigator.openGiftCenter(MatchEventDetailActivity.this);
                                } else {
                                    MatchEventDetailActivity.this.finishWithResult(MatchEventDetailActivity.resultCancel);
                                }
                            }
                        });
                        // Logged as soon as the login request is made, whatever the user then
                        // does.
                        ServiceLocator
                                .getReportHelperService()
                                .logEvent(
                                        "instant_virtuals",
                                        "bet_history_event_page");
                    }
                });

        pellaDexInfoContainer = findViewById(R.id.bet_builder_info_container);

        categoryTabLayout = findViewById(R.id.market_category_tab);
        categoryTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        categoryTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        categoryTabLayout.setSelectedTabIndicatorHeight(ViewUtils.dpToPx(this, 4));
        categoryTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.brand_secondary));
        // Tab changes drive inPellaDexTab and the repository category; leaving a tab after the
        // event is loaded clears the view model's combined selection state.
        categoryTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the category id stored by createCategoryTab; the PellaDex tab carries
                // the configured market type.
                String categoryId = (String) tab.getTag();
                inPellaDexTab = TextUtils.equals(categoryId, PellaDexUtils.getMarketType());
                // Kept in the repository so TabClickListener can tell which tab is current when
                // the next tap arrives.
                PellaDexRepository.getInstance().setCategoryId(categoryId);

                View tabView = tab.getCustomView();
                TextView tabTitle = tabView != null ? tabView.findViewById(com.appsflyer.R.id.title) : null;
                // Tabs use custom views, so the title is read from the custom view when there is
                // one, and from the tab text otherwise.
                ServiceLocator.getReportHelperService().logEvent("instant_virtuals",
                        "detail_market_category_tab_" + (tabTitle != null ? tabTitle.getText() : tab.getText()));
                // The lambda reads inPellaDexTab when it runs, 100 ms later. If the user
                // switches away within that time, the tutorial and the reset are skipped.
                categoryTabLayout.postDelayed(() -> {
                    if (inPellaDexTab) {
                        if (!PellaDexUtils.isTutorialShown()) {
                            // The navigator is opened on each entry to the tab until the tutorial
                            // is recorded as shown.
                            navigator.openGiftPage(MatchEventDetailActivity.this, 2);
                        }
                        // Entering the PellaDex tab clears the quick bet and resets its counter to
                        // 1.
                        handleTabChange(PellaDexUtils.getMarketType());
                    }
                }, 100);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Skipped while no event is loaded, which includes the selection changes made by
                // setupCategoryTabs in onCreate.
                if (event != null) {
                    if (viewModel != null) {
                        viewModel.clearState();
                    }
                    pellaDexInfoContainer.setVisibility(View.GONE);
                    String categoryId = (String) tab.getTag();
                    // Given the id of the tab being left, so the quick bet is reset only when the
                    // user leaves the PellaDex tab.
                    handleTabChange(categoryId);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // No Op
            }
        });

        // Selecting the default tab here fires onTabSelected, so inPellaDexTab is set before the
        // first event state reaches buildMarketItems.
        setupCategoryTabs();

        RecyclerView recyclerView = findViewById(R.id.market_list);

        placeBetButtonLayout = findViewById(R.id.button_layout);
        setupPlaceBetButton();

        quickBetView = findViewById(R.id.quick_bet_view_area);
        quickBetView.setup(this, this);
        quickBetView.bringToFront();

        // Rows are separated by a drawable built from a plain color, not by the default divider.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.line_type1_primary)));
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new MatchEventDetailAdapter();
        // The adapter updates the panel at once, and collapsedStates keeps the flag for the next
        // rebuild.
        adapter.setMatchEventDetailCollapseListener(new ToggleListener() {
            @Override
            public void onToggled(boolean isCollapsed, String key) {
                adapter.setCollapsed(isCollapsed, key);
                collapsedStates.put(key, isCollapsed);
            }
        });
        adapter.bindToRecyclerView(recyclerView);

        // May be null when the caller passed no gift. The selectedGift observer ignores null, so
        // the gift view model keeps its own value.
        SelectedGiftData giftData = getIntent().getParcelableExtra(
                "extra_gift_data");
        updateQuickBet(giftData);
        giftViewModel.setSelectedGift(giftData);

        // Registration has to happen before the activity is started, which is why it is done in
        // onCreate and not when a button is tapped.
        giftLauncher = registerForActivityResult(JalveDorNavigator.createContract(navigator), this::onGiftSelected);
    }

    private void initViewModel() {
        giftViewModel = new ViewModelProvider(this).get(
                InstantGiftViewModel.class);
        // Writes the new count into the quick bet view's current gift data object and pushes it
        // back; null counts are ignored.
        giftViewModel.giftCount.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                if (count == null) {
                    return;
                }

                SelectedGiftData data = quickBetView.getSelectedGiftData();
                data.setCount(count);
                updateQuickBet(data);
            }
        });
        // Stores the gift for later launches of the gift flow and refreshes the quick bet view.
        giftViewModel.selectedGift.observe(this, new Observer<SelectedGiftData>() {
            @Override
            public void onChanged(SelectedGiftData data) {
                if (data == null) {
                    return;
                }

                selectedGiftData = data;
                updateQuickBet(data);
            }
        });
        // Loaded again by onAccountChange when the account switches.
        giftViewModel.loadGifts();

        viewModel = new ViewModelProvider(this).get(MatchEventDetailViewModel.class);
        // ValueHolder carries the event data, EmptyResponse starts the loading indicator,
        // NameValue is an error, and EmptyRecord hides the indicator.
        viewModel.eventState.observe(this, new Observer<UiState>() {
            @Override
            public void onChanged(UiState state) {
                if (state instanceof ValueHolder) {
                    EventData data = (EventData) ((ValueHolder) state).value;
                    // An empty event list closes the screen; otherwise only the first event is
                    // shown.
                    if (data.events.size() < 1) {
                        finish();
                    } else {
                        event = data.events.get(0);
                        roundId = data.roundId;
                        subTitleBar.setTitle(event);
                        // The panels are built before the badge and gift refresh, because
                        // refreshBetCountAndGift reads the slip those panels reflect.
                        buildMarketItems(event.markets);
                        refreshBetCountAndGift();
                    }
                } else if (state instanceof EmptyResponse) {
                    showLoading(0);
                } else if (state instanceof NameValue) {
                    Long errCode = ((NameValue) state).timestamp;
                    // Error code 11000 leads to the next round dialog; any other code, or none,
                    // leads to the session error dialog.
                    if (errCode != null && errCode.longValue() == 11000L) {
                        showNextRoundDialog();
                    } else {
                        showSessionErrorDialog();
                    }
                } else if (state instanceof EmptyRecord) {
                    hideLoading();
                }
            }
        });
        // Each ValueHolder carries the whole combined selection, so panels, info bar and the max
        // odds check are all redone from it.
        viewModel.pellaDexState.observe(this, new Observer<UiState>() {
            @Override
            public void onChanged(UiState state) {
                // State can still arrive while the activity is closing; it is dropped so no dialog
                // is shown on a finishing screen.
                if (isFinishing()) return;

                if (state instanceof ValueHolder) {
                    // buildMarketItems does not read pellaDexOutcome, so this call may come
                    // before the assignment below. The info bar and the max odds check do read it
                    // and must come after.
                    rebuildMarkets();
                    pellaDexOutcome = (PellaDexOutcome) ((ValueHolder) state).value;
                    updatePellaDexInfo();
                    if (isMaxOddsReached()) {
                        showMaxOddsWarning();
                    }
                } else if (state instanceof EmptyResponse) {
                    showLoading(0);
                } else if (state instanceof NameValue) {
                    showSessionErrorDialog();
                } else if (state instanceof EmptyRecord) {
                    hideLoading();
                }
            }
        });
        // Starts the load whose states the observer above turns into panels.
        viewModel.load(eventId);
    }

    /**
     * Does nothing until the first event has been loaded.
     */
    private void rebuildMarkets() {
        if (event != null) {
            buildMarketItems(event.markets);
        }
    }

    /**
     * Turns each market into one MarketPanelData with a view type: 1 for combo markets grouped by
     * market type, 3 for slider layouts, 2 for more than three outcomes, 0 otherwise. Panels keep
     * the order in which their market type first appears. For markets A and B, both combo of type
     * X, followed by C with four outcomes, the result is [X combo panel holding both details, C
     * with type 2].
     */
    private void buildMarketItems(List<Market> markets) {
        MarketPanelData panelItem;
        LinkedHashMap<String, List<EventDetail>> comboOutcomes = new LinkedHashMap<>();
        LinkedHashMap<String, MarketPanelData> comboItems = new LinkedHashMap<>();

        // Cleared rather than replaced, because the adapter and updateSelectionState hold this
        // same list.
        marketItems.clear();
        for (Market market : markets) {
            // In the PellaDex tab the selection state comes from the repository's combined
            // outcome; elsewhere it comes from the bet config.
            EventDetail eventDetail = inPellaDexTab
                    ? TorsaVikUtil.buildMarketSelection(PellaDexRepository.getInstance().getOutcome(), eventId, market)
                    : JalveDorNavigator.buildEventDetail(eventId, market, betConfig);

            MarketAttribute attr = market.attributes;
            // A market with no attributes is never treated as combo.
            if (attr != null && attr.combo) {
                // Combo markets of the same type share one panel
                panelItem = comboItems.get(market.type);
                List<EventDetail> combos = comboOutcomes.get(market.type);
                if (combos == null) {
                    combos = new ArrayList<>();
                    comboOutcomes.put(market.type, combos);
                }

                // Only the first combo market of a type creates the panel and adds it to the list;
                // later ones of that type only add their detail.
                if (combos.size() == 0) {
                    panelItem = new MarketPanelData(eventId, 1, market.type, eventDetail, this);
                    comboItems.put(market.type, panelItem);
                    if (collapsedStates.containsKey(panelItem.getKey())) {
                        panelItem.setCollapsed(collapsedStates.get(panelItem.getKey()));
                    }
                    marketItems.add(panelItem);
                }
                // The market's own detail, the one a tap's selection state is set on (findEventDetail).
                combos.add(eventDetail);
                // The panel receives the same growing list on each pass, so after the loop it
                // holds every combo detail of its type.
                panelItem.setOutcomes(combos);
            } else if (TextUtils.equals("slider", eventDetail.attributes.layout.mode)) {
                panelItem = new MarketPanelData(eventId, 3, market.type, eventDetail, this);
                if (collapsedStates.containsKey(panelItem.getKey())) {
                    panelItem.setCollapsed(collapsedStates.get(panelItem.getKey()));
                }
                marketItems.add(panelItem);
            } else if (isLargeMarket(eventDetail)) {
                panelItem = new MarketPanelData(eventId, 2, market.type, eventDetail, this);
                if (collapsedStates.containsKey(panelItem.getKey())) {
                    panelItem.setCollapsed(collapsedStates.get(panelItem.getKey()));
                }
                marketItems.add(panelItem);
            } else {
                panelItem = new MarketPanelData(eventId, 0, market.type, eventDetail, this);
                if (collapsedStates.containsKey(panelItem.getKey())) {
                    panelItem.setCollapsed(collapsedStates.get(panelItem.getKey()));
                }
                marketItems.add(panelItem);
            }
        }
        // Handed to the adapter after every market has been added, so it gets the full list in one
        // call.
        adapter.setNewData(marketItems);
    }

    /**
     * The right button places the bet. It needs a login, and with at least one bet in the slip it
     * launches the gift flow; with none it shows the empty slip dialog.
     */
    private void setupPlaceBetButton() {
        placeBetButtonLayout.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TorsaVikUtil.requestLogin(accountManager, MatchEventDetailActivity.this, new TicketStateListener() {
                    @Override
                    public void onCancel() {
                        // A cancelled login logs out when an account exists and shows the session
                        // error dialog.
                        logoutAndHandleLoginCancel();
                    }

                    @Override
                    public void onToggled(boolean isLoggedIn) {
                        if (isLoggedIn) {
                            if (AppContainer.getInstance().getBetCount() > 0) {
                                giftLauncher.launch(new Pair<>(roundId, selectedGiftData));
                            } else {
                                JalveDorNavigator.showEmptyJalveDor(MatchEventDetailActivity.this);
                            }
                        } else {
                            MatchEventDetailActivity.this.finishWithResult(resultCancel);
                        }
                    }
                });
                // Logged on every tap, before the login flow has finished.
                ServiceLocator
                        .getReportHelperService()
                        .logEvent(
                                "instant_virtuals",
                                "place_bet");
            }
        });

        // Set once from the intent; the badge and label do not follow later changes.
        placeBetButtonLayout.setLeftCountBadge(ticketCount);
        placeBetButtonLayout.setLeftActionBtnText(getString(ticketCount == 0
                ? R.string.page_instant_virtual__next_round
                : R.string.common_functions__open_bets));
        placeBetButtonLayout.setLeftBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pending PellaDex parts must be discarded first: the dialog's discard button runs
                // onStayConfirmed, which then leaves or opens bets.
                if (hasPellaDexSelections()) {
                    showDiscardDialog(MatchEventDetailActivity.this::onStayConfirmed);
                    return;
                }
                finishOrOpenBets();
            }
        });
    }

    /**
     * Only a PellaDex category id resets the quick bet; any other id does nothing.
     */
    private void handleTabChange(String categoryId) {
        if (TextUtils.equals(categoryId, PellaDexUtils.getMarketType()) && quickBetView != null) {
            resetQuickBet();
        }
    }

    /**
     * Redraws the info bar from pellaDexOutcome. No parts hides it; one part shows the hint and
     * closes the popup; two or more show the odds and let a tap toggle the popup. The add button
     * works only with at least two parts and enable set.
     */
    private void updatePellaDexInfo() {
        // A one-element array so the popup's onSelect, built only on the first call, can reach a
        // list. Each later call makes a new array that listener never sees, which is why onSelect
        // re-reads pellaDexOutcome.originalData before indexing.
        final List[] dataHolder = {pellaDexOutcome.originalData};
        // Read before the rebuild, so the arrow is refreshed if the popup was open while new state
        // arrived.
        boolean wasShowing;

        if (pellaDexInfoPopup != null) {
            wasShowing = pellaDexInfoPopup.isShowing();
        } else {
            // The popup is created once and reused; its listener stays bound to the first call's
            // holder.
            pellaDexInfoPopup = new PellaDexPopup(this, new PellaDexPopup.PopupListener() {
                @Override
                public void onSelect(int position) {
                    if (viewModel != null) {
                        dataHolder[0] = pellaDexOutcome.originalData;
                        // The position indexes the current originalData, whose entries are
                        // PellaDexRequest items. false is the flag onMarketOutcomeRemoved also
                        // passes.
                        PellaDexRequest request = (PellaDexRequest) dataHolder[0].get(position);
                        EventOutcome outcome = new EventOutcome(
                                event.eventId, request.marketId, request.outcomeId);
                        viewModel.updateOutcome(outcome, request.lookupKey, false);
                    }
                }

                @Override
                public void onDismiss() {
                    updatePellaDexArrow();
                }
            });
            wasShowing = false;
        }

        // With no parts the bar is hidden and the method stops before touching any of its child
        // views.
        if (dataHolder[0].size() == 0) {
            pellaDexInfoContainer.setVisibility(View.GONE);
            return;
        }

        TextView combineCount = findViewById(R.id.combine_count);

        // A 24 dp circle in the brand secondary color behind the part count.
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.setIntrinsicWidth(ViewUtils.dpToPx(this, 24));
        drawable.setIntrinsicHeight(ViewUtils.dpToPx(this, 24));
        drawable.getPaint().setColor(getResources().getColor(R.color.brand_secondary));
        ViewCompat.setBackground(combineCount, drawable);
        combineCount.setText(String.valueOf(dataHolder[0].size()));

        TextView hint = findViewById(R.id.add_more_hint);
        TextView odds = findViewById(R.id.odds);
        TextView addToJalveDor = findViewById(R.id.btn_add_to_jalveDor);

        // For example, three parts with enable false fail this test, and isMaxOddsReached then
        // reports the maximum odds.
        boolean isValidRange = dataHolder[0].size() > 1 && pellaDexOutcome.enable;

        if (isValidRange) {
            addToJalveDor.setBackgroundColor(ContextCompat.getColor(this, R.color.brand_secondary));
            addToJalveDor.setTextColor(ContextCompat.getColor(this, R.color.absolute_type1));
            // Builds one slip entry for the whole combination, using the bet repository's market
            // id and the combined outcome id, and adds it unless an entry with the same key is
            // already in the slip.
            addToJalveDor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String brandName = getString(R.string.page_instant_virtual__bet_builder);
                    GiftEntry entry = new GiftEntry(
                            event.eventId,
                            betRepository.getMarketId(),
                            pellaDexOutcome.id,
                            betRepository.buildSelectionText(event, pellaDexOutcome.originalData),
                            brandName,
                            pellaDexOutcome.odds,
                            event.homeTeamName,
                            event.awayTeamName,
                            pellaDexOutcome.probability);
                    String key = JalveDorNavigator.buildOutcomeKey(entry);
                    if (AppContainer.getInstance().findSelection(key) != null) {
                        showDuplicateJalveDorWarning();
                    } else {
                        savePellaDexSelection(key, entry);
                    }
                }
            });
        } else {
            // Disabled: grey colors and no click listener.
            addToJalveDor.setBackgroundColor(ContextCompat.getColor(this, R.color.brand_secondary_disable));
            addToJalveDor.setTextColor(ContextCompat.getColor(this, R.color.text_type1_secondary));
            addToJalveDor.setOnClickListener(null);
        }

        if (dataHolder[0].size() == 1) {
            hint.setVisibility(View.VISIBLE);
            odds.setVisibility(View.GONE);
            pellaDexInfoContainer.setOnClickListener(null);
            // The popup is closed because a single part has nothing to list.
            pellaDexInfoPopup.dismiss();
        } else {
            hint.setVisibility(View.GONE);
            odds.setText(pellaDexOutcome.odds);
            odds.setVisibility(View.VISIBLE);
            pellaDexInfoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pellaDexInfoPopup.isShowing()) {
                        pellaDexInfoPopup.dismiss();
                    } else {
                        // This listener is created again on each call, so the holder it reads here
                        // is the current one.
                        pellaDexInfoPopup.show(betRepository.buildSelections(event, dataHolder[0]), pellaDexInfoContainer);
                    }
                    updatePellaDexArrow();
                }
            });
            if (wasShowing) {
                updatePellaDexArrow();
            }
        }

        pellaDexInfoContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Pressing OK clears the view model state for the duplicate combination.
     */
    private void showDuplicateJalveDorWarning() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(MatchEventDetailActivity.this);
        builder.setTitle(getString(R.string.page_instant_virtual__warning));
        builder.setMessage(getString(R.string.page_instant_virtual__you_have_the_duplicate_jalvedor));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (viewModel != null) {
                    viewModel.clearState();
                }
            }
        });
        builder.create().show();
    }

    private void showMaxOddsWarning() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(MatchEventDetailActivity.this);
        builder.setTitle(getString(R.string.page_instant_virtual__warning));
        // The configured maximum odds are formatted into the message.
        builder.setMessage(getString(R.string.page_instant_virtual__you_ve_reached_the_maximum_odds_vnum_of_bet_builder_tip, PellaDexUtils.getMaxOdds()));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Adds the combination to the slip and records its part count under the combined id before
     * notifying and refreshing, so the badge already counts it. Clearing the view model state
     * afterwards empties the builder.
     */
    private void savePellaDexSelection(String key, GiftEntry entry) {
        AppContainer.getInstance().addSelection(key, entry);
        AppContainer.getInstance().setOutcomeCount(pellaDexOutcome.id, pellaDexOutcome.originalData.size());
        betConfig.notifyChanged(null);
        refreshBetCountAndGift();
        if (viewModel != null) {
            viewModel.clearState();
        }
    }

    /**
     * Puts the slip's bet count on the right badge. The gift is then chosen: with a current
     * selection of index other than 0, the quick bet view's gift data is kept; otherwise new gift
     * data is made from the view's gift count. setSelectedGift then refreshes the quick bet view
     * through the observer.
     */
    private void refreshBetCountAndGift() {
        int betCount = AppContainer.getInstance().getBetCount();
        placeBetButtonLayout.setRightCountBadge(betCount);
        SelectedGiftData giftData;
        SelectionEntry selection = AppContainer.getInstance().getCurrentSelection();
        if (selection != null && selection.getIndex() != 0) {
            giftData = quickBetView.getSelectedGiftData();
        } else {
            giftData = GiftFactory.createGiftData(quickBetView.getGiftCount());
        }
        giftViewModel.setSelectedGift(giftData);
    }

    /**
     * Rebuilds the tabs: the PellaDex tab first, with an info icon, when enabled, then one tab per
     * market category. Traces: enabled and not fromPellaDex gives defaultTab 1, the first
     * category; enabled and fromPellaDex gives 0, the PellaDex tab; disabled gives 0, the first
     * category.
     */
    private void setupCategoryTabs() {
        categoryTabLayout.removeAllTabs();
        boolean pellaDexEnabled = betRepository.isPellaDexEnabled();
        if (pellaDexEnabled) {
            PellaDexConfig config = AppContainer.getInstance().getPellaDexConfig();
            String brandName = getString(R.string.page_instant_virtual__bet_builder);
            categoryTabLayout.addTab(createCategoryTab(categoryTabLayout, brandName, config.marketType, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigator.openGiftPage(MatchEventDetailActivity.this, 2);
                }
            }));
        }
        String selectedCategoryId = PellaDexUtils.getMarketType();
        int defaultTab = pellaDexEnabled && !fromPellaDex ? 1 : 0;

        List<MarketCategory> categories = AppContainer.getInstance().getMarketCategories(AppContainer.getInstance().getCategoryKey());
        for (int i = 0; i < categories.size(); i++) {
            MarketCategory category = categories.get(i);
            // True exactly when the tab at defaultTab is the first category, so that category's id
            // replaces the PellaDex market type.
            if (i == 0 && (!pellaDexEnabled || defaultTab != 0)) {
                selectedCategoryId = category.getId();
            }
            categoryTabLayout.addTab(createCategoryTab(categoryTabLayout, category.getName(), category.getId(), null));
        }
        // Set before the selection so the repository already matches the tab being selected.
        PellaDexRepository.getInstance().setCategoryId(selectedCategoryId);
        categoryTabLayout.getTabAt(defaultTab).select();
    }

    /**
     * Builds a tab whose custom view carries the title and an info icon shown only when
     * infoListener is given. The category id goes in the tag, and TabClickListener handles taps so
     * a switch can be stopped by the discard dialog.
     */
    private TabLayout.Tab createCategoryTab(TabLayout tabLayout,
                                            String text,
                                            String data,
                                            View.OnClickListener infoListener) {
        // Inflated without a parent, so the layout params are set by hand below.
        View customView = LayoutInflater.from(App.getInstance()).inflate(R.layout.iwqk_market_tab, null);
        TextView title = customView.findViewById(com.appsflyer.R.id.title);
        title.setText(text);
        ImageView infoIcon = customView.findViewById(R.id.info_icon);
        infoIcon.setVisibility(infoListener != null ? View.VISIBLE : View.GONE);
        infoIcon.setOnClickListener(infoListener);

        TabLayout.Tab tab = tabLayout.newTab();
        customView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tab.setCustomView(customView);
        tab.setTag(data);
        customView.setOnClickListener(new TabClickListener(this, tabLayout, tab));
        return tab;
    }

    /**
     * The slip listener is added on each resume and removed on each pause, and the event is
     * reloaded every time the screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppContainer.getInstance().addListener(this);
        resubscribeEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppContainer.getInstance().removeListener(this);
        // Turns off the transition animation.
        overridePendingTransition(0, 0);
    }

    /**
     * The status and the quick bet view's gift data are added to the launching intent, which is
     * returned with RESULT_OK, so the caller's own extras come back too.
     */
    private void finishWithResult(int result) {
        Bundle bundle = new Bundle();
        bundle.putInt(resultStatusKey, result);
        bundle.putParcelable("extra_gift_data", quickBetView.getSelectedGiftData());
        setResult(RESULT_OK, getIntent().putExtras(bundle));
        finish();
    }

    /**
     * With no tickets the caller is told to move to the next round; otherwise the bet list for
     * roundId is opened and this screen stays.
     */
    private void finishOrOpenBets() {
        if (ticketCount == 0) {
            finishWithResult(resultNextRound);
        } else {
            // open bet list
            navigator.openGiftRedeem(this, roundId, false);
        }
    }

    private boolean hasPellaDexSelections() {
        return pellaDexOutcome != null && pellaDexOutcome.originalData.size() > 0;
    }

    /**
     * Back first closes an open popup. With PellaDex parts pending in that tab it asks before
     * discarding; in every other case it finishes with resultBack, and super.onBackPressed is
     * never called.
     */
    @Override
    public void onBackPressed() {
        if (pellaDexInfoPopup != null) {
            if (pellaDexInfoPopup.dismissIfShowing()) return;
        }
        if (inPellaDexTab && hasPellaDexSelections()) {
            showDiscardDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (viewModel != null) {
                        viewModel.clearState();
                    }
                    finishWithResult(resultBack);
                }
            });
        } else {
            finishWithResult(resultBack);
        }
    }

    /**
     * Gifts depend on the account, so they are reloaded after the base class handles the switch.
     */
    @Override
    public void onAccountChange(Account newAccount) {
        super.onAccountChange(newAccount);
        giftViewModel.loadGifts();
    }

    @Override
    public void onItemUpdated(int marketIdx, String outcomeId) {
    }

    /**
     * A deselected outcome is removed from the builder in the PellaDex tab, using the outcome's
     * mutex lookup key, and from the slip with its panel flag cleared elsewhere.
     */
    @Override
    public void onMarketOutcomeRemoved(EventOutcome eventOutcome) {
        String outcomeKey = JalveDorNavigator.buildOutcomeKey(eventOutcome.eventId, eventOutcome.marketId, eventOutcome.outcomeId);
        if (inPellaDexTab) {
            Market market = JalveDorNavigator.findMarket(event, eventOutcome.marketId);
            Outcome outcome = JalveDorNavigator.findOutcome(market, eventOutcome.outcomeId);
            if (viewModel != null) {
                viewModel.updateOutcome(eventOutcome, outcome.mutexLookupKey, false);
            }
        } else {
            AppContainer.getInstance().removeSelection(outcomeKey);
            updateSelectionState(eventOutcome.marketId, outcomeKey, false);
        }
    }

    /**
     * Opens a single selection screen for the market; its result reaches onSelectionResult.
     */
    @Override
    public void launchMatchSelection(String matchId, String betType, int idx,
                                     String marketId) {
        Intent intent = navigator.createGiftIntent(this, "single", matchId, idx, betType,
                true, marketId, true);
        selectionLauncher.launch(intent);
    }

    /**
     * Puts the sequence counter back to 1 before clearing the view.
     */
    @Override
    public void resetQuickBet() {
        SequenceCounter.getInstance().setValue(1);
        quickBetView.clear();
    }

    /**
     * The gift is always rebuilt from the current gift count. When a real entry was removed, the
     * slip, event, badge and bet config are all refreshed, and the quick bet view is shown the
     * slip's new current selection.
     */
    @Override
    public void onQuickBetEntryChanged(Map.Entry<String, GiftEntry> removedEntry) {
        giftViewModel
                .setSelectedGift(GiftFactory.createGiftData(quickBetView
                        .getGiftCount()));
        if (removedEntry != null && removedEntry.getValue() != null
                && !TextUtils.isEmpty(removedEntry.getKey())) {
            AppContainer.getInstance()
                    .removeSelection(removedEntry.getKey());
            resubscribeEvent();
            refreshBetCountAndGift();
            betConfig.notifyChanged(null);
            quickBetView
                    .updateSelection(
                            AppContainer.getInstance()
                                    .getCurrentSelection(), SequenceCounter
                                    .getInstance()
                                    .currentOrReset(
                                            AppContainer.getInstance()
                                                    .getBetCount()));
        }
    }

    @Override
    public void onReset() {
        SequenceCounter.getInstance().reset();
    }

    /**
     * With no account the login flow runs, and any answer from it finishes the screen with
     * resultCancel, so the tap itself is not applied. A blocked bet config also drops the tap.
     */
    @Override
    public void onOutcomeSelected(EventOutcome outcome) {
        if (AccountHelper.getInstance().getAccount() == null) {
            TorsaVikUtil.requestLogin(accountManager, MatchEventDetailActivity.this, new TicketStateListener() {
                @Override
                public void onCancel() {
                    logoutAndHandleLoginCancel();
                }

                @Override
                public void onToggled(boolean isLoggedIn) {
                    MatchEventDetailActivity.this.finishWithResult(resultCancel);
                }
            });
            return;
        }
        if (JalveDorNavigator.isBetBlocked(this, betConfig)) {
            return;
        }

        Market market = JalveDorNavigator.findMarket(event, outcome.marketId);
        Outcome marketOutcome = JalveDorNavigator.findOutcome(market, outcome.outcomeId);
        // The entry carries the market title and the outcome's text, odds and probability; its key
        // is what the slip and the panel outcomes are looked up by.
        GiftEntry entry = new GiftEntry(event.eventId,
                outcome.marketId,
                outcome.outcomeId,
                market.title,
                marketOutcome.desc,
                marketOutcome.odds,
                event.homeTeamName,
                event.awayTeamName,
                marketOutcome.probability);
        String key = JalveDorNavigator.buildOutcomeKey(entry);
        // In the PellaDex tab the outcome joins the combination through the view model, using its
        // mutex key; otherwise it goes straight into the slip and its panel flag is set.
        if (inPellaDexTab) {
            if (viewModel != null) {
                viewModel.updateOutcome(outcome, marketOutcome.mutexLookupKey, true);
            }
        } else {
            AppContainer.getInstance().addSelection(key, entry);
            updateSelectionState(outcome.marketId, key, true);
        }
    }

    @Override
    public void onQuickBetSaved(String eventId, String outcomeId) {
        // The event and outcome ids are stored as a pair in the shared container.
        AppContainer.getInstance().saveQuickBet(new Pair<>(eventId, outcomeId));
    }

    @Override
    public void onQuickBetSubmitted() {
        // Same launch as the right button, but without the login or bet count checks.
        giftLauncher.launch(new Pair<>(roundId, selectedGiftData));
    }

    /**
     * A null result leaves the current gift unchanged.
     */
    private void onGiftSelected(SelectedGiftData data) {
        if (data != null) {
            giftViewModel.setSelectedGift(data);
        }
    }

    /**
     * The positive button runs the caller's listener; the negative button only closes the dialog.
     */
    private void showDiscardDialog(DialogInterface.OnClickListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.page_instant_virtual__discard_selections));
        builder.setMessage(getString(R.string.page_instant_virtual__are_you_sure_you_want_to_discard_tip));
        builder.setPositiveButton(getString(R.string.page_instant_virtual__discard), listener);
        builder.setNegativeButton(getString(R.string.page_instant_virtual__stay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The dialog's button finishes with resultLogout. The loading indicator is hidden as soon as
     * the dialog is shown.
     */
    private void showSessionErrorDialog() {
        JalveDorNavigator.showRetryDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int w) {
                finishWithResult(resultLogout);
            }
        });
        hideLoading();
    }

    /**
     * Same dialog as the session error, but its button finishes with resultNextRound.
     */
    private void showNextRoundDialog() {
        JalveDorNavigator.showRetryDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishWithResult(resultNextRound);
            }
        });
        hideLoading();
    }

    /**
     * View model state is cleared and released before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (viewModel != null) {
            viewModel.clearState();
            viewModel.release();
        }
        super.onDestroy();
    }

    /**
     * Needs the popup to exist; it is only called from paths that run after updatePellaDexInfo has
     * created it.
     */
    private void updatePellaDexArrow() {
        ImageView arrow = findViewById(R.id.bet_builder_info_arrow);
        arrow.setImageResource(pellaDexInfoPopup.isShowing() ?
                R.drawable.iwqk_ic_bet_builder_info_arrow_up :
                R.drawable.iwqk_ic_bet_builder_info_arrow_down);
    }

    private boolean isMaxOddsReached() {
        // The complement of the active case in updatePellaDexInfo: two or more selections with
        // enable false.
        return pellaDexOutcome != null && pellaDexOutcome.originalData != null
                && pellaDexOutcome.originalData.size() > 1
                && !pellaDexOutcome.enable;
    }

    /**
     * Signature matches DialogInterface.OnClickListener so it can be passed as a method reference.
     */
    private void onStayConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finishOrOpenBets();
    }

    /**
     * Guarded because it can run before quickBetView is assigned. The selection is updated before
     * the gift data.
     */
    private void updateQuickBet(SelectedGiftData data) {
        if (quickBetView != null) {
            SelectionEntry entry = AppContainer.getInstance().getCurrentSelection();
            quickBetView
                    .updateSelection(
                            entry, SequenceCounter
                                    .getInstance()
                                    .currentOrReset(
                                            AppContainer.getInstance()
                                                    .getBetCount()));
            quickBetView.setSelectedGiftData(data);
        }
    }

    /**
     * Handles taps on tab custom views. A tap away from the PellaDex tab with parts pending asks
     * for a discard first; confirming selects the tab, and onTabUnselected then clears the view
     * model state.
     */
    private static class TabClickListener implements View.OnClickListener {
        final TabLayout.Tab tab;
        final TabLayout tabLayout;
        final MatchEventDetailActivity activity;

        TabClickListener(MatchEventDetailActivity activity,
                         TabLayout tabLayout,
                         TabLayout.Tab tab) {
            this.activity = activity;
            this.tabLayout = tabLayout;
            this.tab = tab;
        }

        @Override
        public void onClick(View v) {
            // The repository holds the category of the tab selected last, set in onTabSelected.
            String currentCategoryId = PellaDexRepository.getInstance().getCategoryId();
            if (TextUtils.equals(currentCategoryId, PellaDexUtils.getMarketType())
                    && activity.hasPellaDexSelections()) {
                activity.showDiscardDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        tabLayout.selectTab(tab);
                    }
                });
            } else {
                tabLayout.selectTab(tab);
            }
        }
    }

    /**
     * Logs out only when an account exists, then shows the session error dialog.
     */
    private void logoutAndHandleLoginCancel() {
        if (AccountHelper.getInstance().getAccount() != null) {
            AccountHelper.getInstance().logout();
        }
        showSessionErrorDialog();
    }

    /**
     * Only a RESULT_OK result with data is read; a selected gift extra wins over a gift count
     * extra.
     */
    private void onSelectionResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        Intent intent = result.getData();
        if (resultCode == RESULT_OK && intent != null) {
            if (intent.hasExtra("extra_selected_gift")) {
                SelectedGiftData giftData = intent.getParcelableExtra("extra_selected_gift");
                giftViewModel.setSelectedGift(giftData);
            } else if (intent.hasExtra("extra_gift_count")) {
                int giftCount = intent.getIntExtra("extra_gift_count", 0);
                giftViewModel.setGiftCount(giftCount);
            }
        }
    }

    /**
     * Registered in a field initializer, which runs before onCreate and so before the activity is
     * started.
     */
    private final ActivityResultLauncher<Intent> selectionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    onSelectionResult(result);
                }
            });


    /**
     * Finds the market's detail among the built panels and sets the outcome's flag, then refreshes
     * the whole list, the bet config and the badge. If the market or the outcome key is not found,
     * nothing changes, the badge included.
     */
    private void updateSelectionState(String marketId, String outcomeKey,
            boolean isSelected) {
        EventDetail eventDetail = JalveDorNavigator.findEventDetail(marketItems,
                marketId);
        if (eventDetail != null) {
            OutcomeData outcomeData = eventDetail.outcomes.get(outcomeKey);
            if (outcomeData != null) {
                outcomeData.selected = isSelected;
                adapter.notifyDataSetChanged();
                betConfig.notifyChanged(null);
                refreshBetCountAndGift();
            }
        }
    }

    /**
     * Counts the detail's outcomes: more than three make a large market.
     */
    private boolean isLargeMarket(EventDetail eventDetail) {
        return eventDetail.outcomes.values().size() > 3;
    }
}
