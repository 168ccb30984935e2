/*
 * Runs an in-app cash withdrawal form. The user picks a saved bank account, or a bank plus an
 * account number, and enters an amount; the fragment checks it against remote limits, fees and
 * balances before submitting. Submission runs in stages: the account name is verified, a confirm
 * dialog follows, then a JSON withdraw request goes through a view model, and the reply status
 * chooses between success, polling, BVN or account-name checks, OTP and error dialogs. Every
 * asynchronous result comes back through LiveData observers registered in initViewModels, so that
 * method must run before any load starts. Fields such as bankAssetId, bankCode, amountText,
 * pinCode, fingerprintToken, useProgressDialog and tradeId carry state between stages, and the
 * rules differ between Ghana and Nigeria throughout.
 */
package com.elnetia.android.paystack;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.favorites.ToastUtils2;
import app.util.ActivityNavigator;
import app.util.DrawableTint;
import app.util.ConnectivityReceiver;
import app.util.AmountFormatter;
import app.util.NumberFormatUtils;
import app.util.JsonUtils;
import app.util.ServiceLocator;

import depositcheck.ConfirmNameViewModel;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dorrimex.android.common_ui.widgets.AspectRatioImageView;
import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.CombEditText;
import com.dorrimex.android.common_ui.widgets.CombText;
import com.dorrimex.android.platform.features.captcha.model.CaptchaError;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.bvn.VerifyBvnWithdrawActivity;
import com.elnetia.android.data.AdSpots;
import com.elnetia.android.data.Ads;
import com.elnetia.android.data.AdsData;
import com.elnetia.android.data.AssetData;
import com.elnetia.android.data.BankAsset;
import com.elnetia.android.data.CydaNexData;
import com.elnetia.android.data.CydaNexResponse;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.CheckNeedOTPResult;
import com.elnetia.android.data.CommonWithdrawBOConfig;
import com.elnetia.android.data.PayHintData;
import com.elnetia.android.data.SimpleConverterResponseWrapper;
import com.elnetia.android.data.WhTaxData;
import com.elnetia.android.data.WithDrawInfo;
import com.elnetia.android.data.WithdrawalPinStatusInfo;
import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.viewModel.OnlineWithdrawViewModel;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.android.service.IGetAccountInfo;
import com.elnetia.android.melvario.PreNorreRaUnifyAgentActivity;
import com.elnetia.android.melvario.PinDialog;
import com.elnetia.android.widget.HintView;
import com.elnetia.android.widget.ProgressButton;
import com.elnetia.android.widget.SimpleDescriptionListView;

import app.deposit2.DepositStage;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

import app.country.CountryManager;

import retrofit2.Call;
import retrofit2.Response;

import ui.DialogUtils;
import app.util2.AmountInputFilter;

import com.dorrimex.android.common.util.Result;
import app.util3.MainThreadHandler;

import action.ActionSource;
import logging.Logger;
import fee.FeeCalculator;
import app.config.prefix.ConfigUtils;
import app.torsavik.retrofit.RetrofitProvider2;
import security.SecurityUtils;
import app.service.ApiServices;
import app.torvirel.WithdrawViewModel;
import app.basepay.viewmodel.PayViewModel;
import app.ui.util.KeyboardUtils;
import app.ui.util.ViewUtils;
import app.wallet.WithdrawalPinManager;

/**
 * Listens for its own clicks, the account field's text and clear events, and the bank and
 * saved-account pickers, so all of these callbacks change the same form state.
 */
public class OnlineWithdrawFragment extends HiltFragmentBase implements
        IGetAccountInfo,
        View.OnClickListener,
        SwitchBankDialogFragment.OnBankSelectedListener,
        TextWatcher, CombEditText.OnClearListener,
        SwitchAccountDialogFragment.OnAccountSwitchListener {
    /**
     * Supplies the deposit stage and the withdrawal restriction code, which lock or unlock the
     * form and choose the PIN hint text.
     */
    private ConfirmNameViewModel depositCheckViewModel;
    /**
     * Loads withdraw info, saved accounts, ads, account-name checks, the OTP-need check and trade
     * status. Each result reaches a handler method through the observers set up in initViewModels.
     */
    private WithdrawViewModel withdrawDataViewModel;
    /**
     * Submits the withdraw request, and also loads the banner ads and the withholding-tax info.
     */
    private PayViewModel withdrawSubmitViewModel;
    /**
     * Sends the withdrawal confirmation OTP; its result is delivered to onOtpResult.
     */
    private OnlineWithdrawViewModel onlineWithdrawViewModel;

    /**
     * PIN status from the server. "DISABLED" makes the PIN hint visible. checkPinStatus replaces
     * it, and it is passed on to both confirm dialogs.
     */
    private String pinStatus = "DISABLED";
    /**
     * PIN usage passed to the PIN activity and the confirm dialogs; checkPinStatus overwrites it
     * with the server value.
     */
    private int pinUsage = 61;

    /**
     * True between onResume and onPause. While it is false, showTradeFailure holds its dialog in
     * pendingVerifyDialog instead of showing it.
     */
    private boolean resumed;

    /**
     * Chooses the loading style: progress dialog when true, button spinner when false. It is kept
     * as a field so that hideLoading in a later callback uses the same style that showLoading
     * used.
     */
    private boolean useProgressDialog = false;
    /**
     * Set when the restriction code is 360. It swaps the PIN hint text and stops the hint from
     * opening the PIN screen.
     */
    private boolean isRestricted = false;

    private View rootView;
    private CombText bankField;
    private TextView balanceView;
    private TextView withdrawableBalanceView;
    private CombEditText accountField;
    private ClearEditText amountField;
    private ProgressButton nextButton;
    private View switchContainer;
    private HintView hintView;
    private ConstraintLayout protectionContainer;
    private SimpleDescriptionListView descriptionListView;
    private ProgressDialog progressDialog;
    private ActivityResultLauncher<Intent> resultLauncher;

    private PayHintData payHint;
    private String accountName;
    /**
     * Per-withdrawal fee in currency units with two decimals, filled by fetchWithdrawConfig. It
     * stays zero until that request succeeds.
     */
    private BigDecimal feeAmount = BigDecimal.ZERO;
    /**
     * Fee-free value from the same config, converted the same way; zero until loaded.
     */
    private BigDecimal feeFree = BigDecimal.ZERO;
    /**
     * Ghana's limit on saved accounts. The default of 1 stays if the config fails;
     * isAccountLimitReached shows how it is compared.
     */
    private int assetLimitCount = 1;
    /**
     * Trade id of the latest submission. It is shown in the failure dialog and passed to the
     * success page.
     */
    private String tradeId;
    /**
     * Pending config request, kept so that a new fetchWithdrawConfig cancels the previous one.
     */
    private Call<BaseResponse<Object>> configCall;

    /**
     * US-locale formatter with exactly two decimals, set up in onCreate and used for the amounts
     * in error messages.
     */
    private NumberFormat amountFormat;
    private OnlineWithdrawCallback callback;

    /**
     * Tells the host whether withdrawable info loaded (available or unavailable), and when
     * onCreateView starts.
     */
    public interface OnlineWithdrawCallback {
        void onWithdrawUnavailable();
        void onWithdrawAvailable();
        void onViewReady();
    }

    //melvaRio
    private boolean melvaRioRequired;
    /**
     * PIN usage for the set-PIN dialog, read from the arguments only in Ghana.
     */
    private int usage;
    private TextView pinHintView;
    /**
     * Main balance in currency units (minor units divided by 10000), set in onAccountInfoUpdate.
     * While it is null, validateAmount skips the balance checks.
     */
    private BigDecimal balanceAmount;
    /**
     * The minimum, threshold, carrier fee and maximum come from Firebase Remote Config in
     * onCreateView. They are whole currency units and are compared directly with the typed amount.
     */
    private long minAmount;
    /**
     * Below this amount the carrier fee is added before the balance comparison. It is set to 0 in
     * Ghana, so the carrier-fee branch does not apply to typed amounts there.
     */
    private long freeAmountThreshold;
    private long carrierFee;
    private long maxAmount;
    /**
     * Token from the last OTP send. It is sent back with the next send, so a resend is tied to the
     * earlier one.
     */
    private String otpToken;
    /**
     * When non-zero, the withdraw button shows the blocked dialog instead of submitting.
     */
    private int withdrawAuditStatus;

    private TextView whTaxDescriptionView;
    /**
     * Withholding-tax settings from the withdraw info. When they are active in Ghana, the request
     * carries a whtAmount and the tax description is shown.
     */
    private WhTaxData whTaxData;



    /**
     * Arguments are built only when there is a hint or a non-zero audit status; otherwise
     * getArguments stays null and onCreateView keeps the field defaults. The callback is held in a
     * field rather than the Bundle, so only this instance carries it.
     */
    public static OnlineWithdrawFragment newInstance(PayHintData topHint, int withdrawAuditStatus, OnlineWithdrawCallback pageReady) {
        OnlineWithdrawFragment fragment = new OnlineWithdrawFragment();
        fragment.setListener(pageReady);
        if (topHint != null || withdrawAuditStatus != 0) {
            try {
                Bundle bundle = new Bundle();
                bundle.putParcelable("topHint", topHint);
                bundle.putInt("withdrawAuditStatus", withdrawAuditStatus);
                fragment.setArguments(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }
    private TextView withdrawableLabelView;
    private ImageView withdrawableHelpIcon;
    /**
     * Withdrawable amount in currency units with two decimals. While it is null, validateAmount
     * skips the withdrawable check.
     */
    private BigDecimal withdrawableBalance;

    /**
     * Ignores results that arrive after the activity has started finishing, when its views should
     * no longer be updated.
     */
    private void onWithdrawInfoChanged(WithDrawInfo withDrawInfo) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        onWithdrawInfoUpdate(withDrawInfo);
    }

    /**
     * A null info and an info with hasInfo false both show the no-cash text and report
     * unavailable. Only a full info reports available and fills in the withdrawable amount.
     */
    private void onWithdrawInfoUpdate(@Nullable WithDrawInfo withDrawInfo) {
        if (withDrawInfo == null) {
            withdrawableBalanceView.setText(R.string.app_common__no_cash);
            if (callback != null){
                callback.onWithdrawUnavailable();
            }
            return;
        }
        setBalanceVisibility(withDrawInfo.hasInfo);
        if (!withDrawInfo.hasInfo) {
            withdrawableBalanceView.setText(R.string.app_common__no_cash);
            if (callback != null){
                callback.onWithdrawUnavailable();
            }
        } else {
            if (callback != null){
                callback.onWithdrawAvailable();
            }
            // Converts minor units to currency with two decimals, rounding half up. A
            // maxWithdrawAmount of 1234567 gives 123.4567, stored as 123.46.
            withdrawableBalance = new BigDecimal(withDrawInfo.maxWithdrawAmount).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP);
            withdrawableBalanceView.setText(AmountFormatter.format(withdrawableBalance));
            // The help icon shows this info's server message in an info dialog.
            withdrawableHelpIcon.setOnClickListener(view ->
                onBalanceInfoClick(withDrawInfo, view));
        }
    }

    private void setBalanceVisibility(boolean visible) {
        withdrawableLabelView.setVisibility(visible ? View.VISIBLE : View.GONE);
        withdrawableBalanceView.setVisibility(visible ? View.VISIBLE : View.GONE);
        withdrawableHelpIcon.setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

    private void onBalanceInfoClick(WithDrawInfo withdrawInfo, View view) {
        ServiceLocator.getReportHelperService().logEvent("sporty_withdraw", "click_balance_info_button");
        showInfoDialog(withdrawInfo.message);
    }

    /**
     * Runs on every amount change and from validateInput. It computes the fee, refreshes the
     * withdrawable text net of that fee, then checks in order: maximum, minimum, withdrawable
     * minus fee, and balance. The first failing check sets the field error and returns false. Any
     * parse or format exception shows the invalid-amount error instead.
     */
    private boolean validateAmount() {
        try {
            String amountString = amountField.getText().toString();
            // Non-numeric text throws here, which sends control to the catch block.
            float amount = Float.parseFloat(amountString);
            BigDecimal bigDecimalAmount = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP);

            double feeAmount;
            // The channel given to the fee calculator matches the payChId the request will use: 1
            // for a saved account, 140 for a manual Ghana account, 21 otherwise. longValue drops
            // the fraction before scaling, so 12.75 is passed as 120000.
            if (bankAssetId != 0) {
                feeAmount = FeeCalculator.calculateFee(1,
                        bigDecimalAmount.longValue() * 10000,
                        this.feeFree.longValue(),
                        this.feeAmount.longValue(), null);
            } else if (CountryManager.isGhana()) {
                feeAmount = FeeCalculator.calculateFee(140,
                        bigDecimalAmount.longValue() * 10000,
                        this.feeFree.longValue(),
                        this.feeAmount.longValue(), null);
            } else {
                feeAmount = FeeCalculator.calculateFee(21,
                        bigDecimalAmount.longValue() * 10000,
                        this.feeFree.longValue(),
                        this.feeAmount.longValue(), null);
            }

            // 将 feeAmount 转换为 BigDecimal 类型（单位为元）
            BigDecimal feeAmountDecimal = new BigDecimal(feeAmount).divide(
                    BigDecimal.valueOf(10000),
                    2,
                    RoundingMode.HALF_UP
            );

            // While the user types, the withdrawable text shows what FeeCalculator.deductFee
            // leaves after the fee for this amount.
            if (withdrawableBalance != null) {
                withdrawableBalanceView.setText(AmountFormatter.format(FeeCalculator.deductFee(withdrawableBalance, feeAmountDecimal)));
            }

            // 情况1：检查是否超过平台的最大提交金额
            if (bigDecimalAmount.compareTo(new BigDecimal(maxAmount)) > 0) {
                // The maximum is in whole units, so with maxAmount 500000 an input of 500000.01
                // fails and 500000.00 passes.
                amountField.setError(getString(R.string.page_payment__maximum_per_transaction_is_vcurrency_vnum, CountryManager.getTrimmedSymbol(), amountFormat.format(maxAmount)));
                return false;
            }

            // 情况2：检查是否低于平台的最低提交金额
            if (bigDecimalAmount.compareTo(new BigDecimal(minAmount)) < 0) {
                // Only Ghana and Nigeria get a minimum message. Other countries still return
                // false, but without new error text.
                if (CountryManager.isGhana()) {
                    amountField.setError(getString(R.string.page_withdraw__the_minimum_withdrawal_amount_is_vcurrency_vnum, CountryManager.getTrimmedSymbol(), amountFormat.format(minAmount)));
                } else if (CountryManager.isNigeria()) {
                    amountField.setError(getString(R.string.page_withdraw__the_minimum_withdrawal_amount_is_vcurrency_vnum, "\u20A6", amountFormat.format(minAmount)));
                }
                return false;
            }

            // 情况3:检查输入金额（提交的金额+平台手续费）是否超过可提余额
            if (withdrawableBalance != null) {
                // Parses the raw text again as a BigDecimal, so the comparison keeps the exact
                // typed decimals rather than the float-derived value.
                BigDecimal inputAmount = new BigDecimal(amountString);
                // The amount plus the fee must fit within the withdrawable balance. With 100.00
                // withdrawable and a 0.50 fee, 99.50 passes and 99.51 fails.
                if (inputAmount.compareTo(withdrawableBalance.subtract(feeAmountDecimal)) > 0) {
                    ServiceLocator.getReportHelperService().logEvent("sporty_withdraw", "display_withdrawable_balance_error");
                    if (CountryManager.isGhana()) {
                        amountField.setError(getString(R.string.page_withdraw__amount_exceeds_your_withdrawable_balance_vcurrency_vbalance,  "GHS ",  amountFormat.format(FeeCalculator.deductFee(withdrawableBalance, feeAmountDecimal))));
                    } else if (CountryManager.isNigeria()) {
                        amountField.setError(getString(R.string.page_withdraw__amount_exceeds_your_withdrawable_balance_vcurrency_vbalance,  "\u20A6",  amountFormat.format(FeeCalculator.deductFee(withdrawableBalance, feeAmountDecimal))));
                    }
                    return false;
                }
            }

            // 情况4：检查可用余额
            if (balanceAmount != null) {
                BigDecimal inputAmount = new BigDecimal(amountString);
                // 4.1 检查小于 threshold 时是否超过可用余额
                if (inputAmount.compareTo(BigDecimal.valueOf(freeAmountThreshold)) < 0) {
                    // Example: threshold 1000, carrier fee 50, balance 1020. Input 990 is below
                    // the threshold, and 990 + 50 = 1040 exceeds 1020, so it fails. Input 1000 is
                    // not below the threshold, skips the fee and passes the plain balance check.
                    BigDecimal amountPlusCarrier = inputAmount.add(BigDecimal.valueOf(carrierFee));
                    if (amountPlusCarrier.compareTo(balanceAmount) > 0) {
                        // 提交金额 + 运营商费用超过可用余额，提示手续费超标
                        if (CountryManager.isGhana()) {
                            amountField.setError(getString(R.string.page_payment__an_addictional_carrier_fee_of_vcurrency_vfee_vthreshold_vbalance_tip,
                                    CountryManager.getTrimmedSymbol(),
                                    amountFormat.format(carrierFee),
                                    amountFormat.format(freeAmountThreshold),
                                    amountFormat.format(balanceAmount)));
                        } else if (CountryManager.isNigeria()) {
                            amountField.setError(getString(R.string.page_payment__an_addictional_carrier_fee_of_vcurrency_vfee_vthreshold_vbalance_tip,
                                    "\u20A6",
                                    amountFormat.format(carrierFee),
                                    amountFormat.format(freeAmountThreshold),
                                    amountFormat.format(balanceAmount)));
                        }
                        return false;
                    }
                } else {
                    // 4.2 检查大于 threshold 时是否超过可用余额
                    if (inputAmount.compareTo(balanceAmount) > 0) {
                        amountField.setError(getString(R.string.page_payment__the_amount_has_exceeded_your_sufficient_balance_tip));
                        return false;
                    }
                }
            }

        } catch (Exception e) {
            // Catches parse failures and any other exception raised in the checks, so unreadable
            // text never counts as valid.
            amountField.setError(getString(R.string.page_payment__invalid_amount));
            return false;
        }
        // Clearing the error here is what lets updateSubmitButton enable the button again.
        amountField.setError(null);
        return true;
    }

    /**
     * Builds the withdraw body. It first stores the amount text in amountText, which the success
     * page shows later. It returns null when the amount is empty, and the caller then sends
     * nothing. payAmount is the typed amount times 10000, so "12.50" becomes 125000.00.
     */
    private String buildWithdrawRequest(boolean isConfirmAudit, String pinCode, String fingerprintToken) {
        if (accountField != null) {
            amountText = amountField.getText().toString();
        }
        if (!TextUtils.isEmpty(amountText)) {
            String acctNumber = accountField.getText();
            JSONObject jo = new JSONObject();
            try {
                // The same boolean also chooses the loading style in withdrawWithFingerprint, so
                // submissions that use the progress dialog are sent with isConfirmAudit 1.
                jo.put("isConfirmAudit", isConfirmAudit ? 1 : 0);
                jo.put("payAmount", new BigDecimal(amountText).multiply(BigDecimal.valueOf(10000)));
                if (CountryManager.isNigeria()) {
                    // A saved account is sent by its asset id on channel 1. A manual entry sends
                    // the bank code and account number on channel 21.
                    if (bankAssetId != 0) {
                        jo.put("bankAssetId", bankAssetId);
                        jo.put("payChId", 1);
                    } else {
                        jo.put("payChId", 21);
                        jo.put("bankCode", bankCode);
                        jo.put("bankAccNum", acctNumber);
                    }
                    // The PIN field is always present, as an empty string when no PIN was given.
                    if (pinCode != null) {
                        jo.put("withdrawPINCode", pinCode);
                    } else {
                        jo.put("withdrawPINCode", "");
                    }
                    if (fingerprintToken != null) {
                        // The fingerprint token is joined to a fixed suffix and passed through
                        // SecurityUtils.encrypt before sending. buildConfirmJson does the same, so
                        // both request shapes carry the token in the same form.
                        String token = SecurityUtils.encrypt(fingerprintToken + "NzgyM0FGMDExN0M5QjRDNzJFMjA1MTYyMzI2MEZFNzQ=");
                        jo.put("withdrawFingerprintToken", token);
                    }
                } else if (CountryManager.isGhana()) {
                    // Ghana uses channel 140 for manual entries and sends the bank code in both
                    // cases. It also adds the logged-in account's name as phoneNo and the GHS
                    // currency.
                    if (bankAssetId != 0) {
                        jo.put("bankAssetId", bankAssetId);
                        jo.put("payChId", 1);
                    } else {
                        jo.put("bankAccNum", acctNumber);
                        jo.put("payChId", 140);
                    }
                    jo.put("bankCode", bankCode);
                    jo.put("phoneNo", AccountHelper.getInstance().getAccount().name);
                    jo.put("currency", "GHS");

                if (pinCode != null) {
                    jo.put("withdrawPINCode", pinCode);
                } else {
                    jo.put("withdrawPINCode", "");
                }

                    // 处理预扣税逻辑
                    if (CountryManager.isGhana() && whTaxData != null && whTaxData.isActive) {
                        BigDecimal whTaxAmount = whTaxData.calculateWhTax(amountText);
                        if (whTaxAmount.compareTo(BigDecimal.ZERO) > 0) {
                            long whtAmountLong = whTaxAmount.multiply(NumberFormatUtils.WHT_MULTIPLIER).longValue();
                            jo.put("whtAmount", whtAmountLong);
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSON error leaves a partly filled object, which is still returned as the
                // request.
                e.printStackTrace();
            }
            return jo.toString();
        }
        return null;
    }

    /**
     * Nigeria-style body, used only by buildOtpRequest. It follows the same amount, channel, PIN
     * and fingerprint rules as buildWithdrawRequest, without the Ghana fields. It reads
     * amountText, so the caller must set that first.
     */
    private JSONObject buildConfirmJson(boolean isConfirmAudit, String pinCode) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("isConfirmAudit", isConfirmAudit ? 1 : 0);
        jo.put("payAmount", new java.math.BigDecimal(amountText).multiply(BigDecimal.valueOf(10000)));
        if (bankAssetId != 0) {
            jo.put("bankAssetId", bankAssetId);
            jo.put("payChId", 1);
        } else {
            jo.put("payChId", 21);
            jo.put("bankCode", bankCode);
            jo.put("bankAccNum", accountField.getText());
        }
        jo.put("withdrawPINCode", pinCode == null ? "" : pinCode);
        if (fingerprintToken != null) {
            String token = SecurityUtils.encrypt(fingerprintToken + "NzgyM0FGMDExN0M5QjRDNzJFMjA1MTYyMzI2MEZFNzQ=");
            jo.put("withdrawFingerprintToken", token);
        }
        return jo;
    }

    /**
     * Adds the OTP unify token and code to the confirm body when they are present. It returns null
     * on an empty amount or a JSON error, and withdrawWithOtp then sends nothing.
     */
    private String buildOtpRequest(boolean isConfirmAudit, String otpUnifyToken, String otpUnifyCode, String pinCode) {
        if (accountField != null && amountField.getText() != null) {
            amountText = amountField.getText().toString();
        }
        if (!TextUtils.isEmpty(amountText)) {
            try {
                JSONObject jo = buildConfirmJson(isConfirmAudit, pinCode);
                if (otpUnifyToken != null) {
                    jo.put("norreRaUnifyToken", otpUnifyToken);
                }
                if (otpUnifyCode != null) {
                    jo.put("norreRaUnifyCode", otpUnifyCode);
                }
                return jo.toString();
            } catch (JSONException e) {
                Logger.tag("SB_COMMON").error(e);
            }
        }
        return null;
    }

    /**
     * Requests the single ad spot for the bottom banner. The response reaches updateBannerAd
     * through the ads observer.
     */
    private void loadBottomAds() {
        JSONObject jo = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jo1 = new JSONObject();
            jo1.put("spotId", "onlineWithdrawPageBottom");
            jsonArray.put(jo1);
            jo.put("adSpots", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        withdrawDataViewModel.loadAds(jo.toString());
    }

    /**
     * When offline it shows a toast and loads nothing. Otherwise the info result goes to
     * onWithdrawInfoChanged and the account list to onAssetsLoaded.
     */
    private void fetchWithdrawData() {
        if (!ConnectivityReceiver.getInstance().isConnected()) {
            ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
            return;
        }
        withdrawDataViewModel.loadWithdrawInfo();
        withdrawDataViewModel.loadAccounts();
    }

    /**
     * A limit of 1 is reached as soon as there is one account. Any other limit is reached only
     * when the list exceeds it; with a limit of 3, that means four accounts. No list means not
     * reached.
     */
    private boolean isAccountLimitReached() {
        if (accounts == null) return false;

        if (assetLimitCount == 1) {
            return accounts.size() >= assetLimitCount;
        } else {
            return accounts.size() > assetLimitCount;
        }
    }

    /**
     * Called before handling clicks and on pause, so stale focus and an open keyboard do not
     * linger behind dialogs.
     */
    private void clearInputFocus() {
        accountField.clearFocus();
        amountField.clearFocus();
        KeyboardUtils.hideKeyboard(accountField);
        KeyboardUtils.hideKeyboard(amountField);
    }

    /**
     * Passes the account name from onAccountInfoUpdate and the previous OTP token. The reply comes
     * back in onOtpResult.
     */
    private void sendWithdrawConfirmOtp() {
        if (!ConnectivityReceiver.getInstance().isConnected()) {
            ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
            return;
        }

        onlineWithdrawViewModel.sendOtp(accountName, "WITHDRAW_CONFIRM", otpToken);
    }

    /**
     * Sets selectedId to zero on every bean, which unmarks all saved accounts before another is
     * marked or the form is reset.
     */
    private void clearSelectedAccounts() {
        for (AssetData.AccountsBean accountBean : accounts) {
            if (accountBean != null) {
                accountBean.selectedId = 0;
            }
        }
    }

    /**
     * The button is enabled only when none of the three fields has an error, the amount is
     * non-empty, a bank is chosen (its label differs from the placeholder) and the account number
     * is non-empty.
     */
    private void updateSubmitButton() {
        if (amountField.hasError() || bankField.hasError() || accountField.hasError() || amountField.getText().length() == 0) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(amountField.getText().length() > 0
                    && !TextUtils.equals(bankField.getText(),
                    balanceView.getResources().getString(R.string.page_payment__select_a_bank))
                    && accountField.getLength() > 0);
        }
    }

    private PinDialog pinAlertDialog;
    private AspectRatioImageView bannerView;

    private VerifyDialogFragment pendingVerifyDialog;

    /**
     * First stage of submitting: verifies the account name. The button spinner stays on until
     * onAccountNameResolved turns it off.
     */
    private void submitWithdraw(String bankCode, String acctNumber) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (!ConnectivityReceiver.getInstance().isConnected()) {
            ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
            return;
        }

        if (nextButton != null) {
            nextButton.setLoading(true);
        }
        withdrawDataViewModel.verifyAccountName(bankCode, acctNumber);
    }

    /**
     * The protection overlay locks the bank, account, switch, amount and button together; hiding
     * it unlocks all five.
     */
    private void setProtectionVisible(boolean visible) {
        if (visible) {
            protectionContainer.setVisibility(View.VISIBLE);
            bankField.setClickable(false);
            accountField.setEditable(false);
            switchContainer.setClickable(false);
            amountField.setEditable(false);
            nextButton.setClickable(false);
        } else {
            protectionContainer.setVisibility(View.GONE);
            bankField.setClickable(true);
            accountField.setEditable(true);
            switchContainer.setClickable(true);
            amountField.setEditable(true);
            nextButton.setClickable(true);
        }
    }

    /**
     * Hides the banner unless the first ad of the first spot has both a link and an image URL.
     * Tapping a shown banner opens its link.
     */
    private void updateBannerAd(Response resp) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (resp == null) {
            bannerView.setVisibility(View.GONE);
            return;
        }
        if (!resp.isSuccessful() || resp.body() == null
                || ((BaseResponse) resp.body()).data == null) {
            bannerView.setVisibility(View.GONE);
            return;
        }

        BaseResponse<AdsData> adsResp = (BaseResponse<AdsData>) resp.body();
        List<AdSpots> list = adsResp.data.adSpots;
        if (list == null || list.size() <= 0 || list.get(0) == null) {
            bannerView.setVisibility(View.GONE);
            return;
        }
        Ads ad = list.get(0).getFirstAd();
        if (ad == null || TextUtils.isEmpty(ad.linkUrl) || TextUtils.isEmpty(ad.imgUrl)) {
            bannerView.setVisibility(View.GONE);
            return;
        }

        bannerView.setVisibility(View.VISIBLE);
        ServiceLocator.getImageService().loadImageInto(ad.imgUrl, bannerView);
        bannerView.setOnClickListener(v -> openBannerAd(ad, v));
    }

    /**
     * Applies the same checks as updateBannerAd to the ads loaded by the submit view model.
     */
    private void updateBannerAdWithLink(Response response) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (response == null) {
            bannerView.setVisibility(View.GONE);
            return;
        }

        if (!response.isSuccessful() || response.body() == null
                || ((BaseResponse)response.body()).data == null) {
            bannerView.setVisibility(View.GONE);
            return;
        }

        BaseResponse<AdsData> adsResp = (BaseResponse<AdsData>) response.body();
        List<AdSpots> list = adsResp.data.adSpots;
        if (list == null || list.size() <= 0 || list.get(0) == null) {
            bannerView.setVisibility(View.GONE);
            return;
        }

        Ads ad = list.get(0).getFirstAd();
        if (ad == null || TextUtils.isEmpty(ad.linkUrl) || TextUtils.isEmpty(ad.imgUrl)) {
            bannerView.setVisibility(View.GONE);
            return;
        }

        bannerView.setVisibility(View.VISIBLE);
        ServiceLocator.getImageService().loadImageInto(ad.imgUrl, bannerView);
        bannerView.setOnClickListener(v -> openAdLink(ad, v));
    }

    private static void openAdLink(Ads ad, View v) {
        ServiceLocator.getPiService().navigate(ad.linkUrl);
    }
    private static void openBannerAd(Ads ad, View v) {
        ServiceLocator.getPiService().navigate(ad.linkUrl);
    }
    /**
     * Second stage. A non-empty bankAccName opens the confirm dialog. bizCode 77101 shows the
     * server message, and any other successful reply marks the account number invalid. A null or
     * failed response shows the generic failure with status -1000.
     */
    private void onAccountNameResolved(Response response) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (nextButton != null) {
            nextButton.setLoading(false);
        }
        if (response == null) {
            showTradeFailure(-1000, "", "");
            return;
        }
        BaseResponse<JsonObject> resp = (BaseResponse<JsonObject>) response.body();
        if (response.isSuccessful() && resp != null) {
            if (resp.hasData()) {
                String bankAccName = JsonUtils.getString(resp.data, "bankAccName");
                if (!TextUtils.isEmpty(bankAccName)) {
                    showConfirmDialog(bankAccName);
                    return;
                }
            }

            if (resp.bizCode == 77101) {
                showInfoDialog(resp.message);
                return;
            }

            accountField.setError(accountField.getResources().getString(R.string.component_withdraw_block_tip__invalid_account_number));
        } else {
            showTradeFailure(-1000, "", "");
        }
    }

    /**
     * Automatically selects the first saved account when the list is non-empty. The list is kept
     * for switching, limit checks and hasAccount.
     */
    private void onAssetsLoaded(Response response) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (response != null && response.isSuccessful()) {
            BaseResponse<AssetData> dataBaseResponse = (BaseResponse<AssetData>) response.body();
            if (dataBaseResponse != null && dataBaseResponse.data != null) {
                accounts = dataBaseResponse.data.accounts;
                if (accounts != null && accounts.size() > 0) {
                    selectAccount(accounts.get(0));
                }
            }
        }
    }

    private String selectedAccountNumber;

    /**
     * With an account, fills the bank, icon and number from it and records its id as bankAssetId,
     * so requests use the saved-account channel. With null, resets to the placeholder bank, clears
     * both fields and sets bankAssetId to 0, the manual-entry mode. Both paths refresh the button.
     */
    private void selectAccount(AssetData.AccountsBean mUserAcc) {
        if (mUserAcc != null) {
            switchContainer.setVisibility(View.VISIBLE);
            mUserAcc.selectedId = bankAssetId = mUserAcc.id;
            bankCode = mUserAcc.bankCode;
            bankField.setLabelText(mUserAcc.bankName);
            int primaryColor = ContextCompat.getColor(bankField.getContext(), R.color.text_type1_primary);
            bankField.setLabelTextColor(primaryColor);

            if (!TextUtils.isEmpty(mUserAcc.bankIconUrl)) {
                ServiceLocator.getImageService().loadImageInto(mUserAcc.bankIconUrl, bankField.getCardView(), R.drawable.icon_default, R.drawable.icon_default);
            } else if (getActivity() != null) {
                bankField.getCardView().setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_default));
            }
            bankField.setCardIconVisible(true);

            this.accountField.setText(mUserAcc.accountNumber);
            // Remembered so that onClear can restore the number when Ghana's account limit blocks
            // clearing.
            this.selectedAccountNumber = mUserAcc.accountNumber;
            this.accountField.setAccountSelected(true);
        } else {
            bankAssetId = 0;
            bankCode = "";
            bankField.setLabelText(bankField.getResources().getString(R.string.page_payment__select_a_bank));
            int secondaryColor = ContextCompat.getColor(bankField.getContext(), R.color.text_type1_secondary);
            bankField.setLabelTextColor(secondaryColor);
            bankField.setCardIconVisible(false);

            this.accountField.setText("");
            this.selectedAccountNumber = "";
            this.accountField.setAccountSelected(false);
            this.amountField.setText("");
        }
        updateSubmitButton();
    }

    private String pinCode;
    private String fingerprintToken;

    /**
     * Runs when the user continues after a 62200 prompt. It resubmits the same PIN and fingerprint
     * with the progress dialog, which also sends isConfirmAudit 1.
     */
    private void onCydaNexContinue(String pinCode, String fingerprintToken, DialogInterface dialog, int which) {
        useProgressDialog = true;
        withdrawWithFingerprint(useProgressDialog, pinCode, fingerprintToken);
    }

    /**
     * Handles the bizCode of a withdraw reply that did not match a pending status in
     * handleWithdrawResponse. For 10000 with data it branches on trade status: 20 and 71 open the
     * success page and finish the activity, 72 shows the financial-risk dialog, 81 and 82 send the
     * confirmation OTP, and any other status shows the failure dialog.
     */
    private void handleTradeErrorCode(BaseResponse<CydaNexResponse> baseResponse, String pinCode, String fingerprintToken) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        switch (baseResponse.bizCode) {
            case 61100:
                // OK reloads the withdraw data and clears the amount.
                new AlertDialog.Builder(getActivity()).setMessage(baseResponse.message).setCancelable(false)
                        .setPositiveButton(R.string.common_functions__ok, this::onRetryAndClear).show();
                break;
            case 61300:
            case 62100:
                showTradeFailure(-1000, baseResponse.message, "");
                break;
            case 62200:
                new AlertDialog.Builder(getActivity()).setMessage(baseResponse.message).setCancelable(false)
                        .setPositiveButton(R.string.common_functions__continue, (dialog, which) -> onCydaNexContinue(pinCode, fingerprintToken, dialog, which))
                        .setNegativeButton(R.string.common_functions__cancel, this::onRetryLoad).show();
                break;
            case 10000:
                if (baseResponse.data != null) {
                    int status = baseResponse.data.status;
                    tradeId = baseResponse.data.tradeId;
                    switch (status) {
                        case 20:
                        case 71:
                            // The success page shows the amount as typed, taken from amountText.
                            baseResponse.data.amount = amountText;
                            WithdrawSuccessPageActivity.startWithGift(getActivity(), baseResponse.data, false, whTaxData);
                            getActivity().finish();
                            break;
                        case 72:
                            showFinancialRiskDialog();
                            break;
                        case 81:
                        case 82:
                            sendWithdrawConfirmOtp();
                            break;
                        default:
                            showTradeFailure(status, baseResponse.message, null);
                            break;
                    }
                }
                break;
            case 66557:
                String name = TextUtils.isEmpty(baseResponse.data.name) ? "" : baseResponse.data.name;
                showErrorDialog(getString(R.string.page_withdraw__withdrawal_failed),
                        getString(R.string.page_withdraw__for_the_security_of_your_funds_you_have_confirm_vfirstname_vlastname_tip__GH, name, ""));
                break;
            case 66559:
                showErrorDialog(getString(R.string.page_withdraw__withdrawal_failed),
                        getString(R.string.page_withdraw__withdrawals_to_this_bank_account_are_temporarily_restricted_pending_kyc_tip__GH));
                break;
            case 76101:
                showErrorDialog(getString(R.string.page_withdraw__account_limit),
                        baseResponse.message);
                break;
            default:
                // Ghana shows a titled dialog that resets the account selection; other countries
                // use the failure dialog.
                if (CountryManager.isGhana()) {
                    showErrorDialog(getString(R.string.page_withdraw__withdrawal_failed),
                            baseResponse.message);
                } else {
                    showTradeFailure(-1000, baseResponse.message, null);
                }
                break;
        }
    }

    /** The error dialog for a refused withdrawal (code), whose message names the phone to call. */
    public void showErrorDialog(int code, String message, String phone) {
        showErrorDialog(null, message);
    }

    /**
     * Confirming resets the form to manual entry through onResetAccount.
     */
    private void showErrorDialog(String title, String message) {
        new AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setCancelable(false)
                .setTitle(title)
                .setPositiveButton(R.string.common_functions__ok, this::onResetAccount)
                .show();
    }

    private void onResetAccount(DialogInterface dialog, int which) {
        clearSelectedAccounts();
        selectAccount(null);
    }

    /**
     * Falls back to a message without a phone when the country's contact phone string is empty.
     */
    private void showFinancialRiskDialog() {
        String contactPhone = getString(CountryManager.getCurrentConfig().getContactUsPhoneResId());
        String message = TextUtils.isEmpty(contactPhone)
                ? getString(R.string.page_withdraw__your_account_is_under_financial_risk_to_ensure_vphone_tip_without_contact_phone)
                : getString(R.string.page_withdraw__your_account_is_under_financial_risk_to_ensure_vphone_tip, contactPhone);
        DialogUtils.createConfirmDialog(requireActivity(), message, false,
                this::onFinancialRiskConfirm, this::onFinancialRiskCancel).show();
    }

    /**
     * Both buttons end the activity. null is returned to satisfy the Kotlin Unit return type.
     */
    private Unit onFinancialRiskConfirm() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
        return null;
    }

    private Unit onFinancialRiskCancel() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
        return null;
    }


    private List<AssetData.AccountsBean> accounts;

    /**
     * An empty message gets a generic text, and OK finishes the activity.
     */
    private void showAmountLimitDialog(@Nullable String message) {
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.component_bvn__sorry_something_went_wrong_emoji);
        }
        Dialog alertDialog = new AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.page_withdraw__amount_limit))
                .setMessage(message)
                .setPositiveButton(R.string.common_functions__ok,this::finishActivity)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private void finishActivity(DialogInterface dialog, int which) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * The listener is attached after show, and only while the activity is still active.
     */
    private void showSwitchBankDialog() {
        SwitchAccountDialogFragment dialogFragment = SwitchAccountDialogFragment.newInstance(accounts);
        if (getActivity() != null && !getActivity().isFinishing()) {
            dialogFragment.show(getActivity().getSupportFragmentManager(), "SwitchBankFragment");
            dialogFragment.setSwitchListener(this);
        }
    }

    /**
     * The cancel button is relabelled as live chat and opens support.
     */
    private void showAccountLimitDialog() {
        new BasicInfoDialog.Builder(getString(R.string.page_withdraw__you_may_only_withdraw_to_a_limited_number_of_bank_tip))
                .setConfirmText(getString(R.string.common_functions__ok))
                .setCancelText(getString(R.string.common_functions__live_chat))
                .setCancelBold(true)
                .setCancelVisible(true)
                .setTitle(getString(R.string.page_withdraw__account_limit))
                .setCancelListener(this::openWithdrawChat)
                .build().show(this.getActivity().getSupportFragmentManager(), "account_limit_dialog");
    }


    /**
     * Pending status 10 with a trade id keeps the loader on and polls once after two seconds.
     * Statuses 73 and 75 open BVN verification in modes 0 and 1. 79 shows the amount limit, 74 the
     * BVN limit, and 78 the account-name confirmation when a name is present. Every other
     * successful reply goes to handleTradeErrorCode. An unsuccessful HTTP reply shows a toast with
     * the server message, or a generic one.
     */
    private void handleWithdrawResponse(Response<BaseResponse<CydaNexResponse>> response) {
        if (response == null) {
            hideLoading(useProgressDialog);
            showTradeFailure(-1000, "", "");
            return;
        }
        BaseResponse<CydaNexResponse> baseResponse = response.body();

        if (response.isSuccessful() && baseResponse != null) {
            Logger.tag("SB_WITHDRAW").debug("withdraw result: %s", baseResponse);
            if (baseResponse.hasData()
                    && baseResponse.data.status == 10
                    && baseResponse.data.tradeId != null) {
                // The trade is still processing: query its status again after a short delay
                MainThreadHandler.postDelayed(() -> onTradeCreated(baseResponse), 2000L);
            } else {
                if (baseResponse.hasData() && baseResponse.data.status == 73) {
                    hideLoading(useProgressDialog);
                    tradeId = baseResponse.data.tradeId;
                    VerifyBvnWithdrawActivity.start(getActivity(), baseResponse.data.tradeId, 0);
                }else if (baseResponse.hasData() && baseResponse.data.status == 75) {
                    hideLoading(useProgressDialog);
                    tradeId = baseResponse.data.tradeId;
                    VerifyBvnWithdrawActivity.start(getActivity(), baseResponse.data.tradeId, 1);
                }else  if (baseResponse.hasData() && baseResponse.data.status == 79)
                {
                    hideLoading(useProgressDialog);
                    showAmountLimitDialog(baseResponse.data.displayMsg);
                } else if (baseResponse.hasData() && baseResponse.data.status == 74) {
                    hideLoading(useProgressDialog);
                    showBvnLimitDialog(baseResponse.message);
                } else if (baseResponse.hasData() && baseResponse.data.status == 78) {
                    hideLoading(useProgressDialog);
                    if(!TextUtils.isEmpty(baseResponse.data.bankAccName)){
                        tradeId = baseResponse.data.tradeId;
                        showConfirmAccountDialog(baseResponse.data.tradeId, baseResponse.data.bankAccName);
                    } else {
                        // Status 78 without a name falls through to the bizCode handling.
                        handleTradeErrorCode(baseResponse, pinCode, fingerprintToken);
                    }
                } else {
                    hideLoading(useProgressDialog);
                    handleTradeErrorCode(baseResponse, pinCode, fingerprintToken);
                }
            }
        } else {
            hideLoading(useProgressDialog);
            if (null != baseResponse) {
                ToastUtils2.showLong(baseResponse.message);
            } else {
                ToastUtils2.showLong(getString(R.string.common_feedback__sorry_something_went_wrong));
            }
        }
    }

    /**
     * Delayed callback from the status-10 path. Its result reaches onWithdrawResult through the
     * tradeStatus observer.
     */
    private void onTradeCreated(BaseResponse response) {
        queryTradeStatus(((CydaNexResponse) response.data).tradeId, useProgressDialog);
    }

    /**
     * Stores the trade id and the loading style so that onWithdrawResult and the failure dialog
     * use them.
     */
    private void queryTradeStatus(String tradeId, boolean useDialog) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            useProgressDialog = useDialog;
            this.tradeId = tradeId;
            withdrawDataViewModel.queryTradeStatus(tradeId);
        }
    }

    /**
     * Builds a completed trade (status 20) from the given details and the typed amount, and opens
     * the success page with it.
     */
    public void showWithdrawSuccess(String tradeId, String phoneNumber, String phoneIdentify, String cashierIcon, String bankAccountName,boolean isBvnVerify) {
        CydaNexResponse cydaNexResponse = new CydaNexResponse();
        cydaNexResponse.tradeId = tradeId;
        cydaNexResponse.counterPart = phoneNumber;
        cydaNexResponse.counterAuthority = phoneIdentify;
        cydaNexResponse.counterIconUrl = cashierIcon;
        cydaNexResponse.status = 20;
        cydaNexResponse.amount = amountText;
        cydaNexResponse.bankAccName =bankAccountName;
        WithdrawSuccessPageActivity.startWithGift(getActivity(), cydaNexResponse, isBvnVerify, whTaxData);

    }


    /**
     * Starts the deposit-state load; the result arrives in onDepositStateChanged.
     */
    public void resumeVerification() {
        depositCheckViewModel.fetchDepositState();
    }

    /**
     * Reloads the restriction code; onRestrictionCodeChanged then reads the PIN status.
     */
    public void pauseVerification() {
        depositCheckViewModel.refreshRestriction();
    }

    /**
     * Scans the saved accounts linearly for the id; returns false when there is no list.
     */
    private boolean hasAccount(int id) {
        if (accounts != null) {
            for (AssetData.AccountsBean bean : accounts) {
                if (bean.id == id) {
                    return true;
                }
            }
        }
        return false;
    }

    public void checkOtpAndWithdraw(boolean useDialog, String pinCode, String fingerprintToken, String pinToken) {
        checkAndWithdraw(useDialog, pinCode, fingerprintToken, pinToken, null, null);
    }

    /**
     * Records the loading style, PIN and fingerprint first, because the OTP branches finish later
     * in handleCheckOtpResult or onOtpActivityResult and read these values from the fields.
     */
    public void checkAndWithdraw(boolean useDialog, String pinCode, String fingerprintToken, String pinToken, String otpUnifyToken, String otpUnifyCode) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!ConnectivityReceiver.getInstance().isConnected()) {
            ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
            return;
        }

        useProgressDialog = useDialog;
        this.pinCode = pinCode;
        this.fingerprintToken = fingerprintToken;

        Logger.tag("SB_WITHDRAW").debug(
                "checkShowOTPVerify, hasPinCode: %s, hasFingerprintToken: %s, hasPinToken: %s, hasOtpUnifyToken: %s, hasOtpUnifyCode: %s",
                pinCode != null, fingerprintToken != null, pinToken != null, otpUnifyToken != null, otpUnifyCode != null);

        // Ghana always submits directly, without the OTP check.
        if (CountryManager.isGhana()) {
            withdrawWithFingerprint(useDialog, pinCode, fingerprintToken);
        }else {

            // With no PIN and no fingerprint, or with a saved account, the request is sent
            // straight away while the PIN status is refreshed. A PIN token sends the OTP body with
            // the given unify values. Otherwise the server is asked whether an OTP is needed, and
            // handleCheckOtpResult continues from there.
            if ((pinCode == null && fingerprintToken == null) || hasAccount(bankAssetId)) {
                checkPinStatus();
                withdrawWithFingerprint(useDialog, pinCode, fingerprintToken);
            } else if (pinToken != null) {
                withdrawWithOtp(useDialog, otpUnifyToken, otpUnifyCode);
            } else {
                withdrawDataViewModel.checkNeedOtp(bankCode, accountField.getText());
            }
        }
    }

    /**
     * Asks the server only when a PIN is set; the returned status and usage then refresh the hint.
     * A failed query shows the PIN hint, and no PIN hides it.
     */
    public void checkPinStatus() {
        if (WithdrawalPinManager.getInstance().isPinSet()) {
            WithdrawalPinManager.getInstance().checkPinStatus(new WithdrawalPinManager.PinStatusCallback() {
                @Override
                public void onStatus(@NonNull WithdrawalPinStatusInfo info) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    pinStatus = info.status;
                    pinUsage = info.usage;
                    refreshPinHint();
                }

                @Override
                public void onFailure() {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    setPinHint(View.VISIBLE, getString(R.string.page_withdraw__withdrawal_pin_hint));
                }
            });
        } else {
            setPinHint(View.GONE, getString(R.string.page_withdraw__withdrawal_pin_hint));
        }
    }

    /**
     * Restriction takes precedence over PIN status. Otherwise the hint is visible only while the
     * status is "DISABLED".
     */
    private void refreshPinHint() {
        if (isRestricted) {
            setPinHint(View.VISIBLE, getString(R.string.component_bvn__withdraw_confirm_account_hint));
        } else {
            if (TextUtils.equals(pinStatus, "DISABLED")) {
                setPinHint(View.VISIBLE, getString(R.string.page_withdraw__withdrawal_pin_hint));
            } else {
                setPinHint(View.GONE, getString(R.string.page_withdraw__withdrawal_pin_hint));
            }
        }
    }

    /**
     * Audit 11 offers verification through the materials upload page. 12 shows only OK, without
     * cancel. 13 offers contact with support. Any other value gives a dialog with just the title
     * and the cancel button.
     */
    private void showBlockedDialog(int auditStatus) {
        String negativeText = nextButton.getResources().getString(R.string.common_functions__cancel);
        DialogInterface.OnClickListener positiveListener = null;
        String message;
        String positiveText;
        switch (auditStatus) {
            case 11:
                message = nextButton.getResources().getString(R.string.component_withdraw_block_tip__withdrawals_blocked_tip);
                positiveText = nextButton.getResources().getString(R.string.identity_verification__verify);
                break;
            case 12:
                message = nextButton.getResources()
                        .getString(R.string.component_withdraw_block_tip__withdrawals_blocked_pending_verification_tip);
                positiveText = nextButton.getResources().getString(R.string.common_functions__ok);
                negativeText = null;
                break;
            case 13:
                message = nextButton.getResources()
                        .getString(R.string.component_withdraw_block_tip__withdrawals_blocked_verification_failed_tip);
                positiveText = nextButton.getResources().getString(R.string.common_functions__contact_us);
                break;
            default:
                message = null;
                positiveText = null;
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(getString(R.string.page_withdraw__withdrawals_blocked));
        builder.setMessage(message);
        if (!TextUtils.isEmpty(message)) {
            if (auditStatus == 11) {
                positiveListener = OnlineWithdrawFragment::openMaterialsUpload;
            } else if (auditStatus == 13) {
                positiveListener = this::onContactSupportClick;
            }
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, OnlineWithdrawFragment::ignoreDialogClick);
        }
        builder.show();
    }

    /**
     * Opens the materials upload web page built from its relative path.
     */
    private static void openMaterialsUpload(DialogInterface dialog, int which) {
        String materialsUploadUrl = RetrofitProvider2.getWebUrl("/m/my_accounts/transactions/materials_upload");
        ServiceLocator.getPiService().navigate(materialsUploadUrl);
    }

    private void onContactSupportClick(DialogInterface dialog, int which) {
        ActivityNavigator.openSportyDesk(getActivity(), ActionSource.WITHDRAW);
    }

    private static void ignoreDialogClick(DialogInterface dialog, int which) {
    }

    public void setListener(OnlineWithdrawCallback listener) {
        callback = listener;
    }

    /**
     * Sets the account name used for OTP sends and the balance in currency units: 250000 gives
     * 25.00. A null account shows the no-cash text.
     */
    @Override
    public void onAccountInfoUpdate(AssetsInfo account) {
        if (account == null) {
            balanceView.setText(R.string.app_common__no_cash);
        } else {
            accountName = account.account.name;
            balanceAmount = BigDecimal.valueOf(account.balance).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP);
            balanceView.setText(AmountFormatter.format(account.balance));
        }
    }

    /**
     * The positive button opens the PIN setup screen with the given usage.
     */
    private void showSetPinDialog(final int usage) {
        pinAlertDialog = new PinDialog.PinDialogBuilder(R.string.page_withdraw__set_up_sporty_pin, R.string.page_withdraw__your_account_isnt_protected_by_a_sporty_pin_tip)
                .setCancelable(true)
                .setCloseable(true)
                .setPositiveText(R.string.page_withdraw__set_up)
                .setIcon(R.drawable.set_up_withdrawal_pin)
                .setLayoutHeight(R.dimen.transfer_layout_height)
                .setLayoutWidth(R.dimen.transfer_layout_width)
                .setIconWidth(R.dimen.withdraw_set_up_icon)
                .setIconHeight(R.dimen.withdraw_set_up_icon)
                .setListener(new PinDialog.PinDialogListener() {
                    @Override
                    public void onPositiveClick() {
                        WithdrawalPinManager.startPinActivity(requireActivity(), usage, true,
                                false);
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                })
                .build();
        pinAlertDialog.show(getActivity().getSupportFragmentManager(), "WithdrawPinAlertDialog");
    }

    /**
     * View models and observers are set up before any load, so no result is missed. Ghana may
     * prompt to set a PIN, and other countries load the deposit state. Without a logged-in account
     * the activity finishes. The fee config is fetched in every case.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewModels();

        if (CountryManager.isGhana()) {
            if (melvaRioRequired) {
                showSetPinDialog(usage);
            }
        }else {
            resumeVerification();
        }

        if (AccountHelper.getInstance().getAccount() != null) {
            fetchWithdrawData();
            // Bottom ads load only in Nigeria, and only while the deposit flow is not done.
            if (!ActivityNavigator.isDepositDone() && CountryManager.isNigeria()) {
                loadBottomAds();
            }
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
        fetchWithdrawConfig();
    }

    /**
     * Clears focus first, so the keyboard closes before any dialog appears.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        clearInputFocus();

        int vId = v.getId();
        if (vId == R.id.next) {
            ServiceLocator.getReportHelperService().logEvent("sporty_withdraw", "click_withdraw_button");
            // A non-zero audit status blocks submission entirely.
            if (withdrawAuditStatus != 0) {
                showBlockedDialog(withdrawAuditStatus);
            } else {
                // A failed check still refreshes the button, so its state reflects the new errors.
                if (validateInput()) {
                    submitWithdraw(bankCode, accountField.getText());
                } else {
                    updateSubmitButton();
                }
            }
        } else if (vId == R.id.switch_container) {
            if (CountryManager.isGhana() && isAccountLimitReached()) {
                showAccountLimitDialog();
            } else {
                showSwitchBankDialog();
            }
        } else if (vId == R.id.bank) {
            if (CountryManager.isGhana() && isAccountLimitReached()) {
                showAccountLimitDialog();
            } else {
                showBankPicker();
            }
        } else if (vId == R.id.withdraw_hint) {
            // While restricted, the hint only shows text and opens nothing.
            if (!isRestricted) {
                WithdrawalPinManager.startPinActivity(requireActivity(), pinUsage, true, false);
            }
        }
    }

    /**
     * Opens the picker in mode 0 in Ghana and mode 2 elsewhere, passing in the current bank code.
     */
    private void showBankPicker() {
        SwitchBankDialogFragment dialogFragment;
        if (CountryManager.isGhana()) {
            dialogFragment = SwitchBankDialogFragment.newInstance(0, bankCode);
        } else {
            dialogFragment = SwitchBankDialogFragment.newInstance(2, bankCode);
        }

        if (getActivity() != null && !getActivity().isFinishing()) {
            dialogFragment.show(getActivity().getSupportFragmentManager(), "SwitchBankFragment");
            dialogFragment.setBankSelectedListener(this);
        }
    }

    /**
     * The result launcher has to be registered here, before the fragment starts; its results go to
     * onOtpActivityResult.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        amountFormat = NumberFormat.getInstance(Locale.US);
        amountFormat.setMinimumFractionDigits(2);
        amountFormat.setMaximumFractionDigits(2);
        resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onOtpActivityResult
        );
    }

    /**
     * Limits are read from Remote Config on every call, even when the cached root view is returned
     * early. The host receives onViewReady before either path.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (CountryManager.isGhana()) {
            minAmount = FirebaseRemoteConfig.getInstance().getLong("gh_withdraw_min");
            freeAmountThreshold = 0;
            carrierFee = FirebaseRemoteConfig.getInstance().getLong("ng_withdraw_fee");
            maxAmount = FirebaseRemoteConfig.getInstance().getLong("gh_withdraw_max");
        } else if (CountryManager.isNigeria()) {
            minAmount = FirebaseRemoteConfig.getInstance().getLong("ng_withdraw_min");
            freeAmountThreshold = FirebaseRemoteConfig.getInstance().getLong("ng_withdraw_free");
            carrierFee = FirebaseRemoteConfig.getInstance().getLong("ng_withdraw_fee");
            maxAmount = FirebaseRemoteConfig.getInstance().getLong("ng_withdraw_max");
        }

        if (callback != null) {
            callback.onViewReady();
        }
        // The view is inflated once and then reused, so the setup below runs only on first
        // creation.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_online_withdraw, container, false);
        bankField = rootView.findViewById(R.id.bank);
        bankField.setLabelImage(R.drawable.bankname);

        if (getActivity() != null) {
            Drawable rightArrowDrawable = DrawableTint.tintResource(
                    getActivity(),
                    R.drawable.ic_keyboard_arrow_right_black_24dp,
                    ContextCompat.getColor(getActivity(), R.color.text_type1_primary)
            );
            bankField.setClearIcon(rightArrowDrawable);
        }
        bankField.setErrorView((TextView) rootView.findViewById(R.id.bank_warning));
        bankField.setOnClickListener(this);

        bannerView = rootView.findViewById(R.id.withdraw_banner);
        bannerView.setAspectRatio(0.17777778f);

        accountField = rootView.findViewById(R.id.account);
        accountField.setLabelImage(R.drawable.ic_account_box_black_24px);
        accountField.setLabelText(getString(R.string.page_payment__account_number));
        accountField.setErrorView((TextView) rootView.findViewById(R.id.account_warning));
        accountField.addTextWatcher(this);

        // Digits only. Ghana allows 13; elsewhere the limit is 10, with a ten-digits hint.
        accountField.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        if (CountryManager.isGhana()) {
            accountField.setMaxLength(13);
        } else {
            accountField.setEditHint(getString(R.string.app_common__ten_digits));
            accountField.setMaxLength(10);
        }
        accountField.setClearListener(this);

        amountField = rootView.findViewById(R.id.amount);
        // A positive minimum becomes the field hint.
        if (minAmount > 0) {
            amountField.setHint(getString(R.string.page_payment__min_vnum, AmountFormatter.format(minAmount)));
        } else {
            amountField.setHint(getString(R.string.page_withdraw__enter_withdrawal_amount));
        }
        amountField.setErrorView((TextView) rootView.findViewById(R.id.amount_warning));
        amountField.setKeyListener(DigitsKeyListener.getInstance(".0123456789"));
        amountField.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountField.setTextChangedListener(this::onAmountInputChanged);
        // AmountInputFilter and a 9-character cap restrict what can be typed; onAmountInputChanged
        // then tidies the text.
        amountField.setFilters(new InputFilter[]{
                new AmountInputFilter(),
                new InputFilter.LengthFilter(9)
        });

        nextButton = rootView.findViewById(R.id.next);
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);

        switchContainer = rootView.findViewById(R.id.switch_container);
        switchContainer.setOnClickListener(this);
        balanceView = rootView.findViewById(R.id.balance);
        withdrawableBalanceView = rootView.findViewById(R.id.withdrawable_balance);
        hintView = rootView.findViewById(R.id.hint_view);
        protectionContainer = rootView.findViewById(R.id.protection_container);
        descriptionListView = rootView.findViewById(R.id.description_list_view);
        TextView balanceLabel = rootView.findViewById(R.id.balance_label);
        withdrawableHelpIcon = rootView.findViewById(R.id.withdrawable_help);
        withdrawableLabelView = rootView.findViewById(R.id.withdrawable_balance_label);
        TextView amount_label = rootView.findViewById(R.id.amount_label);
        if (CountryManager.isGhana()){
            balanceLabel.setText(getString(R.string.common_functions__balance_label, CountryManager.getTrimmedSymbol()));
            amount_label.setText(getString(R.string.common_functions__amount_label, CountryManager.getTrimmedSymbol()));
            withdrawableLabelView.setText(getString(R.string.common_functions__withdrawable_balance_label,  getString(R.string.app_common__ghs)));

        } else if (CountryManager.isNigeria()){
            balanceLabel.setText(getString(R.string.common_functions__balance_label, "\u20A6"));
            amount_label.setText(getString(R.string.common_functions__amount_label, "\u20A6"));
            withdrawableLabelView.setText(getString(R.string.app_common__withdraw_balance_label));
        }
        // Starts in manual-entry state with the placeholder label, which validateInput and
        // updateSubmitButton compare against.
        selectAccount(null);

        // Built once per inflation and not cancellable, so only hideLoading can close it.
        progressDialog = new ProgressDialog(getActivity(), R.style.BrandProgressDialogTheme);
        progressDialog.setTitle(null);
        progressDialog.setMessage(getString(R.string.page_payment__being_processed_dot));
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(null);

        // "melvaRio" and "usage" are read only in Ghana; the hint and the audit status are read in
        // every country.
        if (getArguments() != null) {
            if (CountryManager.isGhana()) {
                melvaRioRequired = getArguments().getBoolean("melvaRio");
                usage = getArguments().getInt("usage");
            }
            payHint = getArguments().getParcelable("topHint");
            withdrawAuditStatus = getArguments().getInt("withdrawAuditStatus");
        }
        // Nigeria shows the hint now; the after-first-deposit stage shows it again.
        if (CountryManager.isNigeria()) {
            showPayHint();
        }

        pinHintView = rootView.findViewById(R.id.withdraw_hint);
        pinHintView.setText(Html.fromHtml(getString(R.string.page_withdraw__withdrawal_pin_hint)));
        pinHintView.setOnClickListener(this);

        whTaxDescriptionView = rootView.findViewById(R.id.wh_tax_description);
        setupTaxDescription(whTaxDescriptionView);

        return rootView;
    }

    /**
     * Shows the alert only when it is non-empty, and keeps only the non-empty description lines.
     */
    private void showPayHint() {
        if (payHint != null) {
            if (!TextUtils.isEmpty(payHint.alert)) {
                hintView.setHint(payHint.alert);
                hintView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.GONE);
            }
            List<String> lines = new ArrayList<>();
            List<String> descriptionLines = payHint.descriptionLines;
            if (descriptionLines != null) {
                for (String line : descriptionLines) {
                    if (!TextUtils.isEmpty(line)) {
                        lines.add(line);
                    }
                }
            }
            descriptionListView.setDescriptionList(lines);
        }
    }

    /**
     * Appends the learn-more text and turns it into a link to the withholding-tax help page. Its
     * visibility is set by the tax-info observer.
     */
    private void setupTaxDescription(TextView textView) {
        String fullText = getString(R.string.page_payment__withdraw_gh_tax_info);
        String linkText = getString(R.string.page_payment__withdraw_gh_tax_info_learn_more);
        String combinedText = String.format("%s %s", fullText, linkText);

        textView.setText(combinedText);
        List pairs = new ArrayList<>();
        pairs.add(new Pair<>(linkText, (View.OnClickListener) OnlineWithdrawFragment::openWithholdingTaxHelp));
        ViewUtils.setClickableLinks(textView, pairs, false);
    }

    private static void openWithholdingTaxHelp(View view) {
        String url = RetrofitProvider2.getWebUrl("/m/help#/how-to-play/others/withholding-tax");
        ServiceLocator.getPiService().navigate(url);
    }

    /**
     * Dismisses the PIN prompt along with the view; failures are only printed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (pinAlertDialog != null) {
                pinAlertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing resumed makes showTradeFailure hold its dialog until onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        clearInputFocus();
        resumed = false;
    }

    /**
     * Shows any failure dialog held while paused, then in Ghana reloads the restriction code.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && pendingVerifyDialog != null) {
            pendingVerifyDialog.show(getActivity().getSupportFragmentManager(),
                    "VerifyDialogFragment");
            pendingVerifyDialog = null;
        }
        if (CountryManager.isGhana()) {
            pauseVerification();
        }
        resumed = true;
    }

    private String amountText;

    /**
     * Masks the number to its last four digits ("0123456789" becomes "****6789") and the name to
     * its first four characters ("ABCDEFG" becomes "ABCD****"). An empty name sends control back
     * to submitWithdraw. Ghana's dialog also receives the balance left after the amount (100.00
     * minus 40 gives 60.00) and the tax data.
     */
    private void showConfirmDialog(String accountName) {
        if (getActivity() == null || getActivity().isFinishing()) return;

        WithdrawConfirmDialog fragment = (WithdrawConfirmDialog)
                getActivity().getSupportFragmentManager().findFragmentByTag("ConfirmDialogFragment");
        // Replaces any confirm dialog that is already showing.
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }

        String accNum = accountField.getText();
        String prettyAccNum = accNum;
        if (prettyAccNum != null && prettyAccNum.length() >= 4) {
            prettyAccNum = "****" + prettyAccNum.substring(prettyAccNum.length() - 4);
            if(TextUtils.isEmpty(accountName)){
                 if(accounts != null && accounts.size() >0){
                     for(AssetData.AccountsBean accountsBean : accounts){
                         if(accountsBean.accountNumber.equals(prettyAccNum)){
                             if(!TextUtils.isEmpty(accountsBean.accountName) && accountsBean.accountName.length() >= 4){
                                 accountName = accountsBean.accountName.substring(0, 4) + "****";
                             }
                             break;
                         }
                     }
                 }
            }
        }

        if (TextUtils.isEmpty(accountName)) {
            submitWithdraw(bankCode, accountField.getText());
            return;
        }

        if (accountName.length() >= 4) {
            accountName = accountName.substring(0, 4) + "****";
        }
        String bankName = bankField.getText();
        String amount = amountField.getText().toString();
        // Manual mode means no saved account is selected.
        boolean manualBankMode = bankAssetId == 0;
        if (prettyAccNum != null) {
            DialogFragment dialog = CountryManager.isGhana()
                    ? BankWithdrawConfirmDialog.newInstance(amount, balanceAmount.subtract(new BigDecimal(amount)).toString(), bankName, prettyAccNum, accountName, pinStatus, pinUsage, manualBankMode,whTaxData, null)
                    : WithdrawConfirmDialog.newInstance(bankName, amount, prettyAccNum, accountName, pinStatus, pinUsage, manualBankMode, null);
            dialog.show(getActivity().getSupportFragmentManager(), "ConfirmDialogFragment");
        }
    }



    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Watcher for the account field: shows the clear icon for non-empty text, drops the old error
     * and refreshes the button.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        accountField.setClearIconVisible(s.length() > 0);
        accountField.setError(null);
        updateSubmitButton();
    }

    public void setPinHint(int visibility, String hint) {
        pinHintView.setVisibility(visibility);
        pinHintView.setText(Html.fromHtml(hint));
    }

    /**
     * In Ghana at the account limit, the clear is undone by restoring the saved number. Otherwise,
     * clearing while a saved account is selected switches to manual entry.
     */
    @Override
    public void onClear() {
        if (CountryManager.isGhana() && isAccountLimitReached()) {
            showAccountLimitDialog();
            accountField.setText(selectedAccountNumber);
            return;
        }

        if (bankAssetId != 0) {
            onPlayWithNewCard();
        }
    }

    @Override
    public void onPlayWithNewCard() {
        clearSelectedAccounts();
        selectAccount(null);
    }

    private String bankCode;
    private int bankAssetId;

    /**
     * Re-selecting the same bank only clears the error. Picking another bank while a saved account
     * is selected drops the account number and the asset id, switching to manual entry with
     * bankCode and a typed number.
     */
    @Override
    public void onBankSelected(BankAsset.EntityListBean bank) {
        if (bank != null) {
            bankField.setError(null);
            if (TextUtils.equals(bank.bankCode, bankCode)) {
                return;
            }
            bankCode = bank.bankCode;
            bankField.setLabelText(bank.bankName);
            bankField.setLabelTextColor(Color.parseColor("#353a45"));
            if (!TextUtils.isEmpty(bank.bankIconUrl)) {
                ServiceLocator.getImageService().loadImageInto(bank.bankIconUrl,
                        bankField.getCardView(), R.drawable.icon_default, 
                        R.drawable.icon_default);
                bankField.setCardIconVisible(true);
            } else if (getActivity() != null) {
                bankField.getCardView().setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_default));
                bankField.setCardIconVisible(true);
            }
            if (bankAssetId != 0) {
                this.accountField.setText("");
                this.selectedAccountNumber = "";
                clearSelectedAccounts();
                bankAssetId = 0;
            } else {
                updateSubmitButton();
            }
        }
    }

    /**
     * Position -1 resets the form and hides the switch control.
     */
    @Override
    public void onAccountSelected(int position) {
        clearSelectedAccounts();
        if (position != -1) {
            if (this.accounts == null || this.accounts.size() != 0) {
                selectAccount(this.accounts.get(position));
                return;
            }
        }
        selectAccount(null);
        switchContainer.setVisibility(View.GONE);
    }

    /**
     * Tidies the typed amount. A leading dot gains a zero (".5" becomes "0.5", with the cursor
     * after it), more than two decimals are cut ("12.345" becomes "12.34"), and a second trailing
     * dot is removed ("1.2." becomes "1.2"). A lone "0" is cleared. Any other non-empty text is
     * validated, and empty text restores the full withdrawable amount.
     */
    public void onAmountInputChanged(CharSequence text, int start, int before, int count) {
        String input = text.toString().trim();
        if (input.length() > 0) {
            if (input.charAt(0) == '.') {
                text = "0" + text;
                amountField.setText(text);
                amountField.setSelection(2);
            }
            if (input.contains(".")) {
                if (text.length() - 1 - text.toString().indexOf(".") > 2) {
                    text = input.subSequence(0,
                            input.indexOf(".") + 2 + 1);
                    amountField.setText(text);
                    amountField.setSelection(text.length());
                }
                if (input.charAt(input.length() - 1) == '.'
                        && input.indexOf('.') != input.lastIndexOf('.')) {
                    text = input.substring(0, input.length() - 1);
                    amountField.setText(text);
                    amountField.setSelection(text.length());
                }
            }

            // Clears a lone zero and restores the withdrawable display without the fee deducted.
            if (input.length() == 1 && input.equals("0")) {
                if (withdrawableBalance != null) {
                    withdrawableBalanceView.setText(AmountFormatter.format(withdrawableBalance));
                } else {
                    withdrawableBalanceView.setText(R.string.app_common__no_cash);
                }

                amountField.setError(null);
                amountField.setText("");
                updateSubmitButton();
                return;
            }

            validateAmount();
        } else {
            if (withdrawableBalance != null) {
                withdrawableBalanceView.setText(AmountFormatter.format(withdrawableBalance));
            }

            amountField.setError(null);
        }
        updateSubmitButton();
    }

    /**
     * The boolean both chooses the loading style and sets isConfirmAudit. When
     * buildWithdrawRequest returns null, nothing is sent; otherwise the reply reaches
     * onWithdrawSubmitResponse through the withdrawResult observer.
     */
    public void withdrawWithFingerprint(boolean isConfirmAudit, String pinCode, String fingerprintToken) {
        Logger.tag("SB_WITHDRAW").debug("goWithDrawWithFingerprintToken, hasPinCode: %s, hasFingerprintToken: %s", pinCode != null, fingerprintToken != null);
        showLoading(isConfirmAudit);
        String request = buildWithdrawRequest(isConfirmAudit, pinCode, fingerprintToken);
        if (!TextUtils.isEmpty(request)) {
            withdrawSubmitViewModel.withdraw(request);
        }
    }

    /**
     * Uses the stored pinCode together with the OTP values; the reply comes back the same way as
     * for withdrawWithFingerprint.
     */
    public void withdrawWithOtp(boolean isConfirmAudit, String otpUnifyToken, String otpUnifyCode) {
        Logger.tag("SB_WITHDRAW").debug("goWithdrawWithOTPUnifyToken, hasOtpToken: %s, hasOtpCode: %s", otpUnifyToken != null, otpUnifyCode != null);
        showLoading(isConfirmAudit);
        String request = buildOtpRequest(isConfirmAudit, otpUnifyToken, otpUnifyCode, pinCode);
        if (!TextUtils.isEmpty(request)) {
            withdrawSubmitViewModel.withdraw(request);
        }
    }

    /**
     * Result of the delayed status query. It always hides the loader in the stored style. Status
     * 20 logs success, opens the success page with the stored trade id and finishes the activity.
     * Status 10 and every other status show the failure dialog.
     */
    private void onWithdrawResult(Response response) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        hideLoading(useProgressDialog);
        if (response == null) {
            showTradeFailure(-1000, "", "");
            return;
        }

        BaseResponse<CydaNexData> dataBaseResponse = (BaseResponse<CydaNexData>) response.body();
        if (!response.isSuccessful() || dataBaseResponse == null || !dataBaseResponse.hasData()) {
            showTradeFailure(-1000, "", "");
            return;
        }

        CydaNexData cydaNexData = dataBaseResponse.data;
        switch (cydaNexData.status) {
            case 20: {
                ServiceLocator.getReportHelperService().logEvent("sporty_withdraw", "success_withdraw");
                showWithdrawSuccess(tradeId, cydaNexData.counterPart, cydaNexData.counterAuthority, cydaNexData
                        .counterIconUrl, cydaNexData.bankAccName,false);
                getActivity().finish();
                break;
            }
            case 10:
                showTradeFailure(cydaNexData.status, dataBaseResponse.message, null);
                break;
            default:
                showTradeFailure(-1000, dataBaseResponse.message, null);
                break;
        }
    }

    /**
     * Falls back to the too-many-attempts text; the cancel button opens live chat.
     */
    public void showBvnLimitDialog(String bvnMsg) {
        String errMessage = bvnMsg;
        if (TextUtils.isEmpty(errMessage)) {
            errMessage = getString(R.string.page_withdraw__too_many_failed_verification_attempts_to_ensure_tip);
        }
        new BasicInfoDialog.Builder(errMessage)
                .setConfirmText(getString(R.string.common_functions__ok))
                .setCancelText(getString(R.string.common_functions__live_chat))
                .setCancelBold(true)
                .setCancelVisible(true)
                .setTitle(getString(R.string.page_withdraw__bvn_verification_failed))
                .setCancelListener(this::openBvnChat)
                .build().show(this.getActivity().getSupportFragmentManager(), "bvn_limit_dialog");
    }

    private void openBvnChat() {
        if (getContext() != null) {
            ActivityNavigator.openSportyDesk(getContext(), ActionSource.WITHDRAW);
        }
    }

    private void openWithdrawChat() {
        if (getContext() != null) {
            ActivityNavigator.openSportyDesk(getContext(), ActionSource.WITHDRAW);
        }
    }

    /**
     * The dialog form shows the dialog only if it is not already visible; the button form just
     * turns the spinner on.
     */
    private void showLoading(boolean progressDialog) {
        if (progressDialog) {
            if (this.progressDialog != null && !this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
        } else {
            if (nextButton != null) {
                nextButton.setLoading(true);
            }
        }
    }

    private void hideLoading(boolean progressDialog) {
        if (progressDialog) {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        } else {
            if (nextButton != null) {
                nextButton.setLoading(false);
            }
        }
    }

    /**
     * 10000 stores the OTP token and shows the verify dialog in state 81. 11703 stores the token
     * and shows state 82 with the server's message and SMS number. 11705 shows the server message.
     * A failure shows the captcha message when the error is a CaptchaError, and a generic failure
     * otherwise.
     */
    private void onOtpResult(Result result) {
        if (result instanceof Result.Success) {
            nextButton.setLoading(false);
            BaseResponse response = (BaseResponse) ((Result.Success) result).getData();
            switch (response.bizCode) {
                case 10000:
                    otpToken = JsonUtils.getString((JsonObject) response.data, "token");
                    showTradeFailure(81, "", "");
                    break;
                case 11703:
                    otpToken = JsonUtils.getString((JsonObject) response.data, "token");
                    showTradeFailure(82,
                            JsonUtils.getString((JsonObject) response.data, "msgContent"),
                            JsonUtils.getString((JsonObject) response.data, "smsNumber"));
                    break;
                case 11705:
                    Dialog dialog = new AlertDialog.Builder(requireActivity())
                            .setMessage(response.message)
                            .setPositiveButton(R.string.common_functions__ok, null)
                            .create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    break;

                default:
                    showTradeFailure(-1000, response.message, null);
                    break;
            }
        } else if (result instanceof Result.Failure) {
            nextButton.setLoading(false);
            Throwable t = ((Result.Failure) result).getThrowable();
            if (t instanceof CaptchaError) {
                showTradeFailure(-1000, ((CaptchaError) t).getErrorMessage(requireContext()), "");
            } else {
                showTradeFailure(-1000, "", "");
            }
        }
    }

    /**
     * Replaces any open verify dialog. A null contact becomes the withdrawal-failed text. While
     * paused, the dialog is kept and shown in onResume.
     */
    public void showTradeFailure(int statusCode, String statusMsg, String statusContact) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        VerifyDialogFragment f = (VerifyDialogFragment)
                getActivity().getSupportFragmentManager().findFragmentByTag("VerifyDialogFragment");
        if (f != null) {
            f.dismissAllowingStateLoss();
        }
        if (statusContact == null) {
            statusContact = getString(R.string.page_withdraw__withdrawal_failed);
        }
        VerifyDialogFragment dialogFragment = VerifyDialogFragment.newWithdrawInstance(statusCode, statusMsg, tradeId,statusContact);
        if (resumed) {
            dialogFragment.show(getActivity().getSupportFragmentManager(), "VerifyDialogFragment");
        } else {
            pendingVerifyDialog = dialogFragment;
        }
    }
    /**
     * Only an OK result with confirmed data resubmits, using the button spinner and the returned
     * OTP token and code.
     */
    private void onOtpActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                PreNorreRaUnifyAgentActivity.Data verifyData = (PreNorreRaUnifyAgentActivity.Data) data.getParcelableExtra("key_pre_withdraw_data");
                if (verifyData != null && verifyData.isConfirmed()) {
                    withdrawWithOtp(false, verifyData.getOtpToken(), verifyData.getOtpCode());
                }
            }
        }
    }


    /**
     * The body is built once, with type 14 and the trade id. Confirming shows the loader and posts
     * it.
     */
    public void showConfirmAccountDialog(String tradeId, String bankAccName) {
        String confirmAccountJson = buildConfirmAccountJson(tradeId);
        new BasicInfoDialog.Builder(Html.fromHtml(getString(R.string.component_bvn__withdraw_confirm_account_msg, bankAccName)))
                .setConfirmText(getString(R.string.common_functions__confirm))
                .setCancelText(getString(R.string.common_functions__cancel))
                .setConfirmBold(true)
                .setCancelVisible(true)
                .setConfirmColor(R.color.brand_secondary)
                .setTitle(getString(R.string.page_withdraw__confirm_account_name))
                .setConfirmListener(() -> confirmAccountName(tradeId, confirmAccountJson))
                .build().show(this.getActivity().getSupportFragmentManager(), "withdraw_confirm_account_dialog");
    }

    private void confirmAccountName(String tradeId, String confirmAccountJson) {
        showLoading(useProgressDialog);
        withdrawDataViewModel.confirmAccountName(tradeId, confirmAccountJson);
    }

    private String buildConfirmAccountJson(String tradeId) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("type", 14);
            jo.put("tradeId", tradeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    private void onWithdrawSubmitResponse(Response response) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        handleWithdrawResponse(response);
    }

    /**
     * Only code 360 restricts. The PIN status is read afterwards, so the hint reflects both.
     */
    private void onRestrictionCodeChanged(Integer code) {
        isRestricted = code != null && code.intValue() == 360;
        checkPinStatus();
    }

    /**
     * A null state locks the form. The no-deposit and first-deposit stages also lock it. Only the
     * after-first-deposit stage unlocks it, shows the hint and loads the withdrawal restriction
     * (which then reads the PIN status). Any other stage leaves the form as it is.
     */
    private void onDepositStateChanged(JsonObject depositState) {
        if (depositState == null) {
            setProtectionVisible(true);
        } else {
            int state = JsonUtils.getInt(depositState, "state");
            if (state != DepositStage.NO_DEPOSIT.getCode() && state != DepositStage.FIRST_DEPOSIT.getCode()) {
                if (state == DepositStage.AFTER_FIRST_DEPOSIT.getCode()) {
                    setProtectionVisible(false);
                    showPayHint();
                    pauseVerification();
                    if (!ActivityNavigator.isDepositDone()) {
                        // When the deposit flow is not done, the ad result reaches
                        // updateBannerAdWithLink.
                        withdrawSubmitViewModel.queryAds();
                    }
                }
            } else {
                setProtectionVisible(true);
            }
        }
    }

    /**
     * Every view model is scoped to this fragment and observed with the view lifecycle. Both
     * withdrawResult streams feed onWithdrawSubmitResponse. Withdraw info arrives twice: from the
     * data view model for balances, and from the submit view model for tax data.
     */
    private void initViewModels() {
        depositCheckViewModel = new ViewModelProvider(this).get(ConfirmNameViewModel.class);

        withdrawSubmitViewModel = new ViewModelProvider(this).get(PayViewModel.class);
        withdrawDataViewModel = new ViewModelProvider(this).get(WithdrawViewModel.class);
        onlineWithdrawViewModel = new ViewModelProvider(this).get(OnlineWithdrawViewModel.class);
        onlineWithdrawViewModel.getOtpResult().observe(getViewLifecycleOwner(), this::onOtpResult);
        depositCheckViewModel.restrictionCode.observe(getViewLifecycleOwner(), this::onRestrictionCodeChanged);
        depositCheckViewModel.depositState.observe(getViewLifecycleOwner(), this::onDepositStateChanged);
        withdrawDataViewModel.withdrawResult.observe(getViewLifecycleOwner(), this::onWithdrawSubmitResponse);
        withdrawDataViewModel.withdrawInfo.observe(getViewLifecycleOwner(), this::onWithdrawInfoChanged);
        withdrawDataViewModel.accountList.observe(getViewLifecycleOwner(), this::onAssetsLoaded);
        withdrawDataViewModel.accountName.observe(getViewLifecycleOwner(), this::onAccountNameResolved);
        withdrawDataViewModel.ads.observe(getViewLifecycleOwner(), this::updateBannerAd);
        withdrawDataViewModel.tradeStatus.observe(getViewLifecycleOwner(), this::onWithdrawResult);
        withdrawDataViewModel.checkOtpResult.observe(getViewLifecycleOwner(), this::handleCheckOtpResult);
        withdrawSubmitViewModel.withdrawResult.observe(getViewLifecycleOwner(), this::onWithdrawSubmitResponse);
        withdrawSubmitViewModel.adsResult.observe(getViewLifecycleOwner(), this::updateBannerAdWithLink);
        withdrawSubmitViewModel.withDrawInfoResult.observe(getViewLifecycleOwner(), resp -> {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // Only the tax data is taken from this reply, and the description is shown only when
            // the tax is active.
            if (resp != null && resp.isSuccessful() && resp.body() != null && ((BaseResponse<WithDrawInfo>)resp.body()).hasData()) {
                WithDrawInfo withDrawInfo = ((BaseResponse<WithDrawInfo>) resp.body()).data;
                whTaxData = withDrawInfo.whTaxData;
                whTaxDescriptionView.setVisibility(whTaxData != null && whTaxData.isActive ? View.VISIBLE : View.GONE);
            }
        });
        withdrawSubmitViewModel.queryWithDrawInfo();
    }

    /**
     * A failed, null or non-10000 reply leaves shouldSkipVerify false, so the OTP screen opens. An
     * upgrade flag shows the server message and stops. A skip submits directly with the stored PIN
     * and fingerprint.
     */
    private void handleCheckOtpResult(BaseResponse response) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        boolean shouldSkipVerify = false;
        if (response != null && response.isSuccessful() && response.bizCode == 10000) {
            CheckNeedOTPResult checkOTPResult = (CheckNeedOTPResult) response.data;
            if (checkOTPResult != null) {
                shouldSkipVerify = checkOTPResult.shouldSkipOTP;
                if (checkOTPResult.shouldUpgradeAppVersion) {
                    showInfoDialog(checkOTPResult.message);
                    return;
                }
            }
        }

        if (!shouldSkipVerify) {
            resultLauncher.launch(PreNorreRaUnifyAgentActivity.Companion.createIntent(getActivity(), new PreNorreRaUnifyAgentActivity.Data()));
        } else {
            withdrawWithFingerprint(useProgressDialog, pinCode, fingerprintToken);
        }
    }

    /**
     * Ignores empty messages and replaces any info dialog already shown.
     */
    private void showInfoDialog(@Nullable String message) {
        if (getActivity() == null || getActivity().isFinishing() || TextUtils.isEmpty(message)) return;

        InfoDialogFragment f = (InfoDialogFragment) getActivity()
                .getSupportFragmentManager()
                .findFragmentByTag("InfoDialogFragment");
        if (f != null) {
            f.dismissAllowingStateLoss();
        }
        InfoDialogFragment dialog = InfoDialogFragment.newInstance(message);
        dialog.show(getActivity().getSupportFragmentManager(), "InfoDialogFragment");
    }

    /**
     * Checks the bank, then an empty account, then manual account numbers under ten digits; saved
     * accounts skip the length check. Next the amount: empty text, and text made only of zeros
     * with no dot, both get the minimum error. Anything else goes to validateAmount.
     */
    private boolean validateInput() {
        if (bankField.getText().length() == 0 || bankField.getText().equals(getString(R.string.page_payment__select_a_bank))) {
            bankField.setError(getString(R.string.page_payment__please_select_a_bank));
            return false;
        } else if (accountField.getLength() == 0) {
            accountField.setError(getString(R.string.page_payment__please_enter_an_account_number));
            return false;
        } else if (bankAssetId == 0 && accountField.getLength() < 10) {
            accountField.setError(getString(R.string.component_withdraw_block_tip__invalid_account_number));
            return false;
        } else {
            String amount = amountField.getText().toString();
            if (amount.length() == 0) {
                if (CountryManager.isGhana()) {
                    amountField.setError(getString(R.string.page_withdraw__the_minimum_withdrawal_amount_is_vcurrency_vnum, CountryManager.getTrimmedSymbol(), amountFormat.format(minAmount)));
                } else if (CountryManager.isNigeria()) {
                    amountField.setError(getString(R.string.page_withdraw__the_minimum_withdrawal_amount_is_vcurrency_vnum, "\u20A6", amountFormat.format(minAmount)));
                }

                return false;
            }
            // Stripping leading zeros from "000" leaves an empty string, so the text counts as
            // zero and is replaced by "0".
            if (!amount.contains(".") && amount.replaceAll("^(0+)", "").length() == 0) {
                amountField.setText("0");
                amountField.clearFocus();

                if (CountryManager.isGhana()) {
                    amountField.setError(getString(R.string.page_withdraw__the_minimum_withdrawal_amount_is_vcurrency_vnum, CountryManager.getTrimmedSymbol(), amountFormat.format(minAmount)));
                } else if (CountryManager.isNigeria()) {
                    amountField.setError(getString(R.string.page_withdraw__the_minimum_withdrawal_amount_is_vcurrency_vnum, "\u20A6", amountFormat.format(minAmount)));
                }
                return false;
            }

            return validateAmount();
        }
    }

    private void onRetryAndClear(DialogInterface dialog, int which) {
        fetchWithdrawData();
        amountField.setText("");
    }

    private void onRetryLoad(DialogInterface dialog, int which) {
        fetchWithdrawData();
    }

    /**
     * Cancels any earlier request, then asks for the fee amount and fee-free values, plus the
     * saved-account limit in Ghana. International countries use the V2 endpoint.
     */
    private void fetchWithdrawConfig() {
        if (configCall != null) {
            configCall.cancel();
        }
        JsonArray arr = new JsonArray();
        arr.add(new ConfigUtils.ConfigKeyBuilder("pocket", "application", "fee.withdrawOnce.amount", CountryManager.getLanguage()).build());
        arr.add(new ConfigUtils.ConfigKeyBuilder("pocket", "application", "fee.withdrawOnce.free", CountryManager.getLanguage()).build());
        if (CountryManager.isGhana()) {
            arr.add(new ConfigUtils.ConfigKeyBuilder("pocket", "application", "gt-with-serv.allowed-no-of-assets", CountryManager.getLanguage()).build());
        }

        if (CountryManager.isIntCountry()) {
            configCall = ApiServices.INSTANCE.getInstance().queryCommonConfigV2(arr.toString());
        } else {
            configCall = ApiServices.INSTANCE.getInstance().queryCommonConfig(arr.toString());
        }
        configCall.enqueue(new SimpleConverterResponseWrapper<Object, CommonWithdrawBOConfig>() {
            @Override
            public CommonWithdrawBOConfig convert(JsonArray configArr) {
                CommonWithdrawBOConfig commonWithdrawBOConfig;

                if (CountryManager.isGhana()) {
                    // Ghana expects exactly three entries, in the order the keys were added; any
                    // other size gives null.
                    if(configArr.size() == 3){
                        commonWithdrawBOConfig = new CommonWithdrawBOConfig();
                        String feeAmountStr = ConfigUtils.getString(0, configArr, "0");
                        if (!TextUtils.isEmpty(feeAmountStr)) {
                            // Config values are minor units, so "5000" becomes 0.50.
                            commonWithdrawBOConfig.feeAmount = BigDecimal.valueOf(Long.parseLong(feeAmountStr)).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP);
                        }

                        String feeFreeStr = ConfigUtils.getString(1, configArr, "0");
                        if (!TextUtils.isEmpty(feeFreeStr)) {
                            commonWithdrawBOConfig.feeFree = BigDecimal.valueOf(Long.parseLong(feeFreeStr)).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP);
                        }
                        // Falls back to a limit of 1 when the entry is missing.
                        commonWithdrawBOConfig.assetLimitCount = ConfigUtils.getInt(2, configArr, 1);
                        return commonWithdrawBOConfig;
                    }
                } else if (CountryManager.isNigeria()) {
                    // Nigeria expects exactly the two fee entries.
                    if(configArr.size() == 2){
                        commonWithdrawBOConfig = new CommonWithdrawBOConfig();
                        String feeAmountStr = ConfigUtils.getString(0, configArr, "0");
                        if (!TextUtils.isEmpty(feeAmountStr)) {
                            commonWithdrawBOConfig.feeAmount = BigDecimal.valueOf(Long.parseLong(feeAmountStr)).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP);
                        }
                        String feeFreeStr = ConfigUtils.getString(1, configArr, "0");
                        if (!TextUtils.isEmpty(feeFreeStr)) {
                            commonWithdrawBOConfig.feeFree = BigDecimal.valueOf(Long.parseLong(feeFreeStr)).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP);
                        }
                        return commonWithdrawBOConfig;
                    }
                }

                return null;
            }

            @Override
            public String getIdentifier() {
                return CommonWithdrawBOConfig.class.getSimpleName();
            }

            // Replaces both fees; only Ghana also updates the account limit.
            @Override
            public void onSuccessData(CommonWithdrawBOConfig feeWithdrawOnceBOConfig) {
                feeAmount = feeWithdrawOnceBOConfig.feeAmount;
                feeFree = feeWithdrawOnceBOConfig.feeFree;
                if (CountryManager.isGhana()) {
                    assetLimitCount = feeWithdrawOnceBOConfig.assetLimitCount;
                }
            }

            // A failure keeps the current values: zero fees and a limit of 1, unless an earlier
            // request succeeded.
            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
