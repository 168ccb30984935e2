/*
 * A bottom-anchored purchase sheet where the user picks how many shares of one goods round to buy,
 * optionally applies a gift, and places the order. The launch extras set the share price, the
 * remaining shares and the round ids. Every quantity change, whether from the buttons, the virtual
 * keyboard or a gift picked in GiftsActivity, goes through refreshShares. That method first checks
 * the gift again in refreshGifts and then recomputes payAmount. Submitting posts the order under a
 * 10-second countdown, and the reply ends in a toast, a coded dialog or closing the screen.
 * onDestroy broadcasts whether the round's data changed.
 */
package com.elnetia.plugin.yyg.activities;

import com.elnetia.plugin.common.gift.GiftsActivity;
import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.util.ActivityNavigator;
import app.util.AmountFormatter;
import app.util.DrawableTint;
import app.util.ServiceLocator;
import app.favorites.ToastUtils2;
import app.util3.SpanBuilder;
import app.ui.util.ViewUtils;
import app.service.ApiServices;
import app.service.AuthSessionApiServices;
import app.country.CountryManager;
import app.activity.SimpleActivity;
import app.jalvedor.JalvedorHelper;
import app.gift.navigation.Destination;
import route.RouteFactory;
import auth.AuthSession;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.auth.LoginResultListener;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;
import com.elnetia.android.service.ReportHelperService;
import com.elnetia.android.widget.ProgressButton;
import com.elnetia.plugin.yyg.data.Order;
import com.elnetia.model.SportBet;
import com.elnetia.plugin.yyg.virtualkeyboard.EditTextWithKeyBoard;

import java.net.ConnectException;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, as the keyboard input listener for the share field, and as an
 * IRequireAccount screen.
 */
public class PurchaseActivity extends SimpleActivity implements View.OnClickListener, EditTextWithKeyBoard.InputListener, IRequireAccount {

    private TextView sharePriceText;
    private ImageButton minusButton;
    private ImageButton addButton;
    private EditTextWithKeyBoard sharesInput;
    private Button allLeftButton;
    private TextView amountPrefixText;
    private TextView amountText;
    private TextView sharesText;
    private ImageView closeButton;
    private TextView currencyText;
    private RelativeLayout giftsContainer;
    private TextView giftsText;
    private TextView payValueText;
    private ProgressButton submitButton;
    private View joinContainer;

    /**
     * Share count being bought; the valid range for joining is 1 to leftAmount, and 0 means the
     * input is empty.
     */
    private long shares;
    /**
     * Price per share after init divides the raw extra by 10000; every stake is shares *
     * sharePrice in these units.
     */
    private long sharePrice;
    /**
     * Shares still available in the round; it caps shares and is the target of the all-left
     * button.
     */
    private long leftAmount;
    private String goodsId;
    private String roundId;
    /**
     * Amount to pay, kept as a string of a double (for example "10.5"); it is clamped at "0" and
     * converted again when the order is sent.
     */
    private String payAmount;
    /**
     * Selected gift's discount as a numeric string, or a value containing "Skip" when the user
     * chose no gift; null when nothing is selected.
     */
    private String giftValue;
    private String giftId;
    /**
     * Number of gifts available, from fetchSportBet or GiftsActivity; when it is above zero the
     * gift row is shown.
     */
    private int giftCount;
    private int giftKind;
    /**
     * Minimum stake that a gift of kind 2 needs; refreshGifts drops such a gift when the stake is
     * below this limit.
     */
    private long giftLimit;
    private CountDownTimer countDownTimer;
    /**
     * Whole seconds left on the order countdown, written by onTick and read by the order
     * callbacks.
     */
    private long countdownSeconds;
    /**
     * In-flight order request; it is kept so that a new submit can cancel the previous one.
     */
    private Call<BaseResponse<Order>> orderCall;
    /**
     * Position passed in by the caller and echoed back in the onDestroy broadcast.
     */
    private int position;
    /**
     * Set once an order succeeds or certain business codes come back; onDestroy reports it as the
     * "update" extra.
     */
    private boolean updated;
    /**
     * Set in onDestroy so that a showDialog arriving late does not build a dialog on a destroyed
     * screen.
     */
    private boolean finished;
    private int dataAnalysisType = 0; // source screen for analytics: 1 details normal, 2 details mine, 3 list, 4 mine list

    private Context context;
    private AuthSession api = AuthSessionApiServices.INSTANCE.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyg_activity_purchase);
        // init is shared with onNewIntent, so relaunching the single instance resets the sheet
        // from the new extras.
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent is what lets init read the new extras instead of the launch
        // ones.
        setIntent(intent);
        init();
    }

    /**
     * Fetches how many gifts the user holds, using fixed request parameters, and stores the total
     * in giftCount for refreshGifts to render.
     */
    private void fetchSportBet() {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("bizType", 4);
            jsonParam.put("deviceCh", 1);
            jsonParam.put("classify", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        api.getSportBet(jsonParam.toString()).enqueue(new Callback<BaseResponse<SportBet>>() {
            @Override
            public void onFailure(Call<BaseResponse<SportBet>> call, Throwable t) {
                ToastUtils2.showOrDefaultError("");
            }

            @Override
            public void onResponse(Call<BaseResponse<SportBet>> call, Response<BaseResponse<SportBet>> response) {
                // The reply can arrive after the sheet has closed, so views are left alone once
                // the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    BaseResponse<SportBet> res = response.body();
                    if (res.isSuccessful() && res.data != null) {
                        giftCount = res.data.totalNum;
                        // With no gifts left, any earlier selection is cleared so that it cannot
                        // reach the order body.
                        if (giftCount <= 0) {
                            giftValue = null;
                            giftKind = 0;
                            giftLimit = 0;
                            giftId = null;
                        }
                        refreshGifts();
                        return;
                    } else {
                        ToastUtils2.showOrDefaultError(res.message);
                        return;
                    }
                }
                ToastUtils2.showOrDefaultError("");
            }
        });
    }


    /**
     * Resets state from the intent extras: one share selected, price scaled, and views rebuilt.
     */
    private void init() {
        context = this;
        finished = false;
        setFinishOnTouchOutside(true);
        // The local default of 1 is used when there are no extras; it shadows the field until the
        // scaled value is stored.
        long sharePrice = 1;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sharePrice = extras.getLong("share_price", 1);
            leftAmount = extras.getLong("left_amount", 0);
            goodsId = extras.getString("goods_id");
            roundId = extras.getString("round_id");
            position = extras.getInt("position");
            dataAnalysisType = extras.getInt("data_analysis", 0);
        }
        // Integer division; for example a share_price of 50000 gives a sharePrice of 5, and any
        // remainder below 10000 is dropped.
        this.sharePrice = sharePrice / 10000;
        shares = 1L;
        // Starting amount for one share, taken from the unscaled local value: 50000 * 1 / 10000
        // gives "5". refreshShares recomputes it right after.
        payAmount = String.valueOf(sharePrice * shares / 10000);

        initViews();
    }

    /**
     * Styles the window as a full-width sheet pinned to the bottom, binds the views, sets their
     * listeners and labels, and then renders the first state.
     */
    private void initViews() {
        Window window = getWindow();
        // A transparent window background lets the layout's own shape show over the screen behind
        // it.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        sharePriceText = (TextView) findViewById(R.id.currency_share);
        minusButton = (ImageButton) findViewById(R.id.minus_button);
        addButton = (ImageButton) findViewById(R.id.add_button);
        sharesInput = findViewById(R.id.edit_text_shares);
        allLeftButton = (Button) findViewById(R.id.all_left);
        amountPrefixText = (TextView) findViewById(R.id.amount_prefix);
        amountText = (TextView) findViewById(R.id.amount);
        sharesText = (TextView) findViewById(R.id.bottom_shares);
        closeButton = (ImageView) findViewById(R.id.close_purchase);
        currencyText = (TextView) findViewById(R.id.currency);
        payValueText = (TextView) findViewById(R.id.pay_value);
        submitButton = findViewById(R.id.submitting);
        joinContainer = (View) findViewById(R.id.join_container);

        minusButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        allLeftButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The quantity starts at 1, so minus begins disabled and add begins enabled.
        minusButton.setEnabled(false);
        addButton.setEnabled(true);
        minusButton.setImageDrawable(DrawableTint.tintResource(this, R.drawable.yyg_ic_remove_black_24dp, Color.parseColor("#9ca0ab")));
        addButton.setImageDrawable(DrawableTint.tintResource(this, R.drawable.yyg_ic_add_green_24dp, Color.parseColor("#0d9737")));
        sharesInput.setListener(this);
        sharesInput.setInputData("1");

        String price = AmountFormatter.formatPrice(this.sharePrice);
        sharePriceText.setText(getString(R.string.sporty_bingo__per_share, price, CountryManager.getCurrencySymbol()));
        amountPrefixText.setText(getString(R.string.common_functions__amount_label, CountryManager.getCurrencySymbol()));
        currencyText.setText(getString(R.string.sporty_bingo__about_to_pay, CountryManager.getCurrencySymbol()));

        giftsContainer = (RelativeLayout) findViewById(R.id.gifts_container);
        giftsContainer.setOnClickListener(this);
        giftsText = findViewById(R.id.gifts);
        giftsText.setOnClickListener(this);
        // Adds a tinted arrow drawable to the right end of the gift text, 5 dp from it.
        giftsText.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableTint.tintResource(this, R.drawable.ic_play_arrow_green_24dp, Color.parseColor("#353a45")), null);
        giftsText.setCompoundDrawablePadding(ViewUtils.dpToPx(this, 5));
        joinContainer.setOnClickListener(this);


        // Renders the single share at once; the gift count is filled in later when fetchSportBet
        // returns.
        refreshShares();
        // Gift data needs a signed-in account, so the fetch is skipped for a guest.
        Account account = AccountHelper.getInstance().getAccount();
        if (account != null) {
            fetchSportBet();
        }
    }

    @Override
    public void onFocused() {
        sharesInput.showFocusedState();
    }

    /**
     * Called on each keystroke; an empty field maps to 0 shares, which disables joining without
     * showing an error.
     */
    @Override
    public void onInputChanged(String content) {
        if (!TextUtils.isEmpty(sharesInput.getInputData())) {
            shares = Long.parseLong(sharesInput.getInputData());
        } else {
            shares = 0;
        }

        refreshShares();
    }

    /**
     * On confirm, an empty field or "0" snaps back to 1 share; any other value is parsed and
     * rendered.
     */
    @Override
    public void onDone(String content) {
        if (TextUtils.isEmpty(sharesInput.getInputData()) || sharesInput.getInputData().equals("0")) {
            shares = 1;
            sharesInput.setInputData("1");
            refreshShares();
        } else {
            shares = Long.parseLong(sharesInput.getInputData());
            refreshShares();
        }
    }

    /**
     * Recomputes everything that depends on shares. Gifts are checked first, so a gift that has
     * become invalid is cleared before payAmount is derived.
     */
    private void refreshShares() {
        refreshGifts();
        sharesInput.setInputData(String.valueOf(shares));
        // The amount is valid from 1 to leftAmount; above that the input turns invalid and shows a
        // red warning naming the limit.
        if (shares <= leftAmount && shares > 0) {
            joinContainer.setEnabled(true);
            sharesInput.showMessage("", 0);
        } else if (shares == 0) {
            joinContainer.setEnabled(false);
            sharesInput.showMessage("", 0);
            // When input is empty, join now disabled and status turn to normal
        } else {
            sharesInput.showInvalidState();
            // The plural wording is used when more than one share is left.
            if (leftAmount > 1) {
                sharesInput.showMessage(getString(R.string.sporty_bingo__bingo_warning_plural, String.valueOf(leftAmount)), Color.parseColor("#e41827"));
            } else {
                sharesInput.showMessage(getString(R.string.sporty_bingo__bingo_warning, String.valueOf(leftAmount)), Color.parseColor("#e41827"));
            }
            joinContainer.setEnabled(false);
        }
        // A real gift value is subtracted from the stake: 3 shares at 5 with gift "4.5" gives
        // "10.5". A "Skip" value or an empty one pays the full stake.
        if (!TextUtils.isEmpty(giftValue) && !giftValue.contains("Skip")) {
            payAmount = String.valueOf(shares * sharePrice - Double.parseDouble(giftValue));
        } else {
            payAmount = String.valueOf(shares * sharePrice);
        }
        // The gift can exceed the stake (15 - 20 = -5.0), so the amount is clamped to "0".
        if (!TextUtils.isEmpty(payAmount) && Double.parseDouble(payAmount) < 0) {
            payAmount = "0";
        }
        // At one share or fewer, minus is disabled and the singular label is used, so the button
        // can never take the count below 1.
        if (shares <= 1) {
            minusButton.setEnabled(false);
            minusButton.setImageResource(R.drawable.yyg_ic_remove_black_24dp);
            sharesText.setText(getString(R.string.common_functions__share));
        } else {
            minusButton.setEnabled(true);
            minusButton.setImageDrawable(DrawableTint.tintResource(this, R.drawable.yyg_ic_remove_green_24dp, Color.parseColor("#0d9737")));
            sharesText.setText(getString(R.string.sporty_bingo__shares));
        }
        // Shows the full stake before discount, while the pay line shows payAmount after the
        // discount.
        amountText.setText(AmountFormatter.formatTotal(shares * sharePrice));
        payValueText.setText(AmountFormatter.formatDisplay(payAmount));
    }

    /**
     * Receives the gift picked in GiftsActivity. Empty string extras keep the previous gift, and
     * the numeric extras default to their current values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String value = data.getStringExtra("gift_value");
                if (!TextUtils.isEmpty(value)) {
                    giftValue = value;
                }
                String giftId = data.getStringExtra("gift_id");
                if (!TextUtils.isEmpty(giftId)) {
                    this.giftId = giftId;
                }
                giftCount = data.getIntExtra("gift_count", giftCount);
                giftKind = data.getIntExtra("gift_kind", giftKind);
                giftLimit = data.getLongExtra("gift_limit", giftLimit);
                // The gift is checked before payAmount is worked out, so a gift that fails the
                // limit is cleared and the full stake is charged.
                refreshGifts();
                if (!TextUtils.isEmpty(giftValue) && !giftValue.contains("Skip")) {
                    payAmount = String.valueOf(shares * sharePrice - Double.parseDouble(giftValue));
                } else {
                    payAmount = String.valueOf(shares * sharePrice);
                }
            }

            if (!TextUtils.isEmpty(payAmount) && Double.parseDouble(payAmount) < 0) {
                payAmount = "0";
            }
            // Formatted with US grouping and two decimals, for example 1234.5 becomes "1,234.50".
            payValueText.setText((String.format(Locale.US, "%,.2f", Double.parseDouble(payAmount))));
            refreshGifts();
        }
    }

    @Override
    public void onClick(View v) {
        // The gift row responds to taps on several ids; the last two of them are not bound here
        // and match only if they are wired elsewhere.
        int id = v.getId();
        if (id == R.id.close_purchase) {
            finish();
        } else if (id == R.id.minus_button) {
            // Minus is disabled at one share, so this decrement cannot reach 0 through the button.
            shares = --shares;
            refreshShares();
        } else if (id == R.id.add_button) {
            shares = ++shares;
            refreshShares();
        } else if (id == R.id.all_left) {
            // Selects every remaining share, which is always within the valid range.
            shares = leftAmount;
            refreshShares();
        } else if (id == R.id.gifts_container || id == R.id.gifts_label || id == R.id.gifts || id == R.id.right_arrow) {
            // Choosing a gift needs an account. Once one exists, the current gift, its kind and
            // the stake are passed on so the gift list can reflect them.
            AccountHelper.getInstance().demandAccount(PurchaseActivity.this, new LoginResultListener() {
                @Override
                public void onLoginResult(Account account, boolean loginReceivedFromClient) {
                    if (account != null) {
                        Intent intent = new Intent(PurchaseActivity.this, GiftsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("key_gift_id", giftId);   //send gift id
                        bundle.putInt("key_gift_kind", giftKind);
                        bundle.putLong("bingowin_total_stake", shares * sharePrice);
                        intent.putExtras(bundle);
                        // Request code 0; the chosen gift comes back in onActivityResult.
                        PurchaseActivity.this.startActivityForResult(intent, 0);
                    }
                }
            });
        } else if (id == R.id.join_container) {
            // The listener ignores its result; the order is placed only if an account is already
            // present when the next lines run.
            AccountHelper.getInstance().demandAccount(PurchaseActivity.this, new LoginResultListener() {
                @Override
                public void onLoginResult(Account account, boolean loginReceivedFromClient) {

                }
            });
            Account account = AccountHelper.getInstance().getAccount();
            if (account != null) {
                submitOrder();
            }
        }
    }

    /**
     * Swaps the join button for a progress button, cancels any earlier request, and starts a
     * 10-second countdown. If no reply arrives in that time, onFinish opens the dialog for code
     * 10.
     */
    private void submitOrder() {
        joinContainer.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
        if (orderCall != null) {
            orderCall.cancel();
        }
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownSeconds = millisUntilFinished / 1000;
            }

            @Override
            public void onFinish() {
                showDialog(10, (String) null);
            }
        }.start();
        // The order carries the share count, ids, pay amount, currency and unit price. The favor
        // block always holds one entry, with the gift id or with null when no gift is selected.
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("boughtAmount", shares);
            jsonParam.put("goodsId", goodsId);
            jsonParam.put("roundId", roundId);
            jsonParam.put("actualPayAmount", AmountFormatter.toAmountValue(payAmount));
            jsonParam.put("currency", CountryManager.getCurrencySymbol().trim());
            jsonParam.put("sharePrice", AmountFormatter.toAmountValue(String.valueOf(sharePrice)));
            if (!TextUtils.isEmpty(giftValue) && !TextUtils.isEmpty(giftId)) {
                JSONObject favor = new JSONObject();
                JSONArray favorInfo = new JSONArray();
                JSONObject giftId1 = new JSONObject();
                giftId1.put("giftId", giftId);
                favorInfo.put(giftId1);
                favor.put("favorInfo", favorInfo);
                jsonParam.put("favor", favor);
            } else {
                JSONObject favor = new JSONObject();
                JSONArray favorInfo = new JSONArray();
                JSONObject giftId1 = new JSONObject();
                giftId1.put("giftId", null);
                favorInfo.put(giftId1);
                favor.put("favorInfo", favorInfo);
                jsonParam.put("favor", favor);
            }
        } catch (Exception e) {

        }
        orderCall = ApiServices.INSTANCE.getBingowinApiService().placeOrder(jsonParam.toString());
        orderCall.enqueue(new Callback<BaseResponse<Order>>() {
            @Override
            public void onFailure(Call<BaseResponse<Order>> call, Throwable t) {
                // A failure restores the join button and cancels the countdown, then shows a
                // connection message or a generic error toast.
                if (isFinishing()) {
                    return;
                }
                submitButton.setVisibility(View.GONE);
                joinContainer.setVisibility(View.VISIBLE);
                // Once the countdown's last reported second is 1, or onDestroy has cleared the
                // timer, the callback returns without cancelling the timer or showing a toast.
                if (countdownSeconds == 1 || countDownTimer == null) {
                    return;
                }
                countDownTimer.cancel();
                if (t instanceof ConnectException) {
                    ToastUtils2.show(R.string.common_feedback__no_internet_connection_try_again, Toast.LENGTH_LONG);
                } else {
                    ToastUtils2.show(R.string.common_feedback__something_went_wrong_tip, Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<Order>> call, Response<BaseResponse<Order>> response) {
                if (isFinishing()) {
                    return;
                }
                // The same cut-off as the failure path; it also skips restoring the buttons, so
                // the timeout dialog handles that instead.
                if (countdownSeconds == 1 || countDownTimer == null) {
                    return;
                }
                countDownTimer.cancel();
                BaseResponse<Order> res = response.body();
                // An HTTP error or an empty body is treated like lost connectivity.
                if (!response.isSuccessful() || res == null) {
                    submitButton.setVisibility(View.GONE);
                    joinContainer.setVisibility(View.VISIBLE);
                    ToastUtils2.show(R.string.common_feedback__no_internet_connection_try_again, Toast.LENGTH_LONG);
                    return;
                }
                if (res.isSuccessful()) {
                    submitButton.setVisibility(View.GONE);
                    joinContainer.setVisibility(View.VISIBLE);
                    // Success closes the sheet only when an order id comes back. It refreshes the
                    // balance, marks the round updated and logs the source screen chosen by
                    // dataAnalysisType.
                    if(res.data != null && res.data.orderId != null) {
                        AccountHelper.getInstance().refreshAssets(null);
                        updated = true;
                        ReportHelperService reportHelperService = ServiceLocator.getReportHelperService();
                        if(dataAnalysisType == 1) {
                            reportHelperService.logContentView("Bingo_Details_Normal", null, null);
                        }else if(dataAnalysisType == 2) {
                            reportHelperService.logContentView("Bingo_Details_Mine", null, null);
                        }else if(dataAnalysisType == 3) {
                            reportHelperService.logContentView("Bingo_List", null, null);
                        }else if(dataAnalysisType == 4) {
                            reportHelperService.logContentView("Bingo_Mine_list", null, null);
                        }
                        ToastUtils2.show(R.string.sporty_bingo__purchase_succeeded, Toast.LENGTH_LONG);
                        finish();
                    }
                } else {
                    submitButton.setVisibility(View.GONE);
                    joinContainer.setVisibility(View.VISIBLE);
                    // A business failure shows the coded dialog, but only when the server sent a
                    // message.
                    String msg = res.message;
                    if(msg != null) {
                        showDialog(res.bizCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Builds a non-cancelable dialog whose buttons depend on bizCode. Code 10 comes from the order
     * countdown, and the other codes come from the order reply.
     */
    private void showDialog(int bizCode, String msg) {
        // The updated flag is set before the finishing check, so the onDestroy broadcast reports
        // it even when no dialog is shown.
        if (bizCode == 4100 || bizCode == 4400 || bizCode == 4500 || bizCode == 4600) {
            updated = true;
        }
        if(isFinishing() || finished) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Code 4200 offers "later" or a deposit screen, and either button closes the sheet.
        if (bizCode == 4200) {
            builder.setNegativeButton(getString(R.string.common_functions__later), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setPositiveButton(getString(R.string.common_functions__deposit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ServiceLocator.getNavigator().navigate(RouteFactory.create(Destination.DEPOSIT));
                    dialog.dismiss();
                    finish();
                }
            });
        } else if (bizCode == 4400 || bizCode == 4500) {
            builder.setNegativeButton(getString(R.string.common_functions__cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setPositiveButton(getString(R.string.main_navbar__join_now), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    openDetail();
                    finish();
                }
            });
        } else {
            // Every other code gets a single OK button. 4600 returns to bingo page 0. The
            // countdown code 10 opens bingo page 2 and resets the mine page to 0. 4210 keeps the
            // sheet open, and anything else closes it.
            builder.setPositiveButton(getString(R.string.common_functions__ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (bizCode == 4600) {
                        ServiceLocator.getNavigator().navigate(RouteFactory.create(Destination.BINGO));
                        Intent intent = new Intent("action_bingo_page_changed");
                        intent.putExtra("index", 0);
                        sendBroadcast(intent);
                        finish();
                    } else if (bizCode == 10) {
                        ServiceLocator.getNavigator().navigate(RouteFactory.create(Destination.BINGO));
                        Intent intent = new Intent("action_bingo_page_changed");
                        intent.putExtra("index", 2);
                        sendBroadcast(intent);

                        Intent intent2 = new Intent("action_mine_page_changed");
                        intent2.putExtra("index", 0);
                        sendBroadcast(intent2);
                        finish();
                    } else if (bizCode != 4210) {
                        finish();
                    }
                    dialog.dismiss();
                }
            });
        }

        // Not cancelable, so the dialog can only be left through its buttons, which decide whether
        // the sheet closes.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // The server message is used when present. Code -1 and the countdown code 10 then override
        // it with fixed strings.
        if (!TextUtils.isEmpty(msg)) {
            dialog.setMessage(msg);
        } else {
            dialog.setMessage(getString(R.string.common_feedback__something_went_wrong_tip));
        }
        if (bizCode == -1) {
            dialog.setMessage(getString(R.string.common_feedback__something_went_wrong_tip));
        } else if (bizCode == 10){
            dialog.setMessage(getString(R.string.sporty_bingo__purchase_confirm));
        }
        dialog.show();
        // Restores the join button behind the dialog, because the order is no longer in flight.
        submitButton.setVisibility(View.GONE);
        joinContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Renders the gift row and checks the current selection against the stake. An invalid gift is
     * cleared and the row goes back to showing the gift count.
     */
    private void refreshGifts() {
        int textColor = ContextCompat.getColor(this, R.color.text_type1_primary);
        SpanBuilder sb = new SpanBuilder("");
        // First pass: show the "use gifts" count, or hide the row entirely when there are no
        // gifts.
        if (giftCount > 0) {
            sb.appendColored(getString(R.string.component_coupon__use_gifts_with_num, String.valueOf(giftCount)), textColor);
            giftsContainer.setVisibility(View.VISIBLE);
        } else {
            giftsContainer.setVisibility(View.GONE);
        }
        giftsText.setText(sb);

        boolean valid;
        String symbol = CountryManager.getCurrencySymbol();
        if (!TextUtils.isEmpty(giftValue)) {
            String value;
            if (giftValue.contains("Skip")) {
                value = getString(R.string.common_functions__unused);
                valid = false;
            } else {
                double giftVal = Double.parseDouble(giftValue);
                // the shown discount never exceeds the total stake
                String discount = giftVal > sharePrice * shares ? String.valueOf(sharePrice * shares) : giftValue;
                String label = JalvedorHelper.getGiftLabel(giftKind);
                value = symbol + " -" + String.format(Locale.US, "%,.2f", Double.parseDouble(discount));
                if (!TextUtils.isEmpty(label)) {
                    value = label + ", " + value;
                }
                valid = true;
            }
            sb.clear();
            sb.appendColored(value, ContextCompat.getColor(this, R.color.brand_secondary));
            giftsText.setText(sb);
            // A kind 2 gift needs the stake to reach giftLimit; a stake of 15 against a limit of
            // 20 drops the gift here.
            if (giftKind == 2 && sharePrice * shares < giftLimit) {
                valid = false;
            }
        } else {
            valid = false;
        }
        // Dropping the selection clears all four gift fields together, so later pay calculations
        // and the order body see no gift.
        if (!valid) {
            giftValue = null;
            giftId = null;
            giftKind = 0;
            giftLimit = 0;
            sb.clear();
            if (giftCount > 0) {
                sb.appendColored(getString(R.string.component_coupon__use_gifts_with_num, String.valueOf(giftCount)), ContextCompat.getColor(this, R.color.text_type1_primary));
                giftsContainer.setVisibility(View.VISIBLE);
            } else {
                giftsContainer.setVisibility(View.GONE);
            }
            giftsText.setText(sb);
        }
    }

    /**
     * Marks the sheet finished, stops the countdown, and broadcasts the round's update flag, list
     * position and round id to whoever shows the goods.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        finished = true;

        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulling the timer makes any order reply that arrives later return early.
            countDownTimer = null;
        }
        Intent intent = new Intent("com.elnetia.action.goods");
        intent.putExtra("update", updated);
        intent.putExtra("position", position);
        intent.putExtra("roundId", roundId);
        sendBroadcast(intent);
    }

    /**
     * Opens the detail screen for this goods item, with the round id and a flag requesting the
     * next round.
     */
    private void openDetail() {
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("product_round", roundId);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("request_next_round", true);
        ActivityNavigator.startActivity(this, intent);
    }
}
