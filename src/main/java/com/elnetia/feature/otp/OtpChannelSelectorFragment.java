/*
 * Lets the user pick an OTP delivery channel and request a code. All request state lives in one
 * mutable OtpUnify.Data (otpData) that every callback reads and changes. onCreateView reads the
 * arguments and subscribes to LiveData from two activity-scoped view models. onViewCreated then
 * starts a session request if a phone is known but no token is. Server channel ids become list
 * items; a tap sets the channel and calls generateOtp, and a success result builds an
 * OtpChannelData and replaces this screen on the back stack. Failures store an error code that
 * DialogDismissListener acts on when the dialog closes.
 */
package com.elnetia.feature.otp;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrimex.android.common.data.CustomException;
import com.elnetia.android.data.BaseResponse;
import com.dorrimex.android.common.network.data.Results;
import com.elnetia.android.data.OTPSessionResult;
import com.elnetia.android.data.OtpChannelsData;
import channel.OtpChannel;
import com.elnetia.android.account.otp.adapter.OtpAdapter;
import com.dorrimex.android.core.model.otp.OtpResultV2;
import com.dorrimex.android.platform.features.captcha.model.CaptchaError;
import com.elnetia.android.data.LaunchOTP;
import com.elnetia.android.gp.R;
import com.elnetia.android.otp.OtpUnify;
import com.elnetia.android.melvario.LinkDialogFragment;
import com.elnetia.feature.otp.model.OtpChannelData;
import com.elnetia.feature.otp.reversedOtp.ReversedOtpFragment;
import com.elnetia.feature.otp.smsVoiceOtp.OtpVerifyFragment;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import channels.ChannelViewModel;
import di.DialogCallback;
import di.Injectable;
import logging.Logger;
import app.util.ConnectivityReceiver;
import sendresult.SendResult;
import app.ui.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Screen where the user picks how to receive an OTP (SMS, voice or reverse SMS) from the channels
 * the server offers, requests the code and then hands over to OtpVerifyFragment or
 * ReversedOtpFragment. Error codes stored in otpData by showError decide what closing the error
 * dialog does.
 */
public class OtpChannelSelectorFragment extends Hilt_OtpChannelSelectorFragment
        implements View.OnClickListener, Injectable, DialogCallback {

    private static final String TAG = "SB_OTP";

    /**
     * These keys are both read from this fragment's arguments and written into the arguments of
     * the next screen by showSmsVoiceOtp and showReversedOtp.
     */
    private static final String KEY_TOKEN = "token";
    private static final String KEY_OTP_DATA = "otp_data";
    private static final String KEY_TO_NUMBER = "mobile";
    private static final String KEY_RESTORE_LAST_STATUS = "key_restore_last_status";
    private static final String KEY_OTP_CHANNEL_DATA = "otp_channel_data";
    private static final String KEY_VOICE_OTP_TOKEN = "voice_otp_token";

    /**
     * KEY_RESET_PASSWORD is not a bundle key: it is compared against otpData.getType() in
     * onCreateView and matched as a case in onViewCreated.
     */
    private static final String KEY_REMAINING_SMS_COUNT = "remainingSmsCount";
    private static final String KEY_RESET_PASSWORD = "reset_password";
    private static final String KEY_IS_THIRD_METHOD = "isThirdMethod";
    private static final String KEY_SHOW_CALL = "show_call";
    private static final String KEY_OVER_LIMIT = "over_limitKEY_OVER_LIMIT";
    private static final String KEY_BIZ_TYPE = "bizType";

    /**
     * Channel ids as the server sends them and as stored in otpData's channel; buildOtpItems maps
     * them to item types 0, 1 and 2, and selectOtpItem maps the types back.
     */
    private static final String SMS_CHANNEL = "sms";
    private static final String VOICE_CHANNEL = "voice";
    private static final String REVERSE_SMS_CHANNEL = "reverse_sms";

    private TextView descriptionText;
    private LoadingView loadingView;
    private OtpSessionViewModel otpSessionViewModel;
    private ChannelViewModel channelViewModel;
    private RecyclerView otpWayList;

    /**
     * Shared request state: comes from the arguments or from create(0), is changed by
     * selectOtpItem and by the response callbacks, and is passed to the view models and the next
     * screen.
     */
    private OtpUnify.Data otpData;
    private String mobile;
    private String token;
    private String overLimit;
    private String voiceOtpToken;
    /**
     * Like mobile and overLimit, these are only read when onGenerateOtpResult builds
     * OtpChannelData.
     */
    private int remainingSmsCount;
    private boolean isResetPassword;
    private boolean isThirdMethod;
    private boolean showCall;
    /**
     * -1 means no channel is chosen; selectOtpItem sets it to 0, 1 or 2, or back to -1 for an
     * unknown type.
     */
    private int selectedOtpType = -1;
    /**
     * Set by showChannels once the server list is accepted, then forwarded into OtpChannelData.
     */
    private List<String> availableChannelIds;
    private String bizType;

    @NonNull
    @Override
    public String getName() {
        return "OtpChannelSelectorFragment";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.back == id) {
            // requireActivity throws IllegalStateException when the fragment has no activity; it
            // is logged rather than crashing.
            try {
                requireActivity().onBackPressed();
            } catch (IllegalStateException e) {
                Logger.tag(TAG).e(e);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otp_method_selector, container, false);
        descriptionText = view.findViewById(com.appsflyer.R.id.content);
        ImageButton backButton = view.findViewById(R.id.back);
        otpWayList = view.findViewById(R.id.otp_way_list);
        loadingView = view.findViewById(R.id.loading);
        loadingView.setRootClickListener(OtpChannelSelectorFragment::onLoadingViewClick);

        Bundle bundle = getArguments();
        if (bundle != null) {
            otpData = (OtpUnify.Data) bundle.getParcelable(KEY_OTP_DATA);
            bizType = bundle.getString(KEY_BIZ_TYPE, "");
            // The phone number in otpData wins; the KEY_TO_NUMBER argument is used only if otpData
            // is missing or its number is empty.
            mobile = (otpData != null && !TextUtils.isEmpty(otpData.getPhoneNumber()))
                    ? otpData.getPhoneNumber()
                    : bundle.getString(KEY_TO_NUMBER);
            token = bundle.getString(KEY_TOKEN);
            remainingSmsCount = bundle.getInt(KEY_REMAINING_SMS_COUNT);
            // True only if otpData's type equals the string reset_password.
            isResetPassword = otpData != null
                    && otpData.getType().equals(KEY_RESET_PASSWORD);
            isThirdMethod = bundle.getBoolean(KEY_IS_THIRD_METHOD, false);
            showCall = bundle.getBoolean(KEY_SHOW_CALL);
            overLimit = bundle.getString(KEY_OVER_LIMIT, "");
        }
        // Without arguments, or without a parcelable under KEY_OTP_DATA, a fresh object is built
        // so later code can use otpData without null checks; the factory methods below pass 2 to
        // create instead of 0.
        if (otpData == null) {
            otpData = OtpUnify.Data.Companion.create(0);
        }

        backButton.setOnClickListener(this);

        otpWayList.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration decoration = new DividerItemDecoration(
                otpWayList.getContext(),
                DividerItemDecoration.VERTICAL);
        decoration.setDrawable(new ColorDrawable(
                ContextCompat.getColor(otpWayList.getContext(), R.color.line_type1_primary)));
        otpWayList.addItemDecoration(decoration);

        // Observers are registered here, so they exist before onViewCreated sends the first
        // request.
        bindViewModels();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attach() in onViewCreated; the view model is activity-scoped, so it outlives
        // this view.
        otpSessionViewModel.detach();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        KeyboardUtils.hideKeyboard(view);

        otpSessionViewModel.attach();
        // A first request is sent only if a phone number is known and no token exists yet;
        // newUpdateName presets a token, so that path shows no loading and sends nothing here.
        if (!TextUtils.isEmpty(otpData.getPhoneNumber()) && TextUtils.isEmpty(otpData.getOtpToken())) {
            loadingView.show();
            switch (otpData.getType()) {
                case "account_deactivate":
                    otpSessionViewModel.requestDeactivate(otpData);
                    break;
                // reset_password shows the loading view but sends no request from here.
                case KEY_RESET_PASSWORD:
                    break;
                default:
                    // Any other type, for example reset_sporty_pin from newResetMelvaRio, goes to
                    // channelViewModel.sendSms.
                    channelViewModel.sendSms(otpData);
                    break;
            }
        }
    }

    private void requestOtp() {
        // Offline, or with an otpData version other than 2, the user sees a plain link dialog with
        // no message or listener; only version 2 shows loading and calls generateOtp.
        if (ConnectivityReceiver.getInstance().isConnected()) {
            if (otpData.getVersion() == 2) {
                loadingView.show();
                otpSessionViewModel.generateOtp(otpData);
            } else {
                showLinkDialog(null, null);
            }
        } else {
            showLinkDialog(null, null);
        }
    }

    private void observeGenerateResult() {
        otpSessionViewModel.getGenerateResult().observe(getViewLifecycleOwner(), this::onGenerateOtpResult);
    }

    private void bindViewModels() {
        // Both view models are scoped to the activity, so their state is shared with other
        // fragments of that activity. The observers use the view lifecycle, so they are removed
        // when this view is destroyed.
        channelViewModel = new ViewModelProvider(requireActivity()).get(ChannelViewModel.class);
        otpSessionViewModel = new ViewModelProvider(requireActivity()).get(OtpSessionViewModel.class);
        otpSessionViewModel.sendResult.observe(
                getViewLifecycleOwner(),
                this::onSmsSendResult);
        channelViewModel.smsSessionResult.observe(
                getViewLifecycleOwner(),
                this::onSmsSessionResponse);
        observeGenerateResult();
        channelViewModel.voiceSessionResult.observe(
                getViewLifecycleOwner(),
                this::onVoiceSessionResponse);
        otpSessionViewModel.getChannelsResult()
                .observe(getViewLifecycleOwner(), this::onChannelsResult);
    }


    private void onSmsSendResult(SendResult result) {
        Activity activity = getActivity();
        // Results can arrive while the fragment is leaving; they are dropped if there is no
        // activity, it is finishing, or the fragment is detached.
        if (activity == null || activity.isFinishing() || isDetached()) {
            return;
        }
        // A result delivered while the fragment is not RESUMED is only logged and otherwise
        // ignored.
        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            Logger.tag(TAG).log("live cycle state =%s", getViewLifecycleOwner().getLifecycle().getCurrentState());
            return;
        }
        loadingView.hide();
        if (result instanceof SendResult.Success) {
            // A delivered response that reports success leads to channelViewModel.sendSms. Any
            // other outcome shows error 504, whose dialog calls onBackPressed when dismissed.
            BaseResponse response = (BaseResponse) ((SendResult.Success) result).getResponse();
            if (response.isSuccessful()) {
                channelViewModel.sendSms(otpData);
            } else {
                String msg = TextUtils.isEmpty(response.message)
                        ? null
                        : response.message;
                showError(null, msg, 504);
            }
        } else if (result instanceof SendResult.Failure) {
            showError(null, null, 504);
        }
    }

    private void onSmsSessionResponse(Response response) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || isDetached()) {
            return;
        }
        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            Logger.tag(TAG).log("[OTP] sms state =%s", getViewLifecycleOwner().getLifecycle().getCurrentState());
            return;
        }
        loadingView.hide();
        // A null response shows a bare dialog with no dismiss listener.
        if (response == null) {
            showLinkDialog(null, null);
        } else {
            BaseResponse r = (BaseResponse) response.body();
            // Success needs HTTP success, a body with data and a non-empty token; the token is
            // then stored in otpData and no dialog is shown.
            if (response.isSuccessful() && r != null && r.hasData()) {
                String token = ((OTPSessionResult) r.data).getToken();
                if (!TextUtils.isEmpty(token)) {
                    otpData.setOtpToken(token);
                    Logger.tag(TAG).debug("createOTPSessionResult: %s", otpData);
                    return;
                }
            }
            String message = r != null ? r.message : null;
            // Every other case, including success with an empty token, shows the server message;
            // on dismiss, SmsFailureDismissListener reports otpData.
            showLinkDialog(message, new SmsFailureDismissListener(this));
        }
    }

    private void onVoiceSessionResponse(Response response) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || isDetached()) {
            return;
        }
        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            Logger.tag(TAG).log("[OTP] sms state =%s", getViewLifecycleOwner().getLifecycle().getCurrentState());
            return;
        }
        // Unlike the SMS path, the loading view is hidden only inside the HTTP-success branch.
        if (response == null) {
            showLinkDialog(null, null);
        } else {
            BaseResponse r = (BaseResponse) response.body();
            if (response.isSuccessful()) {
                // 10000 is the success code here and in onGenerateOtpResult; any other code shows
                // the server message with VoiceFailureDismissListener.
                if (r.bizCode == 10000) {
                    otpData.setOtpToken(((OTPSessionResult) r.data).getToken());
                    Logger.tag(TAG).debug("createOTPSessionResult: %s", otpData);
                } else {
                    showLinkDialog(r.message, new VoiceFailureDismissListener(this));
                }
                loadingView.hide();
            }
        }
    }

    private void onGenerateOtpResult(SendResult result) {
        // Only Success and Failure are handled; any other SendResult leaves the loading view
        // unchanged.
        if (result instanceof SendResult.Success) {
            loadingView.hide();
            BaseResponse<OtpResultV2> r = (BaseResponse<OtpResultV2>) ((SendResult.Success) result).getResponse();
            switch (r.bizCode) {
                case 10000: {
                    // otpData takes the generate result first, so the OtpChannelData built next
                    // carries the updated values.
                    otpData.updateFromResult(r.data);
                    Logger.tag(TAG).debug("generateOtpCodeResultV2: %s", otpData);

                    OtpChannelData data = OtpChannelData.FACTORY.create(
                            mobile,
                            remainingSmsCount,
                            overLimit,
                            showCall,
                            isResetPassword,
                            isThirdMethod,
                            false,
                            selectedOtpType,
                            bizType,
                            otpData,
                            availableChannelIds);

                    // otpData's channel after the update picks the next screen. reverse_sms opens
                    // ReversedOtpFragment, which also gets the token argument; any other channel
                    // opens OtpVerifyFragment.
                    if (otpData.getChannel().equals(REVERSE_SMS_CHANNEL)) {
                        // go to reversed otp
                        showReversedOtp(data);
                    } else {
                        // go to sms voice otp
                        showSmsVoiceOtp(data);
                    }
                    break;
                }
                // 11709 gets a limit title from resources; other codes show only the server
                // message. Both use 501, which DialogDismissListener ignores, so the user stays
                // here and can pick a channel again.
                case 11709:
                    showError(
                            getString(R.string.page_withdraw__account_limit),
                            r.message,
                            501);
                    break;
                default:
                    showError(null, r.message, 501);
                    break;
            }
        } else if (result instanceof SendResult.Failure) {
            loadingView.hide();
            Throwable t = ((SendResult.Failure) result).getThrowable();
            // A CaptchaError supplies its own localized message; any other throwable gives a
            // dialog with no message.
            if (t instanceof CaptchaError) {
                showError(null, ((CaptchaError) t).getErrorMessage(requireContext()), 501);
            } else {
                showError(null, null, 501);
            }
        }
    }

    private void onChannelsResult(Results<OtpChannelsData> results) {
        // Loading shows the overlay, Success fills the list, and Failure shows an error with 504,
        // so dismissing it leaves the screen.
        if (results instanceof Results.Success) {
            OtpChannelsData data = ((Results.Success<OtpChannelsData>) results).getData();
            showChannels(data);
            loadingView.hide();
        } else if (results instanceof Results.Loading) {
            loadingView.show();
        } else if (results instanceof Results.Failure) {
            Results.Failure failResult = (Results.Failure) results;
            // A CustomException gets a generic text; any other throwable shows its own
            // getMessage(), which may be null.
            if (failResult.getThrowable() instanceof CustomException) {
                showError(
                        getString(R.string.common_functions__error),
                        getString(R.string.common_feedback__something_went_wrong_please_try_again),
                        504);
            } else {
                String errorMsg = failResult.getThrowable().getMessage();
                showError(
                        getString(R.string.common_functions__error),
                        errorMsg,
                        504);
            }
            loadingView.hide();
        }
    }


    private void selectOtpItem(OtpChannel item) {
        // Clearing the code, reference and error handler before each request keeps values from an
        // earlier attempt out of the next one. For example, tapping the voice item (type 1) after
        // a 501 error sets errorHandler to 0 and channel to voice.
        selectedOtpType = item.getType();
        otpData.setOtpCode("");
        otpData.setReference("");
        otpData.setErrorHandler(0);
        if (item.getType() == 0) {
            otpData.setChannel(SMS_CHANNEL);
            requestOtp();
        } else if (item.getType() == 1) {
            otpData.setChannel(VOICE_CHANNEL);
            requestOtp();
        } else if (item.getType() == 2) {
            otpData.setChannel(REVERSE_SMS_CHANNEL);
            requestOtp();
        } else {
            // An unknown type leaves otpData's channel as it was and sends nothing.
            selectedOtpType = -1;
            Logger.tag(TAG).log("Not support OTP type.");
        }
    }

    private void showChannels(OtpChannelsData data) {
        List<OtpChannel> newData = buildOtpItems(data);
        // An empty item list, for example when every id from the server is unknown, such as
        // ["email"], is handled as a failure with 504.
        if (newData.size() == 0 || data.availableOtpChannelIds == null) {
            showError(
                    getString(R.string.common_functions__error),
                    getString(R.string.common_feedback__sorry_something_went_wrong),
                    504);
            return;
        }
        availableChannelIds = data.availableOtpChannelIds;

        // A new adapter is built on each channels result and replaces the previous one on the
        // list.
        BaseQuickAdapter adapter = new OtpAdapter();
        adapter.bindToRecyclerView(otpWayList);
        // The click handler captures this call's list, so the positions match the items just
        // shown.
        adapter.setOnItemClickListener((quickAdapter, itemView, position) ->
                onOtpItemClick(newData, quickAdapter, itemView, position));
        adapter.setNewData(newData);
        otpWayList.setVisibility(View.VISIBLE);
        // The format argument is the digit count, passed as the string "6".
        descriptionText.setText(getString(R.string.common_otp_verify__please_choose_one_way_to_receive_your_vnum_digit_code, "6"));
    }

    @NonNull
    private List<OtpChannel> buildOtpItems(OtpChannelsData data) {
        List<OtpChannel> newData = new ArrayList<>();
        // Returns an empty list for null ids; showChannels then reports an error.
        if (data.availableOtpChannelIds == null) {
            return newData;
        }
        // channel id -> OtpChannel type
        Map channelTypes = PairMapFactory.of(
                SMS_CHANNEL, 0,
                VOICE_CHANNEL, 1,
                REVERSE_SMS_CHANNEL, 2);
        // Unknown ids are skipped, order follows the server list, and a duplicate id gives a
        // duplicate item. For example, ["voice","sms"] gives types 1 then 0.
        for (String channelTypeId : data.availableOtpChannelIds) {
            Integer type = (Integer) channelTypes.get(channelTypeId);
            if (type != null) {
                OtpChannel item = OtpChannel.fromType(type);
                newData.add(item);
            }
        }
        return newData;
    }

    private void onOtpItemClick(List<OtpChannel> newData, BaseQuickAdapter adapter, View v, int position) {
        // position indexes the list captured in showChannels.
        selectOtpItem(newData.get(position));
    }

    private static void onLoadingViewClick(View v) {
        // need nothing
    }

    /**
     * Dismiss handler for dialogs from showError. It reads the code stored in otpData: 503 reports
     * otpData through notifyOtpResult, 504 calls onBackPressed, and any other code, such as 501,
     * does nothing. It is an inner class, so the subclasses in other files build it with
     * owner.super().
     */
    class DialogDismissListener implements LinkDialogFragment.LinkDialogListener {
        @Override
        public void onLinkClick() {
            //Do nothing.
        }

        @Override
        public void onDismiss() {
            switch (otpData.getErrorHandler()) {
                case 503:
                    notifyOtpResult(otpData);
                    break;
                case 504:
                    requireActivity().onBackPressed();
                    break;
            }
        }
    }

    private void showSmsVoiceOtp(OtpChannelData otpChannelData) {
        OtpVerifyFragment fragment = new OtpVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VOICE_OTP_TOKEN, voiceOtpToken);
        // Everything reaches the next screen through OtpChannelData; unlike showReversedOtp, the
        // token argument is not passed.
        bundle.putParcelable(KEY_OTP_CHANNEL_DATA, otpChannelData);
        navigateTo(fragment, bundle);
    }

    private void showReversedOtp(OtpChannelData otpChannelData) {
        ReversedOtpFragment fragment = new ReversedOtpFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TOKEN, token);
        // The reversed screen gets the argument token and false as its restore flag.
        bundle.putBoolean(KEY_RESTORE_LAST_STATUS, false);
        bundle.putParcelable(KEY_OTP_CHANNEL_DATA, otpChannelData);
        navigateTo(fragment, bundle);
    }

    private void navigateTo(Fragment fragment, Bundle bundle) {
        Logger.tag(TAG).debug("set fragment: %s", fragment.getClass().getName());
        try {
            FragmentManager manager = requireActivity().getSupportFragmentManager();
            // Replaces the activity's whole content with the next screen and adds the change to
            // the back stack, so pressing back returns here. The class-plus-bundle overload lets
            // the manager create the instance, so the fragment argument only supplies its class.
            // commit throws IllegalStateException after state is saved; it is logged.
            manager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                            R.anim.slide_in_left, R.anim.slide_out_right)
                    .replace(android.R.id.content, fragment.getClass(), bundle)
                    .addToBackStack(null)
                    .commit();
        } catch (IllegalStateException e) {
            Logger.tag(TAG).e(e);
        }
    }

    /**
     * Each factory passes 2 to create and sets the type, country code and phone number that
     * onViewCreated and requestOtp later read.
     */
    public static OtpChannelSelectorFragment newResetMelvaRio(String countryConfigId, String phone) {
        Bundle b = new Bundle();
        OtpUnify.Data data = OtpUnify.Data.Companion.create(2);
        // The type is fixed to reset_sporty_pin, which onViewCreated sends through the default
        // sendSms branch.
        data.setType("reset_sporty_pin");
        data.setPhoneCountryCode(countryConfigId);
        data.setPhoneNumber(phone);
        b.putParcelable(KEY_OTP_DATA, data);
        OtpChannelSelectorFragment f = new OtpChannelSelectorFragment();
        f.setArguments(b);
        return f;
    }

    public static OtpChannelSelectorFragment newUpdateName(@NonNull LaunchOTP.Success launchOtp, String countryCode) {
        Bundle b = new Bundle();
        OtpUnify.Data data = OtpUnify.Data.Companion.create(2);
        data.setType("update_name");
        data.setPhoneNumber(launchOtp.getPhone());
        data.setPhoneCountryCode(countryCode);
        // A preset token makes onViewCreated skip the first request.
        data.setOtpToken(launchOtp.getOtpToken());
        b.putParcelable(KEY_OTP_DATA, data);
        OtpChannelSelectorFragment f = new OtpChannelSelectorFragment();
        f.setArguments(b);
        return f;
    }

    /**
     * action becomes otpData's type and so picks the onViewCreated branch; for example,
     * account_deactivate calls requestDeactivate.
     */
    public static OtpChannelSelectorFragment newInstance(String action, String countryConfigId, String phone) {
        Bundle b = new Bundle();
        OtpUnify.Data data = OtpUnify.Data.Companion.create(2);
        data.setType(action);
        data.setPhoneCountryCode(countryConfigId);
        data.setPhoneNumber(phone);
        b.putParcelable(KEY_OTP_DATA, data);
        OtpChannelSelectorFragment f = new OtpChannelSelectorFragment();
        f.setArguments(b);
        return f;
    }

    private void showError(String title, String message, int errorCode) {
        // Every error marks otpData as not retryable and stores errorCode, so the dismiss listener
        // acts on the latest error shown.
        otpData.setRetryable(false);
        otpData.setErrorHandler(errorCode);
        showLinkDialogWithMessage(
                title,
                message,
                null,
                new DialogDismissListener());
    }

    /**
     * Package-private accessor used by the dismiss listeners in the other files.
     */
    OtpUnify.Data getOtpData() {
        return otpData;
    }
}
