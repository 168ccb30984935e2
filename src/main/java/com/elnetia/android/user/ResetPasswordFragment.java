/*
 * Screen for setting a new password with a reset token taken from the fragment argument "token".
 * The reset button starts disabled and is enabled by onTextChanged once the field has text. The
 * reset button and the IME Done action both go to validateAndSubmit, which runs PasswordValidator,
 * checks connectivity, puts the button into its loading state and sends the MD5 hash of the
 * password with the token through the patron API. The async callback clears the loading state and
 * either finishes the activity, shows an inline field error or shows a toast, depending on the
 * response's bizCode.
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.service.ApiServices;
import app.ui.util.KeyboardUtils;
import app.util.ConnectivityReceiver;
import app.util.Md5Utils;
import app.favorites.ToastUtils2;
import app.util3.PasswordValidator;

import com.dorrimex.android.common_ui.widgets.PasswordEditText;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordFragment extends AssetsAwareFragment implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher {
    private ProgressButton resetButton;
    private PasswordEditText passwordEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);

        view.findViewById(R.id.close).setOnClickListener(this);
        resetButton = view.findViewById(R.id.reset);
        // Stays disabled until onTextChanged sees a non-empty password.
        resetButton.setEnabled(false);
        resetButton.setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);
        // A click on the root only hides the keyboard if the inflated root's id is fragment_root,
        // which is the id onClick checks.
        view.setOnClickListener(this);
        passwordEditText = view.findViewById(R.id.password_edit_text);
        passwordEditText.setErrorView(view.findViewById(R.id.error));
        passwordEditText.setOnEditorActionListener(this);
        passwordEditText.addTextWatcher(this);
        passwordEditText.setHint(R.string.my_account__new_password);
        // The keyboard opens as soon as the view is created, so the user can type straight away.
        KeyboardUtils.showKeyboard(passwordEditText);
        passwordEditText.requestFocus();

        return view;
    }

    @Override
    public void onClick(View v) {
        // Every branch hides the keyboard: back goes back through the activity, close finishes it,
        // and reset submits first.
        int id = v.getId();
        if (id == R.id.back) {
            getActivity().onBackPressed();
            KeyboardUtils.hideKeyboard(passwordEditText);
        } else if (id == R.id.close) {
            getActivity().finish();
            KeyboardUtils.hideKeyboard(passwordEditText);
        } else if (id == R.id.reset) {
            validateAndSubmit(passwordEditText.getText().toString());
            KeyboardUtils.hideKeyboard(passwordEditText);
        } else if (id == R.id.fragment_root) {
            KeyboardUtils.hideKeyboard(passwordEditText);
        }
    }

    /**
     * If validation fails, the validator shows its error on the field and nothing is sent. Without
     * arguments nothing happens, and a missing "token" key passes null along.
     */
    private void validateAndSubmit(String password) {
        if (PasswordValidator.validateAndShowError(password, passwordEditText)) {
            if (getArguments() != null) {
                String resetToken = getArguments().getString("token");
                submitReset(resetToken, password);
            }
        }
    }

    private void submitReset(String resetToken, String password) {
        // Connectivity is checked before loading starts, so an offline attempt never leaves the
        // button spinning.
        if (ConnectivityReceiver.getInstance().isConnected()) {
            resetButton.setLoading(true);
            requestReset(resetToken, password);
        } else {
            showNetworkErrorDialog();
        }
    }

    private void showNetworkErrorDialog() {
        FragmentActivity activity = getActivity();
        // The fragment may already be detached from its activity, and a dialog needs one.
        if (activity == null) {
            return;
        }
        Dialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.common_feedback__please_check_your_internet_connection_and_try_again)
                .setPositiveButton(R.string.common_functions__ok, null)
                .create();
        // Touching outside does not dismiss the dialog; it closes through its OK button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void requestReset(String resetToken, String password) {
        // Only the MD5 hash of the password is sent; the token goes as given.
        ApiServices.INSTANCE.getPatronApiService().changePasswordWithToken(resetToken, Md5Utils.md5(password)).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // The reply can arrive after the screen has closed or the fragment has detached,
                // so it is dropped rather than touching views that may be gone.
                if (getActivity() == null || getActivity().isFinishing() || call.isCanceled() || isDetached()) {
                    return;
                }
                // Loading is cleared for every outcome before the branches run.
                resetButton.setLoading(false);
                BaseResponse<String> body = response.body();
                // A non-2xx status or an empty body takes the generic error toast, as a transport
                // failure in onFailure does.
                if (response.isSuccessful() && body != null) {
                    // 10000 shows a success toast and closes the activity. 11609 puts the
                    // same-as-old-password message inline on the field and keeps the screen open.
                    // Any other code shows the server's message as a toast.
                    switch (body.bizCode) {
                        case 10000:
                            resetButton.setLoading(false);
                            ToastUtils2.showLong(getActivity().getString(R.string.common_feedback__succeeded));
                            getActivity().finish();
                            break;
                        case 11609:
                            resetButton.setLoading(false);
                            passwordEditText.setError(getActivity().getString(R.string.my_account__new_password_cannot_be_same_as_old_password));
                            break;
                        default:
                            resetButton.setLoading(false);
                            ToastUtils2.showLong(body.message);
                            break;
                    }
                } else {
                    ToastUtils2.showOrDefaultError("");
                    resetButton.setLoading(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (getActivity() == null || getActivity().isFinishing() || call.isCanceled() || isDetached()) {
                    return;
                }
                resetButton.setLoading(false);
                ToastUtils2.showOrDefaultError("");
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action submits and consumes the event; returning false for other actions
        // leaves them to default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            validateAndSubmit(passwordEditText.getText().toString());
            KeyboardUtils.hideKeyboard(passwordEditText);
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While a request is in flight, the enabled state is left to the loading button. Otherwise
        // an empty field disables reset, and any text enables it.
        if (!resetButton.isLoading()) {
            resetButton.setEnabled(!TextUtils.isEmpty(s));
        }
        // Any edit clears the previous error, including the inline 11609 message.
        passwordEditText.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        //do nothing
    }
}
