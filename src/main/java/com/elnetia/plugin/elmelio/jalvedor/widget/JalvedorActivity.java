package com.elnetia.plugin.elmelio.jalvedor.widget;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.favorites.ToastUtils2;
import app.gift.rule.GiftChecker;
import app.jalvedor.AppConfig;
import app.jalvedor.BetSelection2;
import app.jalvedor.BetType;
import app.jalvedor.JalvedorHelper;
import app.jalvedor.JalvedorSettings;
import app.jalvedor.JalvedorStakeState;
import app.mapping.EventMapperKtKt;
import app.obrenor.ObreNorConfigAgent;
import app.specifier.EventStatusHelper;
import app.mapping.RelatedBetMapperKtKt;
import app.service.ApiServices;
import app.util.SharedPrefs;
import app.torsavik.retrofit.RetrofitProvider2;
import app.api2.SportySimApiService;
import api.SimApiService;

import com.dorrimex.android.common.data.Gift;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.common.gift.data.SelectedGiftData;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.Custom2UpCheckbox;
import com.elnetia.plugin.elmelio.data.BookingData;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Market;
import com.elnetia.plugin.elmelio.data.Outcome;
import com.elnetia.plugin.elmelio.data.OrderWithFailUpdate;
import com.elnetia.plugin.elmelio.data.sim.SimMatchEvent;
import com.elnetia.plugin.elmelio.data.sim.SimMyGame;
import com.elnetia.plugin.elmelio.data.sim.SimShareData;
import com.elnetia.plugin.elmelio.data.sim.SimTicketResult;
import com.elnetia.plugin.elmelio.data.sim.SimTicketStatus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import com.elnetia.plugin.elmelio.jalvedor.dialog.Duplicate2UpDialog;
import com.elnetia.plugin.elmelio.jalvedor.recentcode.RecentCodeBottomSheetFragment;
import com.elnetia.plugin.elmelio.jalvedor.virtualkeyboard.KeyboardView;

import liability.HighLiabilityDialog;
import kotlin.Unit;
import math.combination.CombinationIterable;

import com.dorrimex.android.book.domain.entity.RelatedBetSelection;

import seltenex.QuaroTiaViewKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The bet slip. It lists the selections of {@link JalvedorSettings} (after adding those of a
 * loaded booking code), takes one stake per bet, shows the total odds, the number of bets and the
 * potential win, and places the ticket through OrderService (orders/order) as singles (one bet
 * per selection), one multiple over all selections, or a system of k out of the n selections
 * (every k-combination is one bet, counted by {@link CombinationIterable}). The stake is typed on
 * the app's stake keyboard ({@link KeyboardView}), which can keep it as the default stake. A ticket
 * the liability check refuses opens {@link HighLiabilityDialog}. Football 1X2 picks before kick-off
 * can take the 2UP option ({@link Custom2UpCheckbox}). A multiple can take One Cut when the common
 * config turns it on ({@link ObreNorConfigAgent}): it still pays when one pick loses, less the
 * configured deducted ratio. A signed-in user can pick one of their free-bet gifts that the sports
 * gift rule ({@link GiftChecker}) accepts for the bet: it pays its value of the stake. When Sporty
 * Sim is open ({@link SimShareData}), the slip can switch to sim mode: its ticket is then played at
 * once as a sim ticket (sportySim/ticket) and its results shown; My sim games lists the user's
 * earlier sim tickets, each opening its results.
 */
public class JalvedorActivity extends HiltJalvedorActivity {

    /** The share code of the booking whose selections were loaded (JalvedorPrepareDataActivity). */
    public static final String EXTRA_BOOKING_CODE = "extra_booking_code";
    /** False when the slip is opened for a real bet from a shared sim ticket. */
    public static final String EXTRA_FROM_SIM_ON_OPEN_BET = "extra_from_sim_on_open_bet";

    private static final int BIZ_CODE_SUCCESS = 10000;
    private static final int BIZ_CODE_ODDS_CHANGED = 4510;
    /** The liability check refused selections; their events come back as fcOutcomes. */
    private static final int BIZ_CODE_LIABILITY_CHECK_FAILED =
            com.dorrimex.android.common.network.data.BaseResponse.BizCode.PLACE_BET_LIABILITY_CHECK_FAILED;

    /** KeyboardView's tool bar with the quick-add amounts and the default-stake tick. */
    private static final int KEYBOARD_DEFAULT_STAKE_MODE = 3;

    private static final int TYPE_SINGLES = 0;
    private static final int TYPE_MULTIPLE = 1;
    private static final int TYPE_SYSTEM = 2;

    private final SelectionAdapter adapter = new SelectionAdapter();

    private TextView titleView;
    private TextView bookingCodeView;
    private TextView emptyView;
    private EditText stakeEdit;
    private TextView stakeErrorView;
    private TextView totalOddsView;
    private TextView potentialWinView;
    private View placeBetButton;
    private TextView[] typeTabs;
    private TextView systemSizeView;
    private TextView betCountView;
    private Custom2UpCheckbox twoUpView;
    private View whatIsTwoUpView;
    private View twoUpInfoView;
    private KeyboardView keyboard;
    private ComposeView relatedBetsView;
    private CheckBox oneCutView;
    private View whatIsOneCutView;
    private View oneCutInfoView;
    private TextView oneCutWinView;
    private TextView giftsView;
    /** The free-bet gift picked for this bet, or null. */
    private Gift gift;
    private CheckBox simView;
    private View simMyGamesView;
    private JalvedorChangeOptions changeOptions;
    private final CompositeDisposable simCalls = new CompositeDisposable();

    private boolean submitting;
    /** Singles, multiple or system; -1 until the slip picks one for its selections. */
    private int betType = -1;
    /** The k of a k-out-of-n system. */
    private int systemSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spr_activity_jalvedor);

        titleView = findViewById(R.id.slip_title);
        bookingCodeView = findViewById(R.id.slip_booking_code);
        emptyView = findViewById(R.id.slip_empty);
        stakeEdit = findViewById(R.id.slip_stake);
        stakeErrorView = findViewById(R.id.slip_stake_error);
        totalOddsView = findViewById(R.id.slip_total_odds);
        potentialWinView = findViewById(R.id.slip_potential_win);
        placeBetButton = findViewById(R.id.slip_place_bet);
        typeTabs = new TextView[]{findViewById(R.id.slip_type_singles), findViewById(R.id.slip_type_multiple),
                findViewById(R.id.slip_type_system)};
        systemSizeView = findViewById(R.id.slip_system_size);
        betCountView = findViewById(R.id.slip_bet_count);
        twoUpView = findViewById(R.id.slip_two_up);
        twoUpView.setCheckBoxListener(v -> onTwoUpClicked());
        whatIsTwoUpView = findViewById(R.id.slip_what_is_two_up);
        twoUpInfoView = findViewById(R.id.slip_two_up_info);
        whatIsTwoUpView.setOnClickListener(v -> toggleTwoUpInfo());
        keyboard = findViewById(R.id.slip_keyboard);
        relatedBetsView = findViewById(R.id.slip_related_bets);
        oneCutView = findViewById(R.id.slip_one_cut);
        whatIsOneCutView = findViewById(R.id.slip_what_is_one_cut);
        oneCutInfoView = findViewById(R.id.slip_one_cut_info);
        oneCutWinView = findViewById(R.id.slip_one_cut_win);
        // The One Cut choice is kept with the slip's stake state, as the busy flag.
        oneCutView.setChecked(JalvedorStakeState.isBusy());
        oneCutView.setOnClickListener(v -> {
            JalvedorStakeState.setBusy(oneCutView.isChecked());
            refreshTotals();
        });
        whatIsOneCutView.setOnClickListener(v -> toggleOneCutInfo());
        ObreNorConfigAgent.getInstance().fetch();
        giftsView = findViewById(R.id.slip_gifts);
        giftsView.setOnClickListener(v -> loadGifts());
        simView = findViewById(R.id.slip_sim);
        simMyGamesView = findViewById(R.id.slip_sim_my_games);
        simView.setOnClickListener(v -> {
            JalvedorSettings.setSimulateMode(simView.isChecked());
            refresh();
        });
        simMyGamesView.setOnClickListener(v -> loadSimGames());
        changeOptions = findViewById(R.id.slip_change_options);
        changeOptions.setChangeListener(new ChangeListener(this));
        // The signed-in user's saved choice (ChangeListener saves it per user id).
        if (AccountHelper.getInstance().getAccount() != null) {
            JalvedorSettings.setUserAcceptChange(SharedPrefs.getBoolean("user_accept_change",
                    AccountHelper.getInstance().getUserId(), false));
        }
        changeOptions.setAcceptChecked(JalvedorSettings.isUserAcceptChange());
        SimShareData.INSTANCE.fetch();
        // The stake is typed on the app's stake keyboard (quick-add amounts and the default-stake
        // tick), not the system one.
        stakeEdit.setShowSoftInputOnFocus(false);
        stakeEdit.setOnClickListener(v -> keyboard.showFor(stakeEdit, KEYBOARD_DEFAULT_STAKE_MODE));
        keyboard.setOnDoneButtonClickListener(v -> keyboard.hide());
        for (int i = 0; i < typeTabs.length; i++) {
            int type = i;
            typeTabs[i].setOnClickListener(v -> selectBetType(type));
        }
        // Each tap takes the next system size, from 2 up to one less than the selections.
        systemSizeView.setOnClickListener(v -> {
            int n = JalvedorSettings.getSelections().size();
            systemSize = systemSize + 1 < n ? systemSize + 1 : 2;
            refreshTotals();
        });

        RecyclerView list = findViewById(R.id.slip_selections);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        findViewById(R.id.slip_close).setOnClickListener(v -> finish());
        findViewById(R.id.slip_remove_all).setOnClickListener(v -> removeAll());
        findViewById(R.id.slip_recent_codes).setOnClickListener(v -> new RecentCodeBottomSheetFragment()
                .show(getSupportFragmentManager(), RecentCodeBottomSheetFragment.TAG));
        placeBetButton.setOnClickListener(v -> placeBet());

        if (getIntent().hasExtra(EXTRA_FROM_SIM_ON_OPEN_BET)
                && !getIntent().getBooleanExtra(EXTRA_FROM_SIM_ON_OPEN_BET, false)) {
            JalvedorSettings.setSimulateMode(false);
        }
        addBookedSelections();

        stakeEdit.setHint(getString(R.string.p12_slip__stake_hint, AppConfig.getInstance().getMinStake().toPlainString()));
        stakeEdit.setText(AppConfig.getInstance().getDefaultStake().toPlainString());
        stakeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshTotals();
            }
        });
    }

    @Override
    protected void onDestroy() {
        simCalls.clear();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Selections may have changed on other screens while this one was behind them.
        refresh();
    }

    /**
     * Puts the outcomes of the booking handed over by JalvedorPrepareDataActivity on the slip,
     * once: the booking is cleared after it is read.
     */
    private void addBookedSelections() {
        BookingData bookingData = JalvedorHelper.getBookingData();
        if (bookingData == null) {
            return;
        }
        JalvedorHelper.setBookingData(null);
        if (bookingData.outcomes != null) {
            for (Event event : bookingData.outcomes) {
                if (event.markets == null) {
                    continue;
                }
                for (Market market : event.markets) {
                    for (Outcome outcome : market.outcomes) {
                        JalvedorSettings.addSelection(event, market, outcome, true);
                    }
                }
            }
        }
        String code = getIntent().getStringExtra(EXTRA_BOOKING_CODE);
        if (!TextUtils.isEmpty(code)) {
            RecentCodeBottomSheetFragment.addRecentCode(code);
            bookingCodeView.setText(getString(R.string.p12_slip__booking_code, code));
            bookingCodeView.setVisibility(View.VISIBLE);
        }
    }

    private void refresh() {
        titleView.setText(JalvedorSettings.isSimMode() ? R.string.p12_slip__sim_title : R.string.p12_slip__title);
        adapter.setItems(JalvedorSettings.getSelections());
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        int n = adapter.getItemCount();
        // A type the selections no longer allow falls back to multiple (singles for one selection).
        if (betType < 0 || !isBetTypeAllowed(betType, n)) {
            betType = n > 1 ? TYPE_MULTIPLE : TYPE_SINGLES;
        }
        if (systemSize < 2 || systemSize >= n) {
            systemSize = 2;
        }
        refreshTotals();
        showRelatedBets();
    }

    /**
     * Related bets (QuaroTia) for the selections on the slip; tapping a related bet's outcome puts
     * it on the slip as a related bet.
     */
    private void showRelatedBets() {
        List<RelatedBetSelection> selections = new ArrayList<>();
        for (BetSelection2 selection : JalvedorSettings.getSelections()) {
            selections.add(RelatedBetMapperKtKt.toRelatedBetSelection(selection, selection.event.status == 1));
        }
        QuaroTiaViewKt.setQuaroTiaView(relatedBetsView, !selections.isEmpty(), selections, event -> Unit.INSTANCE,
                event -> {
                    Event added = EventMapperKtKt.toEvent(event);
                    Market market = added.markets.get(0);
                    JalvedorSettings.addSelection(added, market, market.outcomes.get(0), true, BetType.RELATED_BET);
                    refresh();
                    return Unit.INSTANCE;
                });
    }

    /** Singles need one selection, a multiple two, a system three (at least 2 out of 3). */
    private static boolean isBetTypeAllowed(int type, int selectionCount) {
        return selectionCount >= type + 1;
    }

    private void selectBetType(int type) {
        if (!isBetTypeAllowed(type, JalvedorSettings.getSelections().size())) {
            return;
        }
        betType = type;
        refreshTotals();
    }

    /** The sizes k of the bets: 1 for singles, n for the multiple, the system's k. */
    private int getBetSize(int selectionCount) {
        if (betType == TYPE_SINGLES) {
            return 1;
        }
        return betType == TYPE_SYSTEM ? systemSize : selectionCount;
    }

    /**
     * The bets of the ticket, each a combination of selection indexes of the chosen size: the
     * singles, the one multiple, or every combination of a system.
     */
    private List<int[]> getBets(int selectionCount) {
        List<int[]> bets = new java.util.ArrayList<>();
        if (selectionCount == 0) {
            return bets;
        }
        for (int[] combination : new CombinationIterable(selectionCount, getBetSize(selectionCount))) {
            bets.add(combination.clone());
        }
        return bets;
    }

    /** 2UP pays a football 1X2 pick out early: every pick must be one, of a match not started. */
    private static boolean isTwoUpSupported(List<BetSelection2> selections) {
        for (BetSelection2 selection : selections) {
            if (selection.event.status != 0 || selection.event.sport == null
                    || !"sr:sport:1".equals(selection.event.sport.id) || !"1".equals(selection.market.id)) {
                return false;
            }
        }
        return !selections.isEmpty();
    }

    /** Two picks of one match would both take 2UP on the same market: the user confirms that first. */
    private void onTwoUpClicked() {
        java.util.Set<String> events = new java.util.HashSet<>();
        boolean duplicate = false;
        for (BetSelection2 selection : JalvedorSettings.getSelections()) {
            duplicate |= !events.add(selection.event.eventId);
        }
        if (!twoUpView.isChecked() || !duplicate) {
            return;
        }
        twoUpView.setChecked(false);
        Duplicate2UpDialog dialog = new Duplicate2UpDialog();
        dialog.setPositiveListener((d, which) -> twoUpView.setChecked(true));
        dialog.show(getSupportFragmentManager(), "Duplicate2UpDialog");
    }

    /** Shows or hides the 2UP information page under the option. */
    private void toggleTwoUpInfo() {
        if (getSupportFragmentManager().findFragmentById(R.id.slip_two_up_info) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.slip_two_up_info, new TwoUpInsurePageFragment()).commitNow();
        }
        twoUpInfoView.setVisibility(twoUpInfoView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Shows or hides the One Cut information page under the option. */
    private void toggleOneCutInfo() {
        if (getSupportFragmentManager().findFragmentById(R.id.slip_one_cut_info) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.slip_one_cut_info, new ObreNorInsurePageFragment()).commitNow();
        }
        oneCutInfoView.setVisibility(oneCutInfoView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** One Cut is for multiples, when the config's cutbet status is on (1), and never on a sim ticket. */
    private boolean isOneCutOffered() {
        return betType == TYPE_MULTIPLE && ObreNorConfigAgent.getInstance().getStatus() == 1
                && !JalvedorSettings.isSimMode();
    }

    /** Gifts are checked by the sports rule (order business type 1) for the slip's bet type (1, 2, 3). */
    private GiftChecker newGiftChecker() {
        BigDecimal stake = getStake();
        return new GiftChecker(1, betType + 1, false, stake == null ? "" : stake.toPlainString());
    }

    /** Asks for the user's usable sports gifts and offers those the gift rule takes for this bet. */
    private void loadGifts() {
        if (AccountHelper.getInstance().getAccount() == null) {
            return;
        }
        ApiServices.INSTANCE.getPromotionApiService().getUsableGifts(1)
                .enqueue(new Callback<BaseResponse<List<Gift>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<Gift>>> call, Response<BaseResponse<List<Gift>>> response) {
                        BaseResponse<List<Gift>> body = response.body();
                        runOnUiThread(() -> showGifts(body != null && body.data != null ? body.data : new ArrayList<>()));
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<Gift>>> call, Throwable t) {
                        runOnUiThread(() -> showFailure(-1, null));
                    }
                });
    }

    private void showGifts(List<Gift> gifts) {
        if (isFinishing()) {
            return;
        }
        GiftChecker checker = newGiftChecker();
        List<Gift> usable = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (Gift g : gifts) {
            if (Gift.isKindSupported(g.kind) && checker.supportsBetType(betType + 1) && checker.updateAvailability(g)) {
                usable.add(g);
                labels.add(getString(R.string.p12extras_slip__gift_item, g.displayTitle, app.util.AmountFormatter.format(g.curBal),
                        app.util.AmountFormatter.format(g.leastOrderAmount)));
            }
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(R.string.p12extras_slip__gifts)
                .setNegativeButton(R.string.p12extras_slip__no_gift, (d, which) -> {
                    gift = null;
                    JalvedorStakeState.clearGift();
                    refreshTotals();
                });
        if (usable.isEmpty()) {
            builder.setMessage(R.string.p12extras_slip__gifts_none);
        } else {
            builder.setItems(labels.toArray(new String[0]), (d, which) -> {
                Gift picked = usable.get(which);
                if (checker.validateStake(picked)) {
                    checker.applyGift(new SelectedGiftData(picked.giftId, picked.kind, picked.leastOrderAmount, true));
                    gift = picked;
                    refreshTotals();
                }
            });
        }
        builder.show();
    }

    /** The part of the total stake (in 1/10000) the picked gift pays: its value, at most the stake. */
    private long getGiftPart(long totalStake) {
        return gift == null ? 0 : Math.min(gift.curBal, totalStake);
    }

    private void removeAll() {
        JalvedorSettings.clearSelections();
        JalvedorStakeState.clearAll();
        refresh();
    }

    private void removeSelection(BetSelection2 selection) {
        JalvedorSettings.removeSelection(selection);
        refresh();
    }

    /** The product of the selections' odds; zero for an empty slip. */
    private static BigDecimal getTotalOdds(List<BetSelection2> selections) {
        if (selections.isEmpty()) {
            return BigDecimal.ZERO;
        }
        BigDecimal odds = BigDecimal.ONE;
        for (BetSelection2 selection : selections) {
            odds = odds.multiply(new BigDecimal(selection.outcome.odds));
        }
        return odds;
    }

    /** The entered stake, or null when the field holds no number. */
    private BigDecimal getStake() {
        String text = stakeEdit.getText().toString().replace(",", "").trim();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The stake's error text, or null when the stake is within the limits of AppConfig. */
    private String getStakeError(BigDecimal stake) {
        AppConfig config = AppConfig.getInstance();
        if (stake == null || stake.compareTo(config.getMinStake()) < 0) {
            return getString(R.string.p12_slip__stake_min, config.getMinStake().toPlainString());
        }
        if (stake.compareTo(config.getMaxStake()) > 0) {
            return getString(R.string.p12_slip__stake_max, config.getMaxStake().toPlainString());
        }
        return null;
    }

    private void refreshTotals() {
        List<BetSelection2> selections = JalvedorSettings.getSelections();
        BigDecimal totalOdds = getTotalOdds(selections);
        BigDecimal stake = getStake();
        String error = selections.isEmpty() ? null : getStakeError(stake);
        int n = selections.size();
        List<int[]> bets = getBets(n);

        for (int i = 0; i < typeTabs.length; i++) {
            typeTabs[i].setEnabled(isBetTypeAllowed(i, n));
            typeTabs[i].setSelected(i == betType);
        }
        systemSizeView.setVisibility(betType == TYPE_SYSTEM ? View.VISIBLE : View.GONE);
        systemSizeView.setText(getString(R.string.p12_slip__system_size, systemSize, n));
        twoUpView.setVisibility(selections.isEmpty() ? View.GONE : View.VISIBLE);
        whatIsTwoUpView.setVisibility(twoUpView.getVisibility());
        twoUpView.setIsSupported(isTwoUpSupported(selections));
        if (!isTwoUpSupported(selections)) {
            twoUpView.setChecked(false);
        }
        BigDecimal totalStake = stake == null ? BigDecimal.ZERO : stake.multiply(BigDecimal.valueOf(bets.size()));
        betCountView.setText(getString(R.string.p12_slip__bet_count, bets.size(),
                totalStake.setScale(2, RoundingMode.DOWN).toPlainString()));

        totalOddsView.setText(totalOdds.setScale(2, RoundingMode.DOWN).toPlainString());
        // Every bet winning: the stake times the odds of each bet, added up.
        BigDecimal odds = BigDecimal.ZERO;
        for (int[] bet : bets) {
            BigDecimal betOdds = BigDecimal.ONE;
            for (int index : bet) {
                betOdds = betOdds.multiply(new BigDecimal(selections.get(index).outcome.odds));
            }
            odds = odds.add(betOdds);
        }
        BigDecimal win = stake == null ? BigDecimal.ZERO : stake.multiply(odds);
        // The payout is capped at the configured maximum.
        win = win.min(AppConfig.getInstance().getMaxPayout());
        potentialWinView.setText(win.setScale(2, RoundingMode.DOWN).toPlainString());
        oneCutView.setVisibility(isOneCutOffered() ? View.VISIBLE : View.GONE);
        whatIsOneCutView.setVisibility(oneCutView.getVisibility());
        if (!isOneCutOffered() && oneCutView.isChecked()) {
            oneCutView.setChecked(false);
            JalvedorStakeState.setBusy(false);
        }
        // With one pick lost, the win is cut by the deducted ratio.
        BigDecimal oneCutWin = win.multiply(BigDecimal.ONE.subtract(ObreNorConfigAgent.getInstance().getDeductedBonusRatio()));
        oneCutWinView.setText(getString(R.string.p12extras_slip__one_cut_win, oneCutWin.setScale(2, RoundingMode.DOWN).toPlainString()));
        oneCutWinView.setVisibility(oneCutView.isChecked() ? View.VISIBLE : View.GONE);
        refreshGift(stake, totalStake);
        // Sim mode is offered while Sporty Sim is open and the selections can be simulated.
        boolean simMode = JalvedorSettings.isSimMode();
        simView.setVisibility(simMode || SimShareData.INSTANCE.isSimulatedActive() && JalvedorSettings.canSimulate()
                ? View.VISIBLE : View.GONE);
        simView.setChecked(simMode);
        simMyGamesView.setVisibility(simMode ? View.VISIBLE : View.GONE);
        ((TextView) placeBetButton).setText(simMode ? R.string.p12extras_slip__sim_place : R.string.p12_slip__place_bet);

        stakeErrorView.setText(error);
        stakeErrorView.setVisibility(error == null ? View.GONE : View.VISIBLE);
        placeBetButton.setEnabled(!submitting && !selections.isEmpty() && error == null);
    }

    /**
     * The gifts row: shown to a signed-in user off sim mode. The slip's stake is kept in the stake
     * state the gift rule reads; a picked gift the rule no longer takes for this bet is dropped.
     */
    private void refreshGift(BigDecimal stake, BigDecimal totalStake) {
        JalvedorStakeState.getStake();
        JalvedorStakeState.getStakeOverride();
        JalvedorStakeState.applyStakeToAll(stake == null ? "" : stake.toPlainString());
        boolean shown = AccountHelper.getInstance().getAccount() != null && !JalvedorSettings.isSimMode()
                && !JalvedorSettings.getSelections().isEmpty();
        if (gift != null && (!shown || JalvedorStakeState.getGift() == null || !newGiftChecker().updateAvailability(gift))) {
            gift = null;
            JalvedorStakeState.clearGift();
        }
        giftsView.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (gift == null) {
            giftsView.setText(R.string.p12extras_slip__gifts);
        } else {
            long total = JalvedorStakeState.toScaledLong(totalStake.toPlainString());
            long part = getGiftPart(total);
            giftsView.setText(getString(R.string.p12extras_slip__gift_applied, app.util.AmountFormatter.format(part),
                    app.util.AmountFormatter.format(total - part)));
        }
    }

    private SportySimApiService sportySim() {
        return RetrofitProvider2.retrofit().create(SportySimApiService.class);
    }

    /** Plays the slip's ticket as a sim ticket, then shows the results of its round. */
    private void placeSimTicket() {
        List<BetSelection2> selections = JalvedorSettings.getSelections();
        BigDecimal stake = getStake();
        if (selections.isEmpty() || getStakeError(stake) != null) {
            return;
        }
        String body;
        try {
            body = buildOrder(selections, stake, getBetSize(selections.size()), getBets(selections.size()).size(),
                    false, null, null);
        } catch (JSONException e) {
            showFailure(-1, null);
            return;
        }
        submitting = true;
        refreshTotals();
        simCalls.add(RetrofitProvider2.retrofit().create(SimApiService.class).createSimTicket(body)
                .subscribeOn(Schedulers.io())
                .subscribe(status -> runOnUiThread(() -> onSimTicket(status)),
                        e -> runOnUiThread(() -> onSimTicket(null))));
    }

    private void onSimTicket(SimTicketStatus status) {
        submitting = false;
        refreshTotals();
        if (status == null || status.getRoundId() == null) {
            showFailure(-1, null);
            return;
        }
        showSimResults(status.getRoundId());
    }

    /** Shows each ticket of the sim round: every match's simulated score, then what it returned. */
    private void showSimResults(String roundId) {
        simCalls.add(sportySim().getSimTicketResults(roundId)
                .subscribeOn(Schedulers.io())
                .subscribe(results -> runOnUiThread(() -> {
                    StringBuilder text = new StringBuilder();
                    for (SimTicketResult result : results) {
                        for (SimMatchEvent event : result.getEvents()) {
                            text.append(getString(R.string.p12extras_slip__sim_score, event.getHomeTeamName(),
                                    event.getHomeTeamScore(), event.getAwayTeamScore(), event.getAwayTeamName())).append('\n');
                        }
                        text.append(result.getTotalReturn() > 0
                                ? getString(R.string.p12extras_slip__sim_won, app.util.AmountFormatter.format(result.getTotalReturn()))
                                : getString(R.string.p12extras_slip__sim_lost)).append('\n');
                    }
                    new androidx.appcompat.app.AlertDialog.Builder(this)
                            .setTitle(R.string.p12extras_slip__sim_results)
                            .setMessage(text.toString().trim())
                            .setPositiveButton(R.string.common_functions__ok, null)
                            .show();
                }), e -> runOnUiThread(() -> showFailure(-1, null))));
    }

    /** Lists the user's sim games, newest first; tapping one shows its results. */
    private void loadSimGames() {
        simCalls.add(sportySim().getSimMyGames(0)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> runOnUiThread(() -> {
                    List<SimMyGame> games = response.getData() != null ? response.getData() : new ArrayList<>();
                    List<String> labels = new ArrayList<>();
                    for (SimMyGame game : games) {
                        labels.add(getString(R.string.p12extras_slip__sim_game, game.getTicketNumber(), game.getType(),
                                app.util.AmountFormatter.format(game.getTotalStake()),
                                app.util.AmountFormatter.format(game.getTotalReturn())));
                    }
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this)
                            .setTitle(R.string.p12extras_slip__sim_my_games)
                            .setNegativeButton(R.string.common_functions__ok, null);
                    if (games.isEmpty()) {
                        builder.setMessage(R.string.p12extras_slip__sim_no_games);
                    } else {
                        builder.setItems(labels.toArray(new String[0]),
                                (d, which) -> showSimResults(games.get(which).getRoundId()));
                    }
                    builder.show();
                }), e -> runOnUiThread(() -> showFailure(-1, null))));
    }

    private void placeBet() {
        if (JalvedorSettings.isSimMode()) {
            placeSimTicket();
            return;
        }
        if (AccountHelper.getInstance().getAccount() == null) {
            // The slip stays as it is; the user presses Place Bet again once signed in.
            AccountHelper.getInstance().demandAccount(this, (account, hasDemand) -> refresh());
            return;
        }
        List<BetSelection2> selections = JalvedorSettings.getSelections();
        BigDecimal stake = getStake();
        if (selections.isEmpty() || getStakeError(stake) != null) {
            return;
        }
        String body;
        try {
            body = buildOrder(selections, stake, getBetSize(selections.size()), getBets(selections.size()).size(),
                    twoUpView.isChecked(), oneCutView.isChecked() ? ObreNorConfigAgent.getInstance().getDeductedBonusRatio() : null,
                    gift);
        } catch (JSONException e) {
            showFailure(-1, null);
            return;
        }
        submitting = true;
        refreshTotals();
        ApiServices.INSTANCE.getOrdersApiService().postOrder(body)
                .enqueue(new Callback<BaseResponse<OrderWithFailUpdate>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<OrderWithFailUpdate>> call,
                                           Response<BaseResponse<OrderWithFailUpdate>> response) {
                        // Retrofit answers on the main thread only where it finds Android's looper.
                        runOnUiThread(() -> onOrderResult(response.isSuccessful() ? response.body() : null));
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<OrderWithFailUpdate>> call, Throwable t) {
                        runOnUiThread(() -> onOrderResult(null));
                    }
                });
    }

    /**
     * The order body in the same form as the quick bet's: the selections, and one bet entry whose
     * selected system is the bet size (1 singles, n the multiple, k a system) with the stake of each
     * bet times 10000; the amount paid is that stake times the number of bets; twoUp when 2UP is ticked;
     * with One Cut, the ticket's cutbet is the deducted ratio in percent; with a gift, its id, and the
     * amount paid is less the gift's value.
     */
    private static String buildOrder(List<BetSelection2> selections, BigDecimal stake, int betSize, int betCount,
                                     boolean twoUp, BigDecimal oneCutRatio, Gift gift) throws JSONException {
        JSONObject order = new JSONObject();
        order.put("paymentType", 0);
        String currencyCode = AccountHelper.getInstance().getCurrencyCode();
        if (!TextUtils.isEmpty(currencyCode)) {
            order.put("currency", currencyCode);
        }
        order.put("bizType", 1);
        order.put("operId", 1);
        order.put("orderType", 1);
        long totalStake = JalvedorStakeState.toScaledLong(stake.toPlainString()) * betCount;
        order.put("actualPayAmount", totalStake - (gift == null ? 0 : Math.min(gift.curBal, totalStake)));
        if (gift != null) {
            order.put("giftId", gift.giftId);
        }

        JSONArray selectionArray = new JSONArray();
        for (BetSelection2 selection : selections) {
            JSONObject item = new JSONObject();
            item.put("eventId", selection.event.eventId);
            item.put("id", selection.getSelectionId());
            item.put("odds", selection.outcome.odds);
            item.put("banker", false);
            selectionArray.put(item);
        }
        JSONObject bet = new JSONObject();
        bet.put("selectedSystems", new JSONArray().put(betSize));
        bet.put("stake", new JSONObject().put("value", JalvedorStakeState.toScaledLong(stake.toPlainString())));

        JSONObject ticket = new JSONObject();
        ticket.put("selections", selectionArray);
        ticket.put("bets", new JSONArray().put(bet));
        if (oneCutRatio != null) {
            ticket.put("cutbet", oneCutRatio.movePointRight(2).intValue());
        }
        order.put("ticket", ticket);
        if (twoUp) {
            order.put("twoUp", true);
        }
        return order.toString();
    }

    private void onOrderResult(BaseResponse<OrderWithFailUpdate> result) {
        if (isFinishing()) {
            return;
        }
        submitting = false;
        if (result == null) {
            showFailure(-1, null);
        } else if (result.bizCode == BIZ_CODE_SUCCESS && result.data != null && result.data.orderId != null) {
            AccountHelper.getInstance().refreshAssets(null);
            JalvedorHelper.broadcastMivoRioCountUpdate();
            ToastUtils2.showLong(getString(R.string.p12_slip__bet_placed, result.data.orderId));
            JalvedorSettings.clearSelections();
            JalvedorStakeState.clearAll();
            finish();
            return;
        } else if (result.bizCode == BIZ_CODE_LIABILITY_CHECK_FAILED) {
            HighLiabilityDialog.show(this, getIntent().getStringExtra(EXTRA_BOOKING_CODE),
                    result.data != null ? result.data.fcOutcomes : null, "bet_slip");
        } else {
            if (result.bizCode == BIZ_CODE_ODDS_CHANGED && result.data != null && result.data.fcOutcomes != null) {
                applyChangedOdds(result.data.fcOutcomes);
                // With odds changes accepted, the ticket goes again at the new odds.
                if (JalvedorSettings.isUserAcceptChange()) {
                    refresh();
                    placeBet();
                    return;
                }
            }
            showFailure(result.bizCode, result.message);
        }
        refresh();
    }

    /** Takes the current odds of the events the server sent back with an odds change. */
    private static void applyChangedOdds(List<Event> events) {
        for (Event event : events) {
            if (event.markets == null) {
                continue;
            }
            for (BetSelection2 selection : JalvedorSettings.getSelections()) {
                if (!TextUtils.equals(selection.event.eventId, event.eventId)) {
                    continue;
                }
                for (Market market : event.markets) {
                    if (!market.match(selection.market.id, selection.market.specifier)) {
                        continue;
                    }
                    for (Outcome outcome : market.outcomes) {
                        if (TextUtils.equals(outcome.id, selection.outcome.id)) {
                            selection.outcome.odds = outcome.odds;
                        }
                    }
                }
            }
        }
    }

    // ChangeListener's calls into the slip when an odds-change option changes.

    static void setSubmitting(JalvedorActivity activity, boolean submitting) {
        activity.submitting = submitting;
    }

    static void setCutBetEnabled(JalvedorActivity activity, boolean enabled) {
        activity.oneCutView.setEnabled(enabled);
    }

    /** The slip holds picks and a stake within the limits. */
    static boolean isOrderValid(JalvedorActivity activity) {
        return !JalvedorSettings.getSelections().isEmpty() && activity.getStakeError(activity.getStake()) == null;
    }

    static void setOutcomeChecked(JalvedorActivity activity, boolean checked) {
        activity.changeOptions.setAcceptChecked(checked);
    }

    /** A choice turned on takes the changes already marked on the picks; the totals are drawn again. */
    static void refreshState(JalvedorActivity activity, boolean on) {
        if (on) {
            JalvedorSettings.acceptChanges();
        }
        activity.refreshTotals();
    }

    static void runSelectionRefresh(JalvedorActivity activity) {
        activity.refresh();
    }

    private void showFailure(int errorCode, String message) {
        JalvedorErrorDialog.newInstance(errorCode, message)
                .show(getSupportFragmentManager(), "JalvedorErrorDialog");
    }

    /** The slip's selections, one row each: pick, market, match, odds and a remove button. */
    private final class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.Holder> {
        private List<BetSelection2> items = java.util.Collections.emptyList();

        void setItems(List<BetSelection2> items) {
            this.items = new java.util.ArrayList<>(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.spr_jalvedor_selection_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            BetSelection2 selection = items.get(position);
            holder.outcome.setText(selection.outcome.desc);
            holder.market.setText(selection.market.desc);
            // An outright has no teams: it shows its tournament, as the slip's JalvedorViewHolder does.
            holder.event.setText(EventStatusHelper.isOutright(selection.event.eventId) ? selection.event.sport.category.tournament.name
                    : getString(R.string.p12_slip__event_teams, selection.event.homeTeamName, selection.event.awayTeamName));
            holder.odds.setText(selection.outcome.odds);
            holder.remove.setOnClickListener(v -> removeSelection(selection));
        }

        final class Holder extends RecyclerView.ViewHolder {
            final TextView outcome;
            final TextView market;
            final TextView event;
            final TextView odds;
            final View remove;

            Holder(View itemView) {
                super(itemView);
                outcome = itemView.findViewById(R.id.selection_outcome);
                market = itemView.findViewById(R.id.selection_market);
                event = itemView.findViewById(R.id.selection_event);
                odds = itemView.findViewById(R.id.selection_odds);
                remove = itemView.findViewById(R.id.selection_remove);
            }
        }
    }
}
