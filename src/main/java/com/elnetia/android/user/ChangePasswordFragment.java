/*
 * Lets the user set a new password and submit it with a token taken from the fragment's arguments.
 * onCreateView wires the field, buttons and root view to this fragment. The reset button stays
 * disabled until the field has text. A tap on reset or the keyboard's Done action goes through
 * validateAndSubmit, then tryChangePassword, then requestChangePassword, which sends the request
 * asynchronously. The callback ends in a success toast that closes the activity, an inline error
 * on the field, or a toast. The button's loading state is shared: onTextChanged leaves the enabled
 * state alone while a request is in flight.
 */
package com.elnetia.android.user;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.elnetia.android.data.BaseResponse;
import com.dorrimex.android.common_ui.widgets.PasswordEditText;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

import javax.inject.Inject;

import di.PrivacyMasker;
import di.DialogCallback;
import di.Injectable;

import app.ui.util.KeyboardUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.ConnectivityReceiver;
import app.favorites.ToastUtils2;

import app.service.ApiServices;

import app.util3.PasswordValidator;
import app.util.Md5Utils;

public class ChangePasswordFragment extends Hilt_ChangePasswordFragment
        implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher, DialogCallback, Injectable {

    /**
     * Starts disabled; only onTextChanged enables it. It shows loading from the moment the request
     * is sent until a callback runs.
     */
    private ProgressButton mResetButton;
    /**
     * Supplies the password to submit and displays both validator and server errors inline.
     */
    private PasswordEditText mPasswordEditText;
    /**
     * Must be set before onCreateView runs, because the field is masked there; the superclass
     * injects it during onAttach.
     */
    @Inject
    public PrivacyMasker mDataMasker;

    @NonNull
    @Override
    public String getName() {
        return "ChangePasswordFragment";
    }

    /**
     * Every branch hides the soft keyboard after its action, so the keyboard never stays up over a
     * closing or submitting screen.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fragment_root) {
            KeyboardUtils.hideKeyboard(mPasswordEditText);
        } else if (id == R.id.back) {
            getActivity().onBackPressed();
            KeyboardUtils.hideKeyboard(mPasswordEditText);
        } else if (id == R.id.close) {
            getActivity().finish();
            KeyboardUtils.hideKeyboard(mPasswordEditText);
        } else if (id == R.id.reset) {
            // Validation comes first, and nothing is sent if the validator rejects the text.
            validateAndSubmit(mPasswordEditText.getText().toString());
            KeyboardUtils.hideKeyboard(mPasswordEditText);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        view.findViewById(R.id.close).setOnClickListener(this);
        mResetButton = (ProgressButton) view.findViewById(R.id.reset);
        mResetButton.setEnabled(false);
        mResetButton.setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);
        // Clicks on the root view reach onClick, where the fragment_root branch only hides the
        // keyboard.
        view.setOnClickListener(this);
        mPasswordEditText = (PasswordEditText) view.findViewById(R.id.password_edit_text);
        // Masks the field under the "fs-mask" tag; this fails if injection has not run yet.
        mDataMasker.mask(mPasswordEditText, "fs-mask");
        mPasswordEditText.setErrorView((TextView) view.findViewById(R.id.error));
        mPasswordEditText.setOnEditorActionListener(this);
        // Routes edits to onTextChanged, which drives the button's enabled state and clears
        // errors.
        mPasswordEditText.addTextWatcher(this);
        mPasswordEditText.setHint(R.string.my_account__new_password);
        KeyboardUtils.showKeyboard(mPasswordEditText);
        mPasswordEditText.requestFocus();
        return view;
    }

    /**
     * Only IME_ACTION_DONE is consumed and submits the form. Any other action returns false, so
     * the default handling still applies.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            handled = true;
            validateAndSubmit(mPasswordEditText.getText().toString());
            KeyboardUtils.hideKeyboard(mPasswordEditText);
        }
        return handled;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Typing "a" enables the button, and deleting back to "" disables it. While loading, the
     * enabled state is left untouched, so edits cannot re-enable submit mid-request. Any edit also
     * clears a shown error.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!mResetButton.isLoading()) {
            mResetButton.setEnabled(!TextUtils.isEmpty(s));
        }
        mPasswordEditText.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Does nothing when the fragment has no activity. The dialog has only an OK button and ignores
     * touches outside it.
     */
    private void showNetworkErrorDialog() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        Dialog networkErrorDialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.common_feedback__please_check_your_internet_connection_and_try_again)
                .setPositiveButton(R.string.common_functions__ok, null)
                .create();
        networkErrorDialog.setCanceledOnTouchOutside(false);
        networkErrorDialog.show();
    }


    /**
     * Without connectivity, no request is made and the button never enters loading. Otherwise
     * loading is set before enqueueing, so the button shows progress for the whole call.
     */
    private void tryChangePassword(String token, String password) {
        if (ConnectivityReceiver.getInstance().isConnected()) {
            mResetButton.setLoading(true);
            requestChangePassword(token, password);
        } else {
            showNetworkErrorDialog();
        }
    }

    private void requestChangePassword(String token, String password) {
        // The password is hashed with Md5Utils.md5 before being sent.
        ApiServices.INSTANCE.getPatronApiService().changePasswordWithToken(token, Md5Utils.md5(password))
                .enqueue(new Callback<BaseResponse<String>>() {

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        // Skips all UI work if the activity is gone or finishing, or if the call
                        // was canceled or the fragment detached.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (call.isCanceled() || isDetached()) {
                            return;
                        }
                        mResetButton.setLoading(false);
                        ToastUtils2.showOrDefaultError("");
                    }

                    @Override
                    public void onResponse(
                            Call<BaseResponse<String>> call,
                            Response<BaseResponse<String>> response
                    ) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (call.isCanceled() || isDetached()) {
                            return;
                        }
                        // Loading is cleared before the body is examined, so every path past the
                        // guards leaves the button usable again.
                        mResetButton.setLoading(false);
                        BaseResponse responseJson = response.body();
                        // A non-2xx HTTP status or a missing body both fall back to the generic
                        // error toast.
                        if (!response.isSuccessful() || responseJson == null) {
                            ToastUtils2.showOrDefaultError("");
                            mResetButton.setLoading(false);
                            return;
                        }

                        // bizCode 10000 shows a success toast and finishes the activity. Any code
                        // not listed shows the server's message as a long toast.
                        switch (responseJson.bizCode) {
                            case 10000:
                                mResetButton.setLoading(false);
                                ToastUtils2.showLong(getActivity().getString(
                                        R.string.common_feedback__succeeded));
                                getActivity().finish();
                                break;
                            // the new password repeats a previous one
                            case 11609:
                            case 11612:
                                mResetButton.setLoading(false);
                                // The error appears inline and is cleared by onTextChanged as soon
                                // as the user edits the field.
                                mPasswordEditText.setError(getActivity().getString(
                                        R.string
                                                .my_account__the_new_password_must_be_different_from_the_previous_ones));
                                break;
                            default:
                                mResetButton.setLoading(false);
                                ToastUtils2.showLong(responseJson.message);
                                break;
                        }
                    }
                });
    }

    /**
     * The validator shows its own error on the field and returns whether the password passed. A
     * missing arguments bundle aborts silently. A bundle without a "token" key passes null on as
     * the token.
     */
    private void validateAndSubmit(String password) {
        if (PasswordValidator.validateAndShowError(password, mPasswordEditText)) {
            if (getArguments() == null) {
                return;
            }
            tryChangePassword(getArguments().getString("token"), password);
        }
    }
}
