/*
 * Both ways out of the current-password step go through one navigation helper, show(), which puts
 * the next fragment over the activity's content with a back-stack entry. The text watcher enables
 * Next only for non-empty input. A tap hides the keyboard and sends the MD5 of the typed password
 * to the patron API, whose token opens ChangePasswordFragment. "Forgot password?" asks the view
 * model for a reset session for the signed-in phone and opens the OTP method selector with its
 * token. Server refusals appear under the field or as a toast; transport failures and empty bodies
 * go to ToastUtils2.showOrDefaultError.
 */
package com.elnetia.android.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dorrimex.android.common.util.Result;
import com.dorrimex.android.common_ui.widgets.PasswordEditText;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.OTPSessionResult;
import com.elnetia.android.gp.R;
import com.elnetia.android.user.viewmodel.EnterOldPasswordViewModel;
import com.elnetia.android.widget.ProgressButton;
import com.elnetia.feature.otp.OtpMethodSelectorFragment;
import com.google.gson.JsonObject;

import app.country.CountryManager;
import app.favorites.ToastUtils2;
import app.service.ApiServices;
import app.ui.util.KeyboardUtils;
import app.util.Md5Utils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The first step of changing the password while logged in: the server checks the current password
 * and answers a token, with which {@link ChangePasswordFragment} sets the new one. "Forgot
 * password?" opens a reset session for the account's phone and goes on to its OTP step.
 */
public class EnterOldPasswordFragment extends Hilt_EnterOldPasswordFragment implements View.OnClickListener, TextWatcher {
    private ProgressButton nextButton;
    private PasswordEditText passwordEditText;
    private EnterOldPasswordViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_old_password, container, false);
        viewModel = new ViewModelProvider(this).get(EnterOldPasswordViewModel.class);
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.forgot_password).setOnClickListener(this);
        nextButton = view.findViewById(R.id.next);
        // Starts disabled because the field starts empty; onTextChanged enables it once text
        // appears.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);
        passwordEditText = view.findViewById(R.id.password_edit_text);
        // Errors set on the field appear in this separate view, which setError(null) in
        // onTextChanged clears.
        passwordEditText.setErrorView((TextView) view.findViewById(R.id.error));
        passwordEditText.addTextWatcher(this);
        passwordEditText.setHint(R.string.p03_current_password);
        passwordEditText.requestFocus();
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            requireActivity().onBackPressed();
        } else if (id == R.id.next) {
            KeyboardUtils.hideKeyboard(passwordEditText);
            checkOldPassword(passwordEditText.getText().toString());
        } else if (id == R.id.forgot_password) {
            requestResetSession();
        }
    }

    private void checkOldPassword(String password) {
        nextButton.setLoading(true);
        ApiServices.INSTANCE.getPatronApiService().checkPassword(Md5Utils.md5(password))
                .enqueue(new Callback<BaseResponse<JsonObject>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<JsonObject>> call, Response<BaseResponse<JsonObject>> response) {
                        // The call can finish after the fragment is detached; returning early
                        // avoids touching its views or requireActivity() then, which would throw.
                        if (!isAdded()) {
                            return;
                        }
                        nextButton.setLoading(false);
                        BaseResponse<JsonObject> body = response.body();
                        if (body == null) {
                            ToastUtils2.showOrDefaultError("");
                        } else if (body.isSuccessful() && body.data != null && body.data.has("token")) {
                            openNewPasswordStep(body.data.get("token").getAsString());
                        } else {
                            passwordEditText.setError(body.message);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<JsonObject>> call, Throwable t) {
                        if (!isAdded()) {
                            return;
                        }
                        nextButton.setLoading(false);
                        ToastUtils2.showOrDefaultError("");
                    }
                });
    }

    private void openNewPasswordStep(String token) {
        Fragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        // The token is the only argument the next step receives.
        args.putString("token", token);
        fragment.setArguments(args);
        show(fragment);
    }

    private void requestResetSession() {
        String phone = AccountHelper.getInstance().getPhoneNumber();
        // Observing with the view lifecycle drops the observer when this view is destroyed; a
        // Result.Loading, if emitted, matches neither branch and changes nothing.
        viewModel.resetPwdCreateSession(CountryManager.getCallingCodeDigits(), phone).observe(getViewLifecycleOwner(), result -> {
            if (result instanceof Result.Success) {
                BaseResponse<OTPSessionResult> response = ((Result.Success<BaseResponse<OTPSessionResult>>) result).getData();
                // The calling code and phone used to open the session are passed on together with
                // the session token.
                if (response.isSuccessful() && response.data != null) {
                    show(OtpMethodSelectorFragment.newResetPasswordInstance(CountryManager.getCallingCodeDigits(), phone, response.data.getToken()));
                } else {
                    ToastUtils2.showLong(response.message);
                }
            } else if (result instanceof Result.Failure) {
                ToastUtils2.showOrDefaultError("");
            }
        });
    }

    private void show(Fragment fragment) {
        // Replacing android.R.id.content puts the fragment over the whole activity layout, and
        // addToBackStack(null) lets back return to this step.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While a request runs, the button's enabled state is left alone, so typing does not
        // change it mid-request.
        if (!nextButton.isLoading()) {
            nextButton.setEnabled(!TextUtils.isEmpty(s));
        }
        // Any server message under the field is cleared as soon as the user edits the text.
        passwordEditText.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
