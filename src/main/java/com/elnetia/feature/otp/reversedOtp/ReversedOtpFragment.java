/*
 * Shows a six-digit code that the user must send by reverse SMS to a target number, then checks
 * whether the code was received. A countdown times the wait. When it ends, a version-2 flow asks
 * LegacyOtpViewModel to poll, and any other flow makes one Retrofit status call. Outcomes from the
 * two activity-scoped view models and the status call feed handlers that update the shared otpData
 * and persist progress under the "accountHelper" SharedPrefs group, so a recreated screen can
 * resume its countdown. Those handlers then open OtpVerifyResultActivity through one of three
 * result launchers. Returned results lead to account registration, a password-reset session,
 * delivery of the OTP result, or a back-stack pop. The channel list lets the user switch to SMS or
 * voice, which ends in OtpVerifyFragment.
 */
package com.elnetia.feature.otp.reversedOtp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import app.binding.FragmentReversedOtpBinding;
import app.country.CountryManager;
import app.otp.di.OtpEnhancementAdapter;
import app.service.ApiServices;
import app.util.ActivityNavigator;
import app.util.ConnectivityReceiver;
import app.util.JsonUtils;
import app.util.SharedPrefs;
import app.favorites.ToastUtils2;
import result.Result;

import action.ActionSource;
import logging.Logger;

import com.google.gson.JsonObject;
import com.dorrimex.android.common.util.Resource;
import com.dorrimex.android.common_ui.widgets.CountdownButton;
import com.dorrimex.android.common_ui.widgets.SmsInputView;
import com.elnetia.android.account.AccRegistrationHelper;
import com.elnetia.android.account.ResetPasswordFragment;
import com.dorrimex.android.platform.features.captcha.model.CaptchaError;
import com.elnetia.android.account.otp.viewmodel.LegacyOtpViewModel;
import com.elnetia.android.activity.OtpVerifyResultActivity;
import com.elnetia.android.auth.BaseAccountAuthenticatorActivity;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.OTPCompleteResult;
import com.elnetia.android.data.OTPSessionResult;
import com.dorrimex.android.core.model.otp.OtpResultV2;
import com.elnetia.android.gp.R;
import com.elnetia.android.otp.OtpUnify;
import com.elnetia.android.melvario.InfoDialogFragment;
import com.elnetia.android.widget.ProgressButton;
import com.elnetia.extensions.ActivityExtensionsKt;
import com.elnetia.extensions.FragmentNavigationKt;
import com.elnetia.feature.otp.OtpMethodSelectorFragment;
import com.elnetia.feature.otp.model.OtpChannelData;
import com.elnetia.feature.otp.model.OtpEnhancementData;
import com.elnetia.feature.otp.smsVoiceOtp.OtpVerifyFragment;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timer.CountDownTimer2;

public class ReversedOtpFragment extends ReversedOtpBaseFragment implements View.OnClickListener, SmsInputView.InputListener {

    /**
     * Preference group name; the KEY_OTP_* keys below are stored inside it, and together they let
     * initViews restore an unfinished attempt.
     */
    private static final String KEY_ACCOUNT_HELPER = "accountHelper";
    private static final String KEY_OTP_TIME = "otpTime";
    private static final String KEY_OTP_CODE = "otpCode";
    private static final String KEY_OTP_USER_ID = "otp_user_id";
    private static final String KEY_OTP_MOBILE = "mobile";
    private static final String KEY_OTP_MESSAGE = "otp_message";
    private static final String KEY_OTP_TOKEN = "otp_token";
    private static final String KEY_OTP_REACH_LIMIT = "otp_reach_limit";
    /**
     * Serves as both the argument key this fragment reads its OtpChannelData from and the key it
     * passes to OtpVerifyFragment.
     */
    private static final String KEY_OTP_CHANNEL_DATA = "otp_channel_data";

    /**
     * Result codes set on the host activity: the first when a verification screen reports status
     * 2, the second when the close control finishes the activity without success.
     */
    private static final int CODE_FINISH_WITH_SUCCESS = 4002;
    private static final int CODE_CLOSE_WITHOUT_SUCCESS = 4003;

    private TextView tipText;
    private SmsInputView smsInputView;
    private CountdownButton resendButton;
    private ProgressButton submitButton;

    private LoadingView loadingView;
    private String verifyCodeSource;
    private String bizType;

    private CountDownTimer2 countDownTimer;
    /**
     * Set once the submit control is tapped; after that, requestOtpStatus ignores every status it
     * receives.
     */
    private boolean isClickSend = false;

    private String token;
    private String userId;
    /**
     * Token sent with the code request when bizType is DELETE_WITHDRAW_PIN; every other bizType
     * sends token instead.
     */
    private String withdrawPinToken;
    private String mobile;
    private String otpToken;
    private String otpMessage;
    private String targetMobile;
    private String otpCode;

    private boolean reachedLimit = false;

    /**
     * Gate for launchResultScreen. onResume sets it and each launch clears it, so at most one
     * result screen opens per resume.
     */
    private boolean canNavigateToResult = false;

    private boolean shouldPoll = true;

    /**
     * OTP type of the channel picked in the list; it stays -1 until a pick and is forwarded to
     * OtpVerifyFragment.
     */
    private int channelType = -1;

    /**
     * True after the resend control and false after a channel pick; handleOtpVerifyResult uses it
     * to choose between restarting the countdown and switching screens.
     */
    private boolean resendRequested = false;

    private ReversedOTPViewModel reversedOtpViewModel;
    private LegacyOtpViewModel legacyOtpViewModel;

    private FragmentReversedOtpBinding binding;
    private OtpChannelData channelData;

    /**
     * The OTP state shared by every handler here; it is taken from channelData, updated by
     * results, and passed whole to the result screen.
     */
    private OtpUnify.Data otpData;

    /**
     * Launchers must be registered before the fragment is created, which is why they are field
     * initializers and not created on demand.
     */
    private final ActivityResultLauncher<Intent> unifyResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleUnifyResult);
    private final ActivityResultLauncher<Intent> registerResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleRegisterResult);
    private final ActivityResultLauncher<Intent> resetPasswordResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleResetPasswordResult);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes a system back press to onBackRequested for as long as this fragment's lifecycle
        // allows it.
        ActivityExtensionsKt.addBackPressAction(requireActivity(), this, this::onBackRequested);
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentReversedOtpBinding.inflate(inflater, container, false);
        // Must run before initViews, which dereferences channelData straight away; a missing
        // argument fails here with a null channelData.
        channelData = requireArguments().getParcelable(KEY_OTP_CHANNEL_DATA);
        initViews(binding);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after initViews, so the code carried in the channel data replaces any code restored
        // from preferences.
        binding.smsInput.setCurrentNumber(channelData.getOtpData().getOtpCode());
        setupChannelList();
    }

    private void initViews(@NonNull FragmentReversedOtpBinding binding) {
        // Restores fields to defaults first, then to any saved values, so that state left by an
        // earlier attempt never leaks in when restoring is turned off.
        token = getArguments().getString("token");
        mobile = channelData.getMobile();

        otpCode = "";
        userId = "";
        targetMobile = "";
        otpMessage = "";
        reachedLimit = false;

        boolean restoreLastStatus = getArguments().getBoolean("key_restore_last_status", true);
        long otpTime = 0;

        if (restoreLastStatus) {
            otpTime = SharedPrefs.getLong(KEY_ACCOUNT_HELPER, KEY_OTP_TIME, 0L);
            otpCode = SharedPrefs.getString(KEY_ACCOUNT_HELPER, KEY_OTP_CODE, "");
            userId = SharedPrefs.getString(KEY_ACCOUNT_HELPER, KEY_OTP_USER_ID, "");
            targetMobile = SharedPrefs.getString(KEY_ACCOUNT_HELPER, KEY_OTP_MOBILE, "");
            otpMessage = SharedPrefs.getString(KEY_ACCOUNT_HELPER, KEY_OTP_MESSAGE, "");
            reachedLimit = SharedPrefs.getBoolean(KEY_ACCOUNT_HELPER, KEY_OTP_REACH_LIMIT, false);
        }

        int type = getArguments().getInt("TYPE");
        // Argument TYPE 2000 selects the withdraw-PIN deletion flow and its own token; otherwise
        // isResetPwd chooses between password reset and registration.
        if (type == 2000) {
            withdrawPinToken = getArguments().getString("token");
            verifyCodeSource = getArguments().getString("verifyCodeSource");
            bizType = "DELETE_WITHDRAW_PIN";
        } else {
            if (getArguments().getBoolean("isResetPwd")) {
                bizType = "PASSWORD_RESET";
            } else {
                bizType = "REGISTER";
            }
        }

        View backView = binding.backButton;
        backView.setOnClickListener(this);
        binding.helpButton.setOnClickListener(this);
        View view = binding.getRoot();

        this.otpData = channelData.getOtpData();

        // Any versioned OTP flow hides the help button.
        if (this.otpData.getVersion() > 0) {
            binding.helpButton.setVisibility(View.INVISIBLE);
        }

        smsInputView = binding.smsInput;
        smsInputView.setDefaultKeyBoardVisible(false);

        tipText = binding.subtitleText;


        view.setOnClickListener(this);

        smsInputView.setInputListener(this);

        // International countries switch the code input to text instead of the input view's
        // default type.
        if (CountryManager.isIntCountry()) {
            smsInputView.setCustomInputType(InputType.TYPE_CLASS_TEXT);
        }

        if (!TextUtils.isEmpty(otpCode)) {
            smsInputView.setCurrentNumber(otpCode);
        }

        tipText.setText(String.format(
                getString(R.string.common_otp_verify__please_copy_the_following_vnum_digit_otp_sen_to_vchannel_tip),
                "6",
                otpData.getReverseSmsTargetPhoneNumber()
        ));

        submitButton = binding.submitButton;
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setLoadingText("");
        submitButton.setOnClickListener(this);
        submitButton.requestLayout();
        // Stays disabled until startCountdown runs; a restored limit state skips that step and
        // leaves it off.
        submitButton.setEnabled(false);

        resendButton = binding.resendButton;
        resendButton.setOnClickListener(this);
        resendButton.setIsOTP(true);
        resendButton.initCountdown();

        loadingView = binding.loadingView;
        // The touch listener returns true, so taps on the loading overlay never reach the views
        // beneath it.
        loadingView.setOnTouchListener(ReversedOtpFragment::consumeTouch);

        // Observers are attached before the countdown starts, so results from requests fired when
        // it finishes always have a receiver.
        initViewModels();

        long now = System.currentTimeMillis();

        // A saved time of 0 means no earlier attempt, so a full 60-second countdown runs.
        if (otpTime == 0) {
            // first time
            startCountdown(60);
        } else {
            // check if over the limitation
            long distance = now - otpTime;
            // More than 60 seconds since the last request, or a stored limit message, shows the
            // limit state and starts no countdown.
            if (distance > 60 * 1000) {
                showResendLimit();
            } else if (!TextUtils.isEmpty(otpMessage)) {
                showResendLimit();
            } else {
                // The cast binds before the division. For example, a request 20,500 ms ago gives
                // (int) 20500 / 1000 = 20, so the countdown resumes at 40 seconds.
                startCountdown(60 - (int) distance / 1000);
            }
        }
    }

    private void initViewModels() {
        // Both view models are scoped to the activity, so their results can outlive this view and
        // reach a new one.
        this.reversedOtpViewModel = new ViewModelProvider(this.requireActivity()).get(ReversedOTPViewModel.class);
        this.legacyOtpViewModel = new ViewModelProvider(this.requireActivity()).get(LegacyOtpViewModel.class);

        this.reversedOtpViewModel.getOtpAcquireResult().observe(getViewLifecycleOwner(), this::handleOtpGenerateResult);
        this.reversedOtpViewModel.getOtpResult().observe(getViewLifecycleOwner(), this::handleOtpVerifyResult);
        this.reversedOtpViewModel.getSessionResult().observe(getViewLifecycleOwner(), this::handleSessionResult);

        this.legacyOtpViewModel.unifyVerifyResult.observe(getViewLifecycleOwner(), this::handleCheckResponse);
        this.legacyOtpViewModel.completeResult.observe(getViewLifecycleOwner(), this::handleCompleteResponse);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms navigation when the screen returns, which includes coming back from
        // OtpVerifyResultActivity.
        canNavigateToResult = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (countDownTimer != null) {
            // Cancelling here stops onFinish from reaching views that have been released or from
            // starting a request after the view is gone.
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // The view model lives on with the activity, so its running verification is stopped
        // explicitly.
        reversedOtpViewModel.cancelVerification();
    }

    private void startCountdown(int seconds) {
        // Once the limit is reached, no countdown starts, submit stays disabled and no
        // verification follows.
        if (reachedLimit) {
            return;
        }

        submitButton.setEnabled(true);
        int color = ContextCompat.getColor(resendButton.getContext(), R.color.text_type1_secondary);
        resendButton.setTextColor(color);
        resendButton.start(seconds);
        // The internal timer runs one second longer than the visible countdown, so
        // startCountdown(60) gives a 61,000 ms timer beside a 60-second button countdown.
        seconds++;

        shouldPoll = true;

        if (countDownTimer != null)
            countDownTimer.cancel();
        // Ticks come every 3 seconds. Submit is disabled in the last second, and the finish
        // handler starts verification.
        countDownTimer = new CountDownTimer2(seconds * 1000L, 3000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished <= 1000L) {
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                // A version-2 flow asks the legacy view model to poll; any other flow makes one
                // status call.
                if (otpData.isVersion2()) {
                    submitVerifyResult();
                } else {
                    requestOtpStatus();
                }

                submitButton.setEnabled(false);
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are sent by view id. The resend id only repeats the stored limit message once the
        // limit is reached.
        if (id == R.id.countdown) {
            if (reachedLimit) {
                if (!TextUtils.isEmpty(otpMessage)) {
                    showMessage(otpMessage, null);
                }

            } else {
                resendOtp();
                // Set after resendOtp returns; handleOtpVerifyResult reads it to restart the
                // countdown instead of leaving for OtpVerifyFragment.
                resendRequested = true;
            }

        } else if (id == R.id.send) {
            isClickSend = true;
            // Status 3 passes a manual submit to the result screen, and isClickSend makes later
            // status-call results ignored.
            launchResultScreen(3);

        } else if (id == R.id.back) {
            if (getActivity() != null) {
                // Pops back to the method selector entry, leaving that entry on the stack.
                FragmentNavigationKt.popBackStackTo(this, requireActivity(), OtpMethodSelectorFragment.class.getSimpleName(), 0);
            }

        } else if (id == R.id.close) {
            if (getActivity() != null) {
                getActivity().setResult(CODE_CLOSE_WITHOUT_SUCCESS);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onInputChanged(CharSequence charSequence) {

    }

    @Override
    public void onOtpReset() {

    }

    @Override
    public void onInputCompleted(CharSequence charSequence) {

    }

    /**
     * Without a connection, only the generic message is shown. Only version 2 actually sends a
     * request; its result arrives in handleOtpVerifyResult, which hides the loading view.
     */
    private void requestOtpCode() {
        if (ConnectivityReceiver.getInstance().isConnected()) {
            loadingView.showLoading();
            // Records the request time so that a recreated screen can work out how much countdown
            // is left.
            SharedPrefs.putLong(KEY_ACCOUNT_HELPER, KEY_OTP_TIME, System.currentTimeMillis());
            if (otpData.getVersion() == 2) {
                reversedOtpViewModel.verifyOtp(otpData);
            } else {
                showMessage(null, null);
            }

        } else {
            showMessage(null, null);
        }
    }

    private void requestReversedOtp() {
        SharedPrefs.putLong(KEY_ACCOUNT_HELPER, KEY_OTP_TIME, System.currentTimeMillis());
        // Requests a fresh reversed code for the current mobile and calling code; the result
        // arrives in handleOtpGenerateResult.
        final boolean isDeletePin = bizType.equals("DELETE_WITHDRAW_PIN");
        final String tokenToUse = isDeletePin ? withdrawPinToken : token;
        reversedOtpViewModel.acquireOtpCode(tokenToUse, mobile, CountryManager.getCallingCode(), bizType);
    }

    private void handleOtpGenerateResult(Result result) {
        if (result instanceof Result.Success) {
            BaseResponse<JsonObject> response = ((Result.Success<BaseResponse<JsonObject>>) result).getData();
            switch (response.bizCode) {
                // bizCode 10000 is handled as success: the response's target number, code, token
                // and user id replace the current ones and are saved, and the limit flag is
                // cleared.
                case 10000:
                    submitButton.setEnabled(true);
                    targetMobile = JsonUtils.getString(response.data, "otpChannel");
                    otpCode = JsonUtils.getString(response.data, "otpCode");
                    otpToken = JsonUtils.getString(response.data, "token");
                    userId = JsonUtils.getString(response.data, "userId");
                    otpData.setOtpCode(otpCode);
                    reachedLimit = false;
                    smsInputView.setCurrentNumber(otpCode);
                    tipText.setText(String.format(
                            getString(R.string.common_otp_verify__please_copy_the_following_vnum_digit_otp_sen_to_vchannel_tip),
                            "6",
                            targetMobile
                    ));

                    SharedPrefs.putString(KEY_ACCOUNT_HELPER, KEY_OTP_USER_ID, userId);
                    SharedPrefs.putString(KEY_ACCOUNT_HELPER, KEY_OTP_MOBILE, targetMobile);
                    SharedPrefs.putString(KEY_ACCOUNT_HELPER, KEY_OTP_TOKEN, otpToken);
                    SharedPrefs.putString(KEY_ACCOUNT_HELPER, KEY_OTP_CODE, otpCode);
                    // Clears any stored limit message and flag, so a restore after this success
                    // resumes the countdown instead of showing the limit state.
                    SharedPrefs.putString(KEY_ACCOUNT_HELPER, KEY_OTP_MESSAGE, "");
                    SharedPrefs.putBoolean(KEY_ACCOUNT_HELPER, KEY_OTP_REACH_LIMIT, false);

                    startCountdown(60);

                    break;

                // This bizCode marks the limit as reached. The message is kept in memory and in
                // preferences, so resend taps and later restores show it again.
                case 11733:
                    reachedLimit = true;
                    otpMessage = response.message;

                    if (otpData.getVersion() > 0) {
                        // Versioned flows pop back to the "OTPUNIFY" entry when the dialog closes;
                        // others go back.
                        showMessage(response.message, new UnifyDismissListener());
                    } else {
                        showMessage(response.message, new BackDismissListener());
                    }

                    SharedPrefs.putString(KEY_ACCOUNT_HELPER, KEY_OTP_MESSAGE, response.message);
                    SharedPrefs.putBoolean(KEY_ACCOUNT_HELPER, KEY_OTP_REACH_LIMIT, reachedLimit);

                    submitButton.setEnabled(false);
                    resendButton.disableCountdown();

                    break;


                case 19411: {
                    // The 504 handler makes the dialog's dismissal pop back to the method
                    // selector.
                    showFailure(null, response.message, 504);
                    break;
                }

                default: {
                    showMessage(response.message, null);
                    break;
                }
            }
        } else if (result instanceof Result.Failure) {
            Throwable t = ((Result.Failure) result).getError();
            // Captcha failures show their own message; any other failure shows the generic one.
            if (t instanceof CaptchaError) {
                showMessage(((CaptchaError) t).getErrorMessage(requireContext()), null);
            } else {
                showMessage(null, null);
            }
        }
    }

    private void handleOtpVerifyResult(Result result) {
        if (result instanceof Result.Success) {
            loadingView.hide();

            BaseResponse<OtpResultV2> response = ((Result.Success<BaseResponse<OtpResultV2>>) result).getData();
            switch (response.bizCode) {
                case 10000: {
                    submitButton.setEnabled(true);
                    OtpResultV2 otpResult = response.data;
                    // Merges the server result into otpData, which then supplies the code, target
                    // number and token shown and saved below.
                    otpData.updateFromResult(otpResult);

                    Logger.tag("SB_OTP").debug("generateOtpCodeResultV2: %s", otpData);

                    smsInputView.setCurrentNumber(otpData.getOtpCode());
                    tipText.setText(String.format(
                            getString(R.string.common_otp_verify__please_copy_the_following_vnum_digit_otp_sen_to_vchannel_tip),
                            "6",
                            otpData.getReverseSmsTargetPhoneNumber()
                    ));

                    targetMobile = otpData.getReverseSmsTargetPhoneNumber();
                    otpToken = otpData.getOtpToken();
                    otpCode = otpData.getOtpCode();

                    SharedPrefs.putString(KEY_ACCOUNT_HELPER, KEY_OTP_MOBILE, targetMobile);
                    SharedPrefs.putString(KEY_ACCOUNT_HELPER, KEY_OTP_TOKEN, otpToken);
                    SharedPrefs.putString(KEY_ACCOUNT_HELPER, KEY_OTP_CODE, otpCode);

                    // A success after the resend control restarts the countdown; a success after a
                    // channel pick opens OtpVerifyFragment for that channel.
                    if (!resendRequested) {
                        openSmsVoiceOtp();
                    } else {
                        startCountdown(60);
                    }

                    break;
                }

                // Both bizCodes show the account-limit title, and dismissing returns to the method
                // selector.
                case 11709:
                case 11707:
                    showFailure(getString(R.string.page_withdraw__account_limit), response.message, 504);

                    break;

                case 19411: {
                    showFailure(null, response.message, 504);
                    break;
                }

                default: {
                    // Handler 501 matches no case in OtpResultDismissListener, so dismissing only
                    // closes the dialog.
                    showFailure(null, response.message, 501);
                    break;
                }
            }

        } else if (result instanceof Result.Failure) {
            loadingView.hide();
            Throwable t = ((Result.Failure) result).getError();
            // A cancelled captcha returns to the method selector; other captcha errors only show
            // their message.
            if (t instanceof CaptchaError.CaptchaSDKCancel) {
                showFailure(null, ((CaptchaError) t).getErrorMessage(requireContext()), 504);
            } else if (t instanceof CaptchaError) {
                showFailure(null, ((CaptchaError) t).getErrorMessage(requireContext()), 501);
            } else {
                showFailure(null, null, 501);
            }
        }
    }

    /**
     * Handles the session opened by resetPwdOTPVerify. A successful response with data moves to
     * the password reset screen with the session token, Loading shows the spinner, and any other
     * result shows the generic message.
     */
    private <T> void handleSessionResult(com.dorrimex.android.common.util.Result<T> result) {
        if (result instanceof com.dorrimex.android.common.util.Result.Success) {
            loadingView.hide();
            BaseResponse<OTPSessionResult> response = (BaseResponse<OTPSessionResult>) ((com.dorrimex.android.common.util.Result.Success<?>) result).getData();
            if (response.isSuccessful() && response.data != null) {
                openAccountFragment(response.data.getToken());
            } else {
                showMessage(response.message, null);
            }
        } else if (result instanceof com.dorrimex.android.common.util.Result.Loading) {
            loadingView.showLoading();
        } else {
            showMessage(null, null);
            loadingView.hide();
        }
    }

    private void openAccountFragment(String token) {
        Fragment fragment = new ResetPasswordFragment();
        Bundle args = new Bundle();
        args.putString("token", token);
        args.putString("mobile", mobile);
        args.putBoolean("from_otp", true);
        fragment.setArguments(args);
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right);
        // commitAllowingStateLoss lets the switch happen even if the activity has already saved
        // its state, at the cost of that transaction not being in the saved state.
        ft.replace(android.R.id.content, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Used after the limit bizCode in versioned flows. Its onDismiss replaces the inherited
     * errorHandler switch and pops back to the "OTPUNIFY" entry.
     */
    private class UnifyDismissListener extends OtpResultDismissListener {
        @Override
        public void onDismiss() {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.getSupportFragmentManager().popBackStackImmediate("OTPUNIFY", 0);
            }
        }
    }

    /**
     * Used after the limit bizCode in unversioned flows; it always goes back, whatever the
     * errorHandler is.
     */
    private class BackDismissListener extends OtpResultDismissListener {
        @Override
        public void onDismiss() {
            goBack();
        }
    }

    /**
     * Acts on the errorHandler stored in otpData when the dialog closes. showFailure sets that
     * value just before it shows the dialog.
     */
    private class OtpResultDismissListener implements InfoDialogFragment.InfoDialogListener {
        @Override
        public void onConfirm() {
        }

        @Override
        public void onDismiss() {
            // 502 goes back, 503 confirms the OTP with the current data, and 504 returns to the
            // method selector; any other value, including 0 and 501, does nothing.
            final int errorHandler = otpData.getErrorHandler();

            switch (errorHandler) {
                case 502:
                    goBack();

                    break;

                case 503:
                    confirmOtp(otpData);

                    break;

                case 504: {
                    final FragmentActivity activity = requireActivity();
                    activity.getSupportFragmentManager().popBackStackImmediate(OtpMethodSelectorFragment.class.getSimpleName(), 0);

                    break;
                }

                default:
                    break;
            }
        }
    }

    private void requestOtpStatus() {
        // A single status check for unversioned flows, using the current token, code, bizType and
        // mobile. Error responses, null bodies and network failures are ignored without a message.
        ApiServices.INSTANCE.getPatronApiService().getOtpStatus(otpToken, otpCode, bizType, mobile).enqueue(new Callback<BaseResponse<JsonObject>>() {
            @Override
            public void onResponse(Call<BaseResponse<JsonObject>> call, Response<BaseResponse<JsonObject>> response) {
                BaseResponse<JsonObject> body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return;
                }

                if (body.bizCode == 10000) {
                    JsonObject data = body.data;
                    int status = JsonUtils.getInt(data, "status");

                    // Statuses 1 and 5 open the result screen as a success, 4 only clears
                    // shouldPoll, and 2 disables submit and opens it as a failure; any other
                    // status changes nothing.
                    if (!isClickSend) {
                        switch (status) {
                            case 1:
                            case 5: {
                                shouldPoll = false;
                                launchResultScreen(1);
                                break;
                            }

                            case 4: {
                                shouldPoll = false;
                                break;
                            }

                            case 2:
                                shouldPoll = false;
                                submitButton.setEnabled(false);
                                launchResultScreen(2);
                                break;
                        }
                    }

                } else {
                    // A non-success bizCode shows the server message, or the default error when
                    // the message is empty.
                    ToastUtils2.showOrDefaultError(body.message);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<JsonObject>> call, Throwable t) {
            }
        });
    }

    /**
     * Receives the results of submitVerifyResult through unifyVerifyResult. A null response shows
     * the generic message, and an HTTP error or missing body fails with handler 501.
     */
    private void handleCheckResponse(Response<BaseResponse<Void>> response) {
        if (response == null) {
            showMessage(null, null);
            return;
        }

        BaseResponse<Void> body = response.body();
        if (!response.isSuccessful() || body == null) {
            showFailure(null, null, 501);
            return;
        }

        Logger.tag("SB_OTP").debug("%s check OTP %s result: %d", this.getClass().getSimpleName(), otpData.getChannel(), body.bizCode);
        switch (body.bizCode) {
            // This bizCode clears shouldPoll and changes nothing else; 18003 is ignored entirely.
            case 11701:
                shouldPoll = false;
                break;

            case 10000:
                // got verify success
                shouldPoll = false;
                // Password reset flows are not marked confirmed here; their confirmation happens
                // when handleActivityResult opens the reset session.
                if (!otpData.getType().equals("reset_password")) {
                    otpData.setOtpConfirmed(true);
                }

                launchResultScreen(1);
                break;

            case 18003:
                break;

            default:
                // got error
                shouldPoll = false;
                submitButton.setEnabled(false);

                // Handler 502 travels in otpData to the result screen as a failure that means
                // going back.
                otpData.setOtpConfirmed(false);
                otpData.setErrorHandler(502);
                launchResultScreen(2);

                break;
        }
    }

    private void launchResultScreen(int status) {
        // Returns early when the activity is gone or a launch already happened in this resume.
        if (getActivity() == null || !canNavigateToResult) {
            return;
        }

        Intent intent = new Intent(getActivity(), OtpVerifyResultActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("accountId", userId);
        intent.putExtra("token", otpToken);
        intent.putExtra("otpCode", otpData.getOtpCode());
        intent.putExtra("bizType", bizType);
        intent.putExtra("mobile", mobile);
        intent.putExtra("target_mobile", targetMobile);
        intent.putExtra("is_click_send", isClickSend);
        intent.putExtra("verifyCodeSource", verifyCodeSource);
        // otpData is passed whole so the result screen can return an updated copy, which
        // handleUnifyResult reads back from its "data" extra.
        intent.putExtra("otp_data", this.otpData);

        // Version-2 flows return to either the reset-password handler or the unify handler.
        // Unversioned registration uses registerResultLauncher.
        if (this.otpData.isVersion2()) {
            if (this.otpData.getType().equals("reset_password")) {
                this.resetPasswordResultLauncher.launch(intent);
            } else {
                unifyResultLauncher.launch(intent);
            }
        } else {
            switch (bizType) {
                case "REGISTER":
                    registerResultLauncher.launch(intent);
                    break;

                case "DELETE_WITHDRAW_PIN":
                    // DELETE_WITHDRAW_PIN starts the screen from the activity with request code
                    // 1095, so its result goes to the activity and not to this fragment's
                    // launchers.
                    getActivity().startActivityForResult(intent, 1095);
                    break;
            }
        }

        // The flag is cleared even when no case above launched anything, so navigation stays
        // blocked until the next onResume.
        canNavigateToResult = false;
    }

    private void handleCompleteResponse(Response<BaseResponse<OTPCompleteResult>> response) {
        // Results that arrive while the screen is not resumed are dropped without any feedback.
        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }

        if (response == null) {
            showMessage(null, null);
            return;
        }

        BaseResponse<OTPCompleteResult> body = response.body();
        if (!response.isSuccessful() || body == null) {
            showMessage(null, null);
            return;
        }

        OTPCompleteResult data = body.data;
        String message = body.message;

        switch (body.bizCode) {
            // Parses registration data from the completion result and hands it, with this screen's
            // mobile, to the host activity; nothing happens if the host or parsed data is missing.
            case 10000: // register success
                BaseAccountAuthenticatorActivity activity = (BaseAccountAuthenticatorActivity) getActivity();
                AccRegistrationHelper.RegistrationData registrationData = AccRegistrationHelper.parseRegistrationFromOtpResult(data);
                if (activity != null && registrationData != null) {
                    registrationData.mobile = mobile;
                    activity.processAccountRegistration(registrationData);
                }
                break;

            case 11601: // mobile number is not registered
                showMessage(getString(R.string.app_common__mobile_number_has_not_been_registered), null);
                break;

            case 11611:
                showMessage(message, null);
                break;

            case 11810:
                // Falls back to the local expired-code text when the server sends no message.
                showMessage(TextUtils.isEmpty(message) ? getString(R.string.common_otp_verify__code_expired_desc) : message, null);
                break;

            default:
                ToastUtils2.showLong(message);
        }
    }

    private void handleUnifyResult(ActivityResult result) {
        // Only acts on RESULT_OK with a non-null "data" extra; cancelled or empty results change
        // nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                OtpUnify.Data unifyData = data.getParcelableExtra("data");

                if (unifyData != null) {
                    // A confirmation from the result screen is copied into otpData. Registration
                    // then signs in, and other types deliver the OTP result.
                    if (unifyData.getOtpConfirmed()) {
                        otpData.setOtpConfirmed(true);
                        // A registration the check completed signs its new account in.
                        if (otpData.getType().equals("register")) handleActivityResult(true, data);
                        else deliverOtpResult(otpData);
                    } else {
                        // When the code is not confirmed, the handler returned by the result
                        // screen decides: 502 goes back, 503 delivers the current otpData, and 504
                        // returns to the method selector; any other value is ignored.
                        switch (unifyData.getErrorHandler()) {
                            case 502:
                                goBack();

                                break;

                            case 503:
                                deliverOtpResult(otpData);

                                break;

                            case 504:
                                FragmentNavigationKt.popBackStackTo(this, requireActivity(), OtpMethodSelectorFragment.class.getSimpleName(), 0);

                                break;
                        }
                    }
                }
            }
        }
    }

    private void handleRegisterResult(ActivityResult result) {
        handleActivityResult(true, result.getData());
    }

    private void handleResetPasswordResult(ActivityResult result) {
        handleActivityResult(false, result.getData());
    }

    /**
     * Shared by the register and reset-password launchers and by confirmed unify registrations;
     * isRegister chooses the registration path.
     */
    private void handleActivityResult(boolean isRegister, final Intent intent) {
        if (null != intent) {
            // the status for the verify code result screen
            int status = intent.getIntExtra("websocket_status", 0);

            if (status == 2) {
                // Resetting the saved time to 0 makes the next open of this screen start a fresh
                // 60-second countdown in initViews.
                SharedPrefs.putLong(KEY_ACCOUNT_HELPER, KEY_OTP_TIME, 0L);
                submitButton.setEnabled(false);
                if (getActivity() != null) {
                    // Status 2 marks the host activity with the success code before going back.
                    getActivity().setResult(CODE_FINISH_WITH_SUCCESS);
                    goBack();
                }
            } else {
                if (isRegister) {
                    BaseAccountAuthenticatorActivity activity = (BaseAccountAuthenticatorActivity) getActivity();
                    AccRegistrationHelper.RegistrationData registrationData = AccRegistrationHelper.fromIntent(intent);
                    if (activity != null && registrationData != null) {
                        registrationData.mobile = mobile;
                        activity.processAccountRegistration(registrationData);
                    }
                } else if (otpData.getType().equals("reset_password")) {
                    // A password reset's verified code opens its session (handleSessionResult).
                    reversedOtpViewModel.resetPwdOTPVerify(otpData.getOtpToken() == null ? "" : otpData.getOtpToken(),
                            otpData.getOtpCode() == null ? "" : otpData.getOtpCode(),
                            otpData.getPhoneCountryCode() == null ? "" : otpData.getPhoneCountryCode(),
                            otpData.getPhoneNumber() == null ? "" : otpData.getPhoneNumber());
                } else {
                    deliverOtpResult(otpData);
                }
            }
        } else {
            // A missing result intent also clears the saved time and returns to the "OTPUNIFY"
            // entry.
            SharedPrefs.putLong(KEY_ACCOUNT_HELPER, KEY_OTP_TIME, 0L);
            submitButton.setEnabled(false);
            popBackStackTo("OTPUNIFY");
        }
    }

    /**
     * Version-2 flows ask for a new code through verifyOtp; others request a reversed code.
     */
    private void resendOtp() {
        if (otpData.isVersion2()) {
            requestOtpCode();
        } else {
            requestReversedOtp();
        }
    }

    private void showResendLimit() {
        // Shows the stored limit message when one exists, then turns off submit and the resend
        // countdown.
        if (!TextUtils.isEmpty(otpMessage)) {
            showMessage(otpMessage, null);
        }

        submitButton.setEnabled(false);
        resendButton.disableCountdown();
    }

    private void setupChannelList() {
        OtpEnhancementAdapter adapter = new OtpEnhancementAdapter(this::onEnhancementSelected);

        binding.codeList.setAdapter(adapter);
        // Each entry in the list calls onEnhancementSelected when tapped.
        adapter.submitList(channelData.getOtpEnhancementDataList());
    }

    /**
     * Returns Unit because the adapter takes a Kotlin function.
     */
    private Unit onEnhancementSelected(final OtpEnhancementData data) {
        applyEnhancementChannel(data);

        return Unit.INSTANCE;
    }

    private void openSmsVoiceOtp() {
        final OtpVerifyFragment fragment = new OtpVerifyFragment();
        final Bundle arguments = new Bundle();
        // Carries the current mobile, the picked channelType, bizType and the updated otpData over
        // to the SMS/voice screen.
        arguments.putParcelable(
                KEY_OTP_CHANNEL_DATA,
                OtpChannelData.FACTORY.create(
                        mobile,
                        channelData.getRemainSmsCount(),
                        channelData.getOverLimitMsg(),
                        channelData.getShouldShowCall(),
                        channelData.isResetPassword(),
                        channelData.isThirdMethod(),
                        false,
                        channelType,
                        bizType,
                        otpData,
                        channelData.getOtpOptions()
                )
        );

        // Stops the timer before the switch, so its onFinish cannot start a verify or status call
        // after this screen has been replaced.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }

        FragmentNavigationKt.replaceFragment(fragment, requireActivity(), android.R.id.content, arguments);
    }

    private void applyEnhancementChannel(final OtpEnhancementData data) {
        // Clears the old code, target number and error handler. Handler 0 matches no dismiss case,
        // so a stale handler cannot act on the new channel.
        channelType = data.getOtpType();

        otpData.setOtpCode("");
        otpData.setReverseSmsTargetPhoneNumber("");
        otpData.setErrorHandler(0);

        // Types 0, 1 and 2 set the sms, voice or reverse_sms channel and request a new code; any
        // other type opens the help desk and goes back.
        switch (data.getOtpType()) {
            case 0: {
                otpData.setChannel("sms");
                resendOtp();

                break;
            }

            case 1: {
                otpData.setChannel("voice");
                resendOtp();

                break;
            }

            case 2: {
                otpData.setChannel("reverse_sms");
                resendOtp();



                break;
            }

            default: {
                ActivityNavigator.openSportyDesk(getContext(), ActionSource.OTP);
                goBack();

                break;
            }
        }

        // Cleared after the request so that a success from it opens OtpVerifyFragment and does not
        // restart this countdown.
        resendRequested = false;
    }

    private void submitVerifyResult() {
        // Results arrive through unifyVerifyResult, which handleCheckResponse observes.
        legacyOtpViewModel.pollVerifyResult(otpData);
        Logger.tag("OTP").debug("Reversed pollingOptVerifyResultPhase2: %s", otpData);
    }

    private Unit onBackRequested() {
        // Keeps the method selector entry and removes everything above it.
        FragmentNavigationKt.popBackStackTo(this, requireActivity(), OtpMethodSelectorFragment.class.getSimpleName(), 0);

        return Unit.INSTANCE;
    }

    private void showFailure(String title, String message, int errorHandler) {
        // Stores the handler before showing the dialog, because OtpResultDismissListener reads it
        // from otpData when the dialog is dismissed.
        otpData.setOtpConfirmed(false);
        otpData.setErrorHandler(errorHandler);
        showAlertDialog(title, message, null, new OtpResultDismissListener());
    }

    private static boolean consumeTouch(View v, MotionEvent event) { return true; }
}
