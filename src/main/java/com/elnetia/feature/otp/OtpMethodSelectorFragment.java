/*
 * Shows the OTP channels the server offers, lets the user pick SMS, voice or reverse SMS, and
 * opens the matching verification screen after a successful send. The factory methods pack a
 * version-2 OtpUnify.Data into the arguments, and onCreateView unpacks it into otpData, which
 * every handler reads and changes. onViewCreated fetches the channels and, when no token is held
 * yet, requests one. A tap runs selectChannel and sendOtp, and the send and generate results come
 * back through activity-scoped view-model observers. Errors go through showError, whose
 * errorHandler code decides what dismissing the dialog does.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.util.KeyboardUtils;
import app.util.ConnectivityReceiver;
import logging.Logger;
import request.RequestState;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrimex.android.common.data.CustomException;
import com.dorrimex.android.common.util.Result;
import com.elnetia.android.account.AccountActivation;
import com.elnetia.android.account.otp.adapter.OtpAdapter;
import com.dorrimex.android.platform.features.captcha.model.CaptchaError;
import com.elnetia.android.account.otp.viewmodel.LegacyOtpViewModel;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.OTPSessionResult;
import com.elnetia.android.data.OtpChannelsData;
import com.dorrimex.android.core.model.otp.OtpResultV2;
import com.elnetia.android.gp.R;
import com.elnetia.android.otp.OtpUnify;
import com.elnetia.android.melvario.InfoDialogFragment;
import com.elnetia.feature.otp.model.OtpChannelData;
import com.elnetia.feature.otp.reversedOtp.ReversedOtpFragment;
import com.elnetia.feature.otp.smsVoiceOtp.OtpVerifyFragment;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import channel.OtpChannel;
import retrofit2.Response;

/**
 * OnClickListener is used only for the back button.
 */
public class OtpMethodSelectorFragment extends TalroToFragment implements View.OnClickListener {

    private View rootView;
    private String mobile, token, bizType;
    private RecyclerView otpWayList;
    private TextView descriptionText;
    /**
     * selectedChannelType stays -1 until a supported channel is picked, and goes back to -1 for an
     * unsupported type.
     */
    private int remainingSmsCount, selectedChannelType = -1;
    private boolean isResetPassword, isThirdMethod, showCall;
    private String overLimitKey;
    private String targetNumber;
    private String message;
    private String userId;

    private OTPChannelSelectorViewModel channelSelectorViewModel;
    private LegacyOtpViewModel legacyOtpViewModel;

    /**
     * Holds the raw ids from the server, set by showChannels and passed on in OtpChannelData.
     */
    private List<String> availableChannelIds;
    private OtpUnify.Data otpData;
    private String voiceOtpToken;
    private LoadingView loadingView;

    /**
     * Static accessor the dismiss-listener classes in this package use to read the private
     * otpData.
     */
    static OtpUnify.Data getOtpData(OtpMethodSelectorFragment fragment) {
        return fragment.otpData;
    }

    /**
     * Stores the caller's OTP token up front. With a non-empty token, onViewCreated makes no
     * initial token request.
     */
    public static OtpMethodSelectorFragment newResetPasswordInstance(String phoneCode,
            String phoneNumber, String otpToken) {
        Bundle args = new Bundle();
        OtpUnify.Data data = OtpUnify.Data.Companion.create(2);
        data.setType("reset_password");
        data.setPhoneCountryCode(phoneCode);
        data.setPhoneNumber(phoneNumber);
        data.setOtpToken(otpToken);
        args.putParcelable("otp_data", data);
        OtpMethodSelectorFragment fragment = new OtpMethodSelectorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static OtpMethodSelectorFragment newResetMelvaRioInstance(String phoneCode,
            String phoneNumber) {
        Bundle args = new Bundle();
        OtpUnify.Data data = OtpUnify.Data.Companion.create(2);
        data.setType("reset_sporty_pin");
        data.setPhoneCountryCode(phoneCode);
        data.setPhoneNumber(phoneNumber);
        args.putParcelable("otp_data", data);
        OtpMethodSelectorFragment fragment = new OtpMethodSelectorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static OtpMethodSelectorFragment newAccountInstance(String type, AccountActivation.Data data) {
        Bundle args = new Bundle();
        OtpUnify.Data otpData = OtpUnify.Data.Companion.create(2);
        otpData.setType(type);
        otpData.setPhoneCountryCode(data.getPhoneCountryCode());
        otpData.setPhoneNumber(data.getPhoneNumber());
        args.putParcelable("otp_data", otpData);
        OtpMethodSelectorFragment fragment = new OtpMethodSelectorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also writes bizType REGISTER and mobile as plain arguments. The other factories leave
     * bizType to default to an empty string in onCreateView.
     */
    public static OtpMethodSelectorFragment newRegisterInstance(String countryCode, String mobile) {
        Bundle args = new Bundle();
        args.putString("bizType", "REGISTER");
        args.putString("mobile", mobile);

        OtpUnify.Data data = OtpUnify.Data.Companion.create(2);
        data.setType("register");
        data.setPhoneCountryCode(countryCode);
        data.setPhoneNumber(mobile);
        args.putParcelable("otp_data", data);
        OtpMethodSelectorFragment fragment = new OtpMethodSelectorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static OtpMethodSelectorFragment newPreWithdrawInstance(String countryCode,
            String mobile) {
        Bundle args = new Bundle();

        OtpUnify.Data data = OtpUnify.Data.Companion.create(2);
        data.setType("pre_withdraw");
        data.setPhoneCountryCode(countryCode);
        data.setPhoneNumber(mobile);
        args.putParcelable("otp_data", data);
        OtpMethodSelectorFragment fragment = new OtpMethodSelectorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends only when connected and otpData is version 2, and shows the loader first; the outcome
     * arrives through sendResults in handleSendResult. Every other case shows a message with no
     * text and no dismiss listener.
     */
    private void sendOtp() {
        if (ConnectivityReceiver.getInstance().isConnected()) {
            if (otpData.getVersion() == 2) {
                loadingView.showLoading();
                channelSelectorViewModel.sendOtpWithCaptcha(otpData);
                return;
            }
            showMessage(null, null);
        } else {
            showMessage(null, null);
        }
    }

    /**
     * Both view models come from the activity's ViewModelProvider, so they outlive this view and
     * are shared with other fragments of the same activity that ask for the same class. Observers
     * are tied to the view lifecycle and stop when the view is destroyed. This must run after
     * otpData is set, because every handler reads it.
     */
    private void bindViewModels() {
        legacyOtpViewModel = new ViewModelProvider(requireActivity())
                .get(LegacyOtpViewModel.class);

        channelSelectorViewModel = new ViewModelProvider(requireActivity())
                .get(OTPChannelSelectorViewModel.class);
        channelSelectorViewModel.sendResults.observe(getViewLifecycleOwner(), this::handleSendResult);
        legacyOtpViewModel.sessionTokenResponse.observe(getViewLifecycleOwner(),
                this::handleSessionTokenResponse);
        observeOtpStatus();
        legacyOtpViewModel.smsResponse.observe(getViewLifecycleOwner(), this::handleSmsResponse);
        channelSelectorViewModel.getChannels().observe(getViewLifecycleOwner(), this::handleChannelsState);
    }

    /**
     * Result of sendOtpWithCaptcha. Nothing happens when the activity is gone or finishing or the
     * fragment is detached. A value that arrives while the fragment is not RESUMED is logged and
     * dropped, and the loader is left as it was.
     */
    private void handleSendResult(RequestState result) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !isDetached()) {
            if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                Logger.tag("SB_OTP")
                        .warn("live cycle state =%s",
                                getViewLifecycleOwner().getLifecycle().getCurrentState());
                return;
            }
            loadingView.hide();
            if (result instanceof RequestState.Success) {
                BaseResponse response = (BaseResponse) ((RequestState.Success) result).getData();
                // A successful body moves on to requestOtp with the same otpData. A failed body
                // shows its message, or none when blank, with code 504, so dismissing leaves the
                // screen.
                if (response.isSuccessful()) {
                    legacyOtpViewModel.requestOtp(otpData);
                } else {
                    showError(null,
                            TextUtils.isEmpty(response.message) ? null : response.message,
                            504);
                }
            } else if (result instanceof RequestState.Failure) {
                showError(null, null, 504);
            }
        }
    }

    /**
     * Default dismiss behavior, keyed on otpData's errorHandler. Code 503 delivers otpData as the
     * result and 504 presses back. Every other code, such as 501 or the 0 set by selectChannel,
     * keeps the user on this screen to try again.
     */
    class ErrorDismissListener implements InfoDialogFragment.InfoDialogListener {
        @Override
        public void onConfirm() {
        }

        @Override
        public void onDismiss() {
            int errorHandler = OtpMethodSelectorFragment.this.otpData.getErrorHandler();
            if (errorHandler != 503) {
                if (errorHandler == 504) {
                    OtpMethodSelectorFragment.this.requireActivity().onBackPressed();
                    return;
                }
                return;
            }
            OtpMethodSelectorFragment.this.deliverOtpResult(OtpMethodSelectorFragment.this.otpData);
        }
    }

    /**
     * Handles the session-token response. Only an HTTP success whose body has data and a non-empty
     * token stores the token and returns without a dialog. Any other non-null response shows the
     * body's message, if any, with SessionErrorDismissListener, so dismissing ends the flow
     * through deliverOtpResult. A null response shows an empty message.
     */
    private void handleSessionTokenResponse(Response<BaseResponse<OTPSessionResult>> response) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !isDetached()) {
            if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                Logger.tag("SB_OTP")
                        .warn("[OTP] sms state =%s",
                                getViewLifecycleOwner().getLifecycle().getCurrentState());
                return;
            }
            loadingView.hide();
            if (response != null) {
                BaseResponse<OTPSessionResult> res = response.body();
                if (response.isSuccessful() && res != null && res.hasData()) {
                    String token = res.data.getToken();
                    if (!TextUtils.isEmpty(token)) {
                        otpData.setOtpToken(token);
                        Logger.tag("SB_OTP")
                                .debug("createOTPSessionResult: %s", otpData);
                        return;
                    }
                }
                showMessage(res != null ? res.message : null, new SessionErrorDismissListener(this));
                return;
            }
            showMessage(null, null);
        }
    }

    /**
     * Handles the SMS response. Unlike the session handler, a body with bizCode 10000 but no data
     * still counts as success and keeps the earlier token. Any other code, or a missing body,
     * shows the message with ChannelErrorDismissListener.
     */
    private void handleSmsResponse(Response<BaseResponse<OTPSessionResult>> response) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !isDetached()) {
            if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                Logger.tag("SB_OTP")
                        .warn("[OTP] sms state =%s",
                                getViewLifecycleOwner().getLifecycle().getCurrentState());
                return;
            }
            if (response == null) {
                showMessage(null, null);
                return;
            }
            BaseResponse<OTPSessionResult> res = response.body();
            // Only an HTTP-successful response hides the loader. An unsuccessful one shows nothing
            // and leaves the loader as it was.
            if (response.isSuccessful()) {
                if (res != null && res.bizCode == 10000) {
                    if (res.hasData()) {
                        otpData.setOtpToken(res.data.getToken());
                    }
                    Logger.tag("SB_OTP")
                            .debug("createOTPSessionResult: %s", otpData);
                } else {
                    showMessage(res != null ? res.message : null,
                            new ChannelErrorDismissListener(this));
                }
                loadingView.hide();
            }
        }
    }

    /**
     * Channel-list state, observed without the RESUMED guard the other handlers use. Success fills
     * the list and Loading shows the loader. Failure shows an error with code 504, so dismissing
     * leaves the screen: a CustomException gets a generic retry text, and any other throwable
     * shows its own message.
     */
    private void handleChannelsState(Result<OtpChannelsData> result) {
        if (result instanceof Result.Success) {
            showChannels((OtpChannelsData) ((Result.Success) result).getData());
            loadingView.hide();
        } else if (result instanceof Result.Loading) {
            loadingView.showLoading();
        } else if (result instanceof Result.Failure) {
            Throwable throwable = ((Result.Failure) result).getThrowable();
            if (throwable instanceof CustomException) {
                showError(
                        getString(R.string.common_functions__error),
                        getString(R.string.common_feedback__something_went_wrong_please_try_again),
                        504
                );
            } else {
                showError(
                        getString(R.string.common_functions__error),
                        throwable.getMessage(),
                        504
                );
            }
            loadingView.hide();
        }
    }

    /**
     * Result of OTP generation. Every error here uses code 501, so dismissing it keeps the channel
     * list open for another choice.
     */
    private void handleGenerateOtpResult(RequestState result) {
        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            Logger.tag("SB_OTP")
                    .warn("[OTP] generate state =%s", getLifecycle().getCurrentState());
            return;
        }
        if (result instanceof RequestState.Success) {
            loadingView.hide();

            BaseResponse response = (BaseResponse) ((RequestState.Success) result).getData();
            int bizCode = response.bizCode;
            // On bizCode 10000, otpData is updated from the OtpResultV2 payload. A snapshot of
            // this screen's state is then packed into OtpChannelData for the next screen.
            if (bizCode == 10000) {
                OtpResultV2 resultV2 = (OtpResultV2) response.data;
                otpData.updateFromResult(resultV2);
                Logger.tag("SB_OTP").debug("generateOtpCodeResultV2: %s", otpData);

                OtpChannelData channelData = OtpChannelData.FACTORY.create(
                        mobile,
                        remainingSmsCount,
                        overLimitKey,
                        showCall,
                        isResetPassword,
                        isThirdMethod,
                        false,
                        selectedChannelType,
                        bizType,
                        otpData,
                        availableChannelIds
                );
                // Routes by the channel set in selectChannel: reverse_sms opens
                // ReversedOtpFragment, while sms and voice open OtpVerifyFragment.
                if (otpData.getChannel().equals("reverse_sms")) {
                    showReverseOtpFragment(channelData);
                } else {
                    showSmsVoiceOtpFragment(channelData);
                }
            } else if (bizCode == 11709) {
                // Code 11709 adds the account-limit title; any other code shows the server message
                // with no title.
                showError(getString(R.string.page_withdraw__account_limit), response.message, 501);
            } else {
                showError(null, response.message, 501);
            }
        } else if (result instanceof RequestState.Failure) {
            loadingView.hide();

            Throwable throwable = ((RequestState.Failure) result).getThrowable();
            // A CaptchaError supplies its own localized message; other failures show an empty
            // error.
            if (throwable instanceof CaptchaError) {
                showError(null, ((CaptchaError) throwable).getErrorMessage(requireContext()), 501);
            } else {
                showError(null, null, 501);
            }
        }
    }

    /**
     * Receives taps on the loading overlay and does nothing with them.
     */
    private static void onLoadingClick(View view) {
    }

    /**
     * position indexes the list that showChannels captured and handed to the adapter.
     */
    private void onChannelSelected(List channels, BaseQuickAdapter adapter, View view, int position) {
        selectChannel((OtpChannel) channels.get(position));
    }

    /**
     * Passes the token from this fragment's arguments rather than otpData's token, together with a
     * false restore flag.
     */
    private void showReverseOtpFragment(OtpChannelData data) {
        ReversedOtpFragment fragment = new ReversedOtpFragment();
        Bundle args = new Bundle();
        args.putString("token", token);
        args.putBoolean("key_restore_last_status", false);
        args.putParcelable("otp_channel_data", data);

        switchFragment(fragment, args);
    }

    private void showSmsVoiceOtpFragment(OtpChannelData data) {
        OtpVerifyFragment fragment = new OtpVerifyFragment();
        Bundle args = new Bundle();
        args.putString("voice_otp_token", voiceOtpToken);
        args.putParcelable("otp_channel_data", data);

        switchFragment(fragment, args);
    }

    private void observeOtpStatus() {
        channelSelectorViewModel.getOtpResults().observe(getViewLifecycleOwner(), this::handleGenerateOtpResult);
    }

    /**
     * Clears the previous attempt's code, reverse-SMS target and errorHandler before sending, so
     * an old 501 or 504 cannot steer the next error dialog. The type numbers follow the same
     * mapping as mapChannels (sms 0, voice 1, reverse_sms 2). An unknown type resets
     * selectedChannelType to -1 and sends nothing.
     */
    private void selectChannel(OtpChannel channel) {
        selectedChannelType = channel.getType();
        otpData.setOtpCode("");
        otpData.setReverseSmsTargetPhoneNumber("");
        otpData.setErrorHandler(0);
        if (channel.getType() == 0) {
            otpData.setChannel("sms");
            sendOtp();
        } else if (channel.getType() == 1) {
            otpData.setChannel("voice");
            sendOtp();
        } else if (channel.getType() == 2) {
            otpData.setChannel("reverse_sms");
            sendOtp();
        } else {
            selectedChannelType = -1;
            Logger.tag("SB_OTP").warn("Not support OTP type.");
        }
    }

    /**
     * Keeps the server's order, skips unknown ids and keeps duplicates. For example, ids [voice,
     * email, sms] map to OtpChannel.fromType(1) then fromType(0).
     */
    private List<OtpChannel> mapChannels(OtpChannelsData data) {
        List<OtpChannel> otpList = new ArrayList<>();

        // Map.ofEntries rejects duplicate or null keys, so this table must keep three distinct
        // ids.
        Map<String, Integer> mapping = PairMapFactory.of(
                "sms", 0,
                "voice", 1,
                "reverse_sms", 2
        );

        for (String id : data.availableOtpChannelIds) {
            Integer type = mapping.get(id);
            if (type != null) {
                otpList.add(OtpChannel.fromType(type));
            }
        }

        return otpList;
    }

    /**
     * A null id list, or one with no known ids, shows an error with code 504, so dismissing leaves
     * the screen.
     */
    private void showChannels(OtpChannelsData data) {
        List<OtpChannel> channels = data.availableOtpChannelIds == null
                ? new ArrayList<>() : mapChannels(data);
        if (channels.size() == 0
                || data.availableOtpChannelIds == null) {
            showError(
                    getString(R.string.common_functions__error),
                    getString(R.string.common_feedback__sorry_something_went_wrong),
                    504
            );
            return;
        }

        // Stores the raw ids, unknown ones included.
        availableChannelIds = data.availableOtpChannelIds;

        // Each Success binds a new adapter, which replaces any earlier one on the RecyclerView.
        BaseQuickAdapter adapter = new OtpAdapter();
        adapter.bindToRecyclerView(otpWayList);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onChannelSelected(channels, baseQuickAdapter, view, i));
        adapter.setNewData(channels);

        otpWayList.setVisibility(View.VISIBLE);
        // The string's format argument is the code length, passed as the text 6.
        descriptionText.setText(getString(R.string.common_otp_verify__please_choose_one_way_to_receive_your_vnum_digit_code, "6"));
    }

    /**
     * Replacing by class and arguments lets the fragment manager create the fragment, so the
     * passed instance only supplies its class, which is also logged. The back-stack entry lets
     * back return here, and commitAllowingStateLoss permits committing after state is saved. An
     * IllegalStateException, for example from requireActivity on a detached fragment, is logged
     * instead of thrown.
     */
    private void switchFragment(Fragment fragment, Bundle args) {
        Logger.tag("SB_OTP").debug("set fragment: %s", fragment.getClass().getName());
        try {
            requireActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                            R.anim.slide_in_left, R.anim.slide_out_right)
                    .replace(
                            android.R.id.content,
                            fragment.getClass(),
                            args
                    )
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.tag("SB_OTP").error(e);
        }
    }

    /**
     * Sets errorHandler before showing the dialog, so ErrorDismissListener.onDismiss reads the
     * code that belongs to this error.
     */
    private void showError(String title, String message, int errorHandler) {
        otpData.setOtpConfirmed(false);
        otpData.setErrorHandler(errorHandler);
        showAlertDialog(title, message, null, new ErrorDismissListener());
    }

    @Override
    public void onClick(View view) {
        // requireActivity throws IllegalStateException when the fragment is detached; that case is
        // only logged.
        if (R.id.back == view.getId()) {
            try {
                requireActivity().onBackPressed();
            } catch (IllegalStateException e) {
                Logger.tag("SB_OTP").error(e);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_otp_method_selector, container, false);

        descriptionText = rootView.findViewById(com.appsflyer.R.id.content);
        ImageButton backButton = rootView.findViewById(R.id.back);
        otpWayList = rootView.findViewById(R.id.otp_way_list);
        loadingView = rootView.findViewById(R.id.loading);

        loadingView.setRootClickListener(view -> onLoadingClick(view));

        // For version-2 data the phone number comes from otpData, otherwise from the mobile
        // argument. Missing arguments leave the fields at their defaults.
        Bundle args = getArguments();
        if (args != null) {
            otpData = args.getParcelable("otp_data");
            bizType = args.getString("bizType", "");
            mobile = otpData != null && otpData.isVersion2() ? otpData.getPhoneNumber() : args.getString("mobile");
            token = args.getString("token");
            remainingSmsCount = args.getInt("remainingSmsCount");
            isResetPassword =
                    otpData != null && otpData.getType().equals("reset_password");
            isThirdMethod = args.getBoolean("isThirdMethod", false);
            showCall = args.getBoolean("show_call");
            overLimitKey = args.getString("over_limitKEY_OVER_LIMIT", "");
            targetNumber = args.getString("targetNumber");
            message = args.getString("message");
            userId = args.getString("user_id");
        }

        // This fallback means later handlers never see a null otpData.
        if (otpData == null) {
            otpData = OtpUnify.Data.Companion.create(0);
        }

        backButton.setOnClickListener(this);
        otpWayList.setLayoutManager(new LinearLayoutManager(this.getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(otpWayList.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(new ColorDrawable(
                ContextCompat.getColor(otpWayList.getContext(), R.color.line_type1_primary)));
        otpWayList.addItemDecoration(itemDecoration);

        // Called last because the handlers read otpData and the views found above.
        bindViewModels();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the selector view model's requests when the view goes; the activity-scoped view
        // model itself lives on.
        channelSelectorViewModel.cancelRequests();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        KeyboardUtils.hideKeyboard(view);
        // Channels are fetched on every view creation, including when the user returns from the
        // back stack.
        channelSelectorViewModel.fetchOtpChannels();

        // Only version-2 data without a token triggers an initial request. account_deactivate uses
        // sendOtpDirect, reset_password sends nothing here, and every other type goes through
        // requestOtp.
        if (otpData.isVersion2() && TextUtils.isEmpty(otpData.getOtpToken())) {
            loadingView.showLoading();

            switch (otpData.getType()) {
                case "account_deactivate":
                    channelSelectorViewModel.sendOtpDirect(otpData);
                    break;
                case "reset_password":
                    // do nothing
                    break;
                default:
                    legacyOtpViewModel.requestOtp(otpData);
                    break;
            }
        }
    }
}
