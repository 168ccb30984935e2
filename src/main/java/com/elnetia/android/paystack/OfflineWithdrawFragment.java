/*
 * Runs a withdrawal form in which the user enters a partner code and a whole-number amount, checks
 * both as they are typed, and submits them for a partner lookup. When the lookup succeeds, a
 * confirmation dialog opens showing the fee and the remaining balance. The fee rate and cap come
 * from a remote config request, and the balance comes from account updates; both are kept in
 * fields that calculateBalanceAfterFee reads on every check. onCreateView builds the view once and
 * starts the fee config and banner requests. Each text change re-runs validation and then
 * updateNextButtonState, so the button reflects the latest error state. A nonzero audit status
 * replaces submission with a blocked dialog.
 */
package com.elnetia.android.paystack;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.config.prefix.ConfigUtils;
import app.country.CountryManager;
import app.gift.navigation.Destination;
import app.torsavik.retrofit.RetrofitProvider2;
import app.service.ApiServices;
import app.ui.util.KeyboardUtils;
import app.util.ActivityNavigator;
import app.util.AmountFormatter;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.util.ServiceLocator;
import app.util.SharedPrefs;
import app.favorites.ToastUtils2;

import action.ActionSource;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorrimex.android.common_ui.widgets.AspectRatioImageView;
import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.CombEditText;
import com.elnetia.android.data.AdSpots;
import com.elnetia.android.data.Ads;
import com.elnetia.android.data.AdsData;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.PartnerBOConfig;
import com.elnetia.android.data.PayHintData;
import com.elnetia.android.data.SimpleConverterResponseWrapper;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.android.service.IGetAccountInfo;
import com.elnetia.android.widget.ProgressButton;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import route.RouteFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfflineWithdrawFragment extends AssetsAwareFragment implements
        IGetAccountInfo, View.OnClickListener,
        TextWatcher, CombEditText.ClearListener {
    private View rootView;
    private CombEditText partnerCodeInput;
    private ClearEditText amountInput;
    private TextView balanceView;
    private ProgressButton nextButton;
    private Call<BaseResponse<AdsData>> adsCall;
    private AspectRatioImageView bannerImage;
    /**
     * Raw balance from the last account update, in the units described inside
     * calculateBalanceAfterFee; it stays 0 until the first non-null update.
     */
    private long balance = 0L;
    /**
     * Fee settings as strings from the config request; calculateBalanceAfterFee fills them with
     * defaults when they are empty.
     */
    private String feeRate, maxFeeAmount;
    /**
     * Both values are outputs: withdrawFee is overwritten by each calculateBalanceAfterFee call,
     * and balanceAfterWithdraw is set just before the confirmation dialog opens.
     */
    private BigDecimal withdrawFee, balanceAfterWithdraw;
    /**
     * Pending requests are kept so that a repeated request can cancel the previous one first.
     */
    private Call<BaseResponse<JsonObject>> partnerCodeCall;
    private Call<BaseResponse<Object>> feeConfigCall;
    /**
     * 0 means withdrawals are allowed; any other value makes the next button open
     * showBlockedDialog instead of submitting.
     */
    private int withdrawAuditStatus;
    private PayHintData payHintData;


    /**
     * The balance left after the fee must cover the amount itself, so the balance must be at least
     * amount + fee; with 185.00 left after the fee and an amount of 1000, this returns false.
     */
    private boolean isBalanceSufficient(String amount) {
        return (calculateBalanceAfterFee(amount)).compareTo(new BigDecimal(amount)) >= 0;
    }

    /**
     * Computes the fee as amount × rate, rounded to 2 places and capped at maxFeeAmount, then
     * subtracts it from the balance. For example, amount 1000 at rate 0.015 gives a fee of 15.00,
     * which is under the cap of 50, and a balance of 2000000 gives 200.00 − 15.00 = 185.00. As a
     * side effect, withdrawFee holds this fee afterwards.
     */
    private BigDecimal calculateBalanceAfterFee(String amount) {
        BigDecimal amountBig = new BigDecimal(amount);
        // The defaults are written into the fields, so they remain in use until the config request
        // supplies other values.
        if (TextUtils.isEmpty(feeRate)) {
            feeRate = "0.00";
        }
        if (TextUtils.isEmpty(maxFeeAmount)) {
            maxFeeAmount = "50";
        }
        withdrawFee = amountBig.multiply(new BigDecimal(feeRate)).setScale(2, RoundingMode.HALF_UP);
        withdrawFee = withdrawFee.compareTo(new BigDecimal(maxFeeAmount)) > 0 ? new BigDecimal(maxFeeAmount) : withdrawFee;

        // the balance is kept in 1/10000 of the currency unit
        return BigDecimal.valueOf(balance).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP)
                .subtract(withdrawFee);
    }

    /**
     * Called only for amounts of at least 50 with no decimal point, so Long.valueOf can parse the
     * text; the input's maximum length of 6 also keeps the value within a long.
     */
    private void showAmountError() {
        final String amount = amountInput.getText().toString();
        // Amounts above 100000 are rejected before the balance check runs.
        if (Long.valueOf(amount).compareTo(Long.valueOf(100000)) > 0) {
            amountInput.setError(getString(R.string.page_withdraw__outnumber_one_hundred_thousand));
        } else if (!isBalanceSufficient(amount)) {
            // withdrawFee was just set by isBalanceSufficient, so this shows the same capped fee
            // that the check used.
            BigDecimal fee = withdrawFee.compareTo(new BigDecimal(maxFeeAmount)) > 0 ? new BigDecimal(maxFeeAmount) : withdrawFee;
            amountInput.setError(String.format(
                    getString(R.string.page_withdraw__insufficient_balance_to_withdral_vcurrency_vnum_with_withdrawal_vfee__NG),
                    "\u20a6", amount, fee.toString()));
        } else {
            amountInput.setError(null);
        }
    }

    /**
     * The "PR" prefix is checked only once two or more characters are typed, so an empty or
     * one-character code counts as valid here.
     */
    private boolean isPartnerCodeValid() {
        if (partnerCodeInput.getLength() >= 2 && !partnerCodeInput.getText().startsWith("PR")) {
            partnerCodeInput.setError(getString(R.string.page_withdraw__invalid_partner_code__NG));
            return false;
        }
        return true;
    }

    private void hideKeyboardAndClearFocus() {
        partnerCodeInput.clearFocus();
        amountInput.clearFocus();
        KeyboardUtils.hideKeyboard(partnerCodeInput);
        KeyboardUtils.hideKeyboard(amountInput);
    }

    private void openWithdrawList() {
        ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.WITHDRAW_LIST));
    }

    /**
     * Dialog button handler for status 11; it opens the web page for uploading materials.
     */
    private static void openMaterialsUpload(DialogInterface dialog, int i) {
        final String url = RetrofitProvider2.getWebUrl("/m/my_accounts/transactions/materials_upload");
        ServiceLocator.getRouter().navigate(url);
    }

    /**
     * Dialog button handler for status 13.
     */
    private void openWithdrawPage(DialogInterface dialog, int i) {
        ActivityNavigator.openSportyDesk(getActivity(), ActionSource.WITHDRAW);
    }

    /**
     * The negative button only closes the dialog, so this handler does nothing.
     */
    private static void ignoreDialogClick(DialogInterface dialog, int i) { }
    public static OfflineWithdrawFragment newInstance(PayHintData payHintData, int withdrawAuditStatus) {
        final OfflineWithdrawFragment fragment = new OfflineWithdrawFragment();
        // Arguments are attached only when a value differs from its default; otherwise
        // onCreateView skips reading them, leaving payHintData null and withdrawAuditStatus 0.
        if (payHintData != null || withdrawAuditStatus != 0) {
            final Bundle args = new Bundle();
            args.putParcelable("topHint", payHintData);
            args.putInt("withdrawAuditStatus", withdrawAuditStatus);
            fragment.setArguments(args);
        }
        return fragment;
    }


    /**
     * Runs when the partner code's clear control is used: it removes the text and its error and
     * marks the field inactive.
     */
    @Override
    public void onClear() {
        partnerCodeInput.setError(null);
        partnerCodeInput.setText("");
        partnerCodeInput.setActive(false);
    }

    /**
     * Normalizes the amount text as it changes and then revalidates it. A leading "." becomes
     * "0.", with the cursor placed after those two characters. More than two decimal places are
     * cut back, so "12.345" becomes "12.34". An empty field clears its error, and the next button
     * state is refreshed in every case.
     */
    public void onInputTextChanged(CharSequence s, int start, int before, int count) {
        String amount = s.toString().trim();
        if (amount.length() > 0) {
            if (amount.charAt(0) == '.') {
                s = "0" + s;
                amountInput.setText(s);
                amountInput.setSelection(2);
            }

            if (amount.contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = amount.subSequence(0, amount.indexOf(".") + 2 + 1);
                amountInput.setText(s);
                amountInput.setSelection(s.length());
            }
            validateAmountInput();
        } else {
            amountInput.setError(null);
        }
        updateNextButtonState();
    }

    @Override
    public void onAccountInfoUpdate(final AssetsInfo assets) {
        if (assets == null) {
            balanceView.setText(R.string.app_common__no_cash);
        } else {
            balance = assets.balance;
            balanceView.setText(AmountFormatter.format(assets.balance));
        }
    }

    @Override
    public void onClick(View v) {
        hideKeyboardAndClearFocus();
        final int id = v.getId();
        if (id == R.id.next) {
            if (withdrawAuditStatus != 0) {
                showBlockedDialog(withdrawAuditStatus);
            } else {
                submitWithdraw();
            }
        } else if (id == R.id.request_list) {
            openWithdrawList();
        }
    }

    /**
     * Requests ads for a single spot and cancels any earlier ad request first. The banner appears
     * only when the first spot's first ad has both an image URL and a link URL; any other outcome
     * goes through onFailure, which hides the banner.
     */
    private void loadBannerAds() {
        JSONObject ad = new JSONObject();
        JSONObject spotId;
        try {
            JSONArray adSpots = new JSONArray();
            spotId = new JSONObject().put("spotId", "buyGiftWithdrawPage");
            adSpots.put(spotId);
            ad.put("adSpots", adSpots);
        } catch (JSONException e) {
            // If the request body cannot be built, the error is logged and the request is still
            // sent with whatever the object holds.
            e.printStackTrace();
        }
        if (adsCall != null) {
            adsCall.cancel();
        }
        adsCall = ApiServices.INSTANCE.getPromotionApiService().getAds(ad.toString());
        adsCall.enqueue(new Callback<BaseResponse<AdsData>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<AdsData>> call, @NonNull Response<BaseResponse<AdsData>> response) {
                // Ignores the result if the call was cancelled or the hosting activity is gone or
                // finishing.
                if (call.isCanceled() || getActivity() == null || getActivity().isFinishing()) return;
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    List<AdSpots> adSpots = response.body().data.adSpots;
                    if (adSpots != null && adSpots.size() > 0 && adSpots.get(0) != null) {
                        final Ads ads = adSpots.get(0).getFirstAd();
                        if (ads != null && !TextUtils.isEmpty(ads.linkUrl) && !TextUtils.isEmpty(ads.imgUrl)) {
                            bannerImage.setVisibility(View.VISIBLE);
                            ServiceLocator.getImageService().loadImageInto(ads.imgUrl, bannerImage);
                            bannerImage.setOnClickListener(v -> {
                                ServiceLocator.getRouter().navigate(ads.linkUrl);
                            });
                            return;
                        }
                    }
                }
                onFailure(call, new Throwable());
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<AdsData>> call, @NonNull Throwable t) {
                bannerImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests the partner withdrawal fee config and cancels any pending config request first.
     * International countries use the V2 query endpoint.
     */
    private void loadPartnerFeeConfig() {
        if (feeConfigCall != null) {
            feeConfigCall.cancel();
        }
        final JsonArray jsonArray = new JsonArray();
        jsonArray.add(new ConfigUtils.ConfigKeyBuilder("common", "application", "partner_withdraw_fee", CountryManager.getLanguage()).build());
        if (CountryManager.isIntCountry()) {
            feeConfigCall = ApiServices.INSTANCE.getInstance().queryCommonConfigV2(jsonArray.toString());
        } else {
            feeConfigCall = ApiServices.INSTANCE.getInstance().queryCommonConfig(jsonArray.toString());
        }
        feeConfigCall.enqueue(new SimpleConverterResponseWrapper<Object, PartnerBOConfig>() {
            @Override
            public void onSuccessData(@Nullable PartnerBOConfig data) {
                // If the config had no entry, both fields are null here; calculateBalanceAfterFee
                // later replaces them with its defaults.
                feeRate = data.feeRate;
                maxFeeAmount = data.maxFeeAmount;
            }

            @Override
            public PartnerBOConfig convert(JsonArray data) {
                PartnerBOConfig config = new PartnerBOConfig();
                String configStringObject = ConfigUtils.getString(0, data, null);
                if (!TextUtils.isEmpty(configStringObject)) {
                    final JsonObject configJsonObject = JsonParser.parseString(configStringObject).getAsJsonObject();
                    config.feeRate = JsonUtils.getString(configJsonObject, "rate");
                    config.maxFeeAmount = JsonUtils.getString(configJsonObject, "maxAmount");
                }
                return config;
            }

            @Override
            public void onFailure(@NonNull Throwable t) {

            }

            @Override
            public String getIdentifier() {
                return PartnerBOConfig.class.getSimpleName();
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so when the view is created again, the same view is
        // returned and none of the setup below, including the network requests, runs a second
        // time.
        if (rootView != null) return rootView;

        rootView = inflater.inflate(R.layout.fragment_offline_withdraw, container, false);
        partnerCodeInput = rootView.findViewById(R.id.partner_code);
        partnerCodeInput.setLabelText(getString(R.string.page_withdraw__partner_code));
        partnerCodeInput.setEditHint(getString(R.string.page_withdraw__eg_prxxxx));
        partnerCodeInput.setErrorView(rootView.findViewById(R.id.partner_code_warning));
        // Partner codes are limited to 6 characters and shown in upper case; amounts are limited
        // to 6 characters of digits and ".".
        partnerCodeInput.setMaxLength(6);
        partnerCodeInput.setClearListener(this);
        partnerCodeInput.addTextWatcher(this);
        partnerCodeInput.setEditType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        amountInput = rootView.findViewById(R.id.amount);
        amountInput.clearFocus();
        amountInput.setHint(getString(R.string.common_functions__spr_min_money, AmountFormatter.format("50")));
        amountInput.setErrorView(rootView.findViewById(R.id.amount_warning));
        amountInput.setTextChangedListener(this::onInputTextChanged);
        amountInput.setKeyListener(DigitsKeyListener.getInstance(".0123456789"));
        amountInput.setMaxLength(6);

        balanceView = rootView.findViewById(R.id.balance);
        bannerImage = rootView.findViewById(R.id.withdraw_banner);
        bannerImage.setAspectRatio(0.17777778F);
        nextButton = rootView.findViewById(R.id.next);
        nextButton.setButtonText(R.string.common_functions__withdraw);
        nextButton.setLoading(false);
        nextButton.setOnClickListener(this);
        rootView.findViewById(R.id.loading).setVisibility(View.GONE);


        final LinearLayout topContainer = rootView.findViewById(R.id.top_container);
        final TextView topView = rootView.findViewById(R.id.top_view);
        final LinearLayout descriptionContainer = rootView.findViewById(R.id.description_container);
        ((View) rootView.findViewById(R.id.request_list)).setOnClickListener(this);

        // The partner code saved after the last successful lookup pre-fills the field.
        final String partnerCode = SharedPrefs.getString("elnetia", "PartnerCode", null);
        restorePartnerCode(partnerCode);

        if (getArguments() != null) {
            payHintData = getArguments().getParcelable("topHint");
            withdrawAuditStatus = getArguments().getInt("withdrawAuditStatus");
        }
        if (payHintData != null) {
            if (!TextUtils.isEmpty(payHintData.alert)) {
                topContainer.setVisibility(View.VISIBLE);
                topView.setText(payHintData.alert);
            } else {
                topContainer.setVisibility(View.GONE);
            }

            List<String> tips = payHintData.descriptionLines;
            // Each description line becomes its own small grey TextView added to the container.
            if (tips != null && tips.size() > 0) {
                for (String tip : payHintData.descriptionLines) {
                    final TextView textView = new TextView(descriptionContainer.getContext());
                    textView.setText(tip);
                    textView.setTextColor(Color.parseColor("#9ca0ab"));
                    textView.setTextSize(12);
                    descriptionContainer.addView(textView);
                }
            }
        }
        loadPartnerFeeConfig();
        if (!ActivityNavigator.shouldHideAds()) {
            loadBannerAds();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboardAndClearFocus();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        partnerCodeInput.setClearIconVisible(s.length() > 0);
        if (isPartnerCodeValid()) {
            partnerCodeInput.setError(null);
        }
        updateNextButtonState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The button is enabled only when neither field shows an error and both fields are non-empty.
     */
    private void updateNextButtonState() {
        if (partnerCodeInput.hasError() || amountInput.hasError()) {
            nextButton.setEnabled(false);
        } else {
            boolean isButtonEnable = partnerCodeInput.getLength() > 0
                    && amountInput.getText().length() > 0;
            nextButton.setEnabled(isButtonEnable);
        }
    }

    private void restorePartnerCode(String partnerCode) {
        if (partnerCode != null) {
            partnerCodeInput.setText(partnerCode);
        } else {
            partnerCodeInput.setText("");
            amountInput.setText("");
            partnerCodeInput.setActive(false);
        }
    }

    /**
     * Statuses 11 and 13 show a message with an action button that opens a page, plus a cancel
     * button. Status 12 shows only an OK button with no listener, which just closes the dialog.
     * Any other value leaves the message null, so the dialog has only the title and a cancel
     * button.
     */
    private void showBlockedDialog(int type) {
        String msg = null;
        String action = null;
        String cancel = nextButton.getResources().getString(R.string.common_functions__cancel);
        DialogInterface.OnClickListener positiveClickListener = null;
        switch (type) {
            case 11:
                msg = nextButton.getResources().getString(R.string.component_withdraw_block_tip__withdrawals_blocked_tip);
                action = nextButton.getResources().getString(R.string.identity_verification__verify);
                positiveClickListener = OfflineWithdrawFragment::openMaterialsUpload;
                break;
            case 12:
                msg = nextButton.getResources().getString(R.string.component_withdraw_block_tip__withdrawals_blocked_pending_verification_tip);
                action = nextButton.getResources().getString(R.string.common_functions__ok);
                cancel = null;
                break;
            case 13:
                msg = nextButton.getResources().getString(R.string.component_withdraw_block_tip__withdrawals_blocked_verification_failed_tip);
                action = nextButton.getResources().getString(R.string.common_functions__contact_us);
                positiveClickListener = this::openWithdrawPage;
                break;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(getString(R.string.page_withdraw__withdrawals_blocked));
        builder.setMessage(msg);
        if (!TextUtils.isEmpty(msg)) {
            builder.setPositiveButton(action, positiveClickListener);
        }
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, OfflineWithdrawFragment::ignoreDialogClick);
        }
        builder.show();
    }

    /**
     * Any decimal point produces the whole-number error, so amounts entered with decimals are
     * always rejected. Amounts below 50, such as "49", get the minimum-value error, while "0050"
     * parses as 50 and moves on to the limit and balance checks.
     */
    private void validateAmountInput() {
        String amount = amountInput.getText().toString();
        if (amount.contains(".")) {
            amountInput.setError(getString(R.string.page_payment__please_enter_a_valid_integer));
        } else if (amount.length() != 0 && Long.valueOf(amount).compareTo(Long.valueOf(50)) >= 0) {
            if (!amount.contains(".") && amount.replaceAll("^(0+)","").length() == 0) {
                amountInput.setText("0");
                amountInput.clearFocus();
                amountInput.setError(getString(
                        R.string.common_feedback__please_enter_a_value_no_less_than_vmin, String.valueOf(50)));
            } else {
                showAmountError();
            }
        } else {
            amountInput.setError(getString(
                    R.string.common_feedback__please_enter_a_value_no_less_than_vmin, String.valueOf(50)));
        }
    }

    /**
     * Looks up the account behind the partner code and keeps the button in its loading state until
     * a response or a failure arrives.
     */
    private void submitWithdraw() {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || isDetached()) {
            return;
        }

        // Without a connection, the method shows a message and returns before any loading state or
        // request starts.
        if (!NetworkUtils.hasInternet(activity)) {
            ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
            return;
        }

        nextButton.setLoading(true);
        if (partnerCodeCall != null) {
            partnerCodeCall.cancel();
        }
        partnerCodeCall = ApiServices.INSTANCE.getPartnerApiService()
                .getAccountIdByCode(partnerCodeInput.getText());
        partnerCodeCall.enqueue(new Callback<BaseResponse<JsonObject>>() {
            @Override
            public void onResponse(Call<BaseResponse<JsonObject>> call, Response<BaseResponse<JsonObject>> response) {
                final Activity activity = getActivity();
                // Both callbacks stop here if the call was cancelled or the fragment can no longer
                // show UI, which leaves the button's loading state untouched.
                if (activity == null || activity.isFinishing() || call.isCanceled() || isDetached()) {
                    return;
                }

                partnerCodeCall = null;
                nextButton.setLoading(false);
                BaseResponse baseResponse = response.body();
                if (response.isSuccessful() && baseResponse != null) {
                    // The code treats bizCode 19001 as an unknown partner code: it marks the field
                    // with an error and disables the button.
                    if (baseResponse.bizCode == 19001) {
                        partnerCodeInput.setError(getString(R.string.page_withdraw__invalid_partner_code__NG));
                        updateNextButtonState();
                    } else {
                        if (baseResponse.hasData()) {
                            final String info = JsonUtils.getString((JsonObject) baseResponse.data, "info");
                            // The code is saved only after a successful lookup with data;
                            // restorePartnerCode reads this value on the next visit.
                            SharedPrefs.putString("elnetia", "PartnerCode", partnerCodeInput.getText());
                            final String amount = amountInput.getText().toString();
                            // The remaining balance is balance − fee − amount; for example, 200.00
                            // − 1.50 − 100 gives 98.50. This call also refreshes withdrawFee,
                            // which is why the fee passed on the next line matches this
                            // calculation.
                            balanceAfterWithdraw = calculateBalanceAfterFee(amount).subtract(new BigDecimal(amount)).setScale(2, RoundingMode.HALF_UP);
                            OfflineWithdrawConfirmDialog.newInstance(amount, String.valueOf(withdrawFee), String.valueOf(balanceAfterWithdraw),
                                    partnerCodeInput.getText(), info).show(getFragmentManager(), "OfflineWithdrawConfirmFragment");
                        } else {
                            ToastUtils2.showOrDefaultError(baseResponse.message);
                        }
                    }
                } else {
                    // An unsuccessful response or an empty body is handled the same way as a
                    // network failure.
                    onFailure(call, new Throwable());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<JsonObject>> call, Throwable t) {
                final Activity activity = getActivity();
                if (activity == null || activity.isFinishing() || call.isCanceled() || isDetached()) {
                    return;
                }

                partnerCodeCall = null;
                nextButton.setLoading(false);
                // A generic error dialog that can only be closed with its OK button.
                new AlertDialog.Builder(getActivity())
                        .setMessage(getActivity().getString(R.string.common_feedback__something_went_wrong_tip))
                        .setCancelable(false)
                        .setPositiveButton(R.string.common_functions__ok, (d, w) -> {
                            d.dismiss();
                        })
                        .show();
            }
        });
    }
}
