package com.elnetia.plugin.elmelio.jalvedor.widget;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics3.SportyAnalytics;
import analyticsevents.ExceptionEvent;
import app.service.ApiServices;
import dravenor.BetSuccessDialog;
import app.jalvedor.AppConfig;
import app.jalvedor.BetSelection2;
import app.jalvedor.JalveDorSelection;
import app.jalvedor.BetType;
import app.jalvedor.JalvedorHelper;
import app.jalvedor.JalvedorManager;
import app.jalvedor.JalvedorManager2;
import app.jalvedor.JalvedorSettings;
import app.jalvedor.JalvedorStakeState;
import app.jalvedor.BonusConfig;
import app.jalvedor.BonusInfo;
import app.jalvedor.ViewConfig;
import app.wallet.BoostRatioRepository;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.config.prefix.ConfigUtils;
import app.country.CountryManager;
import ui.dialog.SafeDialogFragment;
import io.SettleDelayHelper;
import logging.Logger;
import app.api2.PromotionApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import hu.akarnokd.rxjava2.operators.FlowableTransformers;
import rxobservers.ValueObserver;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.BehaviorSubject;
import app.elmelio.rules.SportRegistry;
import app.specifier.EventStatusHelper;
import app.specifier.StringUtils;
import app.util3.SpanBuilder;
import galtanor.GaltaNorRepository;
import kotlin.Triple;
import app.ui.util.DensityUtils;
import app.ui.util.ViewUtils;
import app.util.ActivityNavigator;
import app.util.AmountFormatter;
import app.util.DrawableTint;
import app.util.NumberFormatUtils;
import app.util.ServiceLocator;
import app.util.SharedPrefs;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.elnetia.android.App;
import com.elnetia.android.auth.AccountChangeListener;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.auth.LoginResultListener;
import com.elnetia.android.common.gift.data.SelectedGiftData;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireJalvedorBtn;
import com.elnetia.model.SportBet;
import com.elnetia.ntespm.socket.Subscriber;
import com.elnetia.plugin.common.gift.GiftsActivity;
import com.elnetia.plugin.elmelio.jalvedor.simulate.SimulateAutoBetPanel;
import com.elnetia.plugin.elmelio.jalvedor.virtualkeyboard.KeyboardView;
import com.elnetia.plugin.elmelio.data.BoostRatio;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Market;
import com.elnetia.plugin.elmelio.data.Order;
import com.elnetia.plugin.elmelio.data.OrderWithFailUpdate;
import com.elnetia.plugin.elmelio.data.Outcome;
import com.elnetia.plugin.elmelio.data.SocketMarketMessage;
import com.elnetia.plugin.elmelio.data.sim.SimShareData;
import com.elnetia.plugin.elmelio.widget.DancingNumber;
import com.elnetia.plugin.elmelio.widget.GuideView;
import com.elnetia.plugin.elmelio.widget.SettleDelayHint;
import com.elnetia.plugin.galtaNor.data.GaltaNor;

import io.reactivex.BackpressureOverflowStrategy;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view is its own click, touch, socket, keyboard, account and config listener, so onClick and
 * onTouch tell their sources apart by view id, and the keyboard reaches it through clearAmount,
 * deleteAmount and updateAmount.
 */
public class QuickBetView extends FrameLayout implements Subscriber, View.OnClickListener, AccountChangeListener, View.OnTouchListener, KeyboardView.AmountListener, AppConfig.ConfigListener {
    /**
     * Static gift kind shared with every instance; 0 after resetGiftState, with kind 2 checked
     * against minGiftValue in updateGiftsText and kind 3 able to raise the stake in
     * applyGiftToStake.
     */
    private static int giftKind;
    /**
     * Created anew by each submitBet call; cancelled when a response arrives or in release(),
     * which also sets it to null so late callbacks return early.
     */
    private CountDownTimer countDownTimer;
    /**
     * Receives raw socket strings from onReceive on whatever thread calls it; subscribeSocket
     * turns it into the buffered, batched pipeline.
     */
    private final PublishSubject<String> socketSubject = PublishSubject.create();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Static payment source: true sends paymentType 0 and false sends 1 in buildBetPayload, and
     * false also turns failure code 4200 into 42001 in showFailure. Reset to true on clear, on
     * close, and when the account has no coins.
     */
    private static boolean useBalance = true;
    /**
     * Whole seconds left on the submit timer, written by onTick; the order callbacks drop their
     * result when it reads 1.
     */
    private long countdownSeconds;
    /**
     * Period id of the active odds-boost rules from onBoostRatioLoaded, sent as "oddsBoost" when
     * the boost applies; a different id arriving later switches the boost off.
     */
    private String periodId;
    private AppCompatTextView multiBonusHint;
    private ProgressBar multiBonusProgress;
    private TextView matchOdds;
    private TextView statusText;
    private TextView liveText;
    private LinearLayout slipLayout;
    private LinearLayout loadingLayout;
    private View potWinLayout;
    private LinearLayout placeBetLayout;
    private ConstraintLayout multipleBetLayout;
    private TextView multiDoubleText;
    private TextView multiDoubleValue;
    private TextView multiBetCount;
    private TextView multiTitleText;
    private View boostContainer;
    private View potWinTaxLayout;
    private TextView potWinTaxValue;
    private TextView placeBetText;
    private TextView marketDesc;
    private TextView currencyText;
    private View giftsContainer;
    private TextView giftsText;
    private View singleOddsContainer;
    private View listItemContainer;
    private View boostButton;
    private TextView boostText;
    private ImageView rotateClock;
    private View closeQuickBetContainer;
    private ImageView closeQuickBet;
    private TextView potWinValue;
    private ImageView giftContainerLine;
    private Button acceptChangesButton;
    private ImageView toggleSportyCoinsView;
    private ImageView toggleBalanceView;
    private TextView boostHint;
    private ImageView boostCheckbox;
    private TextView additionalMsg;
    private EditText amountEditText;
    private KeyboardView keyboard;
    private TextView exciseTaxText;
    private GuideView guideView;
    /**
     * Static gift and stake strings shared across instances. totalStake is the latest stake text,
     * and realPayAmount is the stake minus the gift value, kept at "0" or above, as a decimal
     * string.
     */
    private static String giftValue;
    private static String giftId;
    private static int giftCount;
    private static String minGiftValue;
    private static String totalStake;
    private static String realPayAmount;
    private static String currencyCode;
    private static boolean giftApplied;
    private final PromotionApiService betApi = ApiServices.INSTANCE.getPromotionApiService();
    /**
     * Boost rules rebuilt from the boost period details; each map has tournamentId, marketId and
     * productId, and an empty value matches anything in updateBoostFlags.
     */
    private final List<Map<String, String>> tickets = new ArrayList<>();
    /**
     * The order request in flight, kept so the timer's onFinish can cancel it.
     */
    private Call<BaseResponse<OrderWithFailUpdate>> submitCall;
    /**
     * Set when submitBet starts; cleared when the payload cannot be built or when
     * showSubmitting(false) finds the dialog and dismisses it. While set, socket messages are
     * ignored and refreshView only redraws the status.
     */
    private boolean isSubmitting;
    /**
     * Marks that a login started by requestLogin is waiting, so only that login result triggers a
     * submission.
     */
    private boolean loginRequested;
    /**
     * Set at the end of initViews' setup and cleared by clearSlipAndNotify; refreshView,
     * updateOddsView, updateSelectionStatus and handleMarketMessage do nothing while it is false.
     */
    private boolean hasInit;
    private float touchStartY = 0;
    /**
     * Holds the activity without keeping it alive; onFinishInflate seeds it with a null referent
     * so get() works before bindActivity, and each user of it checks for null or finishing.
     */
    private WeakReference<Activity> activityRef;
    public Animation translateAnimation;
    public boolean animationDone = false;
    public boolean confirmPageShown = false;
    /**
     * Recomputed by updateBoostFlags: hasBoostOdds when a boost rule matches the current
     * selection, boostUnavailable when the selection cannot be edited.
     */
    private boolean hasBoostOdds;
    private boolean boostUnavailable;
    private ViewConfig viewConfig;
    private AppConfig appConfig;
    private JalvedorManager jalvedorManager;
    /**
     * Gate for the socket pipeline's valve, created in onFinishInflate and driven by
     * setMessageValue.
     */
    private BehaviorProcessor<Boolean> messageSubject;
    /**
     * Static, and set to the first selection in JalvedorSettings by initViews, handleMarketMessage
     * and refreshSelection; most update methods dereference it without a null check.
     */
    private static BetSelection2 currentSelection;
    /**
     * Last nonzero odds figure shown in the summary, used by updateChangedState to pick the up or
     * down arrow; showMultiBet sets the baseline.
     */
    private BigDecimal lastExciseTax = BigDecimal.ZERO;
    /**
     * True only when onFinishInflate got past its readiness check; showMultiBet does nothing
     * otherwise.
     */
    private boolean isShown = false;
    /**
     * Tax rules; the default stays in place when the fetch in bindActivity fails or is skipped for
     * the summary.
     */
    private GaltaNor galtaNor = GaltaNor.getDefault();

    /**
     * Number of simulated auto bets, starting at 1 so both combined streams can emit before the
     * panel reports a value; it multiplies every displayed amount.
     */
    private final BehaviorSubject<Integer> autoBetTimesSubject = BehaviorSubject.createDefault(1);
    /**
     * Pairs of (win amount, win tax) from emitAmounts, multiplied by the auto-bet count before
     * display.
     */
    private final BehaviorSubject<Pair<BigDecimal, BigDecimal>> amountSubject = BehaviorSubject.create();
    /**
     * Stake strings from emitStake; each must parse as a BigDecimal, because the subscriber in
     * bindActivity builds one from it.
     */
    private final BehaviorSubject<String> stakeSubject = BehaviorSubject.create();
    private SimulateAutoBetPanel simulatePanel;

    /**
     * Static copies of selections whose data changed since the last accept, used to highlight the
     * slip; removeStaleChanges drops entries that are no longer selected.
     */
    private static final Set<BetSelection2> changedSelections = new HashSet<>();
    /**
     * Static; when true updatePlaceBetState shows the accept-changes button in place of the
     * place-bet button, and refreshView runs its full redraw.
     */
    private static boolean oddsChanged;
    /**
     * Static; when true refreshView leaves the place-bet button disabled until the changes are
     * accepted.
     */
    private static boolean hasSubmittedChange;

    /**
     * No setup here; the fields are set in onFinishInflate and the content in bindActivity.
     */
    public QuickBetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickBetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Caches views that the other methods use without null checks, so it must run before any of
     * them.
     */
    private void findCoreViews() {
        this.placeBetLayout = findViewById(R.id.place_bet_btn_layout);
        this.listItemContainer = findViewById(R.id.list_item_container);
        this.potWinTaxLayout = findViewById(R.id.pot_win_tax_layout);
        this.boostContainer = findViewById(R.id.boost_container);
        this.singleOddsContainer = findViewById(R.id.single_odds_container);

        loadingLayout = findViewById(R.id.quick_bet_slip_loading);
        slipLayout = findViewById(R.id.quick_bet_slip);
        potWinLayout = findViewById(R.id.pot_win_layout);
        giftsContainer = findViewById(R.id.gifts_container);
        closeQuickBetContainer = findViewById(R.id.close_quick_bet_container);
        closeQuickBet = findViewById(R.id.close_quick_bet);
        acceptChangesButton = findViewById(R.id.accept_changes_btn);

        multipleBetLayout = findViewById(R.id.cl_multiple_bet);
        multiTitleText = findViewById(R.id.tv_multi_title);
        multiBetCount = findViewById(R.id.tv_multibet_count);
        multiDoubleValue = findViewById(R.id.tv_multibet_double_value);
        multiDoubleText = findViewById(R.id.tv_multibet_double_text);
        multiBonusHint = findViewById(R.id.tv_multiplebet_bonus_hint);
        multiBonusProgress = findViewById(R.id.pb_multiplebet_bonus_hint);
        giftContainerLine = findViewById(R.id.iv_gift_container_line);
        simulatePanel = findViewById(R.id.simulate_times_panel);
        simulatePanel.setBackgroundResource(R.color.jalveDor_bg);
        exciseTaxText = findViewById(R.id.excise_tax);

        placeBetText = findViewById(R.id.place_bet_btn);
        keyboard = findViewById(R.id.custom_number_keyboard);
        amountEditText = findViewById(R.id.single_edit_text);
        additionalMsg = findViewById(R.id.additional_msg);

        // Caps the summary odds text at 40% of the screen width on low-density screens and 50%
        // otherwise; for example 1080 px at density 3 gives 540 px, and at density 1.5 gives 432
        // px.
        int screenWidth = DensityUtils.getScreenWidth();
        double maxPercent = DensityUtils.getDensity() < 2 ? 0.4 : 0.5;
        multiDoubleValue.setMaxWidth((int) (screenWidth * maxPercent));

        // The potential-win block is at least 43% of the screen wide, for example 464 px on a 1080
        // px screen.
        double minPercent = 0.43;
        ConstraintLayout mPotWinCtl = findViewById(R.id.potwin_ctl);
        mPotWinCtl.setMinWidth((int) (screenWidth * minPercent));
    }

    /**
     * Asks GaltaNorRepository for a message about the current input; a message is shown in the
     * given color and marks the field activated, while no message resets the field and hides the
     * text through showError.
     */
    private void validateAmount() {
        String msg = GaltaNorRepository.validateAmount(getContext(), getInputData());
        if (!TextUtils.isEmpty(msg)) {
            showError(msg, Color.parseColor("#e41827"));
            amountEditText.setActivated(true);
        } else {
            showError(msg, 0);
        }
    }

    /**
     * True when the activity is gone or finishing; the order callbacks and socket handling use it
     * to stop before touching views.
     */
    private boolean isActivityGone() {
        Activity activity = activityRef.get();
        return activity == null || activity.isFinishing();
    }

    /**
     * The green ring marks the chosen payment source and the white circle the other one, following
     * the static useBalance.
     */
    private void updateBalanceToggle() {
        if (useBalance) {
            toggleBalanceView.setImageResource(R.drawable.spr_green_annulus);
            toggleSportyCoinsView.setImageResource(R.drawable.spr_white_circle);
        } else {
            toggleBalanceView.setImageResource(R.drawable.spr_white_circle);
            toggleSportyCoinsView.setImageResource(R.drawable.spr_green_annulus);
        }
    }

    /**
     * Combiner for combineLatest in bindActivity; it flattens the auto-bet count and the (win,
     * tax) pair into one value.
     */
    private static Triple<Integer, BigDecimal, BigDecimal> createTriple(Integer times, Pair<BigDecimal, BigDecimal> amounts) throws Exception {
        return new Triple<>(times, amounts.first, amounts.second);
    }

    /**
     * Commits the typed stake first so validateAmount and later readers see it, then closes the
     * keyboard.
     */
    private void onDoneClicked(View view) {
        JalvedorStakeState.applyStake();
        validateAmount();
        hideKeyboard();
    }

    /**
     * Opens the custom keyboard for the field and shows the cursor. On ACTION_UP it posts
     * CursorToEndTask, so the move runs after the EditText has placed the cursor from the touch.
     * It returns false so the EditText still handles the event, and it refreshes the gift entry.
     */
    private boolean onAmountTouch(View v, MotionEvent event) {
        keyboard.showFor(amountEditText, 3);
        amountEditText.requestFocus();
        amountEditText.setCursorVisible(true);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            amountEditText.post(new CursorToEndTask(this));
        }
        updateGiftsText();
        return false;
    }

    /**
     * Coins chosen as the payment source; only the toggle images change here, and buildBetPayload
     * reads the flag later.
     */
    private void onSportyCoinsSelected(View view) {
        useBalance = false;
        updateBalanceToggle();
    }

    private void onBalanceSelected(View view) {
        useBalance = true;
        updateBalanceToggle();
    }

    /**
     * Login result for the gift entry. With an account and the register flag clear, it opens
     * GiftsActivity for a result, passing the current static gift id, kind, value and stake. With
     * the flag set it only clears the flag and opens nothing. A null account does nothing.
     */
    private void onGiftLogin(Account account, boolean b) {
        if (account != null) {
            if (!AccountHelper.getInstance().getRegisterStatus()) {

                Activity activity = activityRef.get();
                if (activity != null) {
                    Intent intent = new Intent(getContext(), GiftsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_gift_id", giftId);
                    bundle.putInt("key_gift_kind", giftKind);
                    bundle.putString("key_gift_value", giftValue);
                    bundle.putString("quick_stake", totalStake);
                    bundle.putBoolean("gift_quick_bet", true);
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 0);
                }
            } else {
                AccountHelper.getInstance().setRegisterStatus(false);
            }
        }
    }

    /**
     * Login result for the place-bet button. An empty realPayAmount becomes "0" so the BigDecimal
     * can be built. The insufficient-balance dialog is shown only when the check reports a
     * shortfall, and the confirm page opens unless that dialog was shown or a confirm page is
     * already up.
     */
    private void onPlaceBetLogin(Account account, boolean b) {
        if (account != null) {

            if (TextUtils.isEmpty(realPayAmount)) {
                realPayAmount = "0";
            }

            JalvedorHelper.TaxCheckResult result = JalvedorHelper.calculateTaxShortfall(galtaNor,
                    AccountHelper.getInstance().getAssetsInfo(), new BigDecimal(realPayAmount));
            if ((!result.insufficient || !JalvedorHelper.showInsufficientBalanceDialog(activityRef.get(), result.total, result.shortfall))
                    && !confirmPageShown) {
                showConfirmPage();
            }
        }
    }

    /**
     * Set as the root's own click listener so the root counts as clickable and consumes taps that
     * hit no child.
     */
    private static void onEmptyClick(View v) {
    }

    /**
     * Handles the boost period array. An empty array clears the rules and updates the button from
     * the cleared flags. Only the first element is read, and its "details" become the rule list.
     * The other fields must be present, or the Gson getters throw.
     */
    private void onBoostRatioLoaded(JsonArray array) {

        if (array.size() < 1) {
            tickets.clear();
            updateBoostFlags();
            updateBoostButton(hasBoostOdds);
            return;
        }

        JsonObject jsonObject = array.get(0).getAsJsonObject();
        JsonArray details = jsonObject.get("details").getAsJsonArray();

        // When the server reports a different period than the stored one, the boost is switched
        // off and the button, hint, checkbox and clock tint are put back to the unboosted look
        // before the new rules load.
        if (periodId != null && !jsonObject.get("periodId").getAsString().equals(periodId)) {
            JalvedorSettings.setOddsBoost(false);
            boostHint.setText(R.string.component_jalvedor__live_odds_boost);
            boostText.setText(R.string.component_jalvedor__u_boost);
            boostButton.setBackgroundResource(R.drawable.spr_unboost_background);
            boostCheckbox.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_odds_boost_checkbox_unchecked));

            ViewUtils.setTintedImage(getContext(), rotateClock, R.drawable.spr_rotate_clock, Color.parseColor("#dcdee5"));
        }

        periodId = jsonObject.get("periodId").getAsString();
        tickets.clear();
        for (JsonElement jsonElement : details) {
            Map<String, String> map = new HashMap<>();
            JsonObject ticket = jsonElement.getAsJsonObject();

            map.put("tournamentId", ticket.get("tournamentId").getAsString());
            map.put("marketId", ticket.get("marketId").getAsString());
            if (ticket.get("productId").getAsInt() == 0) {// an empty productId matches any product
                map.put("productId", "");
            } else {
                map.put("productId", String.valueOf(ticket.get("productId").getAsInt()));
            }
            tickets.add(map);
        }

        // Flags first, so updateAmountState sees the new hasBoostOdds when it picks the boosted or
        // plain odds and winnings.
        updateBoostFlags();
        updateAmountState(true);
    }

    /**
     * Called when the 128-message buffer in subscribeSocket overflows and the oldest message is
     * dropped.
     */
    private static void onSocketBufferOverflow() throws Exception {
        Logger.tag("SB_QUICK_BET").debug("quickbet socket message is out of buffer");
    }

    /**
     * Error handler of the socket subscription; an error here ends that subscription.
     */
    private static void onSocketBufferError(Throwable throwable) throws Exception {
        Logger.tag("SB_QUICK_BET").e(throwable);
    }

    /**
     * A rule value matches when it is empty, or when the selection value is non-empty and equal;
     * for example ("", "x") and ("5", "5") match, while ("5", "") and ("5", "6") do not.
     */
    private boolean isEmptyOrEquals(String item1, String item2) {
        return TextUtils.isEmpty(item1) || !TextUtils.isEmpty(item2) && item1.equals(item2);
    }

    /** The stake field, for the task that moves its cursor to the end. */
    static EditText getEditText(QuickBetView view) {
        return view.amountEditText;
    }

    /**
     * Clears only the odds-change statics; gift statics, useBalance and currentSelection stay as
     * they are.
     */
    public static void resetStatics() {
        oddsChanged = false;
        hasSubmittedChange = false;
        changedSelections.clear();
    }

    /**
     * Builds the payload, shows the submitting dialog, starts a 30-second timer and posts the
     * order. An unbuildable payload clears isSubmitting at once and shows failure code -1.
     * Responses go through the guards below before any view changes.
     */
    private void submitBet() {
        isSubmitting = true;
        String param = buildBetPayload();
        if (TextUtils.isEmpty(param)) {
            isSubmitting = false;
            showFailure(-1, null);
            return;
        }

        showSubmitting(true);

        // Counts down 30 s in 1 s ticks. If the request is still pending at the end, it is
        // cancelled and reported as code 10, the slip is cleared, the dialog closed and the slip
        // refreshed.
        countDownTimer = new CountDownTimer(30000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division keeps whole seconds, for example 29400 ms becomes 29.
                countdownSeconds = millisUntilFinished / 1000;
            }

            @Override
            public void onFinish() {
                if (isSubmitting) {
                    if (submitCall != null) {
                        submitCall.cancel();
                    }
                    ServiceLocator.getReportHelperService().logContentView("SessionTimeout", null, null);
                    showFailure(10, null);
                    clearSlip();
                    showSubmitting(false);

                    JalvedorManager2.getInstance().refreshJalvedor(true);
                }
            }
        };
        countDownTimer.start();

        submitCall = ApiServices.INSTANCE.getOrdersApiService().postOrder(param);
        submitCall.enqueue(new Callback<BaseResponse<OrderWithFailUpdate>>() {
            @Override
            public void onResponse(Call<BaseResponse<OrderWithFailUpdate>> call, Response<BaseResponse<OrderWithFailUpdate>> response) {

                // The activity may have finished while the request ran; nothing is drawn then.
                if (isActivityGone()) {
                    return;
                }

                // When the last tick has reported 1 second, onFinish is left to report the
                // timeout, since isSubmitting is still set; after release() the timer is null and
                // the response is ignored.
                if (countdownSeconds == 1 || countDownTimer == null) {
                    return;
                }

                // Stops the timeout so onFinish cannot also report a failure for the same request.
                countDownTimer.cancel();
                showSubmitting(false);

                BaseResponse<OrderWithFailUpdate> baseResponse = response.body();
                if (response.isSuccessful() && baseResponse != null) {

                    // Only 10000 with an order id is treated as placed; every other code is shown
                    // through showFailure.
                    switch (baseResponse.bizCode) {
                        case 10000:
                            if (baseResponse.data != null && baseResponse.data.orderId != null) {
                                // Refreshes the balance and the badge count, and disables the
                                // button before the slip is cleared.
                                AccountHelper.getInstance().refreshAssets(null);
                                JalvedorHelper.broadcastMivoRioCountUpdate();
                                updatePlaceBetState(false);

                                // The stake is read from the input field without commas, and the
                                // tax from realPayAmount, before clearSlip resets the slip state;
                                // an empty realPayAmount becomes "0" so the BigDecimal parses.
                                baseResponse.data.totalStake = getInputData().replaceAll(",", "");

                                if (TextUtils.isEmpty(realPayAmount)) {
                                    realPayAmount = "0";
                                }

                                baseResponse.data.exciseTax = JalvedorHelper.formatTaxAmount(galtaNor, new BigDecimal(realPayAmount).doubleValue());

                                clearSlip();

                                JalvedorManager2.getInstance().refreshJalvedor(true);

                                ServiceLocator.getReportHelperService().logContentView("QuickBet", null, null);

                                fillPotentialWinnings(baseResponse.data);

                                // Tells local listeners that a bet was placed; EXTRA_ACTION_TYPE 0
                                // is the value this view sends.
                                Intent intent = new Intent("ACTION_PLACE_BET_OR_CASH_OUT");
                                intent.putExtra("EXTRA_ACTION_TYPE", 0);
                                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                            } else {
                                // ...but baseResponse.data.orderId == null
                                showFailure(-1, null);
                            }
                            break;
                        default:
                            if (baseResponse.message != null) {

                                // For 4510 the response may carry fresh outcomes, which go through
                                // applyEventUpdates. Without them the slip is marked changed and
                                // the button disabled, so the user must accept first. For 4600 the
                                // boost data is reloaded. In both cases the error dialog follows.
                                if (baseResponse.bizCode == 4510) {
                                    showSubmitting(false);
                                    List<Event> events = new ArrayList<>();

                                    if (baseResponse.data != null) {
                                        if (baseResponse.data.fcOutcomes != null && baseResponse.data.fcOutcomes.size() > 0) {
                                            events.addAll(baseResponse.data.fcOutcomes);
                                        }
                                    }


                                    if (events.size() > 0) {
                                        Logger.tag("SB_ODDS_UPDATE").debug("checkToUpdateCurrentSelections");
                                        applyEventUpdates(events);
                                    } else {
                                        hasSubmittedChange = true;
                                        oddsChanged = true;
                                        updatePlaceBetState(false);
                                    }
                                } else if (baseResponse.bizCode == 4600) {
                                    loadBoostData();
                                }

                                showFailure(baseResponse.bizCode, baseResponse.message);
                            } else {
                                // baseResponse.message == null
                                showFailure(-1, null);
                            }
                    }
                } else {
                    // not response.isSuccessful() or baseResponse == null
                    showFailure(-1, null);
                }
            }

            // Network failure; the same activity and timer guards apply, then failure code -1 is
            // shown.
            @Override
            public void onFailure(Call<BaseResponse<OrderWithFailUpdate>> call, Throwable t) {

                if (isActivityGone()) {
                    return;
                }

                if (countdownSeconds == 1 || countDownTimer == null) {
                    return;
                }

                countDownTimer.cancel();
                showSubmitting(false);

                // Call fails
                showFailure(-1, null);
            }
        });
    }

    /**
     * An amount is in range when the stake carries no error and lies within [min stake, max
     * stake]. For min 10 and max 1000, "5" and "1500" fail and "10" passes. An empty amount
     * passes, and updatePlaceBetState disables the button for empty input on its own. A
     * non-numeric amount makes the BigDecimal constructor throw.
     */
    private boolean isAmountInRange(JalveDorSelection jalveDorSelection) {

        boolean isInRange = TextUtils.isEmpty(jalveDorSelection.error);

        if (!TextUtils.isEmpty(jalveDorSelection.amount) && new BigDecimal(jalveDorSelection.amount).compareTo(appConfig.getMaxStake()) > 0) {
            isInRange = false;
        } else if (!TextUtils.isEmpty(jalveDorSelection.amount) && new BigDecimal(jalveDorSelection.amount).compareTo(appConfig.getMinStake()) < 0) {
            isInRange = false;
        }

        return isInRange;
    }

    /**
     * Chooses between a status-only redraw and a full redraw, depending on whether socket or
     * submit updates set oddsChanged; it does nothing before initViews finishes.
     */
    private void refreshView() {

        if (!hasInit) {
            return;
        }

        // While submitting, or with no pending change, only the odds and status labels are
        // redrawn. After a change the odds, boost rules, stakes, highlight and buttons are redrawn
        // in this order, the confirm dialog is closed, and place-bet stays disabled while
        // hasSubmittedChange is set.
        if (!oddsChanged || isSubmitting) {
            updateSelectionStatus();
        } else {
            updateOddsView();
            updateBoostFlags();
            updateBoostButton(hasBoostOdds);
            jalvedorManager.refreshStakes();
            updateChangedState(!changedSelections.isEmpty());
            hideConfirmPage();
            updatePlaceBetState(!hasSubmittedChange);
            updateAmountState(true);
        }

        // The extra message is shown only for a single selection with text in it.
        additionalMsg.setVisibility(!TextUtils.isEmpty(additionalMsg.getText()) && JalvedorSettings.getSelections().size() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears both flags and then sets hasBoostOdds if any rule matches all three of tournament,
     * market and product; for example a rule {tournamentId "", marketId "1", productId ""} matches
     * every selection on market "1". It reads currentSelection's event, sport, category and
     * tournament chain without null checks.
     */
    private void updateBoostFlags() {

        hasBoostOdds = false;
        boostUnavailable = false;

        for (Map<String, String> map : tickets) {
            if (isEmptyOrEquals(map.get("tournamentId"), currentSelection.event.sport.category.tournament.id) && isEmptyOrEquals(map.get("marketId"), currentSelection.market.id) && isEmptyOrEquals(map.get("productId"), String.valueOf(currentSelection.market.product))) {
                hasBoostOdds = true;
            }
        }

        if (!JalvedorHelper.isBetEditable(currentSelection)) {
            boostUnavailable = true;
        }
    }

    /**
     * changedSelections is static and outlives views, so onFinishInflate first drops entries whose
     * selection was removed, comparing with equals.
     */
    private void removeStaleChanges() {
        // remove stale changed selections
        List<BetSelection2> currentSelections = JalvedorSettings.getSelections();
        Iterator<BetSelection2> iterator = changedSelections.iterator();
        while (iterator.hasNext()) {
            BetSelection2 changedSelection = iterator.next();
            boolean removable = true;
            for (BetSelection2 selection : currentSelections) {
                if (changedSelection.equals(selection)) {
                    removable = false;
                    break;
                }
            }
            if (removable) {
                iterator.remove();
            }
        }
    }

    /**
     * Switches to the plain odds label and hides the boosted pair, but only when the current
     * selection is editable; otherwise the views stay as they are.
     */
    private void showMatchOdds(BetSelection2 selection) {

        if (!JalvedorHelper.isBetEditable(currentSelection)) {
            return;
        }

        matchOdds.setVisibility(View.VISIBLE);
        singleOddsContainer.setVisibility(View.GONE);
    }

    /**
     * Color 0 means neutral: the field loses its activated state and the text takes the disabled
     * color. The message view is hidden when the text is empty.
     */
    private void showError(String msg, int color) {
        additionalMsg.setText(msg);

        if (color != 0) {
            additionalMsg.setTextColor(color);
        } else {
            amountEditText.setActivated(false);
            additionalMsg.setTextColor(ContextCompat.getColor(getContext(), R.color.text_disable_type1_primary));
        }

        additionalMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    /**
     * Progress is the current bonus as a percentage of the maximum bonus, cut down to an int; for
     * example a bonus of 25 against a maximum of 200 gives 12. It is 0 in simulation with the
     * bonus off, or when tournaments conflict.
     */
    private int calcBonusProgress(BonusInfo bonusInfo) {
        final double progress = bonusInfo.getBonusValue().doubleValue() / BonusConfig.getInstance().getMaxBonus() * 100;
        // no bonus progress when the simulation bonus is off or tournaments conflict
        if (JalvedorSettings.isSimMode() && JalvedorSettings.isSimBonusOff() || JalvedorHelper.hasConflictingTournaments()) {
            return 0;
        } else {
            return (int) progress;
        }
    }

    /**
     * Clears every static gift field; with giftCount at 0, updateGiftsText hides the gift entry
     * until getGiftCount fills it again.
     */
    private void resetGiftState() {
        giftApplied = false;
        giftId = null;
        giftValue = null;
        totalStake = null;
        realPayAmount = null;
        minGiftValue = null;
        giftKind = 0;
        giftCount = 0;
    }

    /**
     * Called on config changes, so the min-stake hint and the currency follow the new AppConfig
     * values.
     */
    private void updateHintAndCurrency() {
        String minStake = NumberFormatUtils.format(appConfig.getMinStake());
        amountEditText.setHint(getContext().getString(R.string.page_payment__min_vnum, minStake));

        currencyText.setText(AccountHelper.getInstance().getCurrencyCode());
    }

    /**
     * Returning false from onCreateActionMode stops the copy and paste menu from opening on the
     * stake field.
     */
    private void disableActionMenu() {

        // disable the text selection action menu
        amountEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });
    }

    /**
     * Redraws the gift entry, except in simulation. The base label carries the gift count, and
     * with no gifts the entry is hidden. A selected gift replaces the label with its deduction,
     * unless its value contains "Skip", or unless a kind 2 gift meets a stake below its minimum. A
     * gift that ends up not applied clears the static gift fields.
     */
    private void updateGiftsText() {

        if (JalvedorSettings.isSimMode()) return;

        // show the gift entrance with the gift count, or the selected gift's deduction
        giftsContainer.setVisibility(View.VISIBLE);
        SpanBuilder sb = new SpanBuilder(getContext().getString(R.string.component_coupon__choose_gifts_2));

        if (giftCount > 0) {
            sb.appendColored(getContext().getString(R.string.component_coupon__use_gifts_with_num, String.valueOf(giftCount)), Color.parseColor("#353a45"));
        } else {
            giftsContainer.setVisibility(View.GONE);
        }
        giftsText.setText(sb);

        if (!TextUtils.isEmpty(giftValue)) {
            giftApplied = true;
            String inputAmount = getInputData();
            if (giftValue.contains("Skip")) {
                giftApplied = false;
            } else {
                // The deduction shown is the smaller of the gift and the typed stake; for example
                // gift 50 with stake 30 shows 30, and with an empty stake the gift value itself is
                // shown.
                String deductAmount = !TextUtils.isEmpty(inputAmount) && Double.parseDouble(giftValue) > Double.parseDouble(inputAmount)
                        ? inputAmount : giftValue;
                // Locale.US with "%,.2f" gives a comma thousands separator and two decimals, for
                // example 1234.5 becomes "1,234.50".
                String temp = JalvedorHelper.getGiftLabel(giftKind) + ", " + currencyCode + " -" + String.format(Locale.US, "%,.2f", Double.parseDouble(deductAmount));
                giftsText.setText(temp);
            }

            // A kind 2 gift needs a stake of at least minGiftValue; for example a stake of 4
            // against a minimum of 5.0 leaves it unapplied.
            if (giftKind == 2 && !TextUtils.isEmpty(inputAmount) && !TextUtils.isEmpty(minGiftValue)) {
                if (Double.parseDouble(inputAmount) < Double.parseDouble(minGiftValue)) {
                    giftApplied = false;
                }
            }
        }

        // Setting minGiftValue to "0" here, not null, keeps later parseDouble calls on it from
        // failing.
        if (!giftApplied) {
            giftValue = null;
            giftKind = 0;
            minGiftValue = "0";
            giftId = null;
            if (giftCount > 0) {
                SpanBuilder sb1 = new SpanBuilder("");
                sb1.appendColored(getContext().getString(R.string.component_coupon__use_gifts_with_num, String.valueOf(giftCount))
                        , ContextCompat.getColor(getContext(), R.color.text_type1_primary));
                giftsText.setText(sb1);
                giftsContainer.setVisibility(View.VISIBLE);
            } else {
                giftsContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops the system keyboard so only the custom keyboard appears. Each reflective attempt is
     * wrapped separately, so a method that does not exist on the platform is skipped silently.
     */
    private void disableSoftInput() {

        // use custom keyboard instead of the soft input
        try {
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(amountEditText, Boolean.FALSE);
        } catch (Exception ignored) {
        }

        try {
            Method method = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(amountEditText, Boolean.FALSE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Resource 0 clears the left drawable. With a nonzero color the drawable is tinted and sized
     * to spr_stats_drawable_size. setCompoundDrawables uses each drawable's current bounds as they
     * are.
     */
    private void setDrawableRes(TextView textView, int des, int color) {
        if (des == 0) {
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), des);
            if (color != 0) {
                drawable = DrawableTint.tintResource(getContext(), des, color);
                int iconSize = getResources().getDimensionPixelSize(R.dimen.spr_stats_drawable_size);
                drawable.setBounds(0, 0, iconSize, iconSize);
            }
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(ViewUtils.dpToPx(getContext(), 2));
        }
    }

    /**
     * Besides closing the keyboard and the cursor, it hides the gift entry unless a gift is
     * applied.
     */
    private void hideKeyboard() {
        keyboard.hide();
        amountEditText.clearFocus();
        amountEditText.setCursorVisible(false);

        if (!giftApplied) {
            giftsContainer.setVisibility(GONE);
        }
    }

    /**
     * A null drawable clears the left icon; otherwise the icon is drawn at its intrinsic size with
     * 10 dp padding.
     */
    private void setDrawable(TextView textView, Drawable d) {
        if (d == null) {
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            textView.setCompoundDrawablePadding(ViewUtils.dpToPx(getContext(), 10));
        }
    }

    /**
     * The "Got it" button of the boost guide; a tap frees the guide's bitmap and removes the guide
     * from the window if it is attached.
     */
    private TextView createBoostTooltip(String text) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);
        textView.setPadding(ViewUtils.dpToPx(getContext(), 15), ViewUtils.dpToPx(getContext(), 5), ViewUtils.dpToPx(getContext(), 15), ViewUtils.dpToPx(getContext(), 5));
        textView.setBackgroundResource(R.drawable.ic_boost_unchecked);
        textView.setText(text);
        textView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (guideView != null && guideView.getParent() != null) {
                    guideView.recycleBitmap();
                    ((ViewGroup) guideView.getParent()).removeView(guideView);
                }
            }

        });

        return textView;
    }

    /**
     * Two independent requests: the boost ratio goes straight into JalvedorSettings, and the
     * period rules go to onBoostRatioLoaded. Neither waits for the other.
     */
    private void loadBoostData() {
        // check boost ratio
        ApiServices.INSTANCE.getMarketingApiService().getOddsBoostRatio().enqueue(new SimpleResponseWrapper<BoostRatio>() {

            @Override
            public void onSuccess(BoostRatio data) {
                JalvedorSettings.setBoostRatio(data.ratio);
            }
        });

        // fetch odds boost periods
        BoostRatioRepository.getInstance().fetchArray(false, array -> {
            onBoostRatioLoaded(array);
        });
    }

    /**
     * Stacks the guide text above the "Got it" button, centred.
     */
    private LinearLayout createTooltipLayout(String text) {

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        layout.addView(createTooltipText(text), params);

        params.topMargin = ViewUtils.dpToPx(getContext(), 10);
        layout.addView(createBoostTooltip(getResources().getString(R.string.component_jalvedor__got_it)), params);

        return layout;
    }

    /**
     * A dark theme comes from an activity implementing IRequireJalvedorBtn. For the bonus bar the
     * dark theme takes priority over simulation, and simulation over the default drawable. The
     * hint and count colors follow simulation only.
     */
    private void updateThemeColors() {
        boolean darkTheme = false;
        boolean simMode = false;
        Resources resources = getResources();
        Activity activity = activityRef.get();

        if (activity instanceof IRequireJalvedorBtn) {
            darkTheme = ((IRequireJalvedorBtn) activity).isDarkTheme();
        }
        simMode = JalvedorSettings.isSimMode();

        setPlaceBetBtn(simMode);

        Drawable drawable;
        if (darkTheme) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.progress_bar_rounded_progress_dark);
        } else {
            if (simMode) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.progress_bar_rounded_progress_sim);
            } else {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.progress_bar_rounded_progress);
            }
        }
        multiBonusProgress.setProgressDrawable(drawable);
        multiBonusHint.setTextColor(simMode ? resources.getColor(R.color.quick_bet_sim_hint_color) : resources.getColor(R.color.quick_bet_hint_color));
        multiBetCount.setTextColor(simMode ? resources.getColor(R.color.quick_bet_sim_count_color) : resources.getColor(R.color.quick_bet_count_color));
        multiBetCount.setBackgroundResource(simMode ? R.drawable.spr_shape_bg_yellow_circle_24dp : R.drawable.spr_shape_bg_green_circle_24dp);
    }

    /**
     * Multiline white guide text with 5 dp extra line spacing, centred.
     */
    private TextView createTooltipText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);
        textView.setLineSpacing(ViewUtils.dpToPx(getContext(), 5), 1.0F);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Only for a kind 3 gift whose value is not "Skip": a stake below the gift value is raised to
     * it. For example a stake of 20 with a gift of 50 becomes 50. The stake state is rewritten,
     * every selection's remark set, the field updated and the UI revalidated. An empty stake is
     * treated as "0", so it is raised too.
     */
    private void applyGiftToStake() {
        if (giftKind == 3) {
            String amount = totalStake;
            if (TextUtils.isEmpty(amount)) amount = "0";
            if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(giftValue) && !TextUtils.equals(giftValue, "Skip")) {
                if (Double.parseDouble(amount) < Double.parseDouble(giftValue)) {
                    amount = giftValue;
                    totalStake = amount;
                    // The new stake is set before resetStakes and applyStake so both work from the
                    // raised amount.
                    JalvedorStakeState.setStake(new JalveDorSelection(totalStake, "", 0));
                    JalvedorStakeState.resetStakes();
                    JalvedorStakeState.applyStake();
                    for (BetSelection2 betSelection2 : JalvedorSettings.getSelections()) {
                        JalvedorStakeState.putRemark(betSelection2, totalStake);
                    }

                    setInputData(totalStake);
                    validateAmount();
                    updateAmountState(true);
                    hideKeyboard();
                }
            }
        }
    }

    /**
     * Builds the order JSON for the single current selection: payment type, currency, stake and
     * pay amount scaled by JalvedorStakeState.toScaledLong, then optional boost, bonus and gift.
     * Any exception is logged and returns null, which submitBet reports as failure -1.
     */
    private String buildBetPayload() {
        JSONObject bet = new JSONObject();
        try {
            // The boost period is sent only when the boost is on and a rule matched this
            // selection.
            if (JalvedorSettings.isOddsBoostOn() && hasBoostOdds) {
                bet.put("oddsBoost", periodId);
            }

            if (useBalance) {
                bet.put("paymentType", 0);
            } else {
                bet.put("paymentType", 1);
            }

            // need to pass currency
            String currencyCode = AccountHelper.getInstance().getCurrencyCode();
            if (!TextUtils.isEmpty(currencyCode)) {
                bet.put("currency", currencyCode);
            }
            bet.put("bizType", 1);
            bet.put("operId", 1);
            bet.put("orderType", 1);
            bet.put("actualPayAmount", JalvedorStakeState.toScaledLong(realPayAmount));

            JSONObject ticket = new JSONObject();
            JSONArray selections = new JSONArray();
            JSONObject arr = new JSONObject();
            arr.put("eventId", currentSelection.event.eventId);
            arr.put("id", currentSelection.getSelectionId());
            arr.put("odds", currentSelection.outcome.odds);

            //add banker
            arr.put("banker", jalvedorManager.isBanker(currentSelection.event));

            // add probability
            arr.put("probability", String.valueOf(currentSelection.outcome.probability));

            //add related bet
            arr.put("isRelatedBet", currentSelection.betType == BetType.RELATED_BET);

            selections.put(arr);
            ticket.put("selections", selections);

            JSONArray bets = new JSONArray();
            // A single selection with selectedSystems [1] and one stake object.
            JSONArray selectedSystemsArr = new JSONArray();
            JSONObject bet2 = new JSONObject();
            JSONArray combinations = new JSONArray();
            JSONObject payOff = new JSONObject();
            selectedSystemsArr.put(1);
            bet2.put("selectedSystems", selectedSystemsArr);

            // Stake
            JSONObject stake = new JSONObject();
            stake.put("value", JalvedorStakeState.toScaledLong(getInputData()));
            bet2.put("stake", stake);
            bets.put(bet2);
            ticket.put("bets", bets);

            bet.put("ticket", ticket);

            // 实际bonus 计算
            BigDecimal bonusdif = JalvedorStakeState.getWinnings();
            if (bonusdif.compareTo(BigDecimal.ZERO) > 0) {
                bonusdif = bonusdif.multiply(BigDecimal.valueOf(10000));
                JSONObject bonus = new JSONObject();
                bonus.put("bonusPlanId", BonusConfig.getInstance().getPlanId());
                bonus.put("bonusAmount", bonusdif);
                bonus.put("version", 1);
                bet.put("bonus", bonus);
            }

            // 礼物
            if (!TextUtils.isEmpty(giftValue) && !TextUtils.isEmpty(giftId)) {
                JSONObject favor = new JSONObject();
                JSONArray giftArray = new JSONArray();
                JSONObject favorInfo = new JSONObject();
                favorInfo.put("giftId", giftId);
                giftArray.put(favorInfo);
                favor.put("favorInfo", giftArray);
                bet.put("favor", favor);
            }
        } catch (Exception e) {
            SportyAnalytics.logEvent(new ExceptionEvent(e));
            return null;
        }
        return bet.toString();
    }

    /**
     * Socket pipeline: up to 128 waiting messages, dropping the oldest with a log line, then the
     * messageSubject valve, which starts open, then parsing on the computation scheduler. Messages
     * are batched by time or by count, and handled on the main thread. For example with a period
     * of 500 ms a batch is sent every 500 ms, or sooner once 25 messages arrive.
     */
    private void subscribeSocket() {
        // buffer period is applied on both time and number of messages received
        final long bufferPeriod = FirebaseRemoteConfig.getInstance().getLong("live_event_page_socket_buffer_period");
        Scheduler scheduler = Schedulers.computation();

        compositeDisposable.add(socketSubject
                .toFlowable(BackpressureStrategy.BUFFER)
                .onBackpressureBuffer(128L, QuickBetView::onSocketBufferOverflow, BackpressureOverflowStrategy.DROP_OLDEST)
                .compose(FlowableTransformers.valve(messageSubject, true))
                .observeOn(scheduler)
                .map(SocketMarketMessage::create)
                .buffer(bufferPeriod, TimeUnit.MILLISECONDS, 25)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> handleMarketMessages(list), throwable -> onSocketBufferError(throwable)));
    }

    /**
     * Fetches the gift count in the background; the result only goes into the static giftCount and
     * is drawn by the next updateGiftsText call. A failure leaves the old count.
     */
    private void getGiftCount() {
        JSONObject json = new JSONObject();
        try {
            json.put("bizType", 1);
            json.put("deviceCh", 1);
            json.put("classify", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Callback<BaseResponse<SportBet>> callback = new Callback<BaseResponse<SportBet>>() {
            @Override
            public void onResponse(Call<BaseResponse<SportBet>> call, Response<BaseResponse<SportBet>> response) {
                if (response != null && response.isSuccessful() && response.body() != null) {
                    if (response.body().data != null)
                        giftCount = response.body().data.totalNum;
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<SportBet>> call, Throwable t) {

            }
        };
        Call<BaseResponse<SportBet>> call = betApi.queryGiftCount(json.toString());
        call.enqueue(callback);
    }

    /**
     * A lone "." is treated as no input, so parsers never see it; any other text, commas included,
     * is returned untrimmed.
     */
    private String getInputData() {
        if (".".equals(amountEditText.getText().toString().trim())) {
            return "";
        } else {
            return amountEditText.getText().toString();
        }
    }

    /**
     * In simulation mode the hint comes from the simulation settings; otherwise from the bonus
     * plan id and the bonus count.
     */
    private String getBonusHintText(BonusInfo bonusInfo, boolean isOpen) {
        if (isOpen) {
            return JalvedorSettings.getSimBonusHint(getContext());
        } else {
            return JalvedorSettings.getBonusHint(getContext(), bonusInfo.getBonusPlanId(), bonusInfo.getBonusCount());
        }
    }

    /**
     * The tag lookup keeps a second success dialog from opening while one is showing.
     */
    private void showBetSuccess(Order order) {

        Activity activity = activityRef.get();

        if (activity != null && !activity.isFinishing() && activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            BetSuccessDialog fragment = (BetSuccessDialog) fragmentActivity.getSupportFragmentManager().findFragmentByTag("TAG_BET_SUCCESS");

            if (fragment == null) {
                fragment = BetSuccessDialog.newInstance(order, true);

                fragment.show(fragmentActivity.getSupportFragmentManager(), "TAG_BET_SUCCESS");
            }
        }
    }

    private void showConfirmPage() {
        setConfirmPageVisibility(true);
    }

    private void emitStake(String stake) {
        stakeSubject.onNext(stake);
    }

    /**
     * In simulation only the plain odds are shown. Otherwise the original odds are struck through
     * next to the boosted odds, which are odds times the boost rate, divided by 10000 and rounded
     * half-up to 2 places. For example 2.00 with a rate of 11000 gives 2.20. Passing update as
     * true animates the number instead of setting it.
     */
    private void updateSingleOdds(BetSelection2 selection, boolean update) {
        if (!JalvedorHelper.isBetEditable(currentSelection) && JalvedorSettings.isSimMode()) {
            return;
        }

        if (JalvedorSettings.isSimMode()) {
            matchOdds.setVisibility(View.VISIBLE);
            singleOddsContainer.setVisibility(View.GONE);
        } else {
            matchOdds.setVisibility(View.GONE);
            singleOddsContainer.setVisibility(View.VISIBLE);
            TextView initialOdds = findViewById(R.id.init_odds);

            BigDecimal odds = new BigDecimal(selection.outcome.odds);
            initialOdds.setText(selection.outcome.odds);
            // ORs the strike-through bit onto the existing paint flags so the others stay set.
            initialOdds.getPaint().setFlags(initialOdds.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            BigDecimal boostOdds = odds.multiply(new BigDecimal(JalvedorSettings.getOddsBoostRate()));
            String boostStr = AmountFormatter.format(boostOdds.divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP));
            DancingNumber dancingNumber = findViewById(R.id.flash_odds);
            if (update) {
                dancingNumber.animateTo(Float.parseFloat(boostStr), "%1$01.2f");
            } else {
                dancingNumber.setTextImmediately(Float.parseFloat(boostStr), "%1$01.2f");
            }
        }
    }

    /**
     * When the response has no potential winnings, the figure on screen is copied into the order
     * before the success dialog reads it.
     */
    private void fillPotentialWinnings(Order order) {
        // fall back to the displayed potential winnings when the response has none
        if (TextUtils.isEmpty(order.potentialWinnings)) {
            order.potentialWinnings = potWinValue.getText().toString();
        }
        showBetSuccess(order);
    }

    /**
     * Sets the place-bet text, colors and enabled state, and works out realPayAmount. Pending
     * changes swap the button for accept-changes, and the multi-bet summary hides both. An empty
     * stake disables the button and emits "0". Otherwise the pay amount goes to stakeSubject,
     * where the combined stream redraws the label.
     */
    private void updatePlaceBetState(boolean enabled) {

        String staticText = null;

        if (JalvedorSettings.isSimMode()) {
            staticText = new SpanBuilder(getContext().getString(R.string.component_jalvedor__place_simulate_bet))
                    .appendSized(getContext().getString(R.string.component_jalvedor__about_to_pay_vamount_lineup, AmountFormatter.format(getInputData())), ViewUtils.dpToPx(getContext(), 12))
                    .toString();
        } else {
            staticText = getContext().getString(R.string.component_jalvedor__place_bet);
        }

        if (oddsChanged) {
            acceptChangesButton.setVisibility(isConfirmVisible() ? View.GONE : View.VISIBLE);
            setAcceptBtn(JalvedorSettings.isSimMode());
            placeBetLayout.setVisibility(View.GONE);
            placeBetText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_disable_type1_primary));
            exciseTaxText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_disable_type1_primary));
        } else {
            acceptChangesButton.setVisibility(View.GONE);
            placeBetLayout.setVisibility(isConfirmVisible() ? View.GONE : View.VISIBLE);
            int placeBtnColor = 0;
            if (JalvedorSettings.isSimMode()) {
                if (enabled) {
                    placeBtnColor = getResources().getColor(R.color.absolute_type2);
                } else {
                    placeBtnColor = getResources().getColor(R.color.text_disable_type1_primary);
                }
            } else {
                if (enabled) {
                    placeBtnColor = getResources().getColor(R.color.brand_tertiary);
                } else {
                    placeBtnColor = getResources().getColor(R.color.text_disable_type1_primary);
                }
            }
            placeBetText.setTextColor(placeBtnColor);

            exciseTaxText.setTextColor(ContextCompat.getColor(getContext(), R.color.brand_tertiary));
        }

        if (jalvedorManager.getSelectionSize() != 0) {
            placeBetLayout.setEnabled(enabled);
            if (enabled) {

                // Commas are stripped before parsing, for example "1,000" becomes "1000".
                String amountNoComma = getInputData().replaceAll(",", "");

                if (TextUtils.isEmpty(amountNoComma)) {
                    placeBetText.setText(staticText);
                    placeBetLayout.setEnabled(false);
                    exciseTaxText.setVisibility(View.GONE);
                    setPlaceBetBtn(JalvedorSettings.isSimMode());
                    emitStake("0");
                    return;
                }

                if (!TextUtils.isEmpty(giftValue) && !giftValue.contains("Skip") && !JalvedorSettings.isSimMode()) {
                    // With a usable gift the pay amount is totalStake minus the gift value, so
                    // totalStake must be numeric here. String.valueOf on a double gives forms such
                    // as "70.0".
                    realPayAmount = String.valueOf(Double.parseDouble(totalStake) - Double.parseDouble(giftValue));
                } else {
                    realPayAmount = String.valueOf(Double.parseDouble(amountNoComma));
                }

                // A gift larger than the stake would give a negative amount, for example 30 - 50 =
                // -20, which is stored as "0".
                if (!TextUtils.isEmpty(realPayAmount)) {
                    double realAmount = Double.parseDouble(realPayAmount);
                    if (realAmount < 0) {
                        realPayAmount = "0";// 抵用金无法支付小投注的场景
                    }
                }

                emitStake(realPayAmount);

            } else {
                placeBetText.setText(staticText);
                exciseTaxText.setVisibility(View.GONE);
            }
        } else {
            placeBetLayout.setEnabled(false);
            placeBetText.setText(staticText);
            exciseTaxText.setVisibility(View.GONE);
        }
    }

    /**
     * Applies one socket message. With no selections the view unregisters itself; while
     * submitting, before init, or with the activity gone the message is dropped. The topic is
     * reduced to its market key and looked up in the outcome map. Element 8 of the payload decides
     * between odds and status handling. Parse errors are logged, not thrown.
     */
    private void handleMarketMessage(SocketMarketMessage message) {
        if (JalvedorSettings.getSelections().size() == 0) {
            JalvedorSettings.removeListener(this);
            return;
        }

        if (isSubmitting || !hasInit) {
            return;
        }

        if (isActivityGone()) {
            return;
        }

        Logger.tag("SB_QUICK_BET").debug("QuickBetView - handleEventMsg: %s", message.topic);

        try {
            String result = message.topic;
            // Drops the last "^" part and sets the fifth part to "~"; for example "a^b^c^d^e^f"
            // becomes "a^b^c^d^~". Topics with fewer than five parts left are ignored.
            String marketStr = result.substring(0, result.lastIndexOf("^"));
            String[] markets = marketStr.split("\\^");

            if (markets.length < 5) {
                return;
            }

            // replace the outcome part of the topic with a wildcard
            markets[4] = "~";
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < markets.length; ++i) {
                builder.append((i == 0) ? "" : "^").append(markets[i]);
            }

            Set<BetSelection2> rawSelections = (Set<BetSelection2>) JalvedorSettings.getOutcomeMap().get(builder.toString());
            JSONArray odds = message.jsonArray.optJSONArray(8);

            if (rawSelections != null) {
                if (odds != null) {
                    applyOddsUpdates(message.jsonArray, rawSelections);
                } else {
                    applyStatusUpdates(message.jsonArray, rawSelections);
                }
            }

            // The current selection is read again after the update, so the redraw uses the entry
            // now stored in settings.
            currentSelection = JalvedorSettings.getSelections().get(0);
            refreshView();
        } catch (Exception e) {
            Logger.tag("SB_QUICK_BET").e(e);
        }
    }

    /**
     * Walks a batch from newest to oldest and handles only the newest message per topic; for
     * example [A1, B, A2] applies A2 and B and skips A1.
     */
    private void handleMarketMessages(List<SocketMarketMessage> list) {
        Set<String> dups = new HashSet<>();

        for (int i = list.size() - 1; i >= 0; --i) {
            SocketMarketMessage message = list.get(i);
            if (message == null) {
                continue;
            }

            if (dups.contains(message.topic)) {
                Logger.tag("SB_QUICK_BET").debug("(QuickBetView) skip duplicated market");
                continue;
            }

            dups.add(message.topic);

            handleMarketMessage(message);
        }
    }

    /**
     * Adds a full-screen guide over the activity's decor view that points at boostContainer, with
     * an arrow and tooltip placed by fixed negative dp offsets.
     */
    private void showRookieGuide() {
        guideView = new GuideView(getContext());
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(R.drawable.spr_right_down_arrow);
        guideView.addView(iv, ViewUtils.createMarginParams(ViewUtils.dpToPx(getContext(), -60), ViewUtils.dpToPx(getContext(), -230)));

        String tip = getContext().getString(R.string.component_jalvedor__tap_to_boost_your_odds_and_potential_winnings);
        guideView.addView(createTooltipLayout(tip), ViewUtils.createMarginParams(0, ViewUtils.dpToPx(getContext(), -320)));

        List<View> tooltipViews = new ArrayList<>();
        tooltipViews.add(boostContainer);
        guideView.setDate(tooltipViews);

        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            FrameLayout container = (FrameLayout) activity.getWindow().getDecorView();
            container.addView(guideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Each entry of payload element 8 is split on "#": part 0 is the outcome id, 2 the new odds, 3
     * the active flag, and the optional part 6 the probability. A change in the active flag or the
     * odds updates the selection, marks oddsChanged, records it in changedSelections and stores a
     * timestamp. Otherwise only a changed probability above 0.0001 is stored. Selections of
     * product 1 are skipped when payload element 1 is 3.
     */
    private void applyOddsUpdates(JSONArray data, Set<BetSelection2> rawSelections) throws JSONException, NumberFormatException {

        JSONArray array = data.optJSONArray(8);

        for (int i = 0; i < array.length(); ++i) {
            String[] update = array.getString(i).split("#");

            for (BetSelection2 selection : rawSelections) {
                if ((selection.market.product == 1) && (data.getInt(1) == 3)) {
                    continue;
                }

                if (!selection.outcome.id.equals(update[0])) {
                    continue;
                }

                boolean oddsUpdateMark;

                // The sign compares new odds with old: for example 2.10 against 2.00 gives 1,
                // which updateOddsView draws as an up arrow, and -1 gives a down arrow.
                selection.outcome.oddsChangesFlag = new BigDecimal(update[2]).compareTo(new BigDecimal(selection.outcome.odds));

                oddsUpdateMark = (selection.outcome.isActive != Integer.parseInt(update[3])) ||
                        (selection.outcome.oddsChangesFlag != 0);

                if (oddsUpdateMark) {
                    oddsChanged = true;
                }

                if (oddsUpdateMark) {
                    selection.event.changeFlag = true;
                    selection.market.update(data);
                    selection.outcome.odds = update[2];
                    selection.outcome.isActive = Integer.parseInt(update[3]);

                    if ((update.length > 6) && (Double.parseDouble(update[6]) > 0.0001)) {
                        selection.outcome.probability = Double.parseDouble(update[6]);
                    }

                    JalvedorSettings.updateSelection(selection.event, selection.market, selection.outcome, true);

                    if (JalvedorSettings.hasChanged(selection.event, selection.market, selection.outcome)) {
                        changedSelections.add(new BetSelection2(selection.event, selection.market, selection.outcome));
                    }

                    SharedPrefs.putLong("odds_change", "quickbet_odds_change_timestamp", System.currentTimeMillis());
                } else {
                    if ((update.length > 6) && (Double.parseDouble(update[6]) > 0.0001) && (selection.outcome.probability != Double.parseDouble(update[6]))) {
                        selection.outcome.probability = Double.parseDouble(update[6]);
                        JalvedorSettings.updateSelection(selection.event, selection.market, selection.outcome, true);

                        if (JalvedorSettings.hasChanged(selection.event, selection.market, selection.outcome)) {
                            changedSelections.add(new BetSelection2(selection.event, selection.market, selection.outcome));
                        }
                        Logger.tag("SB_COMMON").info("quick bet - update probability");
                    }

                    selection.event.changeFlag = false;
                }
            }
        }
    }

    /**
     * GaltaNor turns the maximum winning and the stake into the win amount and its tax for the
     * current mode, and the pair goes to the winnings stream.
     */
    private void emitAmounts(BigDecimal maxWinning, BigDecimal maxPaying) {
        BigDecimal winTax = galtaNor.calcWinTax(JalvedorSettings.isSimMode(), maxWinning, maxPaying);
        BigDecimal winAmount = galtaNor.calcWinAmount(JalvedorSettings.isSimMode(), maxWinning, maxPaying);

        amountSubject.onNext(new Pair<>(winAmount, winTax));
    }

    /**
     * Status payloads: element 2 is compared with the market status. A different status, or an
     * unchanged status of 0, counts as a change, and so does a product 3 market that the payload
     * moves to product 1. A change sets hasSubmittedChange, so refreshView keeps place-bet
     * disabled until accepted. Selections of product 1 are skipped when element 1 is 3.
     */
    private void applyStatusUpdates(JSONArray data, Set<BetSelection2> rawSelections) throws JSONException {
        for (BetSelection2 selection : rawSelections) {
            boolean statusUpdateMark = false;

            if ((selection.market.product == 1) && (data.getInt(1) == 3)) {
                continue;
            }

            if (selection.market.status != data.getInt(2)) {
                statusUpdateMark = true;
                oddsChanged = true;
            } else if ((data.getInt(2) == 0) ||
                    ((data.getInt(2) == 3) && (selection.market.status != 3))) {
                statusUpdateMark = true;
                oddsChanged = true;
            }

            if ((selection.market.product == 3) && (data.getInt(1) == 1)) {
                selection.market.product = 1;
                statusUpdateMark = true;
                oddsChanged = true;
            }

            if (statusUpdateMark) {
                selection.event.changeFlag = true;
                hasSubmittedChange = true;
                selection.market.update(data);
                JalvedorSettings.updateSelection(selection.event, selection.market, selection.outcome, true);

                if (JalvedorSettings.hasChanged(selection.event, selection.market, selection.outcome)) {
                    changedSelections.add(new BetSelection2(selection.event, selection.market, selection.outcome));
                }
            } else {
                selection.event.changeFlag = false;
            }
        }
    }

    /**
     * The preference is written before the guide is shown, so the guide appears at most once per
     * install even if showing fails.
     */
    private void showRookieTipIfNeeded() {
        boolean rookieGuideShown = SharedPrefs.getBoolean("elnetia", "quick_showRookie", false);

        if (!rookieGuideShown) {
            SharedPrefs.putBoolean("elnetia", "quick_showRookie", true);
            showRookieGuide();
        }
    }

    private void hideConfirmPage() {
        setConfirmPageVisibility(false);
    }

    /**
     * Shows one error dialog at a time under the "FailedFragment" tag; code 4200 becomes 42001
     * when paying with coins. Exceptions from show, such as a state-loss error, are ignored.
     */
    private void showFailure(int code, String message) {

        Activity activity = activityRef.get();

        if (activity != null && !activity.isFinishing() && activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            JalvedorErrorDialog fragment = (JalvedorErrorDialog) appCompatActivity.getSupportFragmentManager().findFragmentByTag("FailedFragment");

            if (fragment == null) {
                int code2 = code;
                if (code == 4200) {
                    if (!useBalance) {
                        code2 = 42001;
                    }
                }
                SafeDialogFragment dialog = JalvedorErrorDialog.newInstance(code2, message);
                try {
                    dialog.show(appCompatActivity.getSupportFragmentManager(), "FailedFragment");
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Hides the boost block when there is no matching rule or in simulation; otherwise shows it
     * unless the summary is visible. Each call adds a layout listener that removes itself after
     * the next layout and then may show the guide.
     */
    private void updateBoostButton(boolean show) {

        if (!show || JalvedorSettings.isSimMode()) {
            boostContainer.setVisibility(View.GONE);
            return;
        }

        boostContainer.setVisibility(isConfirmVisible() ? View.GONE : View.VISIBLE);
        boostContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                boostContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                showRookieTipIfNeeded();
            }
        });

        // The first time a single slip shows the block, the clock turns 0 to 90 degrees over 1.5 s
        // and then back.
        if (SharedPrefs.getBoolean("elnetia", "first_single", true)) {
            SharedPrefs.putBoolean("elnetia", "first_single", false);

            Animation animation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.8f);
            animation.setFillAfter(true);
            animation.setDuration(1500); // 设置动画持续时间
            animation.setInterpolator(new LinearInterpolator());
            rotateClock.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation animation1 = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.8f);
                    animation1.setFillAfter(true);
                    animation1.setDuration(1500); // 设置动画持续时间
                    animation1.setInterpolator(new LinearInterpolator());
                    rotateClock.startAnimation(animation1);
                }
            });
        }

        // The 1 ms rotations with fillAfter snap the clock to its end angle: 90 when boosted, 0
        // when off or unavailable.
        if (boostUnavailable) {
            boostContainer.setEnabled(false);
            boostHint.setText(R.string.component_jalvedor__no_games_available_to_boost);
            boostButton.setBackgroundColor(Color.parseColor("#9ca0ab"));

            ViewUtils.setTintedImage(getContext(), rotateClock, R.drawable.spr_rotate_clock, Color.parseColor("#dcdee5"));
            boostCheckbox.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_odds_boost_checkbox_unchecked));
            boostCheckbox.setImageResource(R.drawable.ic_boost_unchecked);
            boostText.setText(R.string.component_jalvedor__u_boost);
            Animation animation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.8f);
            animation.setFillAfter(true);
            animation.setDuration(1); // 设置动画持续时间
            animation.setInterpolator(new LinearInterpolator());
            rotateClock.startAnimation(animation);
        } else {
            boostContainer.setEnabled(true);
            boostHint.setText(R.string.component_jalvedor__live_odds_boost);

            if (JalvedorSettings.isOddsBoostOn()) {

                boostText.setText(R.string.component_jalvedor__u_boosted);
                potWinValue.setTextColor(Color.WHITE);

                boostButton.setBackgroundResource(R.drawable.spr_boost_background);
                boostCheckbox.setImageResource(R.drawable.ic_boost_checked);

                ViewUtils.setTintedImage(getContext(), rotateClock, R.drawable.spr_rotate_clock, Color.parseColor("#f2af00"));

                Animation animation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.8f);
                animation.setFillAfter(true);
                animation.setDuration(1); // 设置动画持续时间
                animation.setInterpolator(new LinearInterpolator());
                rotateClock.startAnimation(animation);
            } else {

                boostText.setText(R.string.component_jalvedor__u_boost);
                boostButton.setBackgroundResource(R.drawable.spr_unboost_background);
                boostCheckbox.setImageResource(R.drawable.ic_boost_unchecked);
                boostCheckbox.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_odds_boost_checkbox_unchecked));
                ViewUtils.setTintedImage(getContext(), rotateClock, R.drawable.spr_rotate_clock, Color.parseColor("#dcdee5"));

                Animation animation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.8f);
                animation.setFillAfter(true);
                animation.setDuration(1); // 设置动画持续时间
                animation.setInterpolator(new LinearInterpolator());
                rotateClock.startAnimation(animation);
            }
        }
    }

    /**
     * Registers the click and keyboard listeners and loads the stake. The stake is the one already
     * held in JalvedorStakeState, or else the configured default, which is stored there. The field
     * is filled before updateAmountState and validateAmount because both read it.
     */
    private void bindListeners() {
        acceptChangesButton.setOnClickListener(this);
        placeBetLayout.setOnClickListener(this);
        keyboard.setOnValueChangeListener(this);
        keyboard.setOnDoneButtonClickListener(QuickBetView.this::onDoneClicked);

        totalStake = appConfig.getDefaultStake().toPlainString();

        // totalStake holds the latest stake
        if (JalvedorStakeState.getStake() == null) {
            JalvedorStakeState.setStake(new JalveDorSelection(totalStake, "", 0));
        } else {
            totalStake = JalvedorStakeState.getStake().amount;
        }

        JalvedorStakeState.setSelectedItem(currentSelection);
        setInputData(totalStake);
        setupInput(true);
        updateAmountState(true);
        validateAmount();
    }

    /**
     * Shows the submitting dialog if absent, or dismisses it. isSubmitting is cleared only when a
     * dialog was actually found and dismissed.
     */
    private void showSubmitting(boolean toSubmit) {
        Activity activity = activityRef.get();

        if (activity != null && !activity.isFinishing() && activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            DialogFragment fragment = (SubmittingDialog) appCompatActivity.getSupportFragmentManager().findFragmentByTag("SubmittingFragment");

            if (toSubmit) {
                if (fragment == null) {
                    SafeDialogFragment dialog = SubmittingDialog.newInstance(JalvedorSettings.isSimMode());

                    try {
                        dialog.show(appCompatActivity.getSupportFragmentManager(), "SubmittingFragment");
                    } catch (Exception ignored) {
                    }
                }
            } else {
                if (fragment != null) {
                    fragment.dismissAllowingStateLoss();
                    isSubmitting = false;
                }
            }
        }
    }

    /**
     * Simulation mode gets the simulation text color and selector for the accept-changes button.
     */
    private void setAcceptBtn(boolean isSimMode) {
        Resources resources = getResources();
        acceptChangesButton.setTextColor((isSimMode) ? resources.getColor(R.color.absolute_type2) : resources.getColor(R.color.brand_tertiary));
        acceptChangesButton.setBackgroundResource(isSimMode ? R.drawable.spr_place_bet_sim_selector : R.drawable.spr_place_bet_selector);
    }

    /**
     * Needs an AppCompatActivity; otherwise nothing happens and confirmPageShown keeps its value.
     * To show, it works out the pay amount from totalStake minus any gift, for example 100 - 30 =
     * "70.0" and never below "0", and passes it with the gift, payment and simulation values in
     * the bundle. The dialog's confirm and cancel both clear confirmPageShown.
     */
    private void setConfirmPageVisibility(boolean shown) {
        Activity activity = activityRef.get();

        if (activity == null || !(activity instanceof AppCompatActivity)) {
            return;
        }

        confirmPageShown = shown;
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        ConfirmDialog fragment = (ConfirmDialog) appCompatActivity.getSupportFragmentManager().findFragmentByTag("ConfirmFragment");

        if (shown) {
            if (fragment == null) {

                if (!TextUtils.isEmpty(giftValue) && !giftValue.contains("Skip") && !JalvedorSettings.isSimMode()) {
                    realPayAmount = String.valueOf(Double.parseDouble(totalStake) - Double.parseDouble(giftValue));
                } else {
                    realPayAmount = totalStake;
                }

                if (!TextUtils.isEmpty(realPayAmount)) {
                    double dif = Double.parseDouble(realPayAmount);
                    if (dif < 0) {
                        realPayAmount = "0";// 抵用金无法支付小投注的场景
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putString("realPay", realPayAmount);
                bundle.putString("key_gift_id", giftId);
                bundle.putInt("key_gift_kind", giftKind);
                bundle.putInt("gift_count", giftCount);
                bundle.putString("gift_value", giftValue);
                bundle.putBoolean("gift_quick_bet", true);
                bundle.putString("totalstake", totalStake);
                bundle.putBoolean("useBalance", useBalance);

                bundle.putBoolean("key_is_sim_bet", JalvedorSettings.isSimMode());
                // autoBetTimesSubject starts with 1, so getValue is never null here.
                bundle.putInt("key_simulated_auto_bet_times", autoBetTimesSubject.getValue().intValue());

                fragment = ConfirmDialog.newInstance(bundle);
                fragment.setListener(new ConfirmDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        confirmPageShown = false;
                    }

                    @Override
                    public void onCancel() {
                        confirmPageShown = false;
                    }
                });

                fragment.show(appCompatActivity.getSupportFragmentManager(), "ConfirmFragment");
            }
        } else {
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Skips setText when the text already matches, so the field keeps its cursor and its watchers
     * are not fired again.
     */
    private void setInputData(String amount) {
        String current = amountEditText.getText().toString();
        if (!current.equals(amount)) {
            amountEditText.setText(amount);
        }
    }

    /**
     * Colors depend on placeBetLayout's current enabled state, so this must run after setEnabled
     * to match it.
     */
    private void setPlaceBetBtn(boolean isSimMode) {
        Resources resources = getResources();
        if (isSimMode) {

            placeBetText.setTextColor(placeBetLayout.isEnabled() ? resources.getColor(R.color.absolute_type2)
                    : resources.getColor(R.color.text_disable_type1_primary));

        } else {

            placeBetText.setTextColor(placeBetLayout.isEnabled() ? resources.getColor(R.color.brand_tertiary)
                    : resources.getColor(R.color.text_disable_type1_primary));

            exciseTaxText.setTextColor(placeBetLayout.isEnabled() ? resources.getColor(R.color.brand_tertiary)
                    : resources.getColor(R.color.text_disable_type1_primary));
        }

        placeBetLayout.setBackgroundResource(isSimMode ? R.drawable.spr_place_bet_sim_selector : R.drawable.spr_place_bet_selector);
    }

    /**
     * The arrow icon is tinted once. The deduction is redrawn only when a gift is held in
     * JalvedorStakeState and already marked applied.
     */
    private void bindGiftsView() {

        giftsContainer.setOnClickListener(this);

        giftsText = findViewById(R.id.gifts);
        giftsText.setOnClickListener(this);
        giftsText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                DrawableTint.tintResource(getContext(), R.drawable.ic_play_arrow_black_16dp, Color.parseColor("#353a45")), null);
        giftsText.setCompoundDrawablePadding(ViewUtils.dpToPx(getContext(), 5));

        // if have gift selected, display gift value
        if (JalvedorStakeState.getGift() != null && giftApplied) {
            updateGiftsText();
        }
    }

    /**
     * With the boost already on, the clock is turned to 90 degrees over 1 s so it matches the
     * boosted state.
     */
    private void bindBoostViews() {

        boostButton = findViewById(R.id.boost_button);
        boostText = findViewById(R.id.boost_text);
        rotateClock = findViewById(R.id.rotate_clock);
        boostHint = findViewById(R.id.boost_hint);
        singleOddsContainer = findViewById(R.id.single_odds_container);
        boostCheckbox = findViewById(R.id.boost_checkbox);

        boostContainer.setOnClickListener(this);

        if (JalvedorSettings.isOddsBoostOn()) {
            Animation animation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.8f);
            animation.setFillAfter(true);
            animation.setDuration(1000); // 设置动画持续时间
            animation.setInterpolator(new LinearInterpolator());
            rotateClock.startAnimation(animation);
        }
    }

    /**
     * An active outcome shows its odds and market. Otherwise the status text shows "suspended", or
     * "unavailable" when finished; the finished check runs second, so it wins if both hold. It
     * also closes the keyboard.
     */
    private void updateSelectionStatus() {
        if (!hasInit) {
            return;
        }

        if (JalvedorHelper.isOutcomeActive(currentSelection)) {
            matchOdds.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
            matchOdds.setText(currentSelection.outcome.odds);
            marketDesc.setText(String.format(" | %s", currentSelection.market.desc));
        } else {
            matchOdds.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);

            if (JalvedorHelper.isBetInactive(currentSelection)) {
                statusText.setText(R.string.component_jalvedor__suspended);
            }

            if (JalvedorHelper.isBetFinished(currentSelection)) {
                statusText.setText(R.string.component_jalvedor__unavailable);
            }
        }

        if (JalvedorHelper.isSingleProduct(currentSelection)) {
            liveText.setVisibility(View.VISIBLE);
        } else {
            liveText.setVisibility(View.GONE);
        }

        hideKeyboard();
    }

    /**
     * Recomputes everything that depends on the stake. Commas in the input become dots before
     * parsing. The range result sets the button. For an editable selection it emits the maximum
     * winning, capped at max payout, with the stake; otherwise it emits zeros.
     */
    private void updateAmountState(boolean totalStakeChanged) {

        //重绑定键盘接受操作
        if (totalStakeChanged) {
            JalvedorStakeState.bindKeyboard(null);
        }

        if (hasBoostOdds) {
            updateBoostButton(true);
        } else {
            updateBoostButton(false);
        }

        String amount = getInputData();

        if (amount.contains(",")) {
            amount = amount.replaceAll(",", ".");
        }

        JalveDorSelection jalveDorSelection = new JalveDorSelection(amount, "", 0);
        boolean isInRange = isAmountInRange(jalveDorSelection);

        updatePlaceBetState(isInRange);

        if (JalvedorHelper.isBetEditable(currentSelection)) {

            if (JalvedorSettings.isOddsBoostOn() && hasBoostOdds && !JalvedorSettings.isSimMode()) {

                updateSingleOdds(currentSelection, false);

                if (!TextUtils.isEmpty(amount)) {
                    // Boosted winning: odds times stake times the rounded rate factor; for example
                    // odds 2.00, stake 10 and rate 11000 give 20 × 1.10 = 22.00. The factor is
                    // rounded first, so 10550 becomes 1.06.
                    BigDecimal maxWinning = new BigDecimal(currentSelection.outcome.odds).multiply(new BigDecimal(amount));
                    maxWinning = maxWinning.multiply(new BigDecimal(JalvedorSettings.getOddsBoostRate()).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP));

                    emitAmounts(maxWinning.min(appConfig.getMaxPayout()), new BigDecimal(amount));
                } else {
                    BigDecimal zero = BigDecimal.ZERO;
                    emitAmounts(zero, zero);
                }
            } else {

                showMatchOdds(currentSelection);

                if (!TextUtils.isEmpty(amount)) {
                    emitAmounts(new BigDecimal(currentSelection.outcome.odds).multiply(new BigDecimal(amount)).min(appConfig.getMaxPayout()), new BigDecimal(amount));
                } else {
                    BigDecimal zero = BigDecimal.ZERO;
                    emitAmounts(zero, zero);
                }
            }
        } else {

            BigDecimal zero = BigDecimal.ZERO;
            emitAmounts(zero, zero);
        }
    }

    /**
     * Fills the selection row. The settle-delay and team-name blocks swallow exceptions from
     * missing nested data. A special event shows its tournament name, and otherwise "home vs
     * away". The row falls back to a default sport icon and shows the live label for product 1.
     */
    private void bindSelectionViews() {

        matchOdds = findViewById(R.id.match_odds);
        statusText = findViewById(R.id.status);
        potWinValue = findViewById(R.id.pot_win_value);
        liveText = findViewById(R.id.live);

        TextView matchOutcomeDesc = findViewById(R.id.match_outcome_desc);
        marketDesc = findViewById(R.id.market_desc);
        TextView teamNameInfo = findViewById(R.id.team_name_info);
        TextView gameId = findViewById(R.id.game_id);
        TextView potWin = findViewById(R.id.pot_win);
        currencyText = findViewById(R.id.currency);

        SettleDelayHint settleDelayHint = findViewById(R.id.delay_info_hint);
        try {
            settleDelayHint.setVisibility(SettleDelayHelper.shouldShowDelayHint(currentSelection.event.sport.category.tournament.id) ? View.VISIBLE : View.GONE);
        } catch (Exception ignored) {
        }

        potWinTaxValue = findViewById(R.id.pot_win_tax_value);

        // With win tax the label reads "to win" and the tax row shows unless the summary is
        // visible.
        if (galtaNor.hasWinTax(JalvedorSettings.isSimMode())) {
            potWinTaxLayout.setVisibility(isConfirmVisible() ? View.GONE : View.VISIBLE);
            potWin.setText(R.string.component_jalvedor__to_win);
        } else {
            potWinTaxLayout.setVisibility(View.GONE);
            potWin.setText(R.string.component_jalvedor__pot_win);
        }

        SpanBuilder teamNameBuilder = new SpanBuilder();
        try {
            if (EventStatusHelper.isSpecialEvent(currentSelection.event.eventId)) {
                teamNameBuilder = new SpanBuilder(currentSelection.event.sport.category.tournament.name);
            } else {
                teamNameBuilder = new SpanBuilder(currentSelection.event.homeTeamName)
                        .appendColored(" vs ", Color.parseColor("#8b8e9b"))
                        .append(currentSelection.event.awayTeamName);
            }
        } catch (Exception ignored) {
        }

        matchOutcomeDesc.setText(currentSelection.outcome.desc);
        if (SportRegistry.getInstance().getSport(currentSelection.event.sport.id) != null) {
            setDrawable(matchOutcomeDesc, SportRegistry.getInstance().getSport(currentSelection.event.sport.id).getIcon());
        } else {
            setDrawable(matchOutcomeDesc, ContextCompat.getDrawable(getContext(), R.drawable.ic_sport_default));
        }

        marketDesc.setText(String.format(" | %s", currentSelection.market.desc));
        teamNameInfo.setText(teamNameBuilder);
        matchOdds.setText(currentSelection.outcome.odds);

        currencyText.setText(currencyCode);
        gameId.setText(StringUtils.nullToEmpty(currentSelection.event.gameId));

        if (currentSelection.market.product == 1) {
            liveText.setVisibility(View.VISIBLE);
        } else {
            liveText.setVisibility(View.GONE);
        }

        findViewById(R.id.delete).setOnClickListener(this);
    }

    /**
     * Shows the field with length and amount filters and turns off the cursor, long press, text
     * selection and the system keyboard, so input comes only from the custom keyboard. The message
     * is cleared only when the input is valid; otherwise it is left for validateAmount. Passing
     * false hides the keyboard, field and message instead.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupInput(boolean visible) {
        if (visible) {
            amountEditText.setVisibility(View.VISIBLE);
            amountEditText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(appConfig.getMaxLength()),
                    ActivityNavigator.createAmountFilter()
            });

            String minAmount = NumberFormatUtils.format(appConfig.getMinStake());
            amountEditText.setHint(getContext().getString(R.string.component_jalvedor__min_vstake, minAmount));

            amountEditText.setCursorVisible(false);
            amountEditText.setLongClickable(false);
            amountEditText.setTextIsSelectable(false);
            amountEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            amountEditText.setOnTouchListener((View v, MotionEvent he) -> onAmountTouch(v, he));

            disableSoftInput();
            disableActionMenu();
            keyboard.getDatas();

            String msg = GaltaNorRepository.validateAmount(getContext(), getInputData());
            if (TextUtils.isEmpty(msg)) {
                showError(msg, 0);
            }
        } else {
            keyboard.setVisibility(View.GONE);
            amountEditText.setVisibility(View.GONE);
            additionalMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Full odds redraw after a change. An active outcome gets an up or down arrow from
     * oddsChangesFlag, and boosted odds animate only when the odds moved. An inactive outcome
     * shows the status text instead. The row and summary are highlighted while event.changeFlag is
     * set.
     */
    private void updateOddsView() {

        if (!hasInit) {
            return;
        }

        if (JalvedorHelper.isOutcomeActive(currentSelection)) {
            matchOdds.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
            matchOdds.setText(currentSelection.outcome.odds);
            marketDesc.setText(String.format(" | %s", currentSelection.market.desc));

            if (currentSelection.outcome.oddsChangesFlag > 0) {
                setDrawableRes(matchOdds, R.drawable.spr_ic_arrow_upward_black_24dp, ContextCompat.getColor(getContext(), R.color.brand_secondary));
            } else if (currentSelection.outcome.oddsChangesFlag < 0) {
                setDrawableRes(matchOdds, R.drawable.spr_ic_arrow_downward_black_24dp, ContextCompat.getColor(getContext(), R.color.warning_primary));
            } else {
                setDrawableRes(matchOdds, 0, 0);
            }

            if (hasBoostOdds && JalvedorSettings.isOddsBoostOn()) {

                if (currentSelection.outcome.oddsChangesFlag != 0) {
                    updateSingleOdds(currentSelection, true);
                } else {
                    updateSingleOdds(currentSelection, false);
                }
            } else {
                showMatchOdds(currentSelection);
            }
        } else {
            showMatchOdds(currentSelection);
            setDrawableRes(matchOdds, 0, 0);
            matchOdds.setVisibility(View.GONE);

            statusText.setVisibility(View.VISIBLE);
            if (JalvedorHelper.isBetInactive(currentSelection)) {
                statusText.setText(R.string.component_jalvedor__suspended);
            }

            if (JalvedorHelper.isBetFinished(currentSelection)) {
                statusText.setText(R.string.component_jalvedor__unavailable);
            }
        }

        if (currentSelection.event.changeFlag) {
            listItemContainer.setBackgroundColor(getThemeHighlightedBgColor());
            closeQuickBet.setImageResource(R.drawable.spr_quickbet_close_changed);
            multipleBetLayout.setBackgroundColor(getThemeHighlightedBgColor());
        } else {
            listItemContainer.setBackgroundColor(getThemeBgColor());
            closeQuickBet.setImageResource(R.drawable.spr_quickbet_close);
            multipleBetLayout.setBackgroundColor(getThemeBgColor());
        }

        if (JalvedorHelper.isSingleProduct(currentSelection)) {
            liveText.setVisibility(View.VISIBLE);
        } else {
            liveText.setVisibility(View.GONE);
        }
    }

    /**
     * The coins option appears only for a logged-in account with a nonzero coin balance; otherwise
     * payment is forced back to balance.
     */
    private void bindBalanceViews() {
        View sportyCoinsSelection = findViewById(R.id.sportycoin_selection);
        TextView sportycoinValue = findViewById(R.id.sportycoin_value);
        toggleSportyCoinsView = findViewById(R.id.toggle_sportycoins);
        toggleBalanceView = findViewById(R.id.toggle_balance);

        boolean hasSportyCoins = AccountHelper.getInstance().getAccount() != null && AccountHelper.getInstance().getAssetsInfo() != null && AccountHelper.getInstance().getAssetsInfo().coins != 0L;
        if (hasSportyCoins) {
            sportyCoinsSelection.setVisibility(View.VISIBLE);

            sportycoinValue.setText(new SpanBuilder(getContext().getString(R.string.component_jalvedor__sportycoins_usable))
                    .appendColored(currencyCode + " " + AmountFormatter.format(AccountHelper.getInstance().getAssetsInfo().coins), ContextCompat.getColor(getContext(), R.color.brand_secondary))
            );
            updateBalanceToggle();
            toggleSportyCoinsView.setOnClickListener(QuickBetView.this::onSportyCoinsSelected);
            toggleBalanceView.setOnClickListener(QuickBetView.this::onBalanceSelected);
        } else {
            useBalance = true;
            sportyCoinsSelection.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the slip for the first selection. With no selections it returns after showing the
     * slip, leaving hasInit false, so later refreshes do nothing. The settings listener is removed
     * before it is added so it is never registered twice.
     */
    private void initViews() {
        if (listItemContainer != null) {
            listItemContainer.setOnClickListener(this);
            listItemContainer.setOnTouchListener(this);
        }

        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            slipLayout.setVisibility(View.VISIBLE);
        }

        if (JalvedorSettings.getSelections().size() == 0) {
            return;
        }

        // A single selection is marked as the selected stake entry.
        if (JalvedorSettings.getSelections().size() < 2) {
            JalvedorStakeState.setSelectedIndex(0);
        }

        currentSelection = JalvedorSettings.getSelections().get(0);
        JalvedorSettings.removeListener(this);
        JalvedorSettings.addListener(this);

        if (viewConfig.hideClose) {
            closeQuickBetContainer.setVisibility(View.GONE);
        }

        closeQuickBet.setOnClickListener(this);
        closeQuickBet.setImageResource(R.drawable.spr_quickbet_close);
        bindSelectionViews();
        bindBoostViews();
        bindGiftsView();
        bindListeners();
        bindBalanceViews();

        // Logged-in users get the boost rules, gift count and the selected gift; guests have their
        // gift state cleared.
        if (AccountHelper.getInstance().isLogin()) {
            loadBoostData();
            getGiftCount();
            AccountHelper.getInstance().addAccountChangeListener(this);
            applySelectedGift();
        } else {
            resetGiftState();
        }

        // hasInit must be true before refreshView, which returns early otherwise.
        hasInit = true;
        refreshView();
        initSlideAnimation();

        if (viewConfig.darkTheme) {
            multiTitleText.setTextColor(getThemeColor(R.id.tv_multi_title));
            multiDoubleText.setTextColor(getThemeColor(R.id.tv_multibet_double_text));
            multiDoubleValue.setTextColor(getThemeColor(R.id.tv_multibet_double_value));
        }

        if (viewConfig.multiBet) {
            showMultiBet();
        }

        // The auto-bet panel shows only when enabled in the config and not in the multi-bet
        // summary, and it feeds autoBetTimesSubject.
        if (viewConfig.showAutoBet && multipleBetLayout.getVisibility() == View.GONE) {
            simulatePanel.setVisibility(View.VISIBLE);
            simulatePanel.setAutoBetTimesListener(autoBetTimesSubject::onNext);
            SimShareData share = SimShareData.INSTANCE;
            simulatePanel.setMaxTimes(share.getAutoBetMaxTimes());
            simulatePanel.setTimes(share.getAutoBetTimes());
        }

        subscribeSocket();
        updateThemeColors();
        AppConfig.getInstance().addListener(this);
    }

    /**
     * Copies the selected gift into the static gift fields; minGiftValue is the least order amount
     * divided by 10000, for example 50000 becomes "5.0". It then lets a kind 3 gift raise the
     * stake, works out the pay amount, "0" with no stake and never below "0", and redraws. The
     * local giftValue shadows the static, hence the class-qualified names.
     */
    public void applySelectedGift() {
        SelectedGiftData giftData = JalvedorStakeState.getGift();
        if (giftData != null) {
            String giftValue = giftData.value;
            if (!TextUtils.isEmpty(giftValue)) {
                QuickBetView.giftValue = giftValue;
            }
            QuickBetView.giftId = giftData.giftId;
            QuickBetView.giftKind = giftData.kind;
            QuickBetView.minGiftValue = String.valueOf(giftData.leastOrderAmount / 10000.0);

            // 真实扣除额
            applyGiftToStake();
            if (!TextUtils.isEmpty(QuickBetView.totalStake)) {
                if (!TextUtils.isEmpty(QuickBetView.giftValue) && !QuickBetView.giftValue.contains("Skip") && !JalvedorSettings.isSimMode()) {
                    realPayAmount = String.valueOf(Double.parseDouble(QuickBetView.totalStake) - Double.parseDouble(QuickBetView.giftValue));
                } else {
                    realPayAmount = QuickBetView.totalStake;
                }
            } else {
                realPayAmount = "0";//没有投注额情况下
            }
            if (!TextUtils.isEmpty(realPayAmount)) {
                double dif = Double.parseDouble(realPayAmount);
                if (dif < 0) {
                    realPayAmount = "0";// 抵用金无法支付小投注的场景
                }
            }
            updateGiftsText();
            emitStake(realPayAmount);
        }
    }

    /**
     * True while the multi-bet summary layout is visible; single-bet controls use it to stay
     * hidden.
     */
    public boolean isConfirmVisible() {
        return multipleBetLayout.getVisibility() == View.VISIBLE;
    }

    // request login and get login status
    public void requestLogin(boolean status) {
        // The listener only acts while loginRequested is set, and clears it first so one login
        // causes at most one action: setting the auto-bet times in simulation, or submitBet
        // otherwise.
        loginRequested = status;
        Activity activity = activityRef.get();

        if (activity != null && !activity.isFinishing()) {
            AccountHelper.getInstance().demandAccount(activity, new LoginResultListener() {
                @Override
                public void onLoginResult(Account account, boolean extra) {
                    // only handle the login requested here
                    if (loginRequested) {
                        loginRequested = false;
                        if (JalvedorSettings.isSimMode()) {
                            JalvedorManager2.getInstance().setAutoBetTimes(autoBetTimesSubject.getValue());
                        } else {
                            submitBet();
                        }
                    }
                }
            });
        }
    }

    /**
     * Must be called when the view is discarded: it disposes the socket and display streams,
     * cancels the timer and removes all three listener registrations.
     */
    public void release() {
        compositeDisposable.clear();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        AccountHelper.getInstance().removeAccountChangeListener(this);
        JalvedorSettings.removeListener(this);
        AppConfig.getInstance().removeListener(this);
    }

    /**
     * Added through JalvedorSettings, with this view passed as the caller.
     */
    public void addSelection(BetSelection2 selection) {
        JalvedorSettings.addSelection(this, selection);
    }

    /**
     * Applies full event data, for example from a failed order. Markets appearing more than once
     * in an event are kept only in their product 1 copies. Outcomes that equal a current selection
     * update it. For an open selection (status 0) a status, active-flag or odds change counts;
     * otherwise a move to 0, or to 3 from another status, counts. A single redraw follows.
     */
    public void applyEventUpdates(List<Event> events) {
        for (Event event : events) {
            if (event.markets == null) {
                continue;
            }

            List<Market> uniqueMarkets = new ArrayList<>();
            for (Market market : event.markets) {
                if (market == null) {
                    continue;
                }
                if (Collections.frequency(event.markets, market) > 1) {
                    if (market.product == 1) {
                        uniqueMarkets.add(market);
                    }
                } else {
                    uniqueMarkets.add(market);
                }
            }

            for (Market market : uniqueMarkets) {
                if (market.outcomes == null) {
                    continue;
                }
                for (Outcome outcome : market.outcomes) {
                    for (BetSelection2 selection : JalvedorSettings.getSelections()) {
                        BetSelection2 compareSelection = new BetSelection2(event, market, outcome);

                        if (selection.equals(compareSelection)) {
                            boolean changeFlag = false;

                            // The new odds are compared against the stored selection, for example
                            // 1.90 against 2.00 gives -1.
                            outcome.oddsChangesFlag = new BigDecimal(outcome.odds).compareTo(new BigDecimal(selection.outcome.odds));
                            if (outcome.oddsChangesFlag != 0) {
                                Logger.tag("SB_ODDS_UPDATE").debug("odds = " + outcome.odds + ", prob = " + outcome.probability);
                            }

                            if (selection.market.status == 0) {
                                changeFlag = (selection.market.status != market.status) ||
                                        (selection.outcome.isActive != outcome.isActive) ||
                                        (outcome.oddsChangesFlag != 0);
                            } else {
                                changeFlag = (market.status == 0) ||
                                        ((market.status == 3) && (selection.market.status != 3));
                            }

                            if (changeFlag) {
                                oddsChanged = true;
                            }

                            event.changeFlag = changeFlag;
                            JalvedorSettings.updateSelection(event, market, outcome, true);
                        }
                    }
                }
            }
        }

        refreshView();
    }

    public void clearSlip() {
        clearSlipAndNotify(true);
    }

    /**
     * In simulation only the first selection's remark, gift and bonus are reset and the panel
     * cleared. Otherwise the gifts, all selections (notifying when changed is true), bets and
     * stake state are cleared. Both paths then reset the change statics, payment source and
     * hasInit, and unregister the view.
     */
    public void clearSlipAndNotify(boolean changed) {

        if (JalvedorSettings.isSimMode()) {
            if (JalvedorSettings.getSelections().size() > 0) {
                BetSelection2 selection2 = JalvedorSettings.getSelections().get(0);
                JalvedorStakeState.removeRemark(selection2);
                JalvedorSettings.resetSelection(selection2);
                JalvedorSettings.resetGift(selection2);
                JalvedorSettings.resetBonus(selection2);
            }

            simulatePanel.reset();

        } else {
            resetGiftState();

            JalvedorSettings.clearSelections(changed);

            if (jalvedorManager != null) {
                jalvedorManager.clearBets();
            }

            JalvedorStakeState.clearAll();
        }

        hasInit = false;
        oddsChanged = false;
        changedSelections.clear();
        hasSubmittedChange = false;
        useBalance = true;

        JalvedorSettings.removeListener(this);
    }

    @Override
    public void onConfigChanged() {
        updateHintAndCurrency();
    }

    /**
     * Keyboard clear: the stake becomes empty in the state and in the current selection's remark,
     * then the stake-dependent views are redrawn.
     */
    @Override
    public void clearAmount() {
        showError("", 0);
        totalStake = "";
        JalvedorStakeState.setStake(new JalveDorSelection("", "", 0));
        if (currentSelection != null) {
            JalvedorStakeState.putRemark(currentSelection, totalStake);
        }
        updateAmountState(true);
    }

    /**
     * Keyboard delete: the field already holds the shorter text, which is read as the new stake
     * after the gift entry is redrawn against it.
     */
    @Override
    public void deleteAmount() {
        showError("", 0);
        updateGiftsText();
        totalStake = getInputData();
        JalvedorStakeState.setStake(new JalveDorSelection(totalStake, "", 0));

        if (currentSelection != null) {
            JalvedorStakeState.putRemark(currentSelection, totalStake);
        }
        updateAmountState(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // When the jalvedor manager is not ready, no field is set up. The other methods assume this
        // method got past this point.
        if (!JalvedorManager2.getInstance().isReady()) {
            return;
        }

        // Everything after the readiness check runs once per inflation; isShown records that it
        // ran.
        isShown = true;
        appConfig = AppConfig.getInstance();
        jalvedorManager = JalvedorManager.getInstance();
        confirmPageShown = false;
        activityRef = new WeakReference<>(null);
        // The default config enables the auto-bet panel only when auto-bet is enabled and
        // simulation mode is on.
        viewConfig = new ViewConfig(false, false, false, SimShareData.INSTANCE.isAutoBetEnabled() && JalvedorSettings.isSimMode());
        // Created with no value, and the valve in subscribeSocket starts open, so messages flow
        // until setMessageValue(false).
        messageSubject = BehaviorProcessor.create();
        setOnClickListener(QuickBetView::onEmptyClick);
        // Clears stale change entries before any redraw reads the static set.
        removeStaleChanges();
        findCoreViews();
    }

    /**
     * Only pushes the message into socketSubject; all filtering and parsing happen in the
     * pipeline.
     */
    @Override
    public void onReceive(String message) {
        Logger.tag("SB_QUICK_BET").debug("QuickBetView - onReceive : mIsSubmitting = " + isSubmitting + ", mHasInit = " + hasInit
                + ", selection Size = " + JalvedorSettings.getSelections().size());
        socketSubject.onNext(message);
    }

    /**
     * Swipe handling for the slip row and the summary. ACTION_DOWN records Y, and ACTION_UP hides
     * the slip when the finger moved more than 50 px upward, for example from 300 to 200. When the
     * summary is hidden, a pending odds change keeps the slip open. It returns false so clicks
     * still fire.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v.getId() == R.id.cl_multiple_bet || v.getId() == R.id.list_item_container) {
            float upY = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    touchStartY = upY;
                    break;

                case MotionEvent.ACTION_UP:
                    float motionY = upY - touchStartY;

                    // swipe up hides the quick bet view
                    if (Math.abs(motionY) > 50) {
                        if (motionY < 0) {
                            if (!isConfirmVisible() && !oddsChanged) {
                                JalvedorSettings.removeListener(this);
                                JalvedorManager2.getInstance().hideJalvedor(true);
                                resetGiftState();
                            } else {
                                if (isConfirmVisible()) {
                                    JalvedorSettings.removeListener(this);
                                    JalvedorManager2.getInstance().hideJalvedor(true);
                                    resetGiftState();
                                }
                            }
                        }
                    }
            }
        }

        return false;
    }

    /**
     * Logging out clears the static gift fields; a new account changes nothing here.
     */
    @Override
    public void onAccountChange(Account account) {
        if (account == null) {
            resetGiftState();
        }
    }

    /**
     * A finishing activity is ignored. The summary is built at once; the single slip waits for the
     * tax config and is built on success or failure alike. The currency symbol is shared through
     * the static field.
     */
    public void bindActivity(Activity activity, ViewConfig config) {

        if (activity.isFinishing()) {
            return;
        }

        currencyCode = CountryManager.getTrimmedSymbol();

        activityRef = new WeakReference<>(activity);
        viewConfig = config;

        // The multi-bet summary skips the tax config. Otherwise the views are built only after the
        // fetch. On failure, the default GaltaNor is kept.
        if (config.multiBet) {
            initViews();
        } else {
            GaltaNorRepository.fetchGaltaNor(false, new ConfigUtils.Callback<GaltaNor>() {

                @Override
                public void onSuccess(GaltaNor result) {
                    galtaNor = result;
                    initViews();
                }

                @Override
                public void onFailure() {
                    initViews();
                }

            });
        }

        // Winnings display: each (win, tax) pair is multiplied by the auto-bet count. In
        // simulation each is rounded to 2 places first, and the tax is negated for display. For
        // example a win of 22.004 and a tax of 1.5 with 3 bets show 66.00 and -4.50.
        compositeDisposable.add(
                Observable.combineLatest(autoBetTimesSubject, amountSubject, QuickBetView::createTriple)
                        .subscribeWith(new ValueObserver<Triple<Integer, BigDecimal, BigDecimal>>() {

                            @Override
                            public void onNext(Triple<Integer, BigDecimal, BigDecimal> data) {
                                BigDecimal multiplier = new BigDecimal(data.getFirst().intValue());

                                boolean isOpen = JalvedorSettings.isSimMode();
                                BigDecimal potentialWinValue = isOpen ? data.getSecond().setScale(2, RoundingMode.HALF_UP).multiply(multiplier) : data.getSecond().multiply(multiplier);
                                BigDecimal potentialTaxValue = isOpen ? data.getThird().setScale(2, RoundingMode.HALF_UP).multiply(multiplier).multiply(new BigDecimal(-1)) : data.getThird().multiply(multiplier).multiply(new BigDecimal(-1));

                                potWinValue.setText(AmountFormatter.format(potentialWinValue));
                                potWinTaxValue.setText(AmountFormatter.format(potentialTaxValue));
                            }
                        })
        );

        // Stake display: stores the auto-bet count in SimShareData. With excise tax the tax line
        // shows and the button label carries the stake times the count. Without it, "log in to
        // place bet" changes to the place label once an account exists, followed by the amount in
        // 12 dp text.
        compositeDisposable.add(
                Observable.combineLatest(autoBetTimesSubject, stakeSubject, Pair::new)
                        .subscribeWith(new ValueObserver<Pair<Integer, String>>() {

                            @Override
                            public void onNext(Pair<Integer, String> data) {
                                SimShareData.INSTANCE.setAutoBetTimes(data.first.intValue());

                                BigDecimal multiplier = new BigDecimal(data.first.intValue());
                                BigDecimal stake = new BigDecimal(data.second);

                                boolean isOpen = JalvedorSettings.isSimMode();

                                if (galtaNor.hasExciseTax(isOpen)) {
                                    BigDecimal payAmount = isOpen ? galtaNor.calcExciseTax(true, stake).setScale(2, RoundingMode.HALF_UP).multiply(multiplier) : galtaNor.calcExciseTax(false, stake).multiply(multiplier);

                                    exciseTaxText.setVisibility(View.VISIBLE);
                                    exciseTaxText.setText(getContext().getString(R.string.component_jalvedor__excise_tax_stake, AmountFormatter.format(payAmount)));

                                    int textColor = getResources().getColor(!isOpen ? R.color.white : R.color.black);
                                    exciseTaxText.setTextColor(textColor);

                                    if (isOpen) {
                                        placeBetText.setText(R.string.component_jalvedor__place_simulate_bet);
                                    } else {
                                        String multiStake = AmountFormatter.format(stake.multiply(multiplier));
                                        placeBetText.setText(getContext().getString(R.string.component_jalvedor__place_bet_with_excise_tax, multiStake));
                                    }
                                } else {
                                    exciseTaxText.setVisibility(View.GONE);

                                    String betString = getContext().getString(R.string.component_jalvedor__login_to_place_bet);

                                    if (AccountHelper.getInstance().getAccount() != null) {
                                        betString = isOpen ? getContext().getString(R.string.component_jalvedor__place_simulate_bet)
                                                : getContext().getString(R.string.component_jalvedor__place_bet);
                                    }

                                    String multiStake = AmountFormatter.format(stake.multiply(multiplier));
                                    placeBetText.setText(new SpanBuilder(betString).appendSized(getContext().getString(
                                                    R.string.component_jalvedor__about_to_pay_vamount_lineup, multiStake),
                                            DensityUtils.dpToPx(12.0F)));
                                }
                            }
                        })
        );

    }

    /**
     * False closes the valve and true reopens it; while closed the valve queues messages and
     * passes them on after reopening. Calls before onFinishInflate set the processor are ignored.
     */
    public void setMessageValue(boolean value) {
        if (messageSubject == null) {
            return;
        }
        Logger.tag("SB_QUICK_BET").debug("set flowable: %s", value);
        messageSubject.onNext(value);
    }

    /**
     * Also drops the selection from the static change set so it is no longer highlighted.
     */
    public void removeSelection(BetSelection2 selection) {
        JalvedorSettings.removeSelection(this, selection);
        changedSelections.remove(selection);
    }

    /**
     * Keyboard entry: same steps as deleteAmount, with the gift entry redrawn against the new
     * input before the stake is stored.
     */
    @Override
    public void updateAmount() {
        showError("", 0);
        updateGiftsText();
        totalStake = getInputData();
        JalvedorStakeState.setStake(new JalveDorSelection(totalStake, "", 0));

        if (currentSelection != null) {
            JalvedorStakeState.putRemark(currentSelection, totalStake);
        }
        updateAmountState(true);
    }

    /**
     * Slides the view down by 20% of the parent height in 250 ms. At the end it opens
     * JalvedorActivity and sets animationDone.
     */
    public void initSlideAnimation() {
        // Moves from the view's position down by 0.2 of the parent's height; this only builds the
        // animation, and callers start it through getTranslate.
        translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.2f);
        translateAnimation.setDuration(250);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ActivityNavigator.startActivity(App.getInstance(), JalvedorActivity.class);
                animationDone = true;
            }

        });
    }

    /**
     * Needs at least one selection; get(0) throws on an empty list.
     */
    public void refreshSelection() {
        currentSelection = JalvedorSettings.getSelections().get(0);
        refreshView();
    }

    /**
     * Highlights or clears the row and summary, then redraws the summary odds. When a baseline
     * exists, a higher figure draws the up arrow and a lower one the down arrow; for example 3.50
     * then 4.20 shows up. Only nonzero figures replace the baseline.
     */
    public void updateChangedState(boolean isShowChanged) {
        if (isShowChanged) {
            listItemContainer.setBackgroundColor(getThemeHighlightedBgColor());
            closeQuickBet.setImageResource(R.drawable.spr_quickbet_close_changed);
            multipleBetLayout.setBackgroundColor(getThemeHighlightedBgColor());
        } else {
            listItemContainer.setBackgroundColor(getThemeBgColor());
            closeQuickBet.setImageResource(R.drawable.spr_quickbet_close);
            multipleBetLayout.setBackgroundColor(getThemeBgColor());
        }

        int multipleCount = 0;

        if (jalvedorManager.getCombinationMap() != null) {
            multipleCount = jalvedorManager.getCombinationMap().keySet().size();
        }

        boolean hasConflicts = JalvedorHelper.hasConflictingTournaments();

        multiDoubleValue.setText(getExciseText(multipleCount, hasConflicts, jalvedorManager.isRangeMode()));

        if (lastExciseTax.compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal current = getExciseBase(multipleCount, hasConflicts);
            if (current.compareTo(lastExciseTax) > 0) {
                setDrawableRes(multiDoubleValue, R.drawable.spr_ic_arrow_upward_black_24dp,
                        ContextCompat.getColor(getContext(), R.color.brand_secondary));
            } else if (current.compareTo(lastExciseTax) < 0) {
                setDrawableRes(multiDoubleValue, R.drawable.spr_ic_arrow_downward_black_24dp,
                        ContextCompat.getColor(getContext(), R.color.warning_primary));
            }

            if (current.compareTo(BigDecimal.ZERO) != 0) {
                lastExciseTax = current;
            }
        }
    }

    public Animation getTranslate() {
        return translateAnimation;
    }

    /**
     * One combination, or any tier, gives the largest odds in the odds list, which must be
     * non-empty for Collections.max. More combinations give the manager's maximum odds, and none
     * gives zero. The result is rounded to 2 places.
     */
    public BigDecimal getExciseBase(int count, boolean isAnyTier) {
        if ((count != 1) && !isAnyTier) {
            if (count > 1) {
                return jalvedorManager.getMaxOdds().setScale(2, RoundingMode.HALF_UP);
            }

            return BigDecimal.ZERO;
        }

        return Collections.max(jalvedorManager.getOddsList()).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Same case split as getExciseBase, as text. In range mode with several combinations it shows
     * "min ~ max", for example "1.50 ~ 3.20", or one value when they are equal. A count of 0
     * without tiers gives "".
     */
    public String getExciseText(int count, boolean isAnyTier, boolean isNumberMode) {
        if ((count == 1) || isAnyTier) {
            return AmountFormatter.format(Collections.max(jalvedorManager.getOddsList()).setScale(2, RoundingMode.HALF_UP));
        } else if (count > 1) {
            BigDecimal maxOdds = jalvedorManager.getMaxOdds().setScale(2, RoundingMode.HALF_UP);

            if (!isNumberMode) {
                return AmountFormatter.format(maxOdds);
            }

            BigDecimal minOdds = jalvedorManager.getMinOdds().setScale(2, RoundingMode.HALF_UP);

            if (minOdds.compareTo(maxOdds) == 0) {
                return AmountFormatter.format(minOdds);
            } else {
                return AmountFormatter.format(minOdds) + " ~ " + AmountFormatter.format(maxOdds);
            }
        }

        return "";
    }

    /**
     * White for every id in the dark theme; in the light theme the three summary texts have fixed
     * colors and any other id gets background_type2_primary.
     */
    public int getThemeColor(int id) {
        if (id == R.id.tv_multibet_double_value) {
            return viewConfig.darkTheme
                    ? Color.WHITE : Color.parseColor("#3c3b3d");
        } else if (id == R.id.tv_multi_title) {
            return viewConfig.darkTheme
                    ? Color.WHITE : Color.parseColor("#353a45");
        } else if (id == R.id.tv_multibet_double_text) {
            return viewConfig.darkTheme
                    ? Color.WHITE : Color.parseColor("#353a45");
        } else {
            return viewConfig.darkTheme ? Color.WHITE : getResources().getColor(R.color.background_type2_primary);
        }
    }

    /**
     * Normal row background; the dark theme uses background_type2_primary.
     */
    public int getThemeBgColor() {
        if (viewConfig.darkTheme) {
            return getResources().getColor(R.color.background_type2_primary);
        } else {
            return ContextCompat.getColor(getContext(), R.color.jalveDor_bg);
        }
    }

    /**
     * Background for rows with pending changes, chosen by the theme.
     */
    public int getThemeHighlightedBgColor() {
        return viewConfig.darkTheme
                ? Color.parseColor("#b37b0911") : ContextCompat.getColor(getContext(), R.color.warning_tertiary);
    }

    /**
     * Turns the view into the multi-bet summary by hiding the single-bet controls and showing the
     * count, bonus hint and progress, and combined odds. It does nothing if onFinishInflate
     * returned early. It also sets the odds baseline for updateChangedState.
     */
    public void showMultiBet() {

        if (!isShown) {
            return;
        }

        placeBetLayout.setVisibility(View.GONE);
        listItemContainer.setVisibility(View.GONE);
        simulatePanel.setVisibility(View.GONE);
        potWinTaxLayout.setVisibility(View.GONE);
        boostContainer.setVisibility(View.GONE);
        singleOddsContainer.setVisibility(View.GONE);
        potWinLayout.setVisibility(View.GONE);
        giftsContainer.setVisibility(View.GONE);
        giftContainerLine.setVisibility(View.GONE);
        acceptChangesButton.setVisibility(View.GONE);

        multipleBetLayout.setVisibility(View.VISIBLE);
        multipleBetLayout.setOnClickListener(this);
        multipleBetLayout.setOnTouchListener(this);
        setDrawableRes(multiDoubleValue, 0, 0);

        if (changedSelections.isEmpty()) {
            closeQuickBet.setImageResource(R.drawable.spr_quickbet_close);
            multipleBetLayout.setBackgroundColor(getThemeBgColor());
        } else {
            closeQuickBet.setImageResource(R.drawable.spr_quickbet_close_changed);
            multipleBetLayout.setBackgroundColor(getThemeHighlightedBgColor());
        }

        if (keyboard != null && keyboard.isKeyboardShown()) {
            keyboard.hide();
            giftsContainer.setVisibility(View.GONE);
        }

        multiBetCount.setText(Integer.toString((JalvedorSettings.getSelections().size())));

        BonusInfo bonusInfo = jalvedorManager.getBonusInfo();
        multiBonusProgress.setProgress(calcBonusProgress(bonusInfo));

        String hint = "";

        // In simulation the hint follows the simulation bonus switch; otherwise it follows
        // BonusConfig. An empty hint hides both the text and the bar.
        if (JalvedorSettings.isSimMode()) {
            SimShareData share = SimShareData.INSTANCE;

            if (share.getMultiBetBonusEnable()) {
                hint = getBonusHintText(bonusInfo, share.getMultiBetBonusEnable());
            } else {
                multiBonusHint.setVisibility(View.GONE);
                multiBonusProgress.setVisibility(View.GONE);
            }
        } else {
            hint = getBonusHintText(bonusInfo, BonusConfig.getInstance().isEnabled());
        }

        if (!TextUtils.isEmpty(hint)) {
            multiBonusHint.setText(hint);
        } else {
            multiBonusHint.setVisibility(View.GONE);
            multiBonusProgress.setVisibility(View.GONE);
        }

        int comboSize = 0;

        if (jalvedorManager.getCombinationMap() != null) {
            comboSize = jalvedorManager.getCombinationMap().keySet().size();
        }

        boolean hasConflicts = JalvedorHelper.hasConflictingTournaments();

        multiDoubleText.setText(JalvedorSettings.getMultiBetTitle(comboSize, hasConflicts));
        multiDoubleValue.setText(getExciseText(comboSize, hasConflicts, jalvedorManager.isRangeMode()));

        lastExciseTax = getExciseBase(comboSize, hasConflicts);
        additionalMsg.setVisibility(View.GONE);
        setPlaceBetBtn(false);
        updateThemeColors();
    }

    /**
     * Resets the keyboard binding before any branch.
     */
    @Override
    public void onClick(View view) {

        //重绑定键盘接受操作
        JalvedorStakeState.bindKeyboard(null);
        int id = view.getId();

        // back to jalvedor
        if (id == R.id.close_quick_bet) {
            // reset gift
            oddsChanged = false;
            hasSubmittedChange = false;
            useBalance = true;
            resetGiftState();
            AccountHelper.getInstance().removeAccountChangeListener(this);
            JalvedorSettings.removeListener(QuickBetView.this);
            JalvedorManager2.getInstance().closeJalvedor();
        } else if (id == R.id.delete) {
            // Delete clears the slip and the account listener, then asks the manager to clear and
            // redraw.
            clearSlip();
            AccountHelper.getInstance().removeAccountChangeListener(this);
            JalvedorManager2.getInstance().clearJalvedor();
            JalvedorManager2.getInstance().refreshView();
        } else if (id == R.id.place_bet_btn_layout) {
            // The register flag is cleared before asking for an account, so onPlaceBetLogin opens
            // the confirm page.
            AccountHelper.getInstance().setRegisterStatus(false);
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                AccountHelper.getInstance().demandAccount(activity, QuickBetView.this::onPlaceBetLogin);
            }
        } else if (id == R.id.gifts || id == R.id.gifts_container) {
            AccountHelper.getInstance().setRegisterStatus(false);
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                AccountHelper.getInstance().demandAccount(activity, QuickBetView.this::onGiftLogin);
            }
        } else if (id == R.id.accept_changes_btn) {
            // Clears the flags first so the redraw below shows the place-bet button again; a
            // market with status 3 clears the whole slip instead.
            oddsChanged = false;
            hasSubmittedChange = false;

            // a settled market cannot be accepted, so the slip is cleared
            if (currentSelection.market.status == 3) {
                clearSlip();
                JalvedorManager2.getInstance().clearJalvedor();
                JalvedorManager2.getInstance().refreshView();
                return;
            } else {
                currentSelection.event.changeFlag = false;
                currentSelection.outcome.oddsChangesFlag = 0;
                updateAmountState(true);
                updateOddsView();
                JalvedorSettings.acceptChanges();
            }
        } else if (id == R.id.boost_container) {
            // Toggling on turns on every entry of the boost map, animates the clock to 90 degrees
            // and recomputes boosted winnings as in updateAmountState. Toggling off reverts to
            // plain odds and winnings. Input with commas would fail to parse in these BigDecimal
            // constructors.
            JalvedorSettings.toggleOddsBoost();

            if (JalvedorSettings.isOddsBoostOn()) {
                Animation animation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.8f);
                animation.setFillAfter(true);
                animation.setDuration(1000); // 设置动画持续时间
                animation.setInterpolator(new LinearInterpolator());
                rotateClock.startAnimation(animation);

                for (Map.Entry<BetSelection2, Boolean> entry : JalvedorSettings.getBoostMap().entrySet()) {
                    JalvedorSettings.setBoost(entry.getKey(), true);
                }
                updateSingleOdds(currentSelection, true);
                if (!TextUtils.isEmpty(getInputData()) && JalvedorHelper.isBetEditable(currentSelection)) {
                    BigDecimal maxWinning = new BigDecimal(currentSelection.outcome.odds).multiply(new BigDecimal(getInputData()));
                    maxWinning = maxWinning.multiply(new BigDecimal(JalvedorSettings.getOddsBoostRate()).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP));

                    emitAmounts(maxWinning.min(appConfig.getMaxPayout()), new BigDecimal(getInputData()));
                } else {
                    BigDecimal zero = BigDecimal.ZERO;
                    emitAmounts(zero, zero);
                }

                boostText.setText(R.string.component_jalvedor__u_boosted);
                boostButton.setBackgroundResource(R.drawable.spr_boost_background);
                boostCheckbox.setImageResource(R.drawable.ic_boost_checked);

                ViewUtils.setTintedImage(getContext(), rotateClock, R.drawable.spr_rotate_clock, Color.parseColor("#f2af00"));
            } else {
                Animation animation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.8f);
                animation.setFillAfter(true);
                animation.setDuration(1000); // 设置动画持续时间
                animation.setInterpolator(new LinearInterpolator());
                rotateClock.startAnimation(animation);

                showMatchOdds(currentSelection);
                if (!TextUtils.isEmpty(getInputData()) && JalvedorHelper.isBetEditable(currentSelection)) {
                    emitAmounts(new BigDecimal(currentSelection.outcome.odds).multiply(new BigDecimal(getInputData())).min(appConfig.getMaxPayout()), new BigDecimal(getInputData()));
                } else {
                    BigDecimal zero = BigDecimal.ZERO;
                    emitAmounts(zero, zero);
                }
                boostButton.setBackgroundResource(R.drawable.spr_unboost_background);
                boostCheckbox.setImageResource(R.drawable.ic_boost_unchecked);
                ViewUtils.setTintedImage(getContext(), rotateClock, R.drawable.spr_rotate_clock, Color.parseColor("#dcdee5"));

                boostText.setText(R.string.component_jalvedor__u_boost);
            }
        } else if (id == R.id.cl_multiple_bet || id == R.id.list_item_container) {
            JalvedorSettings.removeListener(this);
            JalvedorManager2.getInstance().hideJalvedor(true);
            resetGiftState();
        }

    }

}
