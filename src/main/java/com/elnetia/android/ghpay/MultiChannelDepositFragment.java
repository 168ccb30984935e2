/*
 * Runs a mobile-money deposit screen: it loads the wallet's mobile-money assets to pick a default
 * channel, lets the user switch channels, checks the typed amount against remote-config limits,
 * and submits the deposit request. The flow runs onCreate (arguments and limits), then
 * onCreateView (views and the asset load), then a Next click into startDeposit, then a server
 * reply. A success reply stores the trade id and either starts registration KYC through the host's
 * CertFlowCallback or opens the payment screen at once. The KYC outcome comes back through an
 * activity-scoped RegistrationKycViewModel, which then launches payment or reports failure to the
 * host.
 */
package com.elnetia.android.ghpay;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.account.cert.CertFlowCallback;
import app.country.CountryManager;
import logging.Logger;
import app.service.ApiServices;
import app.ui.util.KeyboardUtils;
import app.util.AmountFormatter;
import app.util.AppsFlyerEvents;
import app.util.DrawableTint;
import app.util.JsonUtils;
import app.util.ServiceLocator;
import app.util.SharedPrefs;
import app.util2.AmountInputFilter;
import app.util2.PendingRequestDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.CombText2;
import com.dorrimex.android.common_ui.widgets.CustomProgressButton;
import com.elnetia.android.account.RegistrationKYC;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.basepay.MedialOtherActivity;
import com.elnetia.android.data.AssetData;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.CallbackWrapper;
import com.elnetia.android.data.ChannelAsset;
import com.elnetia.android.data.PayHintData;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.android.service.IGetAccountInfo;
import com.elnetia.android.widget.HintView;
import com.elnetia.android.widget.RegistrationKycViewModel;
import com.elnetia.android.widget.SimpleDescriptionListView;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultiChannelDepositFragment extends AssetsAwareFragment implements IGetAccountInfo, View.OnClickListener, ClearEditText.OnTextChangedListener, SwitchChannelDialogFragment.ChannelSelectListener {
    private Activity activity;
    private TextView amountLabel;
    private TextView balanceLabel;
    private View rootView;

    private TextView phoneText;

    private CombText2 channelView;
    private TextView balanceText;
    private ClearEditText amountInput;
    private CustomProgressButton nextButton;
    private HintView hintView;
    private SimpleDescriptionListView descriptionListView;

    /**
     * Static, so every instance shares the last limits read in onCreate; both are whole currency
     * units taken from remote config.
     */
    private static long minDeposit;
    private static long maxDeposit;

    /**
     * US-locale formatter fixed to two decimals by the constructor, so 1000 is shown as "1,000.00"
     * in hints and errors.
     */
    private NumberFormat amountFormat = NumberFormat.getInstance(Locale.US);
    /**
     * Set only when startDeposit reaches the shared-preferences check, which happens only on a
     * phone mismatch; it holds the stored flag value at that moment.
     */
    private boolean differentPhoneChecked;

    private List<ChannelAsset.Channel> channels;
    private PayHintData hintData;
    private String accountName;
    private ChannelAsset.Channel selectedChannel;
    private String channelLabel;
    /**
     * Set from the account name by showAccountPhone, unmasked despite the field name; maskPhone
     * makes the display copy, and startDeposit sends fullPhoneNumber instead only when this value
     * contains "*".
     */
    private String maskedPhoneNumber;
    private String fullPhoneNumber;
    /**
     * Filled from a success reply and read later by launchPaymentAndFinish, which may run only
     * after the KYC result arrives.
     */
    private String tradeId;
    private List<AssetData.MobileBean> mobileMoneys;
    private String preferredChannel;

    /**
     * Parsed by validateAmount on each text change and read by startDeposit when building the
     * request body.
     */
    private BigDecimal amount;
    private Call<BaseResponse<AssetData>> assetsCall;
    private Call<BaseResponse<JsonObject>> depositCall;
    /**
     * Null unless the host activity implements CertFlowCallback; while null, KYC results are
     * ignored and a successful deposit opens payment directly.
     */
    private CertFlowCallback listener;
    private RegistrationKycViewModel viewModel;

    public MultiChannelDepositFragment() {
        amountFormat.setMinimumFractionDigits(2);
        amountFormat.setMaximumFractionDigits(2);
    }

    /**
     * Shows the dialog matching the bizCode of a pay request.
     */
    private void showPaymentError(int bizCode, String message) {
        // The dialog needs a live host, so a missing, finishing or detached host makes the method
        // return without showing anything.
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || isDetached()) {
            return;
        }
        // These two codes show the server message as given, with no title and no fallback text.
        if (bizCode == 62100 || bizCode == 65001) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.common_functions__ok, (dialog, which) -> {

                    }).show();
        } else if (bizCode == 10) {
            // For code 10 an empty message is replaced by the confirm text, and the pending dialog
            // is given both finishing callbacks.
            message = TextUtils.isEmpty(message) ? activity.getString(R.string.common_payment_providers__deposit_request_confirm_msg) : message;
            PendingRequestDialog.createPendingDialog(activity, message, true,
                    this::finishHostActivity, this::cancelAndFinish
            ).show();
        } else if (bizCode == 30) {
            // Code 30 and the final branch both fall back to the generic problem tip and add the
            // error title; transport failures reach the final branch as 11000 with a null message,
            // so they show the generic tip.
            message = TextUtils.isEmpty(message) ? activity.getString(R.string.page_payment__sorry_your_payment_request_has_a_problem_options_tip) : message;
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setCancelable(false)
                    .setTitle(activity.getString(R.string.page_payment__error_during_transaction))
                    .setPositiveButton(R.string.common_functions__ok, (dialog, which) -> {

                    }).show();
        } else {
            message = TextUtils.isEmpty(message) ? activity.getString(R.string.page_payment__sorry_your_payment_request_has_a_problem_options_tip) : message;
            new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setCancelable(false)
                    .setTitle(activity.getString(R.string.page_payment__error_during_transaction))
                    .setPositiveButton(R.string.common_functions__ok, (dialog, which) -> {

                    }).show();
        }
    }

    /**
     * Returns Unit so the method reference fits the Kotlin callback parameter of
     * createPendingDialog; it finishes the host unless it is already finishing.
     */
    private Unit finishHostActivity() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
        return null;
    }

    /**
     * Same body as finishHostActivity, handed to the pending dialog as its second callback.
     */
    private Unit cancelAndFinish() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
        return null;
    }

    /**
     * Maps the first mobile-money entry's channel to a show name by matching it against
     * channelSendName; later matches overwrite earlier ones, and no match leaves preferredChannel
     * unchanged.
     */
    private void matchPreferredChannel(List<AssetData.MobileBean> mobileMoneys, List<ChannelAsset.Channel> channels) {
        if (mobileMoneys == null || mobileMoneys.size() == 0) {
            preferredChannel = null;
            return;
        }
        AssetData.MobileBean pref = mobileMoneys.get(0);
        if (pref.channel != null) {
            for (ChannelAsset.Channel ch : channels) {
                if (pref.channel.equals(ch.channelSendName)) {
                    preferredChannel = ch.channelShowName;
                }
            }
        }
    }

    /**
     * The cast requires the caller's list to be an ArrayList at runtime, otherwise it throws
     * ClassCastException before any Bundle is built.
     */
    public static MultiChannelDepositFragment newInstance(List<ChannelAsset.Channel> channels, PayHintData notifyContent) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("channels", (ArrayList<? extends Parcelable>) channels);
        args.putParcelable("notifyContent", notifyContent);

        MultiChannelDepositFragment fragment = new MultiChannelDepositFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read back under the same keys newInstance wrote; without arguments both
        // fields stay null.
        if (getArguments() != null) {
            channels = getArguments().getParcelableArrayList("channels");
            hintData = getArguments().getParcelable("notifyContent");
        }

        minDeposit = FirebaseRemoteConfig.getInstance().getLong("gh_deposit_min");
        maxDeposit = FirebaseRemoteConfig.getInstance().getLong("gh_deposit_max");
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused if onCreateView runs again, so lookups
        // below run on the same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_multi_channel_deposit, container, false);
        }

        phoneText = (TextView) rootView.findViewById(R.id.login_number);

        channelView = (CombText2) rootView.findViewById(R.id.channel);
        if (getActivity() != null) {
            @ColorInt int tint = ContextCompat.getColor(channelView.getContext(), R.color.text_type1_secondary);
            Drawable drawable;
            drawable = DrawableTint.tintResource(getActivity(), R.drawable.ic_keyboard_arrow_right_black_24dp, tint);
            channelView.setClearIcon(drawable);
            // activity is assigned only inside this check, and the hint text on the next lines
            // reads it.
            activity = getActivity();
        }
        channelView.setHintVisible(true);
        channelView.getHintView().setText(activity.getString(R.string.page_payment__switch));

        // The asset request starts before the rest of the views are bound; its callbacks only
        // touch channelView, which is already found above.
        loadAssets();

        balanceText = (TextView) rootView.findViewById(R.id.balance);

        amountInput = (ClearEditText) rootView.findViewById(R.id.amount);
        amountInput.setHint(activity.getString(R.string.page_payment__min_vnum, amountFormat.format(minDeposit)));

        TextView amountWarning = (TextView) rootView.findViewById(R.id.amount_warning);

        amountInput.setErrorView(amountWarning);
        // Digits and "." are the only accepted keys; the filter below and onTextChanged then shape
        // the value further.
        amountInput.setKeyListener(DigitsKeyListener.getInstance(".0123456789"));
        amountInput.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountInput.setTextChangedListener(this);

        AmountInputFilter filter = new AmountInputFilter();
        amountInput.setFilters(new InputFilter[]{filter});

        nextButton = (CustomProgressButton) rootView.findViewById(R.id.next);
        nextButton.setText(R.string.common_functions__top_up_now);
        nextButton.setDescTextVisible(false);

        channelView.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        hintView = (HintView) rootView.findViewById(R.id.hint_view);
        descriptionListView = (SimpleDescriptionListView) rootView.findViewById(R.id.description_list_view);
        amountLabel = (TextView) rootView.findViewById(R.id.amount_label);
        balanceLabel = (TextView) rootView.findViewById(R.id.balance_label);

        // Both labels take the trimmed currency symbol from CountryManager as their format
        // argument.
        balanceLabel.setText(getString(R.string.common_functions__balance_label, CountryManager.getTrimmedSymbol()));
        amountLabel.setText(getString(R.string.common_functions__amount_label, CountryManager.getTrimmedSymbol()));

        // initial state of hintView
        refreshHint();

        showAccountPhone();

        updateNextButtonState();

        // observe the registration KYC result of the activity-level RegistrationKycViewModel
        observeRegistration();

        return rootView;
    }

    private void observeRegistration() {
        // Scoped to the activity, so the KYC flow started by the host and this fragment share one
        // instance and its result.
        viewModel = new ViewModelProvider(requireActivity())
                .get(RegistrationKycViewModel.class);

        // Bound to the view lifecycle, so results stop arriving once the view is destroyed.
        viewModel.registrationResult.observe(getViewLifecycleOwner(), new Observer<RegistrationKYC.Result>() {
            @Override
            public void onChanged(RegistrationKYC.Result data) {
                Logger.tag("SB_ACCOUNT").log(
                        "%s received reg-KYC result: %s", MultiChannelDepositFragment.this.getClass().getSimpleName(), data
                );

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // A null result or a missing host callback is ignored; success continues to
                // payment using the tradeId stored by the deposit reply.
                if (data != null && listener != null) {
                    if (data.success) {
                        launchPaymentAndFinish();
                    } else {
                        listener.onRegistrationKycFailed();
                    }
                }
            }
        });
    }

    /**
     * Next is enabled only when the field shows no error and has text; an empty field with no
     * error stays disabled.
     */
    private void updateNextButtonState() {
        if (amountInput.hasError()) {
            nextButton.setEnabled(false);
        } else {
            boolean enabled = amountInput.getText().length() > 0;
            nextButton.setEnabled(enabled);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement CertFlowCallback leaves listener null, which skips the
        // KYC branch in startDeposit.
        if (context instanceof CertFlowCallback) {
            this.listener = (CertFlowCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so observer and network callbacks cannot call into a host that has gone.
        this.listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Keyboards are closed when the screen leaves the foreground, including while the channel
        // dialog covers it.
        hideKeyboards();
    }

    /**
     * Applies a user's pick from the switch dialog and refreshes the shown phone; unlike
     * selectChannelFromList it does not touch preferredChannel.
     */
    private void selectChannel(ChannelAsset.Channel channel) {
        channelLabel = channel.channelShowName;
        selectedChannel = channel;
        channelView.setLabelText(channelLabel);

        ServiceLocator.getImageService()
                .loadImageInto(channel.channelIconUrl, channelView.getLabelImage(), R.drawable.icon_default, R.drawable.icon_default);

        showAccountPhone();
    }

    private void selectChannelFromList(List<ChannelAsset.Channel> channels) {
        // With no preference from the assets, a fixed default show name is tried first.
        if (TextUtils.isEmpty(preferredChannel)) {
            preferredChannel = "Tigo";
        }
        ChannelAsset.Channel preferred = null;
        for (ChannelAsset.Channel ch : channels) {
            if (ch.channelShowName.equals(preferredChannel)) {
                preferred = ch;
                break;
            }
        }
        // When no channel matches, the first one is used and becomes the preference; an empty list
        // leaves the current selection as it was.
        if (preferred == null && !channels.isEmpty()) {
            preferred = channels.get(0);
            preferredChannel = preferred.channelShowName;
        }
        if (preferred != null) {
            selectedChannel = preferred;
            channelLabel = preferred.channelShowName;
            channelView.setLabelText(channelLabel);

            ServiceLocator.getImageService()
                    .loadImageInto(preferred.channelIconUrl, channelView.getLabelImage(), R.drawable.icon_default, R.drawable.icon_default);
        }

    }

    private void showAccountPhone() {
        // Does nothing when there is no account or its name is empty, so the phone fields keep
        // earlier values and may stay null.
        Account account = AccountHelper.getInstance().getAccount();
        if (account != null && !TextUtils.isEmpty(account.name)) {
            maskedPhoneNumber = account.name;
            fullPhoneNumber = account.name;
            String number = maskPhone(maskedPhoneNumber);
            phoneText.setText(CountryManager.formatPhone(number));
        }
    }

    /**
     * Used for both an amount above maxDeposit and an unparsable one, so both cases show the
     * maximum message.
     */
    private void showAmountError() {
        String format = getString(R.string.page_payment__maximum_per_transaction_is_vcurrency_vnum,
                CountryManager.getTrimmedSymbol(), amountFormat.format(maxDeposit));
        amountInput.setError(format);
    }

    @Override
    public void onAccountInfoUpdate(AssetsInfo assets) {
        // A null snapshot shows the no-cash text and keeps the previous accountName, which
        // hasPhoneMismatch compares against.
        if (assets == null) {
            balanceText.setText(R.string.app_common__no_cash);
        } else {
            balanceText.setText(AmountFormatter.format(assets.balance));

            accountName = assets.account.name;
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void showDifferentPhoneDialog() {
        Account account = AccountHelper.getInstance().getAccount();
        String phone = account != null ? account.name : "";
        // Masks the same way as maskPhone; with no account the message gets an empty string.
        if (TextUtils.isDigitsOnly(phone) && phone.length() > 5) {
            phone = phone.replaceAll("(?<=\\d{2})\\d(?=\\d{3})", "*");
        }
        String message = String.format(getActivity().getString(R.string.page_payment__page_payment__your_are_depositing_with_another_mobile_number_tip_with_phone), phone);
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setTitle(getActivity().getString(R.string.common_functions__note))
                .setCancelable(false)
                .setPositiveButton(getActivity().getString(R.string.page_payment__continue_depositing), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // startDeposit is posted to run after the dismiss; by then the preference
                        // flag is true, so the second pass skips this dialog and submits.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                startDeposit();
                            }
                        });
                    }
                }).setNegativeButton(getActivity().getString(R.string.common_functions__cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    private void launchPaymentAndFinish() {
        // Needs a chosen channel and a live host; otherwise nothing is launched and the screen
        // stays.
        if (selectedChannel == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        MedialOtherActivity.start(getActivity(), tradeId, maskPhone(maskedPhoneNumber), selectedChannel.channelShowName);
        // The host finishes right after the payment screen starts, so back does not return to this
        // form.
        getActivity().finish();
    }

    /**
     * For digit-only strings longer than five, each digit with at least two digits before it and
     * three after becomes "*": "0241234567" becomes "02*****567". Shorter or non-digit strings
     * come back unchanged.
     */
    private String maskPhone(String phone) {
        if (TextUtils.isDigitsOnly(phone) && phone.length() > 5) {
            phone = phone.replaceAll("(?<=\\d{2})\\d(?=\\d{3})", "*");
        }
        return phone;
    }

    private void showChannelSwitcher() {
        // The current label is passed so the dialog knows the active channel; the pick comes back
        // through onChannelSelected.
        SwitchChannelDialogFragment dialog = SwitchChannelDialogFragment.newInstance(channelLabel, 1);
        // The dialog is shown only while resumed; otherwise the click does nothing.
        if (isResumed()) {
            dialog.show(getFragmentManager(), "SwitchChannelFragment");
            dialog.setListener(this);
        }
    }

    @SuppressLint("StringFormatInvalid")
    private boolean isAmountValid() {
        String str = amountInput.getText().toString();
        // Checks only the minimum; the maximum is enforced while typing through validateAmount,
        // which sets an error and disables Next. With a minimum of 5, "4.99" fails here and sets
        // the minimum message.
        if (str.length() == 0 || new BigDecimal(str).compareTo(BigDecimal.valueOf(minDeposit)) < 0) {
            amountInput.setError(getString(R.string.page_payment__please_enter_a_value_no_less_than_vcurrency_vamount,
                    CountryManager.getCurrencySymbol(), amountFormat.format(minDeposit)));
            return false;
        }
        return true;
    }

    private void startDeposit() {
        if (isAmountValid()) {
            // Any request still in flight is cancelled before a new one is built, so only the
            // latest reply drives the UI.
            if (depositCall != null) {
                depositCall.cancel();
            }

            // The mismatch prompt appears at most once per stored preference: it is shown, the
            // flag is stored true, and Continue re-enters this method, which then goes on to
            // submit.
            if (hasPhoneMismatch() && !(differentPhoneChecked = SharedPrefs.getBoolean("elnetia", "ghDifferentPhone", false))) {
                showDifferentPhoneDialog();
                SharedPrefs.putBoolean("elnetia", "ghDifferentPhone", true);
            } else {
                // Stays null when the asset load failed to pick a channel and the user made no
                // choice, so nothing is sent.
                if (this.selectedChannel == null) {
                    return;
                }
                nextButton.setLoading(true);
                JsonObject obj = new JsonObject();
                // Sends fullPhoneNumber only when maskedPhoneNumber contains "*"; otherwise
                // maskedPhoneNumber is sent as held.
                obj.addProperty("phoneNo", maskedPhoneNumber.contains("*") ? fullPhoneNumber : maskedPhoneNumber);
                // The amount is scaled by 10000 before sending, so 12.50 goes out as 125000.00.
                obj.addProperty("payAmount", amount.multiply(BigDecimal.valueOf(10000)));
                obj.addProperty("payChId", 40);
                obj.addProperty("channel", selectedChannel.channelSendName);

                depositCall = ApiServices.INSTANCE.getPocketApiService().submitDeposit(obj.toString());
                depositCall.enqueue(new CallbackWrapper<BaseResponse<JsonObject>>(this) {
                    @Override
                    public void onResponse() {
                        // Called once the reply arrives, so the button leaves its loading state
                        // before the outcome branches below.
                        nextButton.setLoading(false);
                    }

                    @Override
                    public void onResponseFailure(Throwable e) {
                        super.onResponseFailure(e);
                        // Transport failures reuse the generic error path with a code that none of
                        // the special branches match.
                        showPaymentError(11000, null);
                    }

                    @Override
                    public void onResponseSuccess(BaseResponse<JsonObject> response) {
                        super.onResponseSuccess(response);

                        switch (response.bizCode) {
                            case 10000:
                                // A success code without a data object counts as a failure and
                                // shows the generic error.
                                if (response.data != null) {
                                    AppsFlyerEvents.trackFirstDeposit();

                                    MultiChannelDepositFragment.this.tradeId = JsonUtils.getString(response.data, "tradeId");

                                    // When the host asks for registration KYC, payment waits for
                                    // the result through observeRegistration; otherwise it starts
                                    // now.
                                    if (listener != null && listener.needsRegistrationKyc()) {
                                        listener.startRegistrationKyc();
                                    } else {
                                        launchPaymentAndFinish();
                                    }
                                } else {
                                    showPaymentError(11000, null);
                                }
                                break;
                            case 62100:
                                // Uses the activity field set in onCreateView rather than
                                // showPaymentError, so the host-liveness checks there do not run
                                // here.
                                new AlertDialog.Builder(MultiChannelDepositFragment.this.activity)
                                        .setMessage(response.message)
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.common_functions__ok, (_dialog, _which) -> {

                                        })
                                        .show();
                                break;
                            default:
                                showPaymentError(response.bizCode, response.message);
                        }
                    }
                });
            }
        } else {
            updateNextButtonState();
        }
    }

    private boolean hasPhoneMismatch() {
        // With no phone loaded there is nothing to compare, so no mismatch is reported.
        if (TextUtils.isEmpty(maskedPhoneNumber)) {
            return false;
        }
        // A masked copy cannot be compared, so the full number is used instead. One leading zero
        // is stripped from each side before comparing, so "0241234567" matches "241234567". A null
        // accountName always counts as a mismatch.
        String phone = maskedPhoneNumber.contains("*") ? fullPhoneNumber : maskedPhoneNumber;

        // An empty number after choosing between the masked and full copies also counts as no
        // mismatch.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        if (phone.startsWith("0")) {
            phone = phone.substring(1);
        }
        return !phone.equals(accountName != null && accountName.startsWith("0") ? accountName.substring(1) : accountName);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The trimmed text drives the rules below; each rewrite calls setText and moves the cursor
        // to the end or just past the decimal point.
        String str = s.toString().trim();
        if (str.length() > 0) {
            // A leading "." gets a zero in front, so ".5" becomes "0.5" with the cursor after the
            // point.
            if (str.charAt(0) == '.') {
                String addZeroPrefix = "0".concat(s.toString());
                amountInput.setText(addZeroPrefix);
                amountInput.setSelection(2);
            }

            if (str.contains(".")) {
                // More than two decimals are cut to two: for "12.345" the point is at index 2,
                // three digits follow, and the text becomes "12.34".
                if ((str.length() - 1) - str.indexOf('.') > 2) {
                    CharSequence amountStr = str.substring(0, (str.indexOf(".") + 2 + 1));
                    amountInput.setText(amountStr);
                    amountInput.setSelection(amountStr.length());
                }

                // A trailing "." that is a second decimal point is removed, so "1.2." becomes
                // "1.2".
                if (str.charAt(str.length() - 1) == '.'
                        && str.indexOf('.') != str.lastIndexOf('.')) {
                    CharSequence amountStr = str.substring(0, str.length() - 1);
                    amountInput.setText(amountStr);
                    amountInput.setSelection(amountStr.length());
                }
            }

            validateAmount();
        } else {
            // Empty text clears any error, and the button check below then disables Next because
            // the field is empty.
            amountInput.setError(null);
        }
        updateNextButtonState();
    }

    @SuppressLint("StringFormatInvalid")
    private void validateAmount() {
        String str = amountInput.getText().toString();
        try {
            // On success amount keeps the parsed value for startDeposit; on a parse failure it
            // keeps the previous value and the maximum message is shown.
            amount = new BigDecimal(str);
            if (amount.compareTo(new BigDecimal(maxDeposit)) > 0) {
                showAmountError();
            } else {
                amountInput.setError(null);
            }
        } catch (NumberFormatException e) {
            showAmountError();
        }
    }

    private void refreshHint() {
        // Without hint data from the arguments both the hint and the description list keep their
        // layout defaults.
        if (hintData == null) {
            return;
        }

        if (!TextUtils.isEmpty(hintData.alert)) {
            hintView.setHint(hintData.alert);
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }

        // Null or empty description lines are skipped, so the list can end up empty.
        List<String> descriptions = new ArrayList<>();
        if (hintData.descriptionLines != null) {
            for (String line : hintData.descriptionLines) {
                if (!TextUtils.isEmpty(line)) {
                    descriptions.add(line);
                }
            }
        }
        descriptionListView.setDescriptionList(descriptions);
    }

    private void loadAssets() {
        // A previous asset request is cancelled first, and its callbacks then drop their results
        // through the isCanceled checks.
        if (assetsCall != null) {
            assetsCall.cancel();
        }
        assetsCall = ApiServices.INSTANCE.getInstance()
                .getBankAssets(4, 1);
        assetsCall.enqueue(new Callback<BaseResponse<AssetData>>() {
            @Override
            public void onResponse(
                    Call<BaseResponse<AssetData>> call,
                    @NonNull Response<BaseResponse<AssetData>> response
            ) {
                // Results are dropped if the call was cancelled by a newer load or the host is
                // finishing. An unsuccessful response leaves the channel unselected, and
                // startDeposit then returns early.
                if (!call.isCanceled() && getActivity() != null &&
                        !getActivity().isFinishing() && response != null && response.isSuccessful()) {
                    BaseResponse<AssetData> baseResp = response.body();
                    if (baseResp != null && baseResp.data != null) {
                        mobileMoneys = baseResp.data.mobileMoneys;
                        matchPreferredChannel(mobileMoneys, channels);
                        selectChannelFromList(channels);
                    }
                }
            }

            @Override
            public void onFailure(
                    Call<BaseResponse<AssetData>> call,
                    @NonNull Throwable t
            ) {
                // A transport failure falls back to the channels passed in the arguments.
                if (!call.isCanceled() && getActivity() != null && !getActivity().isFinishing()) {
                    selectChannelFromList(channels);
                }
            }
        });
    }

    private void hideKeyboards() {
        KeyboardUtils.hideKeyboard(channelView);
        KeyboardUtils.hideKeyboard(amountInput);
    }

    @Override
    public void onClick(View v) {
        // Keyboards are closed before either action so they do not cover the dialog or the loading
        // state.
        hideKeyboards();
        int id = v.getId();
        if (id == R.id.channel) {
            showChannelSwitcher();
        } else if (id == R.id.next) {
            startDeposit();
        }
    }

    @Override
    public void onChannelSelected(ChannelAsset.Channel channel) {
        // Picks that arrive after the fragment is removed are ignored, since selectChannel touches
        // its views.
        if (isAdded()) {
            selectChannel(channel);
        }
    }
}
