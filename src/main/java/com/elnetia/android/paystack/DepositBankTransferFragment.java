/*
 * Runs the deposit-by-bank-transfer screen: the user types an amount, and on submit the code
 * checks it against remote-config limits and posts a trade request, then turns the server's codes
 * into a success page, a dialog or a jump URL. Two view models feed the screen. The
 * fragment-scoped one reports a status that disables submitting, and the activity-scoped one
 * delivers channel data that can raise an unstable-channel alert. Any `PayHintData` passed to
 * `newInstance` fills the top alert and description lines once, when the cached root view is first
 * built. The latest amount text and trade id are kept in fields so the result dialogs can show
 * them.
 */
package com.elnetia.android.paystack;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.AmountFormatter;
import app.util.AppsFlyerEvents;
import app.util.ConnectivityReceiver;
import app.favorites.ToastUtils2;
import app.service.ApiServices;
import app.config.prefix.ConfigUtils;
import app.account.cert.AccountCertUtil;
import app.deposit2.ChannelType;
import app.talroto.PaymentNetworkViewModel;
import app.ui.util.KeyboardUtils;

import viewmodels.ConfirmNameViewModel;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.CydaNexResponse;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.PayHintData;
import com.elnetia.android.data.PaymentNetworkData;
import com.elnetia.android.data.PaymentNetworkItem;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.android.service.IGetAccountInfo;
import com.elnetia.android.user.LoadingView;
import com.elnetia.android.widget.ProgressButton;

import app.payment.DialogHelper;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DepositBankTransferFragment extends AssetsAwareFragment
        implements IGetAccountInfo, View.OnClickListener, TextWatcher {
    private TextView     balanceText;
    private LoadingView  loadingView;
    private ProgressButton submitButton;
    private ClearEditText amountInput;
    private View         rootView;
    private ConfirmNameViewModel depositViewModel;
    private PaymentNetworkViewModel channelViewModel;
    private LinearLayout topContainer;
    private TextView     topAlertView;
    private PayHintData  payHintData;
    private boolean showChannelAlert;

    /**
     * Starts at 300 until `onStatusUpdated` delivers a real value; `updateSubmitState` passes it
     * to `AccountCertUtil.isVerifiedStatus`.
     */
    private int     lastStatus = 300;
    /**
     * Set only in `buildRequestBody`, so it holds the amount of the last submitted request, not
     * the live text.
     */
    private String  amountText;
    private String  tradeId;
    /**
     * The in-flight trade request; a new submit cancels it, and the callbacks clear it once they
     * handle a result.
     */
    private Call<BaseResponse<CydaNexResponse>> pendingCall;
    /**
     * Formats limits for error messages with US grouping and exactly two decimals (set in the
     * constructor), e.g. 1000 becomes "1,000.00".
     */
    private final NumberFormat amountFormat = NumberFormat.getInstance(Locale.US);

    public DepositBankTransferFragment() {
        amountFormat.setMinimumFractionDigits(2);
        amountFormat.setMaximumFractionDigits(2);
        showChannelAlert = false;
    }

    private void hideKeyboard() {
        amountInput.clearFocus();
        KeyboardUtils.hideKeyboard(amountInput);
    }

    /**
     * Does nothing if the host activity is finishing. Java matches case labels regardless of
     * order, so `default` catches every bizCode other than 65005 and 10000.
     */
    private void handleTradeResult(BaseResponse<CydaNexResponse> response) {
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }

        switch (response.bizCode) {
            default:
                DialogHelper.showTradeResult(false,
                        this, -1000, response.message, "", amountText);
                break;
            case 65005:
                DialogHelper.showConfirmDialog(this,
                        response.message, DepositBankTransferFragment::doNothing);
                break;
            case 10000:
                CydaNexResponse data = response.data;
                int status = data.status;
                // Stored before dispatching on status so that every verify dialog and trade result
                // below receives this trade id.
                tradeId = data.tradeId;
                switch (status) {
                    default:
                        showVerifyDialog(status, response.message, null);
                        break;
                    case 20:
                    case 71:
                        // Copies the typed amount into the response before the success page gets
                        // it, then closes the host activity.
                        data.amount = amountText;
                        PaySuccessfulPageActivity.start(getActivity(), response.data, 0);
                        getActivity().finish();
                        break;
                    // A non-empty `displayMsg` is shown with an empty label; otherwise the server
                    // message goes with a null label, which `showVerifyDialog` replaces with the
                    // default failure text.
                    case 76:
                        if (!TextUtils.isEmpty(data.displayMsg)) {
                            showVerifyDialog(status, response.data.displayMsg, "");
                        } else {
                            showVerifyDialog(status, response.message, null);
                        }
                        break;
                    // Passes the icon URL in the message slot, and a label built as
                    // "authority(part)", e.g. "A" and "B" give "A(B)".
                    case 88:
                        showVerifyDialog(status, response.data.counterIconUrl,
                                response.data.counterAuthority + "(" + response.data.counterPart + ")");
                        break;
                    // Opens the jump URL when there is one; otherwise falls back to a failed trade
                    // result carrying this status.
                    case 112:
                        if (!TextUtils.isEmpty(response.data.jumpUrl)) {
                            DialogHelper.openJumpUrl(response.data.jumpUrl);
                        } else {
                            DialogHelper.showTradeResult(false,
                                    this, status, response.message, tradeId, amountText);
                        }
                        break;
                }
        }
    }

    private void observeViewModels() {
        // Scoped to this fragment. The channel model below is scoped to the activity, so other
        // fragments of the same activity share its instance.
        depositViewModel =
                new ViewModelProvider(this).get(ConfirmNameViewModel.class);
        depositViewModel.certStatusResult.observe(getViewLifecycleOwner(), this::onStatusUpdated);

        channelViewModel =
                new ViewModelProvider(requireActivity()).get(PaymentNetworkViewModel.class);
        channelViewModel.getResult().observe(getViewLifecycleOwner(), this::applyChannelStatus);
    }

    private static void doNothing() {
    }

    private void onStatusUpdated(Integer status) {
        // Hidden before any other check so the spinner shown in `onResume` never stays up when the
        // host is gone or the status is null.
        loadingView.hide();

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (status == null) {
            return;
        }
        // Storing the status changes what `updateSubmitState` allows. It is also handed to the
        // activity-scoped model.
        lastStatus = status;
        channelViewModel.setStatus(status);
    }

    /**
     * Acts only on a successful response with bizCode 10000, reading `data` as a list of channels
     * and looking only at the one whose id matches the bank-transfer channel type.
     */
    private void applyChannelStatus(BaseResponse response) {
        if (response != null) {
            if (response.isSuccessful() && response.bizCode == 10000) {
                for (PaymentNetworkData data : (List<PaymentNetworkData>) response.data) {
                    if (data.getPayChannelId() == ChannelType.PAYSTACK_TRANSFER.getChannelId()) {
                        for (PaymentNetworkItem item : data.getNetworks()) {
                            // A network with a null flag leaves the field untouched, and each
                            // non-null flag overwrites it, so the last one wins. A false flag
                            // never hides a container that is already visible.
                            if (item.getDisplayAlert() != null) {
                                showChannelAlert = item.getDisplayAlert();
                                if (item.getDisplayAlert()) {
                                    topContainer.setVisibility(View.VISIBLE);
                                    // Default text is set only when the view is empty, so an alert
                                    // from `PayHintData` is kept.
                                    if (TextUtils.isEmpty(topAlertView.getText())) {
                                        topAlertView.setText(
                                                getString(R.string.page_payment__channel_unstable_text__NG));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public static DepositBankTransferFragment newInstance(PayHintData payHintData) {
        DepositBankTransferFragment f = new DepositBankTransferFragment();

        // With null hint data no arguments are set, and `onCreateView` then shows no alert or
        // description lines.
        if (payHintData != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("topHint", payHintData);
            f.setArguments(bundle);
        }

        return f;
    }

    private String buildRequestBody() {
        // Also records the amount for the result dialogs. The text must parse as a `BigDecimal`,
        // which `validateAmountInput` makes sure of before this runs.
        amountText = amountInput.getText().toString();
        JSONObject jsonObject = new JSONObject();
        try {
            // the amount is sent scaled by 10000
            jsonObject.put("payAmount",
                    new BigDecimal(amountText).multiply(BigDecimal.valueOf(10000L)).longValue());
            // The channel id, currency and phone number are fixed for this screen; only the amount
            // comes from the input.
            jsonObject.put("payChId", 25);
            jsonObject.put("currency", "NGN");
            jsonObject.put("phoneNo", AccountHelper.getInstance().getAccount());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void updateSubmitState() {
        boolean hasError = amountInput.hasError();

        // Submitting stays off while the input shows an error or the stored status counts as
        // verified; otherwise the button needs at least one character.
        if (hasError || AccountCertUtil.isVerifiedStatus(lastStatus)) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(amountInput.getText().length() > 0);
        }
    }

    private void showVerifyDialog(int status, String message, String counterLabel) {
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }

        // Only null is replaced with the default failure label; an empty string is passed through
        // as it is.
        if (counterLabel == null) {
            counterLabel = getString(R.string.page_payment__failed_to_deposit);
        }

        DialogFragment fragment =
                VerifyDialogFragment.newInstance(status, message, tradeId, counterLabel, amountText);
        // The dialog is shown only while this fragment is resumed; otherwise it is built and
        // dropped.
        if (isResumed()) {
            fragment.show(getFragmentManager(), "VerifyDialogFragment");
        }
    }

    private void submitDeposit() {
        // A failed check leaves its error on the input and refreshes the button state instead of
        // sending anything.
        if (!validateAmountInput()) {
            updateSubmitState();
        } else {
            if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
                if (!ConnectivityReceiver.getInstance().isConnected()) {
                    ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
                } else {
                    submitButton.setLoading(true);
                    // Cancelling the earlier call matters because both callbacks skip canceled
                    // calls, so only the newest request can update the screen.
                    if (pendingCall != null) {
                        pendingCall.cancel();
                    }

                    String requestBody = buildRequestBody();
                    pendingCall = ApiServices.INSTANCE.getPocketApiService()
                            .createBankTransferTrade(requestBody);
                    pendingCall.enqueue(new Callback<BaseResponse<CydaNexResponse>>() {
                        @Override
                        public void onFailure(Call<BaseResponse<CydaNexResponse>> call, Throwable t) {
                            Activity activity = getActivity();
                            // Results are ignored if the activity is gone, the call was canceled
                            // or the fragment detached; only then are the pending field and
                            // loading state reset.
                            if (activity != null && !activity.isFinishing() && !call.isCanceled() && !isDetached()) {
                                pendingCall = null;
                                submitButton.setLoading(false);
                                showVerifyDialog(-1000, "", "");
                            }
                        }

                        @Override
                        public void onResponse(Call<BaseResponse<CydaNexResponse>> call, Response<BaseResponse<CydaNexResponse>> response) {
                            Activity activity = getActivity();
                            if (activity != null && !activity.isFinishing() && !call.isCanceled() && !isDetached()) {
                                pendingCall = null;
                                submitButton.setLoading(false);
                                BaseResponse<CydaNexResponse> resp = response.body();
                                // Any successful HTTP response with a body counts here; business
                                // failures are then sorted out by `handleTradeResult`.
                                if (response.isSuccessful() && resp != null) {
                                    AppsFlyerEvents.trackFirstDeposit();
                                    handleTradeResult(resp);
                                } else {
                                    showVerifyDialog(-1000, resp != null ? resp.message : "", "");
                                }

                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Empty input, or digits that are all zeros, get the minimum-amount error; e.g. "000" is
     * rewritten to "0" and rejected. Anything else goes to the full range check.
     */
    private boolean validateAmountInput() {
        String str = amountInput.getText().toString();
        boolean flag = false;

        if (str.length() == 0) {
            amountInput.setError(getString(R.string.page_payment__the_minimum_deposit_amount_is_vcurrency_vamount,
                    "₦",
                    amountFormat.format(FirebaseRemoteConfig.getInstance().getLong("ng_deposit_min"))));
        } else if (!str.contains(".") && str.replaceAll("^(0+)", "").length() == 0) {
            amountInput.setText("0");
            amountInput.clearFocus();
            amountInput.setError(getString(R.string.page_payment__the_minimum_deposit_amount_is_vcurrency_vamount,
                    "₦",
                    amountFormat.format(FirebaseRemoteConfig.getInstance().getLong("ng_deposit_min"))));
        } else {
            flag = validateRange(true);
        }

        return flag;
    }

    /**
     * Checks run in the order decimal point, maximum, minimum. Passing false skips the minimum, so
     * while typing, a value below it shows no error yet, but the same value fails on submit.
     * `setMaxLength(9)` keeps the text within `Long` range.
     */
    private boolean validateRange(boolean flag) {
        long maxAmount = FirebaseRemoteConfig.getInstance().getLong("ng_trans_max");
        long minAmount = FirebaseRemoteConfig.getInstance().getLong("ng_deposit_min");
        boolean res = false;
        String amountString = amountInput.getText().toString();
        if (amountString.contains(".")) {
            amountInput.setError(getString(R.string.page_payment__please_enter_a_valid_integer));
        } else if (Long.valueOf(amountString).compareTo(maxAmount) > 0) {
            amountInput.setError(getString(R.string.page_payment__the_maximum_deposit_amount_is_vcurrency_vamount,
                    "₦",
                    amountFormat.format(maxAmount)));
        } else if (flag && Long.valueOf(amountString).compareTo(minAmount) < 0) {
            amountInput.setError(getString(R.string.page_payment__the_minimum_deposit_amount_is_vcurrency_vamount,
                    "₦",
                    amountFormat.format(minAmount)));
        } else {
            amountInput.setError(null);
            res = true;
        }

        return res;
    }

    // prefixes a leading '.' with '0' and cuts the input to two decimal places
    public void onInputChanged(CharSequence s, int start, int before, int count) {
        // Example: typing ".5" becomes "0.5" with the cursor after the "0"; typing "12.345" is cut
        // to "12.34" with the cursor at the end. Each change is range-checked without the minimum.
        String amountString = s.toString().trim();
        if (amountString.length() > 0) {
            if (amountString.charAt(0) == '.') {
                s = "0" + s;
                amountInput.setText((CharSequence) s);
                amountInput.setSelection(2);
            }

            if (amountString.contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") <= 2) {
                } else {
                    s = amountString.subSequence(0,
                            amountString.indexOf(".") + 2 + 1);
                    amountInput.setText((CharSequence) s);
                    amountInput.setSelection(s.length());
                }
            }

            validateRange(false);
        } else {
            // Clearing the field clears any error, so an empty box shows no message until submit.
            amountInput.setError(null);
        }

        updateSubmitState();
    }

    @Override
    public void onAccountInfoUpdate(AssetsInfo info) {
        // A null account info shows the no-cash text instead of a formatted balance.
        if (info == null) {
            balanceText.setText(this.getString(R.string.app_common__no_cash));
        } else {
            balanceText.setText(AmountFormatter.format(info.balance));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // View models are observed here, after the view exists, because `getViewLifecycleOwner`
        // needs it.
        observeViewModels();
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        int id = v.getId();
        if (id == R.id.next) {
            // When the channel alert is on, submitting waits for the user to confirm in the
            // unstable-channel dialog.
            if (showChannelAlert) {
                DialogHelper.showChannelUnstableDialog(this, DepositBankTransferFragment.this::submitDeposit);
            } else {
                submitDeposit();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so on later calls the same views are returned and the
        // description lines are not added again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bank_transfer, container,
                    false);
            loadingView = (LoadingView) rootView.findViewById(R.id.loading);
            loadingView.setVisibility(View.GONE);

            balanceText = (TextView) rootView.findViewById(R.id.balance);

            submitButton = (ProgressButton) rootView.findViewById(R.id.next);
            submitButton.setEnabled(false);
            submitButton.setButtonText(R.string.common_functions__top_up_now);
            submitButton.setOnClickListener(this);

            amountInput = (ClearEditText) rootView.findViewById(R.id.amount);
            amountInput.setHint(getString(R.string.page_payment__min_vnum,
                    String.valueOf(FirebaseRemoteConfig.getInstance().getLong("ng_deposit_min"))));
            amountInput.setErrorView((TextView) rootView.findViewById(R.id.amount_warning));
            amountInput.setTextChangedListener(this::onInputChanged);
            // Only digits and '.' can be typed, which keeps `Long.valueOf` and `BigDecimal`
            // parsing to plain numeric text.
            amountInput.setKeyListener(DigitsKeyListener.getInstance(".0123456789"));
            amountInput.setMaxLength(9);

            topContainer = (LinearLayout) rootView.findViewById(R.id.top_container);
            topAlertView = (TextView) rootView.findViewById(R.id.top_view);
            LinearLayout llDescContainer = (LinearLayout) rootView.findViewById(R.id.description_container);

            Bundle b = getArguments();
            if (b != null) {
                payHintData = b.getParcelable("topHint");
            }

            if (payHintData != null) {

                if (!TextUtils.isEmpty(payHintData.alert)) {

                    topContainer.setVisibility(View.VISIBLE);
                    topAlertView.setText(payHintData.alert);
                } else {
                    topContainer.setVisibility(View.GONE);
                }

                if (payHintData.descriptionLines != null) {
                    for (String info : payHintData.descriptionLines) {
                        if (!TextUtils.isEmpty(info)) {
                            TextView tvDesc = new TextView(llDescContainer.getContext());
                            tvDesc.setText(info);
                            tvDesc.setTextSize(12);
                            tvDesc.setTextColor(Color.parseColor("#9ca0ab"));
                            llDescContainer.addView(tvDesc);
                        }
                    }
                }
            }

            // Loads the step text as HTML under a fixed base URL, prefixed with the shared HTML
            // header from `ConfigUtils`.
            WebView webView = (WebView) rootView.findViewById(R.id.payment_steps);
            webView.loadDataWithBaseURL("x-data://base",
                    ConfigUtils.HTML_PREFIX + this.getString(R.string.page_payment__bank_transfer_payment_steps_tip__NG),
                    "text/html; charset=utf-8", "UTF-8", null);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown on every resume, and hidden again by `onStatusUpdated` once the status load
        // reports back.
        loadingView.showLoading();
        depositViewModel.loadCertStatus();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Only refreshes the button; the formatting and range checks run through `onInputChanged`.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitState();
    }
}
