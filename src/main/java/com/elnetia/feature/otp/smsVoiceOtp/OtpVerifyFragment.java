/*
 * Runs the screen where the user types a one-time code sent by SMS or voice call. It reads an
 * OtpChannelData from the arguments, shows where the code went, counts down before a resend is
 * allowed, and submits the code through either the unified version-2 flow or the older legacy
 * endpoints. Results arrive through LiveData observers on a fragment-scoped SmsVoiceOTPViewModel,
 * an activity-scoped LegacyOtpViewModel and OTPChannelSelectorViewModel. Each handler maps a
 * business code (10000 is success) to navigation, a restarted countdown or an error dialog. Error
 * dialogs store an error-handler number in the shared OtpUnify.Data, and the dismiss listener
 * later reads it to pick what happens next. onCreateView must run applyChannelData before
 * onViewCreated attaches observers and the channel list, because both read otpUnifyData and
 * otpChannelData.
 */
package com.elnetia.feature.otp.smsVoiceOtp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import action.ActionSource;

import app.otp.di.OtpEnhancementAdapter;

import app.service.ApiServices;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dorrimex.android.common.util.Resource;
import com.dorrimex.android.common_ui.widgets.CountdownButton;
import com.dorrimex.android.common_ui.widgets.SmsInputView;
import com.elnetia.android.App;
import com.elnetia.android.account.AccRegistrationHelper;
import com.elnetia.android.account.ResetPasswordFragment;
import com.elnetia.android.account.SendSmsFragment;
import com.dorrimex.android.platform.features.captcha.model.CaptchaError;
import com.elnetia.android.account.otp.viewmodel.LegacyOtpViewModel;
import com.elnetia.android.auth.AuthActivity;
import com.elnetia.android.auth.BaseAccountAuthenticatorActivity;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.OTPCompleteResult;
import com.elnetia.android.data.OTPSessionResult;
import com.dorrimex.android.core.model.otp.OtpResultV2;
import com.elnetia.android.data.SimpleConverterResponseWrapper;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.android.otp.OtpUnify;
import com.elnetia.android.melvario.InfoDialogFragment;
import com.elnetia.android.widget.ProgressButton;
import com.elnetia.extensions.ActivityExtensionsKt;
import com.elnetia.extensions.FragmentNavigationKt;
import com.elnetia.feature.otp.OTPChannelSelectorViewModel;
import com.elnetia.feature.otp.OtpMethodSelectorFragment;
import com.elnetia.feature.otp.model.OtpChannelData;
import com.elnetia.feature.otp.model.OtpEnhancementData;
import com.elnetia.feature.otp.reversedOtp.ReversedOtpFragment;

import app.config.prefix.ConfigUtils;

import app.country.CountryManager;

import app.binding.SmsVoiceOtpBinding;

import java.util.Objects;

import app.notification2.PushTokenManager;

import kotlin.Unit;

import result.Result;

import request.RequestState;

import retrofit2.Response;

import app.ui.util.KeyboardUtils;

import app.util.ActivityNavigator;
import app.util.ConnectivityReceiver;
import app.util.JsonUtils;
import app.util.ServiceLocator;
import app.favorites.ToastUtils2;

import account.verify.CaptchaType;

public class OtpVerifyFragment extends SmsVoiceOtpBaseFragment implements View.OnClickListener, SmsInputView.InputListener {
    /**
     * Fragment-scoped view model that sends the version-2 channel-switch request; its results
     * reach handleResendResult through observeChannelState, and its pending requests are cancelled
     * in onDestroyView.
     */
    private OTPChannelSelectorViewModel channelSelectorViewModel;
    private SmsVoiceOtpBinding binding;
    /**
     * Created by showCallDialog and read later by the dial, dialed and close handlers, so those
     * clicks can only come after a call-number response has shown it.
     */
    private Dialog callDialog;
    private Intent dialIntent;
    private CountdownButton countdownButton;
    /**
     * Bound to binding.tvPhone; it is shown when the alternatives list is in use, or when the
     * remote config reports voice OTP as enabled.
     */
    private View anotherWayView;
    private SmsInputView smsInputView;
    private String mobile;

    /**
     * Session token for the legacy SMS and voice verify calls. It starts as the "token" argument
     * and is replaced after each successful legacy resend; a null value on a version-0 flow makes
     * refreshRemainingState show the over-limit message.
     */
    private String token;
    /**
     * Starts as the "request_code_token" argument. It is the reset token for third-party-bind SMS
     * resends and the token handed to the reversed-OTP page, and a voice resend during password
     * reset overwrites it with a non-empty "tokenPw".
     */
    private String requestCodeToken;
    private String userId;
    /**
     * The otpKey returned by a legacy voice resend, sent back with the typed code in
     * verifyVoiceCode.
     */
    private String voiceOtpToken;
    /**
     * Set only when a call-number response carries both a token and a number, then sent with the
     * dialed receipt.
     */
    private String callToken;
    private String bizType;

    private boolean isResetPassword;
    private boolean isThirdPartyBind;
    private boolean isVoiceOtpEnabled = false;
    /**
     * Set to true when the user taps the countdown to resend. While it is true, a successful
     * channel-switch result only updates the unify data and does not navigate or rebuild the
     * screen; applyEnhancement clears it.
     */
    private boolean isResending = false;

    /**
     * Legacy remaining-request count; JsonUtils.getInt falls back to -1 when the response lacks
     * the key, and version-2 flows show the count from otpUnifyData instead.
     */
    private int remainingCount;
    /**
     * 0 means SMS, 1 voice and 2 reverse SMS (from applyEnhancement); it stays -1 until
     * applyChannelData copies the type from the channel data.
     */
    private int channelType = -1;

    private ProgressButton submitButton;

    private LegacyOtpViewModel legacyOtpViewModel;
    private SmsVoiceOTPViewModel smsVoiceOtpViewModel;
    private ProgressDialog progressDialog;
    private OtpEnhancementAdapter channelAdapter;
    private OtpChannelData otpChannelData;
    private OtpUnify.Data otpUnifyData;

    /**
     * Used for non-11707 failures in handleVerifyResult; confirming does nothing and dismissing
     * only empties the code boxes so the user can retype.
     */
    private final InfoDialogFragment.InfoDialogListener emptyDismissListener = new InfoDialogFragment.InfoDialogListener() {
        @Override
        public void onConfirm() {
        }

        @Override
        public void onDismiss() {
            smsInputView.clearInput();
        }
    };

    /**
     * Used for the 11707 reset-verification failure. Confirming closes the alert, goes back, then
     * opens the support desk with the OTP action source; a plain dismiss only goes back.
     */
    private final InfoDialogFragment.InfoDialogListener contactServiceListener = new InfoDialogFragment.InfoDialogListener() {
        @Override
        public void onConfirm() {
            dismissAlertDialog();
            goBack();
            openSportyDesk(requireActivity(), ActionSource.OTP);
        }

        @Override
        public void onDismiss() {
            goBack();
        }
    };

    /**
     * Shared dismiss logic for error dialogs. It reads otpUnifyData's error-handler number at
     * dismiss time, so whichever show*Error call ran last decides the outcome: 501 clears the
     * input, 502 goes back, 503 delivers the unify data, 504 pops to the method selector, and any
     * other value (such as the 0 set by applyEnhancement) does nothing. It is package-visible so
     * RateLimitDismissHandler can extend it.
     */
    class OtpErrorDismissHandler implements InfoDialogFragment.InfoDialogListener {
        @Override
        public void onConfirm() {
        }

        @Override
        public void onDismiss() {
            switch (otpUnifyData.getErrorHandler()) {
                case 501:
                    smsInputView.clearInput();
                    break;
                case 502:
                    goBack();
                    break;
                case 503:
                    deliverOtpResult(otpUnifyData);
                    break;
                case 504:
                    // Flag 0 pops everything above the entry named after OtpMethodSelectorFragment
                    // but keeps that entry, so the user lands on the method selector.
                    requireActivity().getSupportFragmentManager().popBackStackImmediate(OtpMethodSelectorFragment.class.getSimpleName(), 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Ignores the stored error-handler number and only clears the typed code. The null check
     * covers a dismiss that arrives before bindViews has run.
     */
    private class DismissCallbackHandler extends OtpErrorDismissHandler {
        @Override
        public void onDismiss() {
            if (smsInputView != null) {
                smsInputView.clearInput();
            }
        }
    }

    /**
     * Pops back to the "OTPUNIFY" back-stack entry and keeps it; nothing happens once the fragment
     * is detached.
     */
    private class PopOtpUnifyDismissHandler extends OtpErrorDismissHandler {
        @Override
        public void onDismiss() {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.getSupportFragmentManager().popBackStackImmediate("OTPUNIFY", 0);
            }
        }
    }

    /**
     * Starts AuthActivity in sign-up mode as a new task, then finishes the current activity so the
     * user cannot return to this flow.
     */
    private class SignUpRedirectDismissHandler extends OtpErrorDismissHandler {
        @Override
        public void onDismiss() {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, AuthActivity.class);
                intent.putExtra("KEY_IS_SIGN_UP", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityNavigator.startActivity(activity, intent);
                activity.finish();
            }
        }
    }

    /**
     * Always goes back, whatever error-handler number is stored.
     */
    private class RetryOtpDismissHandler extends OtpErrorDismissHandler {
        @Override
        public void onDismiss() {
            goBack();
        }
    }

    /**
     * Registers a back-press action tied to this fragment, so the system back key does the same
     * pop-to-method-selector as the on-screen back button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtensionsKt.addBackPressAction(requireActivity(), this, this::showCaptchaOrBack);
    }

    /**
     * Pops the back stack to the method selector, keeping that entry; it returns Unit.INSTANCE
     * because the back-press extension expects a Kotlin function.
     */
    private Unit showCaptchaOrBack() {
        FragmentNavigationKt.popBackStackTo(OtpVerifyFragment.this, requireActivity(), OtpMethodSelectorFragment.class.getSimpleName(), 0);
        return Unit.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = SmsVoiceOtpBinding.inflate(inflater, container, false);
        // The view model is created here, before any branch can fail, so onDestroyView always has
        // an instance to cancel.
        channelSelectorViewModel = new ViewModelProvider(this).get(OTPChannelSelectorViewModel.class);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        View root = binding.getRoot();
        root.setOnClickListener(this);
        Bundle args = requireArguments();

        // The fragment needs this parcelable; applyChannelData calls requireNonNull on it, so a
        // missing argument throws NullPointerException while the view is being built.
        otpChannelData = args.getParcelable("otp_channel_data");

        // bindViews must come first, because applyChannelData uses countdownButton, smsInputView
        // and submitButton.
        bindViews();
        applyChannelData(otpChannelData);

        // select other way
        View otherWayText = binding.tvTimer;
        otherWayText.setOnClickListener(this);
        // Version above 0 hides the other-way text but keeps its space, and shows the alternatives
        // view. With version 0, the text becomes a tip plus a link only when the country check
        // passes and this is not a third-party bind; otherwise it is left as the layout defines
        // it.
        if (otpUnifyData.getVersion() > 0) { // the alternatives list replaces the other-way text
            otherWayText.setVisibility(View.INVISIBLE);
            anotherWayView.setVisibility(View.VISIBLE);
        } else if (CountryManager.isDisabled() && !this.isThirdPartyBind) {
            String tipText = getString(R.string.common_otp_verify__please_disable_do_not_disturb_to_recevice_your_code_tip);
            String string = tipText
                    .concat(getString(R.string.common_otp_verify__try_another_way));
            SpannableString spannableString = new SpannableString(string);
            // The link opens the reversed-OTP page with the channel-dependent token from
            // getActiveToken, and adds it to the back stack so back returns here.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Fragment fragment = new ReversedOtpFragment();
                    Bundle args = new Bundle();
                    args.putString("mobile", mobile);
                    args.putString("token", getActiveToken());
                    args.putBoolean("isResetPwd", isResetPassword);
                    fragment.setArguments(args);

                    OtpVerifyFragment.this.requireActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(
                                    R.anim.slide_in_right,
                                    R.anim.slide_out_left,
                                    R.anim.slide_in_left,
                                    R.anim.slide_out_right)
                            .replace(android.R.id.content, fragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#0d9737"));
                    ds.setUnderlineText(false);
                }
            };
            // The clickable range covers the appended try-another-way text.
            spannableString.setSpan(clickableSpan, tipText.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) otherWayText).setText(spannableString);
            ((TextView) otherWayText).setMovementMethod(LinkMovementMethod.getInstance());
            // On a newly created fragment isVoiceOtpEnabled is still false, so the view starts
            // hidden; the remote config request then shows it if the feature flag is on.
            anotherWayView.setVisibility(isVoiceOtpEnabled ? View.VISIBLE : View.GONE);
            checkVoiceOtpEnabled();
        }
        return root;
    }

    /**
     * Type 0 gives the SMS sentence with a 6-digit code; type 1 gives the call sentence with 60
     * seconds and 6 digits. Any other type, such as 2 or the initial -1, falls through and returns
     * an empty string, which leaves the title blank.
     */
    private CharSequence buildSentMessage(int otpType, String countryCode, String mobile) {
        CharSequence message = "";
        switch (otpType) {
            case 0:
                message = getString(R.string.common_otp_verify__we_have_sent_you_a_vnum_digit_code_to_vcountrycode_vphone, "6", countryCode, mobile);
                break;
            case 1:
                message = getString(R.string.common_otp_verify__we_will_call_you_at_vcountrycode_vphone_within_vsec_vnum_digit_tip,
                        countryCode, mobile, "60", "6");
                break;
        }

        return message;
    }

    /**
     * Hides the keyboard that applyChannelData opened, since the input view could otherwise leave
     * it up after the fragment goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (smsInputView != null) {
            KeyboardUtils.hideKeyboard(smsInputView);
        }
    }

    /**
     * Cancels the channel selector's outstanding requests together with the view, because its
     * observers are bound to the view lifecycle.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        channelSelectorViewModel.cancelRequests();
    }

    /**
     * Observers are attached here with getViewLifecycleOwner, so they are removed along with the
     * view; setupChannelList must run before any requestSmsChannel, which reuses channelAdapter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        observeViewModels();
        setupChannelList();
    }

    private void bindViews() {
        binding.backButton.setOnClickListener(this);
        countdownButton = binding.countdownButton;
        countdownButton.setOnClickListener(this);

        anotherWayView = binding.tvPhone;

        smsInputView = binding.smsInput;
        smsInputView.setInputListener(this);

        submitButton = binding.confirmButton;
    }

    /**
     * Copies the channel data into fields and refreshes the title, countdown, remaining text and
     * call button. It runs from onCreateView and again from requestSmsChannel, and each run
     * re-reads token, requestCodeToken, voiceOtpToken and userId from the fragment arguments, so
     * values from earlier resend responses are replaced by the argument values.
     */
    private void applyChannelData(OtpChannelData data) {
        Objects.requireNonNull(data);
        mobile = data.getMobile();

        Bundle args = getArguments();
        token = args.getString("token");
        KeyboardUtils.showKeyboard(smsInputView);

        requestCodeToken = args.getString("request_code_token");
        remainingCount = data.getRemainSmsCount();
        // Boolean.TRUE.equals treats a null flag as false; isThirdMethod below is read the same
        // way.
        isResetPassword = Boolean.TRUE.equals(data.isResetPassword());
        if (!isResetPassword) {
            // The sign-up event is logged on every call, so a channel rebuild through
            // requestSmsChannel logs it again.
            ServiceLocator.getReportHelperService().logSignUp("verify_sms_reg", PushTokenManager.deviceId());
        }
        isThirdPartyBind = Boolean.TRUE.equals(data.isThirdMethod());
        channelType = data.getOtpType();
        bizType = data.getBizType();
        voiceOtpToken = args.getString("voice_otp_token");
        userId = args.getString("user_id");
        otpUnifyData = data.getOtpData();
        binding.titleText.setText(buildSentMessage(channelType, CountryManager.getCountryCode(), mobile).toString());
        // Starts a fresh 60-second countdown each time the data is applied, including after a
        // channel switch.
        countdownButton.start(60);
        // Must come after otpUnifyData and token are set, since it reads both and may open the
        // over-limit dialog.
        refreshRemainingState();
        if (!isResetPassword && !isThirdPartyBind) {
            ServiceLocator.getReportHelperService().logEvent("Reg_3");
        }

        // check if need to enable call
        if (Boolean.TRUE.equals(otpChannelData.getShouldShowCall()) && CountryManager.isNigeria() && !isResetPassword && !isThirdPartyBind) {
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setOnClickListener(this);
        } else {
            submitButton.setVisibility(View.GONE);
        }
    }

    private void observeViewModels() {
        // This view model is scoped to the fragment, while legacyOtpViewModel below is scoped to
        // the activity. The legacy LiveData therefore outlives this fragment, and as usual for
        // LiveData a newly attached observer receives the latest stored value once it becomes
        // active.
        smsVoiceOtpViewModel = new ViewModelProvider(this).get(SmsVoiceOTPViewModel.class);
        observeChannelState();
        smsVoiceOtpViewModel.getOtpResult().observe(getViewLifecycleOwner(), this::handleGenerateOtpResult);
        smsVoiceOtpViewModel.getCodeResult().observe(getViewLifecycleOwner(), this::handleSmsOtpResult);

        legacyOtpViewModel = new ViewModelProvider(requireActivity()).get(LegacyOtpViewModel.class);
        legacyOtpViewModel.otpResponse.observe(getViewLifecycleOwner(), this::handleSmsResponse);
        legacyOtpViewModel.callNumberResult.observe(getViewLifecycleOwner(), this::handleCallNumberResponse);
        legacyOtpViewModel.resetVerifyResult.observe(getViewLifecycleOwner(), this::handleVerifyVoiceResponse);
        legacyOtpViewModel.registerVerifyResult.observe(getViewLifecycleOwner(), this::handleVerifyRegisterResponse);
        legacyOtpViewModel.legacyVerifyResult.observe(getViewLifecycleOwner(), this::handleVerifyLegacyResponse);
        smsVoiceOtpViewModel.getVoiceResult().observe(getViewLifecycleOwner(), this::handleVoiceOtpResponse);
        legacyOtpViewModel.voiceCallResult.observe(getViewLifecycleOwner(), this::handleVoiceCallResponse);
        legacyOtpViewModel.voiceRegisterResult.observe(getViewLifecycleOwner(), this::handleVoiceRegisterResponse);
        legacyOtpViewModel.registerResult.observe(getViewLifecycleOwner(), this::handleRegisterResponse);
        // Answers pollVerifyResult from verifyInputSms. 10000 marks the code confirmed and
        // delivers the unify data; 11707 shows the rate-limit failure with handler 502; 11700
        // shows the incorrect-code error with 501; any other code shows its message with 501. A
        // failed HTTP response uses 503, so dismissing still delivers the unify data.
        legacyOtpViewModel.unifyVerifyResult.observe(getViewLifecycleOwner(), new Observer<Response<BaseResponse<Void>>>() {
            @Override
            public void onChanged(Response<BaseResponse<Void>> result) {
                // The alive check comes before the progress dialog is dismissed, and the resumed
                // check after it, so a paused screen still loses its spinner but gets no new
                // dialog.
                if (!isActivityAlive(getActivity())) {
                    return;
                }
                dismissProgressDialog();
                if (!isResumedState()) {
                    return;
                }
                if (result == null) {
                    showMessage(null, null);
                    countdownButton.start(0);
                    return;
                }
                BaseResponse<Void> response = result.body();
                if (result.isSuccessful() && response != null) {
                    switch (response.bizCode) {
                        case 11707:
                            showVerificationFailed(502);
                            break;
                        case 11700:
                            showIncorrectCodeError();
                            break;
                        case 10000:
                            otpUnifyData.setOtpConfirmed(true);
                            deliverOtpResult(otpUnifyData);
                            break;
                        default:
                            showErrorDialog(null, response.message, 501);
                            break;
                    }
                } else {
                    showErrorDialog(null, response != null ? response.message : null, 503);
                }
            }
        });
        legacyOtpViewModel.completeResult.observe(getViewLifecycleOwner(), this::handleCompleteResponse);
        legacyOtpViewModel.sendingState.observe(getViewLifecycleOwner(), this::handleSendingState);
    }

    /**
     * True only when there is an activity, it is not finishing, and this fragment is not detached;
     * every response handler checks it before touching the UI.
     */
    private boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !this.isDetached();
    }

    private boolean isResumedState() {
        return this.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
    }

    /**
     * Handles version-2 resends started by submitOtp. 10000 merges the new result into
     * otpUnifyData and restarts the 60-second countdown; 11707 and 11709 show the account-limit
     * title with 504; 19411 shows the message with 504 and leaves the countdown running; other
     * codes reset the countdown and use 502.
     */
    private void handleGenerateOtpResult(Result<BaseResponse<OtpResultV2>> result) {
        if (result instanceof Result.Success) {
            BaseResponse<OtpResultV2> response = ((Result.Success<BaseResponse<OtpResultV2>>) result).getData();
            switch (response.bizCode) {
                case 11709:
                case 11707:
                    showErrorDialog(getString(R.string.page_withdraw__account_limit), response.message, 504);
                    countdownButton.start(0);
                    break;
                case 10000:
                    OtpResultV2 data = response.data;
                    // updateFromResult writes into the shared unify data, so the remaining count
                    // shown next by updateRemainingText for version 2 comes from this response.
                    otpUnifyData.updateFromResult(data);
                    timber.log.Timber.tag("SB_OTP").d("generateOtpCodeResultV2: %s", otpUnifyData);
                    countdownButton.start(60);
                    updateRemainingText();
                    break;
                case 19411:
                    showErrorDialog(null, response.message, 504);
                    break;
                default:
                    countdownButton.start(0);
                    showErrorDialog(null, response.message, 502);
                    break;
            }
        } else if (result instanceof Result.Failure) {
            countdownButton.start(0);
            Throwable error = ((Result.Failure) result).getError();
            // The more specific captcha-cancel case is tested first and maps to 504 (back to the
            // method selector); other captcha errors and plain failures map to 502 (go back).
            if (error instanceof CaptchaError.CaptchaSDKCancel) {
                CaptchaError.CaptchaSDKCancel cancelError = (CaptchaError.CaptchaSDKCancel) error;
                showErrorDialog(null, cancelError.getErrorMessage(requireContext()), 504);
            } else if (error instanceof CaptchaError) {
                CaptchaError captchaError = (CaptchaError) error;
                showErrorDialog(null, captchaError.getErrorMessage(requireContext()), 502);
            } else {
                showErrorDialog(null, null, 502);
            }
        }
    }

    /**
     * Handles legacy voice resends. Success and the 11705, 11733 and 11745 codes return early, and
     * every other path reaches the final start(0), so the countdown only keeps running after a
     * successful resend.
     */
    private void handleVoiceOtpResponse(Response<BaseResponse<JsonObject>> result) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || isDetached())
            return;

        if (result == null) {
            showMessage(null, null);
            countdownButton.start(0);
            return;
        }
        BaseResponse<JsonObject> response = result.body();
        if (result.isSuccessful() && response != null) {
            switch (response.bizCode) {
                case 10000:
                    countdownButton.start(60);
                    JsonObject data = (JsonObject) response.data;
                    // For example, "remainVoiceOtpNum": 2 gives the text for 2 times left, while a
                    // missing key gives -1, which updateRemainingText shows as no remaining
                    // requests.
                    remainingCount = JsonUtils.getInt(data, "remainVoiceOtpNum", -1);
                    updateRemainingText();
                    voiceOtpToken = JsonUtils.getString(data, "otpKey");
                    token = JsonUtils.getString(data, "token");
                    // In the reset flow, a non-empty tokenPw replaces requestCodeToken; an empty
                    // one keeps the previous value.
                    if (isResetPassword) {
                        String tokenPw = JsonUtils.getString(data, "tokenPw");
                        if (!TextUtils.isEmpty(tokenPw)) {
                            requestCodeToken = tokenPw;
                        }
                    }
                    return;
                case 11705:
                case 11733:
                case 11745:
                    showMessage(response.message, new PopOtpUnifyDismissHandler());
                    return;
                default:
                    showMessage(response.message, null);
                    break;
            }
        } else {
            showMessage(response != null ? response.message : null, null);
        }

        countdownButton.start(0);
    }

    /**
     * Handles the voice verification that answers resetVerifyResult. On 10000 it opens the
     * set-password page with the returned token, or shows a generic message when data is missing;
     * 11707 leads to the sign-up redirect; the 11741, 11743, 11810 and 11711 group only clears the
     * input; 11745 goes back.
     */
    private void handleVoiceCallResponse(Response<BaseResponse<JsonObject>> response) {
        if (!isActivityAlive(getActivity())) {
            return;
        }
        dismissProgressDialog();
        if (!isResumedState()) {
            return;
        }
        if (response == null) {
            showMessage(null, null);
            return;
        }
        BaseResponse<JsonObject> resp = response.body();
        if (response.isSuccessful() && resp != null) {
            switch (resp.bizCode) {
                case 10000:
                    Object data = resp.data;
                    if (data != null) {
                        JsonObject jo = (JsonObject) data;
                        String token = JsonUtils.getString(jo, "token");
                        openSetPasswordPage(mobile, token);
                    } else {
                        showMessage(null, null);
                    }
                    break;
                case 11707:
                    showMessage(resp.message, new SignUpRedirectDismissHandler());
                    break;
                case 11741:
                case 11743:
                case 11810:
                case 11711:
                    showMessage(resp.message, new DismissCallbackHandler());
                    break;
                case 11745:
                    showMessage(resp.message, new RetryOtpDismissHandler());
                    break;
                default:
                    showMessage(resp.message, null);
                    break;
            }
        } else {
            showMessage(null, null);
        }
    }

    /**
     * Same code mapping as handleVoiceCallResponse, except that success completes a pre-registered
     * account under the "Reg_5_1" event. completeRegistration's result is not checked here, so a
     * registration that does not finish shows nothing more.
     */
    private void handleVoiceRegisterResponse(Response<BaseResponse<JsonObject>> response) {
        if (!isActivityAlive(getActivity())) {
            return;
        }
        dismissProgressDialog();
        if (!isResumedState()) {
            return;
        }
        if (response == null) {
            showMessage(null, null);
            return;
        }
        BaseResponse<JsonObject> resp = response.body();
        if (response.isSuccessful() && resp != null) {
            switch (resp.bizCode) {
                case 10000:
                    JsonObject data = (JsonObject) resp.data;
                    completeRegistration(data, "Reg_5_1", true);
                    break;
                case 11707:
                    showMessage(resp.message, new SignUpRedirectDismissHandler());
                    break;
                case 11741:
                case 11743:
                case 11810:
                case 11711:
                    showMessage(resp.message, new DismissCallbackHandler());
                    break;
                case 11745:
                    showMessage(resp.message, new RetryOtpDismissHandler());
                    break;
                default:
                    showMessage(resp.message, null);
                    break;
            }
        } else {
            showMessage(null, null);
        }
    }

    /**
     * Returns false when the JSON cannot be parsed into registration data. Otherwise it adds the
     * mobile, the event name and the pre-registered flag, and returns whatever processRegistration
     * decides.
     */
    private boolean completeRegistration(JsonObject data, String logEventName, boolean isPreRegistered) {
        AccRegistrationHelper.RegistrationData registrationData = AccRegistrationHelper.parseRegistrationFromJson(data);
        if (registrationData != null) {
            registrationData.mobile = mobile;
            registrationData.logEventName = logEventName;
            registrationData.preRegistered = isPreRegistered;
            return processRegistration(registrationData);
        }
        return false;
    }

    /**
     * The host activity must be a BaseAccountAuthenticatorActivity, or the cast throws. It returns
     * true when registration succeeds (the activity is then finished) or when the KYC page is
     * shown; it returns false in every other case, including a missing activity, so callers show a
     * generic error.
     */
    private boolean processRegistration(AccRegistrationHelper.RegistrationData data) {
        BaseAccountAuthenticatorActivity activity = (BaseAccountAuthenticatorActivity) getActivity();
        boolean kycPageShown = false;
        if (activity != null && data != null) {
            AccRegistrationHelper.ProcessResult result = activity.processAccountRegistration(data);
            if (AccRegistrationHelper.ProcessResult.SUCCESS == result) {
                activity.finish();
                return true;
            }
            if (AccRegistrationHelper.ProcessResult.SHOW_REGISTRATION_KYC_PAGE == result) {
                kycPageShown = true;
            }
        }
        return kycPageShown;
    }

    /**
     * Builds registration data directly from the complete-result tokens, user id, KYC token and
     * status, always under "Reg_5" and not pre-registered; a null result returns false.
     */
    private boolean completeWithResult(OTPCompleteResult result) {
        if (result != null) {
            AccRegistrationHelper.RegistrationData data = new AccRegistrationHelper.RegistrationData();
            data.accessToken = result.getAccessToken();
            data.refreshToken = result.getRefreshToken();
            data.userId = result.getUserId();
            data.registrationKYCToken = result.getSimpleToken();
            data.registrationStatus = result.getRegistrationStatus();
            data.mobile = mobile;
            data.logEventName = "Reg_5";
            data.preRegistered = false;
            return processRegistration(data);
        }
        return false;
    }

    /**
     * Handles the legacy registerResult. 10000 ends on a finished registration or falls back to a
     * generic message; the 11741, 11743, 11810 and 11711 group clears the input; 11707 opens the
     * rate-limit dialog, which backs out; 11745 goes back.
     */
    private void handleRegisterResponse(Response<BaseResponse<Object>> response) {
        if (!isActivityAlive(getActivity())) {
            return;
        }
        dismissProgressDialog();
        if (!isResumedState()) {
            return;
        }
        if (response == null) {
            showMessage(null, null);
            return;
        }
        BaseResponse<Object> resp = response.body();
        if (response.isSuccessful() && resp != null) {
            String msg = resp.message;
            switch (resp.bizCode) {
                case 10000: {
                    Object data = resp.data;
                    JsonObject jo = (JsonObject) data;
                    if (completeRegistration(jo, "Reg_5", false)) {
                        return;
                    }
                    showMessage(null, null);
                }
                break;
                case 11741:
                case 11743:
                case 11810:
                case 11711:
                    showMessage(msg, new DismissCallbackHandler());
                    return;
                case 11707:
                    showRateLimitDialog();
                    return;
                case 11745:
                    showMessage(msg, new RetryOtpDismissHandler());
                    return;
                default:
                    showMessage(msg, null);
                    break;

            }
        } else {
            showMessage(null, null);
        }
    }

    /**
     * Unlike the other handlers, this one also requires the fragment to be visible before it
     * dismisses the progress dialog. Unknown success codes only toast the message and leave the
     * screen unchanged.
     */
    private void handleCompleteResponse(Response<BaseResponse<OTPCompleteResult>> result) {
        if (isActivityAlive(getActivity()) && isVisible()) {
            dismissProgressDialog();
            if (!isResumedState()) {
                return;
            }
            if (result == null) {
                showMessage(null, null);
                return;
            }
            BaseResponse<OTPCompleteResult> response = result.body();
            if (result.isSuccessful() && response != null) {
                OTPCompleteResult data = response.data;
                String msg = response.message;
                switch (response.bizCode) {
                    case 10000:
                        if (completeWithResult(data)) {
                            return;
                        }
                        showMessage(null, null);
                        break;
                    case 11601:
                        showMessage(getString(R.string.app_common__mobile_number_has_not_been_registered), null);
                        break;
                    case 11810:
                        // An empty server message falls back to the code-expired text; dismissing
                        // pops back to the "OTPUNIFY" entry.
                        showMessage(!TextUtils.isEmpty(msg) ? msg : getString(R.string.common_otp_verify__code_expired_desc), new PopOtpUnifyDismissHandler());
                        break;
                    case 11611:
                        showMessage(msg, null);
                        break;
                    default:
                        ToastUtils2.showLong(msg);
                }
            } else {
                showMessage(null, null);
            }
        }
    }

    /**
     * Always dismisses any current spinner first and then shows a new one only while sending is
     * true, so repeated true values leave a single dialog.
     */
    private void handleSendingState(Boolean sending) {
        if (!isActivityAlive(getActivity())) {
            return;
        }
        dismissProgressDialog();
        if (!isResumedState()) {
            return;
        }
        if (sending) {
            showProgressDialog();
        }
    }

    /**
     * Handles legacy SMS resends from getCodeResult. On 10000 it restarts the countdown and stores
     * the new remaining count and token. 11703 asks the user to send an SMS themselves; 11705 pops
     * to "OTPUNIFY"; other codes only toast. Only the Failure branch resets the countdown.
     */
    private void handleSmsOtpResult(Result<BaseResponse<JsonObject>> result) {
        if (result instanceof Result.Success) {
            BaseResponse<JsonObject> response = ((Result.Success<BaseResponse<JsonObject>>) result).getData();
            String msg = response.message;
            switch (response.bizCode) {
                case 10000:
                    countdownButton.start(60);
                    remainingCount = JsonUtils.getInt(response.data, "remainMsgNum", -1);
                    updateRemainingText();
                    token = JsonUtils.getString(response.data, "token");
                    break;
                case 11703: // the user has to send an SMS
                    showSendSmsDialog(mobile,
                            JsonUtils.getString(response.data, "token"),
                            JsonUtils.getString(response.data, "smsNumber"),
                            JsonUtils.getString(response.data, "msgContent"),
                            response.message);
                    break;
                case 11705:
                    showMessage(msg, new PopOtpUnifyDismissHandler());
                    break;
                default:
                    ToastUtils2.showLong(msg);
            }
        } else if (result instanceof Result.Failure) {
            countdownButton.start(0);
            Throwable error = ((Result.Failure) result).getError();
            if (error instanceof CaptchaError) {
                CaptchaError captchaError = (CaptchaError) error;
                showErrorDialog(null, captchaError.getErrorMessage(requireContext()), 502);
            } else showErrorDialog(null, null, 502);
        }
    }

    /**
     * Handles the activity-level otpResponse. Success, 11703 and 11705 return early, while other
     * codes toast and then fall through to start(0). An unsuccessful HTTP response also resets the
     * countdown, but shows no message.
     */
    private void handleSmsResponse(Response<BaseResponse<JsonObject>> response) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || isDetached())
            return;

        if (response == null) {
            showMessage(null, null);
            countdownButton.start(0);
            return;
        }

        BaseResponse<JsonObject> msg = response.body();
        if (response.isSuccessful() && msg != null) {
            String amsg = msg.message;
            switch (msg.bizCode) {
                case 10000:
                    countdownButton.start(60);
                    remainingCount = JsonUtils.getInt(msg.data, "remainMsgNum", -1);
                    updateRemainingText();
                    token = JsonUtils.getString(msg.data, "token");
                    return;
                case 11703: // the user has to send an SMS
                    showSendSmsDialog(mobile,
                            JsonUtils.getString(msg.data, "token"),
                            JsonUtils.getString(msg.data, "smsNumber"),
                            JsonUtils.getString(msg.data, "msgContent"),
                            msg.message);
                    return;
                case 11705:
                    showMessage(amsg, new PopOtpUnifyDismissHandler());
                    return;
                default:
                    ToastUtils2.showLong(amsg);
                    break;
            }
        }

        countdownButton.start(0);
    }

    /**
     * Loading stops before the alive check, so the call button never stays busy. The call dialog
     * opens only for 10000 with both token and number present; missing data falls to the generic
     * toast, a non-10000 code shows its message or the line-busy text, and a null body shows the
     * default error and then also the generic toast.
     */
    private void handleCallNumberResponse(Response<BaseResponse<Object>> response) {
        submitButton.setLoading(false);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || isDetached())
            return;
        if (response == null) {
            ToastUtils2.showLong(R.string.page_transaction__session_timeout);
            return;
        }

        if (response.isSuccessful()) {
            BaseResponse<Object> msg = response.body();
            if (msg != null) {
                String amsg = msg.message;
                if (msg.bizCode == 10000) {
                    if (msg.data != null) {
                        JsonObject jo = (JsonObject) msg.data;
                        String t = JsonUtils.getString(jo, "token");
                        String n = JsonUtils.getString((JsonObject) msg.data, "smsNumber");
                        if (!TextUtils.isEmpty(t) && !TextUtils.isEmpty(n)) {
                            this.callToken = t;
                            showCallDialog(activity, n);
                            return;
                        }
                    }
                } else {
                    ToastUtils2.showLong(TextUtils.isEmpty(amsg) ? getString(R.string.common_feedback__line_busy) : amsg);
                    return;
                }
            } else {
                ToastUtils2.showOrDefaultError("");
            }
        }
        ToastUtils2.showLong(R.string.common_feedback__something_went_wrong_please_try_again);
    }

    /**
     * Handles the password-reset voice verification. 10000 opens the set-password page; 11810
     * shows a session-timeout dialog that presses back when closed; 11701 and 11700/11702 clear
     * the input; 11707 uses handler 502.
     */
    private void handleVerifyVoiceResponse(Response<BaseResponse<JsonObject>> response) {
        if (!isActivityAlive(getActivity())) {
            return;
        }
        dismissProgressDialog();
        if (!isResumedState()) {
            return;
        }
        if (response == null) {
            showMessage(null, null);
            return;
        }
        BaseResponse<JsonObject> msg = response.body();
        if (response.isSuccessful() && msg != null) {
            String amsg = msg.message;
            switch (msg.bizCode) {
                case 10000: {
                    Object data = msg.data;
                    if (data != null) {
                        JsonObject jo = (JsonObject) data;
                        String token = JsonUtils.getString(jo, "token");
                        openSetPasswordPage(mobile, token);
                    } else {
                        showMessage(null, null);
                    }
                    return;
                }
                case 11810: {
                    if (TextUtils.isEmpty(amsg)) {
                        amsg = getString(R.string.common_otp_verify__your_session_has_timed_out_please_try_again);
                    }

                    // A plain AlertDialog rather than the shared alert, so its own dismiss
                    // listener controls navigation and the stored error-handler number is not
                    // used.
                    Dialog dialog = new AlertDialog.Builder(requireContext())
                            .setMessage(amsg)
                            .setPositiveButton(R.string.common_functions__ok, null)
                            .setOnDismissListener(OtpVerifyFragment.this::onVoiceDialogDismissed)
                            .create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    return;
                }
                case 11701: // code expired
                    showMessage(TextUtils.isEmpty(amsg) ? getString(R.string.common_otp_verify__code_expired_desc) : amsg,
                            new DismissCallbackHandler());
                    return;
                case 11700: // incorrect code
                case 11702:
                    showMessage(getString(R.string.common_otp_verify__incorrect_code_desc), new DismissCallbackHandler());
                    return;
                case 11707:
                    showVerificationFailed(502);
                    break;
                default:
                    showMessage(amsg, null);
                    return;
            }
        } else {
            showMessage(null, null);
        }
    }

    /**
     * Presses back on the host activity when the timeout dialog closes; nothing happens once the
     * fragment is detached.
     */
    private void onVoiceDialogDismissed(DialogInterface dialog) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Handles voice verification during registration. 10000 completes a pre-registered account
     * under "Reg_5_1" and shows a generic message if that fails. Expired and incorrect codes clear
     * the input, preferring the server message over local text, and 11810 shows a timeout dialog
     * that goes back.
     */
    private void handleVerifyRegisterResponse(Response<BaseResponse<JsonObject>> response) {
        if (!isActivityAlive(getActivity())) {
            return;
        }
        dismissProgressDialog();
        if (!isResumedState()) {
            return;
        }
        if (response == null) {
            showMessage(null, null);
            return;
        }
        BaseResponse<JsonObject> msg = response.body();
        if (response.isSuccessful() && msg != null) {
            String amsg = msg.message;
            switch (msg.bizCode) {
                case 10000: {
                    JsonObject data = (JsonObject) msg.data;
                    if (!completeRegistration(data, "Reg_5_1", true)) {
                        showMessage(null, null);
                    }
                }
                return;
                case 11701: // code expired
                    showMessage(TextUtils.isEmpty(amsg) ? getString(R.string.common_otp_verify__code_expired_desc) : amsg,
                            new DismissCallbackHandler());
                    return;
                case 11700: // incorrect code
                case 11702:
                    showMessage(TextUtils.isEmpty(amsg) ? getString(R.string.common_otp_verify__incorrect_code_desc) : amsg,
                            new DismissCallbackHandler());
                    return;
                case 11810:
                    if (TextUtils.isEmpty(amsg)) {
                        amsg = getString(R.string.common_otp_verify__your_session_has_timed_out_please_try_again);
                    }

                    Dialog dialog = new AlertDialog.Builder(requireContext())
                            .setMessage(amsg)
                            .setPositiveButton(R.string.common_functions__ok, null)
                            .setOnDismissListener(OtpVerifyFragment.this::onSessionDialogDismissed)
                            .create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    return;
                default:
                    showMessage(amsg, null);
                    break;
            }
        } else {
            showMessage(null, null);
        }
    }

    /**
     * Presses back on the host activity when the session-timeout dialog closes.
     */
    private void onSessionDialogDismissed(DialogInterface dialog) {
        getActivity().onBackPressed();
    }

    /**
     * Handles legacy SMS verification from legacyVerifyResult. 10000 completes a new account under
     * "Reg_5"; 11700 and the expired group (11810, 11701) clear the input; 11707 opens the
     * rate-limit dialog.
     */
    private void handleVerifyLegacyResponse(Response<BaseResponse<Object>> response) {
        if (!isActivityAlive(getActivity())) {
            return;
        }
        dismissProgressDialog();
        if (!isResumedState()) {
            return;
        }
        if (response == null) {
            showMessage(null, null);
            return;
        }
        BaseResponse<Object> resp = response.body();
        if (response.isSuccessful() && resp != null) {
            String amsg = resp.message;
            switch (resp.bizCode) {
                case 10000: {
                    Object data = resp.data;
                    JsonObject jo = (JsonObject) data;
                    if (completeRegistration(jo, "Reg_5", false)) {
                        return;
                    }
                    showMessage(null, null);
                }
                break;
                case 11700: // incorrect code
                    showMessage(TextUtils.isEmpty(amsg) ? getString(R.string.common_otp_verify__incorrect_code_desc) : amsg,
                            new DismissCallbackHandler());
                    return;
                case 11810:
                case 11701: // code expired
                    showMessage((TextUtils.isEmpty(amsg) ? getString(R.string.common_otp_verify__code_expired_desc) : amsg),
                            new DismissCallbackHandler());
                    return;
                case 11707:
                    showRateLimitDialog();
                    break;
                default:
                    showMessage(amsg, null);
                    break;

            }
        } else {
            showMessage(null, null);
        }
    }

    /**
     * Handles the channel-switch request made through requestOtpChannel. Loading hides the
     * alternatives list behind the loading view, and Success or Failure bring the list back. On
     * 10000 after the user picked a new channel (isResending false), reverse SMS opens the
     * reversed-OTP page and other channels rebuild this screen through requestSmsChannel.
     */
    private void handleResendResult(RequestState result) {
        if (result instanceof RequestState.Success) {
            binding.loadingView.hide();
            binding.questionLanguageList.setVisibility(View.VISIBLE);

            BaseResponse<OtpResultV2> response = ((RequestState.Success<BaseResponse<OtpResultV2>>) result).getData();
            switch (response.bizCode) {
                case 19411:
                    showErrorDialog(null, response.message, 504);
                    break;
                case 10000:
                    OtpResultV2 data = response.data;
                    otpUnifyData.updateFromResult(data);
                    timber.log.Timber.tag("SB_OTP").d("generateOtpCodeResultV2: %s", otpUnifyData);
                    if (!isResending) {
                        // The channel name was set by applyEnhancement before the request, but
                        // updateFromResult may replace it, so this reads the value after the
                        // merge.
                        if (otpUnifyData.getChannel().equals("reverse_sms")) {
                            openReversedOtpPage();
                        } else {
                            requestSmsChannel();
                        }
                    }
                    break;
                case 11707:
                case 11709:
                    showErrorDialog(getString(R.string.page_withdraw__account_limit), response.message, 504);
                    break;
                default:
                    // Unlike the resend handlers, unknown codes and failures here use 501, which
                    // only clears the input, so the user stays on this screen.
                    showErrorDialog(null, response.message, 501);
                    break;
            }

        } else if (result instanceof RequestState.Failure) {
            binding.loadingView.hide();
            binding.questionLanguageList.setVisibility(View.VISIBLE);
            Throwable error = ((RequestState.Failure) result).getThrowable();
            if (error instanceof CaptchaError.CaptchaSDKCancel) {
                CaptchaError.CaptchaSDKCancel cancelError = (CaptchaError.CaptchaSDKCancel) error;
                showErrorDialog(null, cancelError.getErrorMessage(requireContext()), 504);
            } else if (error instanceof CaptchaError) {
                CaptchaError captchaError = (CaptchaError) error;
                showErrorDialog(null, captchaError.getErrorMessage(requireContext()), 501);
            } else {
                showErrorDialog(null, null, 501);
            }

        } else if (result instanceof RequestState.Loading) {
            binding.loadingView.show();
            binding.questionLanguageList.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the result page and the SMS app.
     *
     * @param mobile -> user's mobile
     * @param token  -> token for the next page
     * @param to     -> number to send the SMS to
     * @param msg    -> SMS content
     */
    private void confirmSendSms(String mobile, String token, String to, String msg, DialogInterface dialog, int which) {
        openResultPage(mobile, token, to, msg);
        Context context = getActivity() != null ? getActivity() : App.getInstance().getApplicationContext();
        ActivityNavigator.openSmsApp(context, to, msg);
    }

    /**
     * Cancelling still moves on to the result page; it just does not open the SMS app.
     */
    private void cancelSendSms(String mobile, String token, String to, String msg, DialogInterface dialog, int which) {
        openResultPage(mobile, token, to, msg);
    }

    /**
     * The dialog can only be closed with one of its buttons, not by tapping outside, so each path
     * ends on the SendSmsFragment page.
     */
    private void showSendSmsDialog(String mobile, String token, String to, String msg, String smsTip) {
        Dialog dialog = new AlertDialog.Builder(requireActivity())
                .setMessage(smsTip)
                .setPositiveButton(R.string.component_register__send_sms, (d, w) -> confirmSendSms(mobile, token, to, msg, d, w))
                .setNegativeButton(R.string.common_functions__cancel, (d, w) -> cancelSendSms(mobile, token, to, msg, d, w))
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * First pops this fragment off the back stack with the static gone-animation flag set only
     * during that pop, then places SendSmsFragment on the content container and adds it to the
     * back stack. Commit allowing state loss lets the switch happen even after state has been
     * saved.
     */
    private void openResultPage(String mobile, String token, String to, String msg) {
        FragmentActivity fa = getActivity();
        if (fa == null)
            return;

        Fragment f = new SendSmsFragment();
        Bundle args = new Bundle();
        args.putString("mobile", mobile);
        args.putString("token", token);
        args.putString("targetNumber", to);
        args.putString("message", msg);
        args.putBoolean("isResetPassword", isResetPassword);
        f.setArguments(args);

        AssetsAwareFragment.useGoneAnimation = true;
        fa.getSupportFragmentManager().popBackStackImmediate();
        AssetsAwareFragment.useGoneAnimation = false;
        fa.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.hold,
                        R.anim.gone,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right)
                .replace(android.R.id.content, f)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * The arguments are built before the activity check, but nothing is shown when the fragment is
     * detached. It uses the same pop-then-replace sequence as openResultPage, with slide
     * animations.
     */
    private void openSetPasswordPage(String mobile, String token) {
        Fragment f = new ResetPasswordFragment();
        Bundle args = new Bundle();
        args.putString("mobile", mobile);
        args.putString("token", token);
        f.setArguments(args);

        FragmentActivity fa = getActivity();
        if (fa == null)
            return;

        AssetsAwareFragment.useGoneAnimation = true;
        fa.getSupportFragmentManager().popBackStackImmediate();
        AssetsAwareFragment.useGoneAnimation = false;
        fa.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right)
                .replace(android.R.id.content, f)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Observes the LiveData from resetPwdOTPVerify. Loading shows the spinner. Success with data
     * opens the set-password page with the session token; 11707 shows the contact-service dialog;
     * other failures show a failed dialog that clears the input. The Success cast assumes the data
     * is a BaseResponse of OTPSessionResult.
     */
    private <T> void handleVerifyResult(Resource<T> result) {
        if (result instanceof Resource.Success) {
            dismissProgressDialog();
            @SuppressWarnings("unchecked") BaseResponse<OTPSessionResult> response = ((Resource.Success<BaseResponse<OTPSessionResult>>) result).getData();
            if (response.isSuccessful() && response.data != null) {
                openSetPasswordPage(mobile, response.data.getToken());
            } else {
                int bizCode = response.bizCode;
                if (bizCode == 11707) {
                    String title = getString(R.string.component_two_fa__verification_failed);
                    String subtitle = response.message;
                    String confirmText = getString(R.string.common_functions__contact_service);
                    InfoDialogFragment.InfoDialogListener listener = contactServiceListener;
                    showAlertDialog(title, subtitle, confirmText, listener);
                } else {
                    String title = getString(R.string.component_two_fa__verification_failed);
                    String subtitle = response.message;
                    showAlertDialog(title, subtitle, null, emptyDismissListener);
                }
            }
        } else if (result instanceof Resource.Loading) {
            showProgressDialog();
        } else {
            String title = getString(R.string.component_two_fa__verification_failed);
            showAlertDialog(title, null, null, emptyDismissListener);
            dismissProgressDialog();
        }
    }

    /**
     * Submits only when exactly 6 characters are present; shorter or longer input is ignored here.
     */
    @Override
    public void onInputReady() {
        if (smsInputView.getCurrentNumber().length() == 6) {
            submitOtpCode(smsInputView.getCurrentNumber().toString());
        }
    }

    @Override
    public void onInputChanged(CharSequence s) {

    }

    /**
     * Submits the completed input as it is, without the length check that onInputReady applies.
     */
    @Override
    public void onInputComplete(CharSequence s) {
        submitOtpCode(s.toString());
    }

    // region - OnClickListener interface

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the dial and dialed ids come from the call dialog, which shares
        // this listener.
        int id = v.getId();
        if (id == R.id.fragment_root) {
            KeyboardUtils.hideKeyboard(v);
        } else if (id == R.id.close) {
            requireActivity().finish();
        } else if (id == R.id.back) {
            KeyboardUtils.hideKeyboard(v);
            FragmentNavigationKt.popBackStackTo(OtpVerifyFragment.this, requireActivity(), OtpMethodSelectorFragment.class.getSimpleName(), 0);
        } else if (id == R.id.countdown) {
            // Offline taps show a generic message and leave the countdown alone. Online, the
            // countdown restarts, and isResending makes handleResendResult skip navigation.
            // Channel 2 and the initial -1 only log.
            if (ConnectivityReceiver.getInstance().isConnected()) {
                countdownButton.restart();
                if (channelType == 0) {
                    resendSms(mobile);
                    isResending = true;
                } else if (channelType == 1) {
                    resendVoice(mobile);
                    isResending = true;
                } else
                    timber.log.Timber.tag("SB_COMMON").i("No support type for resend.");
            } else {
                showMessage(null, null);
            }
        } else if (id == R.id.call) {// call the number
            requestVoiceCall();
        } else if (id == R.id.dial) {
            // The button tag holds the number set by showCallDialog; a null tag does nothing.
            String number = (String) v.getTag();
            if (number != null) {
                dialIntent = new Intent();
                dialIntent.setAction(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + number));
                startActivity(dialIntent);
            }
        } else if (id == R.id.dialed) {
            // The first tap (tag still set) clears the tag, restyles the button as dialed, opens
            // the dialer and reveals the separate dial button. A later tap (tag null) sends the
            // dialed receipt instead.
            String number = (String) v.getTag();
            if (number != null) {
                v.setTag(null);
                v.setBackgroundResource(R.drawable.green_btn_bg);
                Button b = (Button) v;
                b.setTextColor(0xffffffff);
                b.setText(R.string.app_common__dialed_the_number);

                dialIntent = new Intent();
                dialIntent.setAction(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + number));
                startActivity(dialIntent);
                callDialog.findViewById(R.id.dial)
                        .setVisibility(View.VISIBLE);
            } else {
                sendDialedReceipt();
            }
        }
    }

    // endregion

    private Unit onEnhancementSelected(OtpEnhancementData otpEnhancementData) {
        applyEnhancement(otpEnhancementData);
        return Unit.INSTANCE;
    }

    /**
     * Clears the previous code, the reverse-SMS target number and the error-handler number before
     * switching channels. Types 0, 1 and 2 map to "sms", "voice" and "reverse_sms" and send the
     * switch request; any other type opens the support desk and goes back. Clearing isResending
     * afterwards lets the switch result navigate.
     */
    private void applyEnhancement(OtpEnhancementData data) {
        channelType = data.getOtpType();
        otpUnifyData.setOtpCode("");
        otpUnifyData.setReverseSmsTargetPhoneNumber("");
        otpUnifyData.setErrorHandler(0);

        switch (data.getOtpType()) {
            case 0:
                otpUnifyData.setChannel("sms");
                requestOtpChannel(otpUnifyData);
                break;
            case 1:
                otpUnifyData.setChannel("voice");
                requestOtpChannel(otpUnifyData);
                break;
            case 2:
                otpUnifyData.setChannel("reverse_sms");
                requestOtpChannel(otpUnifyData);
                break;
            default:
                ActivityNavigator.openSportyDesk(getContext(), ActionSource.OTP);
                goBack();
                break;
        }
        isResending = false;
    }

    /**
     * For example, a count of 3 gives "3" with the plural times text, 1 gives the singular, and 0
     * or the -1 fallback gives the no-remaining text. Version-2 data replaces the legacy count.
     */
    private void updateRemainingText() {
        int displayCount = remainingCount;
        if (otpUnifyData.isVersion2()) {
            displayCount = otpUnifyData.getRemainingOtpCount();
        }

        binding.hintText.setText(displayCount > 0
                ? getString(R.string.common_otp_verify__you_have_vnum_vtimetext_left_to_request_another_one, String.valueOf(displayCount), getTimesText(displayCount))
                : getString(R.string.no_remaining_count));
    }

    private String getTimesText(int times) {
        return times > 1
                ? getString(R.string.common_otp_verify__l_times)
                : getString(R.string.common_otp_verify__l_time);
    }

    /**
     * Requests a single config key; international countries use the V2 config endpoint. The first
     * boolean in the response, defaulting to false, sets the voice flag and the view's visibility.
     * Failures are ignored, so the view keeps the state set in onCreateView.
     */
    private void checkVoiceOtpEnabled() {
        String otpEnable = "otp_enable";
        JsonArray array = new JsonArray();
        array.add(new ConfigUtils.ConfigKeyBuilder(
                "service-patron",
                "application",
                otpEnable
        ).build());

        (CountryManager.isIntCountry()
                ? ApiServices.INSTANCE.getInstance().queryCommonConfigV2(array.toString())
                : ApiServices.INSTANCE.getInstance().queryCommonConfig(array.toString()))
                .enqueue(new SimpleConverterResponseWrapper<Object, Boolean>() {
            @Override
            public Boolean convert(JsonArray response) {
                return ConfigUtils.getBoolean(0, response, false);
            }

            @Override
            public void onSuccessData(Boolean enabled) {
                isVoiceOtpEnabled = enabled;
                anotherWayView.setVisibility(isVoiceOtpEnabled ? View.VISIBLE : View.GONE);
            }

            @Override
            public String getIdentifier() {
                return OtpVerifyFragment.class.getSimpleName();
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * Offline requests fail at once with 501. Only when the original channel data is version 2
     * does the captcha-protected send start; any other version also gets the 501 error.
     */
    private void requestOtpChannel(OtpUnify.Data otpUnifyData) {
        if (!ConnectivityReceiver.getInstance().isConnected()) {
            showErrorDialog(null, null, 501);
            return;
        }

        // This checks the version in the original otpChannelData argument, not the otpUnifyData
        // parameter.
        if (otpChannelData.getOtpData().getVersion() == 2) {
            channelSelectorViewModel.sendOtpWithCaptcha(otpUnifyData);
        } else {
            showErrorDialog(null, null, 501);
        }
    }

    /**
     * Builds fresh channel data from the current fields and the updated unify data, then
     * re-applies it. This restarts the countdown, resets the title and re-reads the argument
     * tokens, and it refreshes the alternatives list from the new data.
     */
    private void requestSmsChannel() {
        OtpChannelData data = OtpChannelData.FACTORY.create(mobile,
                remainingCount,
                otpChannelData.getOverLimitMsg(),
                otpChannelData.getShouldShowCall(),
                isResetPassword,
                isThirdPartyBind, false, channelType, bizType, otpUnifyData, otpChannelData.getOtpOptions());

        applyChannelData(data);
        channelAdapter.submitList(data.getOtpEnhancementDataList());
    }

    /**
     * The button stays loading until handleCallNumberResponse runs.
     */
    private void requestVoiceCall() {
        submitButton.setLoading(true);
        legacyOtpViewModel.requestCallNumber(mobile);
    }

    private void sendDialedReceipt() {
        legacyOtpViewModel.sendDialedReceipt(mobile, callToken, "1");
    }

    /**
     * Version 2 always resends through submitOtp with the REGISTER captcha type, whatever the
     * flow. The legacy path picks the business type: third-party bind is checked first and also
     * passes requestCodeToken as the reset token, password reset uses "PASSWORD_RESET", and
     * otherwise the stored bizType goes with a null token.
     */
    private void resendSms(String mobile) {
        if (otpUnifyData.isVersion2()) {
            smsVoiceOtpViewModel.submitOtp(CaptchaType.REGISTER, otpUnifyData);
        } else {
            String localBizType = this.bizType;
            String resetToken = null;

            if (isThirdPartyBind) {
                resetToken = this.requestCodeToken;
                localBizType = "THIRD_PARTY_BIND";
            } else if (isResetPassword) {
                localBizType = "PASSWORD_RESET";
            }

            smsVoiceOtpViewModel.sendOtp(mobile, localBizType, resetToken);
        }
    }

    /**
     * Same business-type choice as resendSms, but the legacy voice call sends userId rather than a
     * reset token.
     */
    private void resendVoice(String mobile) {
        if (otpUnifyData.isVersion2()) {
            smsVoiceOtpViewModel.submitOtp(CaptchaType.REGISTER, otpUnifyData);
        } else {
            String localBizType = this.bizType;
            if (isThirdPartyBind) {
                localBizType = "THIRD_PARTY_BIND";
            } else if (isResetPassword) {
                localBizType = "PASSWORD_RESET";
            }
            smsVoiceOtpViewModel.sendVoiceOtp(mobile, localBizType, userId);
        }
    }

    /**
     * Null phone or token fields become empty strings. Each call observes a newly returned
     * LiveData, so every submission adds its own observer tied to the view lifecycle.
     */
    private void verifyBvnCode(String bvnCode) {
        smsVoiceOtpViewModel.resetPwdOTPVerify(
                otpUnifyData.getOtpToken() != null ? otpUnifyData.getOtpToken() : "",
                bvnCode,
                otpUnifyData.getPhoneCountryCode() != null ? otpUnifyData.getPhoneCountryCode() : "",
                otpUnifyData.getPhoneNumber() != null ? otpUnifyData.getPhoneNumber() : ""
        ).observe(getViewLifecycleOwner(), this::handleVerifyResult);
    }

    /**
     * Version 2 goes through verifyInputSms; the legacy path uses the third-party endpoint with
     * only the token, and otherwise the mobile, token and code.
     */
    private void verifyByChannel(String code) {
        if (otpUnifyData.isVersion2())
            verifyInputSms(code);
        else if (isThirdPartyBind) {
            legacyOtpViewModel.verifyThirdPartySms(token, code);
        } else {
            legacyOtpViewModel.verifySms(mobile, token, code);
        }
    }

    /**
     * The legacy voice verify also sends the otpKey from the last voice resend, plus userId for
     * third-party bind.
     */
    private void verifyVoiceCode(String code, String otpKey) {
        if (otpUnifyData.isVersion2())
            verifyInputSms(code);
        else if (isThirdPartyBind) {
            legacyOtpViewModel.verifyThirdPartyVoice(token, code, otpKey, userId);
        } else {
            legacyOtpViewModel.verifyVoice(mobile, token, code, otpKey);
        }
    }

    /**
     * The code is stored in the shared unify data before any request. Password reset goes through
     * verifyBvnCode and handleVerifyResult; other flows poll the unified result, which returns
     * through the unifyVerifyResult observer.
     */
    private void verifyInputSms(String code) {
        otpUnifyData.setOtpCode(code);
        if (isResetPassword) {
            verifyBvnCode(code);
        } else {
            legacyOtpViewModel.pollVerifyResult(otpUnifyData);
            timber.log.Timber.tag("OTP").d("SMS pollingOptVerifyResultPhase2: %s", otpUnifyData);
        }
    }

    /**
     * Checks connectivity before isAdded, so an offline submit shows a message even while
     * detached. The spinner is shown before dispatch and is dismissed again only for unsupported
     * channel types; for SMS and voice it is cleared by the result handlers.
     */
    private void submitOtpCode(String input) {
        if (!ConnectivityReceiver.getInstance().isConnected()) {
            showMessage(null, null);
            return;
        }

        if (!isAdded()) {
            return;
        }
        showProgressDialog();

        // channel 0 is SMS, channel 1 is voice
        if (channelType == 0) {
            ToastUtils2.show3(R.string.common_otp_verify__code_sent, 0);
            verifyByChannel(input);
        } else if (channelType == 1) {
            ToastUtils2.show3(R.string.common_otp_verify__code_sent, 0);
            verifyVoiceCode(input, voiceOtpToken);
        } else {
            dismissProgressDialog();
            timber.log.Timber.tag("SB_COMMON").i("No support type for check code.");
        }
    }

    /**
     * SMS uses the session token; every other channel type, including -1, uses requestCodeToken.
     */
    private String getActiveToken() {
        if (channelType == 0) {
            return token;
        } else {
            return requestCodeToken;
        }
    }

    /**
     * Confirming closes the alert, opens the support desk, then runs onDismiss, so both paths end
     * with a back press.
     */
    private void showRateLimitDialog() {
        String title = getString(R.string.component_bvn__verification_failed);
        String content = getString(R.string.common_otp_verify__rate_limit_exceeded_please_try_again_later_or_cs);
        String confirmText = getString(R.string.common_functions__contact_service);

        showAlertDialog(title, content, confirmText, new InfoDialogFragment.InfoDialogListener() {
            @Override
            public void onConfirm() {
                dismissAlertDialog();
                ActivityNavigator.openSportyDesk(getContext(), ActionSource.OTP);
                onDismiss();
            }

            @Override
            public void onDismiss() {
                requireActivity().onBackPressed();
            }
        });
    }

    /**
     * Records the handler number before showing the dialog; RateLimitDismissHandler's dismiss then
     * acts on it, so 502 means going back after the desk opens.
     */
    private void showVerificationFailed(int errorHandler) {
        otpUnifyData.setOtpConfirmed(false);
        otpUnifyData.setErrorHandler(errorHandler);
        String title = getString(R.string.component_bvn__verification_failed);
        String content = getString(R.string.common_otp_verify__rate_limit_exceeded_please_try_again_later_or_cs);
        String confirm = getString(R.string.common_functions__contact_service);
        showAlertDialog(title, content, confirm, new RateLimitDismissHandler(this));
    }

    /**
     * Handler 501 means dismissing the dialog only clears the code boxes for a retry.
     */
    private void showIncorrectCodeError() {
        otpUnifyData.setOtpConfirmed(false);
        otpUnifyData.setErrorHandler(501);
        String title = getString(R.string.component_bvn__verification_failed);
        String content = getString(R.string.common_otp_verify__incorrect_code_desc);
        showAlertDialog(title, content, null, new OtpErrorDismissHandler());
    }

    /**
     * For a version-0 flow that started without a token, this shows the over-limit message, and
     * closing it goes back.
     */
    private void refreshRemainingState() {
        updateRemainingText();

        if (otpUnifyData.getVersion() == 0 && token == null) {
            showMessage(otpChannelData.getOverLimitMsg(), new RetryOtpDismissHandler());
        }
    }

    /**
     * Marks the code as not confirmed and stores the handler number before showing the dialog,
     * because OtpErrorDismissHandler reads that number when the dialog closes.
     */
    private void showErrorDialog(String title, String msg, int errorHandler) {
        otpUnifyData.setOtpConfirmed(false);
        otpUnifyData.setErrorHandler(errorHandler);
        showAlertDialog(title, msg, null, new OtpErrorDismissHandler());
    }

    /**
     * A new non-cancelable spinner is created only when none is showing, so repeated calls while
     * one is visible do nothing.
     */
    private void showProgressDialog() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(getActivity(), R.style.BrandProgressDialogTheme);
            progressDialog.setTitle(null);
            progressDialog.setMessage(getString(R.string.common_functions__sending_code));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(null);
            progressDialog.show();
        }
    }

    /**
     * Clearing the reference lets the next showProgressDialog create a fresh dialog, and makes
     * repeated calls harmless.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Both dialog buttons carry the number as their tag and share this fragment's click listener.
     * The dialog cannot be cancelled by back or an outside tap, so it closes only through the
     * close button.
     */
    private void showCallDialog(Activity activity, String number) {
        View view = activity.getLayoutInflater().inflate(R.layout.call, null);
        TextView tv = (TextView) view.findViewById(R.id.number);
        tv.setText(number);
        view.findViewById(R.id.dialed).setTag(number);

        view.findViewById(R.id.dialed).setOnClickListener(this);
        view.findViewById(R.id.dial).setTag(number);
        view.findViewById(R.id.dial).setOnClickListener(this);


        callDialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(false)
                .create();

        view.findViewById(R.id.close).setOnClickListener(this::dismissCallDialog);

        callDialog.setCanceledOnTouchOutside(false);
        callDialog.show();
    }

    private void dismissCallDialog(View view) {
        callDialog.dismiss();
    }

    /**
     * Hands the reversed-OTP page requestCodeToken and a rebuilt channel data that includes the
     * merged unify data, and tells it not to restore its last status.
     */
    private void openReversedOtpPage() {
        ReversedOtpFragment f = new ReversedOtpFragment();
        Bundle args = new Bundle();
        args.putString("token", requestCodeToken);
        args.putBoolean("key_restore_last_status", false);
        OtpChannelData otpVerifyData = OtpChannelData.FACTORY.create(
                mobile,
                remainingCount,
                otpChannelData.getOverLimitMsg(),
                otpChannelData.getShouldShowCall(),
                isResetPassword,
                isThirdPartyBind, false, channelType, bizType, otpUnifyData, otpChannelData.getOtpOptions());
        args.putParcelable("otp_channel_data", otpVerifyData);
        FragmentNavigationKt.replaceFragment(f, requireActivity(), android.R.id.content, args);
    }

    /**
     * The adapter reports a chosen alternative through onEnhancementSelected, which starts a
     * channel switch.
     */
    private void setupChannelList() {
        channelAdapter = new OtpEnhancementAdapter(this::onEnhancementSelected);
        binding.questionLanguageList.setAdapter(channelAdapter);
        channelAdapter.submitList(otpChannelData.getOtpEnhancementDataList());
    }

    private void observeChannelState() {
        channelSelectorViewModel.getOtpResults().observe(getViewLifecycleOwner(), this::handleResendResult);
    }
}
