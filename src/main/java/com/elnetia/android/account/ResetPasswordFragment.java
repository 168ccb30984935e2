/*
 * Screen where the user enters a new password and, on success, is logged in and the activity
 * closes. Tapping reset or pressing the keyboard's Done key validates the password and checks
 * connectivity. It then sends the token from the arguments and the MD5 hash of the password
 * through the view model. The observed result drives the button's loading state, the error dialogs
 * and the login handoff to the auth activity.
 */
package com.elnetia.android.account;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.util.ConnectivityReceiver;
import app.util.Md5Utils;
import app.favorites.ToastUtils2;
import app.util.ActivityNavigator;

import app.util3.PasswordValidator;

import app.ui.util.KeyboardUtils;

import com.dorrimex.android.common.util.Result;
import com.dorrimex.android.common_ui.widgets.PasswordEditText;
import com.elnetia.android.account.otp.viewmodel.ResetPasswordViewModel;
import com.elnetia.android.auth.AuthActivity;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.OTPCompleteResult;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

import app.callback3.ActionListener;

public class ResetPasswordFragment
    extends ActivationTalroToFragment
    implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher, ActionListener {

    /**
     * Read from the "mobile" argument in onCreateView and passed on at login.
     */
    private String mobile;
    private ProgressButton resetButton;
    private PasswordEditText passwordEditText;
    /**
     * From the "from_otp" argument; it decides whether back closes the whole activity or uses the
     * normal back handling.
     */
    private boolean fromOtp;

    private ResetPasswordViewModel viewModel;

    private void showErrorDialog(String message) {
        // A null or empty message falls back to the generic connectivity text, so
        // showErrorDialog("") shows that text.
        String msg =
            TextUtils.isEmpty(message)
                ? getString(R.string.common_feedback__please_check_your_internet_connection_and_try_again)
                : message;
        Dialog dialog =
            new androidx.appcompat.app.AlertDialog.Builder(getContext())
                .setMessage(msg)
                .setPositiveButton(R.string.common_functions__ok, null)
                .create();
        // The dialog closes only through its OK button, not by touching outside it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void checkNetworkAndReset(String token, String password) {
        // When offline, the button never enters loading and only the connectivity dialog appears.
        if (ConnectivityReceiver.getInstance().isConnected()) {
            resetButton.setLoading(true);
            resetPassword(token, password);
        } else {
            showErrorDialog("");
        }
    }

    private <T> void handleResetResult(Result<T> result) {
        if (result instanceof Result.Success) {
            // Loading stops on any success, before the response body is checked.
            resetButton.setLoading(false);
            Result.Success<T> success = (Result.Success<T>) result;
            // The cast assumes the view model's data is a BaseResponse of OTPCompleteResult.
            BaseResponse<OTPCompleteResult> response = (BaseResponse<OTPCompleteResult>) success.getData();
            if (response.isSuccessful() && response.data != null) {
                OTPCompleteResult res = response.data;
                // All three of access token, refresh token and user id must be non-empty; if any
                // is empty, no toast, navigation or dialog follows.
                if (
                    !TextUtils.isEmpty(res.getAccessToken()) &&
                    !TextUtils.isEmpty(res.getRefreshToken()) &&
                    !TextUtils.isEmpty(res.getUserId())
                ) {
                    ToastUtils2.showLong(getString(R.string.common_feedback__reset_password_done));
                    ActivityNavigator.handleLoginSuccess(
                        (AuthActivity) getActivity(),
                        res.getUserId(),
                        mobile,
                        res.getAccessToken(),
                        res.getRefreshToken(),
                        res.getSelfExclusion().getEndDate(),
                        res.getUserCert(),
                        res.getLanguage()
                    );
                    // Finishes the activity after login handling, so the user does not return to
                    // this screen.
                    requireActivity().finish();
                }
            } else {
                // A server failure or missing data shows the server's message, or the generic text
                // if that message is empty.
                showErrorDialog(response.message);
            }
        } else if (result instanceof Result.Loading) {
            resetButton.setLoading(true);
        } else {
            // Any result that is neither Success nor Loading counts as a failure and gets the
            // generic message.
            showErrorDialog("");
            resetButton.setLoading(false);
        }
    }

    private void resetPassword(String token, String password) {
        // Only the MD5 hash of the password is sent, never the raw text.
        viewModel
            .resetPassword(token, Md5Utils.md5(password))
            .observe(
                getViewLifecycleOwner(),
                result -> {
                    handleResetResult(result);
                }
            );
    }

    private void validateAndReset(String password) {
        // The validator shows its own error on the edit text, so an invalid password just stops
        // here.
        if (PasswordValidator.validateAndShowError(password, passwordEditText)) {
            // The token comes from the arguments; getArguments() must be non-null for this call.
            String token = getArguments().getString("token");
            checkNetworkAndReset(token, password);
        }
    }

    @Override
    public void onAction() {
        getActivity().finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A tap on the root view only hides the keyboard.
        if (id == R.id.fragment_root) {
            KeyboardUtils.hideKeyboard(view);
        } else if (id == R.id.back) {
            if (fromOtp) {
                getActivity().finish();
            } else {
                getActivity().onBackPressed();
            }
        } else if (id == R.id.close) {
            getActivity().finish();
        } else if (id == R.id.reset) {
            String password = passwordEditText.getText().toString();
            validateAndReset(password);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        view.findViewById(R.id.close).setOnClickListener(this);
        resetButton = view.findViewById(R.id.reset);
        // Stays disabled until the field has text (see onTextChanged).
        resetButton.setEnabled(false);
        resetButton.setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);
        // The root click listener lets a tap outside the field dismiss the keyboard.
        view.setOnClickListener(this);
        passwordEditText = view.findViewById(R.id.password_edit_text);
        passwordEditText.setErrorView((TextView) view.findViewById(R.id.error));
        passwordEditText.setOnEditorActionListener(this);
        passwordEditText.addTextWatcher(this);
        passwordEditText.setHint(R.string.my_account__new_password);
        mobile = getArguments().getString("mobile");
        fromOtp = getArguments().getBoolean("from_otp", false);

        // The view model is scoped to this fragment, so it survives recreation of the view.
        viewModel = new ViewModelProvider(this).get(ResetPasswordViewModel.class);

        return view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done acts like tapping reset, and returning true consumes the key action.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String password = passwordEditText.getText().toString();
            validateAndReset(password);
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While a request is loading, typing leaves the button's enabled state alone; otherwise
        // the button is enabled only for non-empty text, so "" disables it.
        if (!resetButton.isLoading()) {
            resetButton.setEnabled(!TextUtils.isEmpty(s));
        }
        // Any edit clears the validation error shown earlier.
        passwordEditText.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
