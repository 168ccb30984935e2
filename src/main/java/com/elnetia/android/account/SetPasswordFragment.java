/*
 * Pre-registers the mobile with the typed password and picks the next step from the answer. A
 * refused answer, or one without data, shows its message under the password. When
 * ignoreVerificationCode is true, the account is registered at once without a code and the answer
 * goes to AccRegistrationHelper. Otherwise the OTP method selector replaces this screen and is
 * added to the back stack. Both server steps set the create button's loading state from the Result
 * they emit and show a network dialog on Failure.
 */
package com.elnetia.android.account;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.country.CountryManager;

import com.dorrimex.android.common.util.Result;
import com.dorrimex.android.common_ui.widgets.PasswordEditText;
import com.elnetia.android.account.viewmodel.AccountRegisterViewModel;
import com.elnetia.android.auth.BaseAccountAuthenticatorActivity;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.OTPCompleteResult;
import com.elnetia.android.data.PreRegisterResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;
import com.elnetia.feature.otp.OtpMethodSelectorFragment;

/**
 * The second sign-up step: the password for the mobile AccountRegisterFragment checked. It
 * pre-registers (patron/register/preRegister); the OTP screens then complete the registration, or,
 * when the server skips the code, it completes here and the success page opens.
 */
public class SetPasswordFragment extends Hilt_SetPasswordFragment implements View.OnClickListener, TextWatcher {
    private String mobile;
    private PasswordEditText passwordInput;
    private ProgressButton createButton;
    private AccountRegisterViewModel viewModel;

    /**
     * The mobile is kept in the arguments so it survives the fragment being recreated;
     * onCreateView reads it back under the same key.
     */
    public static SetPasswordFragment newInstance(String mobile) {
        Bundle args = new Bundle();
        args.putString("mobile", mobile);
        SetPasswordFragment fragment = new SetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireArguments throws if the fragment has no arguments, so it must be created through
        // newInstance.
        mobile = requireArguments().getString("mobile");
        View view = inflater.inflate(R.layout.fragment_set_password, container, false);
        ((TextView) view.findViewById(R.id.mobile)).setText(CountryManager.getCallingCode() + " " + mobile);
        passwordInput = view.findViewById(R.id.password);
        passwordInput.setHint(R.string.page_login__password);
        passwordInput.setErrorView(view.findViewById(R.id.error));
        passwordInput.addTextWatcher(this);
        createButton = view.findViewById(R.id.create);
        createButton.setButtonText(R.string.page_register__create_account);
        createButton.setEnabled(false);
        createButton.setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so it is not the instance AccountRegisterFragment used for the
        // number check.
        viewModel = new ViewModelProvider(this).get(AccountRegisterViewModel.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.create) {
            // The password is passed to preRegister as typed. The button is enabled only while the
            // password is not empty, and each tap observes a new request.
            viewModel.preRegister(CountryManager.getCallingCodeDigits(), mobile, passwordInput.getText().toString())
                    .observe(getViewLifecycleOwner(), this::onPreRegistered);
        } else if (v.getId() == R.id.back) {
            // Behaves like the system back button.
            requireActivity().onBackPressed();
        }
    }

    private void onPreRegistered(Result<BaseResponse<PreRegisterResponse>> result) {
        createButton.setLoading(result instanceof Result.Loading);
        if (result instanceof Result.Failure) {
            showNetworkError();
        } else if (result instanceof Result.Success) {
            BaseResponse<PreRegisterResponse> response = ((Result.Success<BaseResponse<PreRegisterResponse>>) result).getData();
            // A successful answer without data counts as refused, so the server's message,
            // possibly null, is shown.
            if (!response.isSuccessful() || response.data == null) {
                passwordInput.setError(response.message);
            } else if (Boolean.TRUE.equals(response.data.getIgnoreVerificationCode())) {
                viewModel.registerWithoutCode(CountryManager.getCallingCodeDigits(), mobile)
                        .observe(getViewLifecycleOwner(), this::onRegistered);
            } else {
                requireActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                                R.anim.slide_in_left, R.anim.slide_out_right)
                        .replace(android.R.id.content,
                                OtpMethodSelectorFragment.newRegisterInstance(CountryManager.getCallingCodeDigits(), mobile))
                        .addToBackStack(OtpMethodSelectorFragment.class.getSimpleName())
                        .commit();
            }
        }
    }

    private void onRegistered(Result<BaseResponse<OTPCompleteResult>> result) {
        createButton.setLoading(result instanceof Result.Loading);
        if (result instanceof Result.Failure) {
            showNetworkError();
        } else if (result instanceof Result.Success) {
            BaseResponse<OTPCompleteResult> response = ((Result.Success<BaseResponse<OTPCompleteResult>>) result).getData();
            // Only a successful answer goes to AccRegistrationHelper, tagged Reg_5_2. A refused
            // answer becomes IdleResult and falls to the error branch below.
            ActivationResult outcome = response.isSuccessful()
                    ? AccRegistrationHelper.registerWithOtpResult((BaseAccountAuthenticatorActivity) requireActivity(),
                    response.data, mobile, "Reg_5_2")
                    : ActivationResult.IdleResult.INSTANCE;
            if (outcome instanceof ActivationResult.SuccessResult) {
                // The activity closes only when the success result asks for it; otherwise nothing
                // more happens here.
                if (((ActivationResult.SuccessResult) outcome).isNeedFinishActivity()) {
                    requireActivity().finish();
                }
            } else {
                // Shows the server's message, or the generic tip when the server sent none.
                passwordInput.setError(response.message != null ? response.message
                        : getString(R.string.common_feedback__something_went_wrong_tip));
            }
        }
    }

    /**
     * A plain dialog whose single OK button only dismisses it; the screen stays so create can be
     * tapped again.
     */
    private void showNetworkError() {
        new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.common_feedback__please_check_your_internet_connection_and_try_again)
                .setPositiveButton(R.string.common_functions__ok, null)
                .show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit clears the error, and create stays enabled only while the password holds
        // text.
        passwordInput.setError(null);
        createButton.setEnabled(passwordInput.getText().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
