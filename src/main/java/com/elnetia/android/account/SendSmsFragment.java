/*
 * Walks the user through verifying a phone number by sending an SMS from their own messaging app,
 * then asks the server whether that SMS arrived. The fragment arguments supply the mobile number,
 * a session token, the target number, the message text and two flags that choose between the
 * reset-password, third-party and plain account-completion calls. Tapping the send button opens
 * the SMS app and arms pendingResend, so the next onResume shows the send-again link and runs a
 * verification whose errors stay silent. Later taps verify again and report errors in dialogs. On
 * success the reset flow moves to ResetPasswordFragment, while the other flows hand the response
 * to AccRegistrationHelper.
 */
package com.elnetia.android.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.country.CountryManager;
import app.service.ApiServices;
import app.util.ActivityNavigator;
import app.util.ConnectivityReceiver;
import app.util.JsonUtils;
import app.util.ServiceLocator;
import app.favorites.ToastUtils2;

import com.google.gson.JsonObject;
import com.elnetia.android.App;
import com.elnetia.android.auth.AuthActivity;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

/**
 * Implements View.OnClickListener itself, so every tappable view in the layout routes through one
 * onClick that dispatches on the view id.
 */
public class SendSmsFragment extends AssetsAwareFragment implements View.OnClickListener {

    /**
     * Full-screen overlay shown while a verification request is in flight and hidden by
     * hideLoading when the callback runs.
     */
    private View loadingView;
    /**
     * Phone number without calling code, shown in the tip text and passed to the
     * account-completion call and the registration helper.
     */
    private String mobile;
    /**
     * Server session token from the arguments; every verification endpoint needs it.
     */
    private String token;
    /**
     * False until the first tap on the send button; after that, tapping the button verifies
     * instead of reopening the SMS app.
     */
    private boolean sentClicked;
    /**
     * Checked before isThirdMethod in submitVerification, so when both are true the reset-password
     * endpoint wins.
     */
    private boolean isResetPassword;
    private boolean isThirdMethod;
    /**
     * Set whenever the SMS app is opened so that the next onResume, normally the user coming back
     * from that app, triggers a verification exactly once.
     */
    private boolean pendingResend;

    /**
     * Send-again link, hidden until the first return from the SMS app; its click listener is
     * attached only at that point.
     */
    private View sendAgainView;
    private ProgressButton sendButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads all arguments here, so getArguments() must be non-null; a fragment created without
        // a bundle fails with a NullPointerException.
        View view = inflater.inflate(R.layout.fragment_send_sms, container, false);

        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);
        sendAgainView = view.findViewById(R.id.send2);

        sendButton = view.findViewById(R.id.sent);
        sendButton.setButtonText(R.string.component_register__send_sms);

        mobile = getArguments().getString("mobile");
        token = getArguments().getString("token");

        isResetPassword = getArguments().getBoolean("isResetPassword", false);
        isThirdMethod = getArguments().getBoolean("isThirdMethod", false);

        TextView title3 = view.findViewById(R.id.title3);
        // The three values fill the placeholders in order: target number, the country calling code
        // from CountryManager, then the user's mobile.
        title3.setText(
                getString(R.string.common_otp_verify__please_send_an_sms_to_vnumber_vcountrycode_vphone_tip,
                getArguments().getString("targetNumber"), CountryManager.getCallingCode(),
                        mobile));
        TextView title4 = view.findViewById(R.id.title4);
        title4.setText(getArguments().getString("message"));

        view.findViewById(R.id.sent).setOnClickListener(this);


        // The analytics event is logged only for the registration flows, not for a password reset.
        if (!isResetPassword) {
            ServiceLocator.getReportHelperService().logEvent("Reg_3_1");
        }

        loadingView = view.findViewById(R.id.load_f);
        // swallow clicks while the loading overlay is shown
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared first so that a second resume, for example after a dialog or
        // rotation, does not send another request.
        if (pendingResend) {
            pendingResend = false;

            sendAgainView.setVisibility(View.VISIBLE);
            sendAgainView.setOnClickListener(this);

            sendButton.setButtonText(R.string.component_register__sent_sms);

            // The view changes above run even when the fragment is detached; only the network call
            // is skipped.
            if (this.getActivity() == null) {
                return;
            }

            loadingView.setVisibility(View.VISIBLE);
            // Passing true makes this automatic check quiet: on a failure or any code other than
            // 10000 it only hides the overlay, so a user who has not yet sent the SMS sees no
            // error.
            submitVerification(mobile, token, true);
        }
    }


    private void hideLoading(Activity activity) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.close) {
            // Close ends the whole hosting activity, while back below only pops one step.
            getActivity().finish();
        } else if (viewId == R.id.back) {
            getActivity().onBackPressed();
        } else if (viewId == R.id.sent) {
            // The first tap opens the SMS app; each later tap runs a verification with errors
            // shown, because resendSms passes false.
            if (sentClicked) {
                resendSms(mobile, token);
            } else {
                sendSmsCode();
                sentClicked = true;
                // Arming pendingResend after opening the SMS app makes the return to this screen
                // trigger the automatic check.
                pendingResend = true;
            }
        } else if (viewId == R.id.send2) {
            // Unlike the main button, the send-again link always reopens the SMS app and never
            // verifies directly.
            sendSmsCode();
            pendingResend = true;
        }
    }

    private void resendSms(String mobile, String token) {
        // Checks connectivity before showing the overlay, so an offline tap shows only the network
        // dialog and no request is sent.
        if (ConnectivityReceiver.getInstance().isConnected()) {
            loadingView.setVisibility(View.VISIBLE);
            submitVerification(mobile, token, false);
        } else {
            showNetworkError();
        }
    }

    /**
     * Swaps this screen for ResetPasswordFragment, passing the token returned by the verify call
     * rather than the original one.
     */
    private void openNextStep(String mobile, String token) {
        if (getActivity() == null) {
            return;
        }

        Fragment fragment = new ResetPasswordFragment();
        Bundle args = new Bundle();
        args.putString("token", token);
        fragment.setArguments(args);

        // useGoneAnimation is set only while this fragment is popped and cleared before the new
        // transaction, so it affects the pop alone.
        useGoneAnimation = true;
        try {
            // Popping first and then adding the new fragment to the back stack means that back
            // from the reset screen skips this SMS step.
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        useGoneAnimation = false;
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void sendSmsCode() {
        // Falls back to the application context when the fragment is detached, so the SMS app can
        // still be opened with the same target number and message.
        ActivityNavigator.openSmsApp(this.getActivity() != null ? this.getActivity() : App.getInstance().getApplicationContext(),
                getArguments().getString("targetNumber"), getArguments().getString("message")
        );
    }

    // biz codes: 10000 success, 11800 certificate validation failure, 11810 OTP session timed out
    private void submitVerification(String mobile, String token, final boolean isRetry) {
        // Exactly one of three endpoints is called: reset password by token, third-party
        // completion by token, or account completion by mobile and token.
        if (isResetPassword) {
            ApiServices.INSTANCE.getPatronApiService().verifyResetPasswordSms(token).enqueue(new SimpleResponseWrapper<JsonObject>() {
                @Override
                public void onSuccess(JsonObject data) {
                    hideLoading(getActivity());
                    sendButton.setLoading(false);
                    // The same response can end differently by trigger: code 11800 after a manual
                    // tap (isRetry false) shows the retry dialog, but after the automatic resume
                    // check (isRetry true) nothing is shown.
                    switch (getBizCode()) {
                        case 11800:
                            if (!isRetry) {
                                showRetryDialog(mobile);
                            }
                            break;

                        case 10000:
                            // A success with a null body leaves the user on this screen with the
                            // overlay hidden.
                            if (data != null) {
                                JsonObject obj = data;
                                String nextToken = JsonUtils.getString(obj, "token");

                                openNextStep(SendSmsFragment.this.mobile, nextToken);
                            }
                            break;
                        case 11810:
                            if (isRetry) {
                                return;
                            }

                            if (getContext() == null) {
                                return;
                            }

                            // Dismissing the timeout dialog, including by its OK button, goes
                            // back, because the expired session cannot be reused from this screen.
                            AlertDialog dialog = new AlertDialog.Builder(getContext())
                                    .setMessage(R.string.common_otp_verify__your_session_has_timed_out_please_try_again)
                                    .setPositiveButton(R.string.common_functions__ok, null)
                                    .setOnDismissListener((dialog2) -> {
                                        getActivity().onBackPressed();
                                    })
                                    .create();
                            // The dialog cannot be dismissed by an outside tap, but the back key
                            // still dismisses it and so still triggers the back navigation.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            break;
                        default:
                            if (isRetry) {
                                return;
                            }

                            // Any other code shows the server's message as a long toast.
                            ToastUtils2.showLong(getMessage());
                            break;

                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    // The overlay is hidden on a transport failure as well, so the screen never
                    // stays blocked.
                    hideLoading(getActivity());
                    sendButton.setLoading(false);

                    if (isRetry) {
                        return;
                    }

                    showNetworkError();
                }

                // Left empty; cleanup happens in onSuccess and onFailure.
                @Override
                public void onResponseComplete() {
                }
            });
        } else if (isThirdMethod) {
            ApiServices.INSTANCE.getPatronApiService().completeThirdPartyBySms(token).enqueue(new SimpleResponseWrapper<JsonObject>() {
                @Override
                public void onSuccess(JsonObject data) {
                    hideLoading(getActivity());
                    sendButton.setLoading(false);

                    switch (getBizCode()) {
                        case 11800:
                            if (!isRetry) {
                                showRetryDialog(mobile);
                            }
                            break;
                        case 11810:
                            if (isRetry) {
                                return;
                            }

                            if (getContext() == null) {
                                return;
                            }

                            AlertDialog dialog = new AlertDialog.Builder(getContext())
                                    .setMessage(R.string.common_otp_verify__your_session_has_timed_out_please_try_again)
                                    .setPositiveButton(R.string.common_functions__ok, null)
                                    .setOnDismissListener((dialog2) -> {
                                        getActivity().onBackPressed();
                                    })
                                    .create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            break;
                        case 10000:
                            // The cast assumes the host is an AuthActivity.
                            AuthActivity activity = (AuthActivity)getActivity();
                            // The activity is finished only when the helper reports success;
                            // "Reg_4_1" is passed here, and "Reg_4" in the plain account flow.
                            if (AccRegistrationHelper.completeRegistrationFromJson(activity, data, SendSmsFragment.this.mobile, false, "Reg_4_1")) {
                                activity.finish();
                            }
                            break;
                        default:
                            if (isRetry) {
                                return;
                            }

                            ToastUtils2.showLong(getMessage());
                            break;
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    hideLoading(getActivity());
                    sendButton.setLoading(false);

                    if (isRetry) {
                        return;
                    }

                    showNetworkError();
                }

                @Override
                public void onResponseComplete() {
                }
            });
        } else {
            // The plain registration call is the only one that also sends the mobile number.
            ApiServices.INSTANCE.getPatronApiService().completeAccountBySms(mobile, token).enqueue(new SimpleResponseWrapper<JsonObject>() {
                @Override
                public void onSuccess(JsonObject data) {
                    hideLoading(getActivity());
                    sendButton.setLoading(false);

                    switch (getBizCode()) {
                        case 11800:
                            if (!isRetry) {
                                showRetryDialog(mobile);
                            }
                            break;
                        case 11810:
                            if (isRetry) {
                                return;
                            }

                            if (getContext() == null) {
                                return;
                            }

                            AlertDialog dialog = new AlertDialog.Builder(getContext())
                                    .setMessage(R.string.common_otp_verify__your_session_has_timed_out_please_try_again)
                                    .setPositiveButton(R.string.common_functions__ok, null)
                                    .setOnDismissListener((dialog2) -> {
                                        getActivity().onBackPressed();
                                    })
                                    .create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            break;
                        case 10000:
                            AuthActivity activity = (AuthActivity)getActivity();
                            if (AccRegistrationHelper.completeRegistrationFromJson(activity, data, SendSmsFragment.this.mobile, false, "Reg_4")) {
                                activity.finish();
                            }
                            break;
                        default:
                            if (isRetry) {
                                return;
                            }

                            ToastUtils2.showLong(getMessage());
                            break;
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    hideLoading(getActivity());
                    sendButton.setLoading(false);

                    if (isRetry) {
                        return;
                    }

                    showNetworkError();
                }

                @Override
                public void onResponseComplete() {
                }
            });
        }
    }

    /**
     * Generic connectivity dialog used both when offline before a request and when a request fails
     * after a manual tap.
     */
    private void showNetworkError() {
        if (getContext() == null) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage(R.string.common_feedback__please_check_your_internet_connection_and_try_again)
                .setPositiveButton(R.string.common_functions__ok, null)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The mobile parameter is not used in the body; the dialog reads the target number and message
     * from the arguments.
     */
    private void showRetryDialog(String mobile) {
        if (getActivity() == null) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.common_otp_verify__certificate_validation_failure)
                .setMessage(R.string.common_feedback__we_have_not_receieved_your_sms_tip)
                .setNegativeButton(R.string.common_functions__cancel, null)
                .setPositiveButton(R.string.swipe_bet__try_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Try again reopens the SMS app with the same target number and message,
                        // just like the send-again link.
                        ActivityNavigator.openSmsApp(
                                SendSmsFragment.this.getActivity() != null ? SendSmsFragment.this.getActivity() : App.getInstance().getApplicationContext(),
                                getArguments().getString("targetNumber"), getArguments().getString("message")
                        );

                        // Arming pendingResend here makes the return from the SMS app run the
                        // automatic check again.
                        pendingResend = true;
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


}
