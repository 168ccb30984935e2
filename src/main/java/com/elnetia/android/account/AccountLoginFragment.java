/*
 * Validates the typed mobile and password, hashes the password with MD5 and asks the login view
 * model to log in, then routes the answer it observes. The login view model belongs to this
 * fragment. The two-factor view model is taken from the activity, so another fragment that gets it
 * from the same activity shares its result stream. The hash stays in a field because a RETRY_LOGIN
 * result logs in again with the two-factor view model's mobile and that stored hash. This fragment
 * watches both fields to clear errors and to enable the button.
 */
package com.elnetia.android.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.country.CountryManager;
import app.util.ActivityNavigator;
import app.util.Md5Utils;

import com.dorrimex.android.common.util.Result;
import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.PasswordEditText;
import com.elnetia.android.account.ghaccountregister.account.PribeTixRegisterFragment;
import com.elnetia.android.account.international.data.model.LoginResponse;
import com.elnetia.android.account.mfa.MFAViewModel;
import com.elnetia.android.account.mfa.TwoFaVerifyFragment;
import com.elnetia.android.account.viewmodel.AccountLoginViewModel;
import com.elnetia.android.auth.BaseAccountAuthenticatorActivity;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

import kotlin.Pair;
import mfa.TwoFaResult;

/**
 * The phone log-in screen of AuthActivity: mobile number and password, logged in through
 * AccountLoginViewModel (patron/accessToken). A locked account gets the locked dialog; an account with
 * two-factor authentication on is sent its code (MFAViewModel) and asked for it (TwoFaVerifyFragment),
 * whose verified code logs in again (RETRY_LOGIN); any other refusal shows the server's message under
 * the password.
 */
public class AccountLoginFragment extends Hilt_AccountLoginFragment implements View.OnClickListener, TextWatcher {
    private ClearEditText mobileInput;
    private PasswordEditText passwordInput;
    private ProgressButton loginButton;
    private AccountLoginViewModel viewModel;
    private MFAViewModel mfaViewModel;
    /** The password (MD5) of the last log-in, which a verified two-factor code logs in with again. */
    private String passwordMd5;

    /**
     * Builds the form each time the view is created. Both fields use this fragment as their
     * watcher, and the log-in button starts disabled until onTextChanged sees text in both.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_login, container, false);
        ((TextView) view.findViewById(R.id.prefix)).setText(CountryManager.getCallingCode());
        mobileInput = view.findViewById(R.id.mobile);
        mobileInput.setErrorView(view.findViewById(R.id.mobile_error));
        mobileInput.addTextChangedListener(this);
        passwordInput = view.findViewById(R.id.password);
        passwordInput.setHint(R.string.page_login__password);
        passwordInput.setErrorView(view.findViewById(R.id.error));
        passwordInput.addTextWatcher(this);
        loginButton = view.findViewById(R.id.log_in);
        loginButton.setButtonText(R.string.page_login__log_in);
        loginButton.setEnabled(false);
        loginButton.setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.register).setOnClickListener(this);
        view.findViewById(R.id.forgot_password).setOnClickListener(this);
        return view;
    }

    /** Observed for the fragment's life: its view comes back after the code screen, and must not see the last answer again. */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(AccountLoginViewModel.class);
        viewModel.loginResult.observe(this, this::onLoginResult);
        // Scoped to the activity rather than the fragment, so a fragment that takes MFAViewModel
        // from the same activity posts to the stream observed here.
        mfaViewModel = new ViewModelProvider(requireActivity()).get(MFAViewModel.class);
        mfaViewModel.getResult().observe(this, this::onTwoFaResult);
    }

    /**
     * SEND_TWO_FA_CODE_SUCCESS stacks the code screen above this one. RETRY_LOGIN repeats the
     * log-in, and its answer returns to onLoginResult. NETWORK_ERROR shows the dialog, and any
     * other result shows its own message under the password.
     */
    private void onTwoFaResult(TwoFaResult result) {
        if (result == TwoFaResult.SEND_TWO_FA_CODE_SUCCESS) {
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new TwoFaVerifyFragment())
                    .addToBackStack(null)
                    .commit();
        } else if (result == TwoFaResult.RETRY_LOGIN) {
            // passwordMd5 is set only in login, so this relies on a log-in having already run in
            // this fragment instance.
            viewModel.login(mfaViewModel.getMobile(), passwordMd5);
        } else if (result == TwoFaResult.NETWORK_ERROR) {
            showNetworkErrorDialog();
        } else {
            passwordInput.setError(result.resolveMessage(requireContext()));
        }
    }

    @Override
    public void onClick(View v) {
        // Register and forgot-password replace the whole activity content and are added to the
        // back stack, so back returns to this form.
        int id = v.getId();
        if (id == R.id.log_in) {
            login();
        } else if (id == R.id.close) {
            requireActivity().finish();
        } else if (id == R.id.register || id == R.id.forgot_password) {
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, id == R.id.register ? registerScreen(true) : new FindAccountFragment())
                    .addToBackStack(null)
                    .commit();
        }
    }

    /** Ghana registers on its own screens (PribeTixRegisterFragment, which knows whether the log-in opened it). */
    public static Fragment registerScreen(boolean fromLogin) {
        // Outside Ghana the plain register screen is returned and fromLogin is ignored. In Ghana
        // the flag is put in the fragment's arguments under KEY_FROM_LOGIN.
        if (!CountryManager.isGhana()) return new AccountRegisterFragment();
        Fragment fragment = new PribeTixRegisterFragment();
        Bundle args = new Bundle();
        args.putBoolean(PribeTixRegisterFragment.KEY_FROM_LOGIN, fromLogin);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Example: when a leading zero is required, the input ' 241234567 ' is trimmed to '241234567'
     * and becomes '0241234567' before validation. The first failing check shows its error and
     * nothing is sent.
     */
    private void login() {
        String mobile = mobileInput.getText().toString().trim();
        if (CountryManager.requiresLeadingZero() && !mobile.startsWith("0")) {
            mobile = "0" + mobile;
        }
        if (!CountryManager.getCurrentConfig().isValidMobile(mobile)) {
            mobileInput.setError(getString(R.string.common_feedback__please_enter_a_valid_mobile_number));
            return;
        }
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            passwordInput.setError(getString(R.string.page_login__please_enter_your_password));
            return;
        }
        // The hash is stored before the request so a later RETRY_LOGIN can reuse it; the plain
        // password is not kept.
        passwordMd5 = Md5Utils.md5(password);
        viewModel.login(mobile, passwordMd5);
    }

    /**
     * The button shows loading only while the result is Loading. Failure means no answer arrived,
     * while a Success can still carry a refusal in its bizCode. The pair's first value is passed
     * to both handleLoginSuccess and sendTwoFaCode.
     */
    private void onLoginResult(Result<Pair<String, BaseResponse<LoginResponse>>> result) {
        loginButton.setLoading(result instanceof Result.Loading);
        if (result instanceof Result.Failure) {
            showNetworkErrorDialog();
        } else if (result instanceof Result.Success) {
            Pair<String, BaseResponse<LoginResponse>> data = ((Result.Success<Pair<String, BaseResponse<LoginResponse>>>) result).getData();
            BaseResponse<LoginResponse> response = data.getSecond();
            // Success needs both isSuccessful and non-null data. A successful answer with null
            // data falls through to the bizCode checks and, failing those, shows its message.
            if (response.isSuccessful() && response.data != null) {
                LoginResponse res = response.data;
                // getSelfExclusion() is dereferenced, so a successful answer must carry it.
                ActivityNavigator.handleLoginSuccess((BaseAccountAuthenticatorActivity) requireActivity(),
                        res.getUserId(), data.getFirst(), res.getAccessToken(), res.getRefreshToken(),
                        res.getSelfExclusion().getEndDate(), res.getUserCert(), res.getLanguage());
                requireActivity().finish();
            } else if (response.bizCode == BaseResponse.BizCode.ACCOUNT_FROZEN) {
                showLockedDialog(response.message);
            } else if (response.bizCode == BaseResponse.BizCode.NEED_TWO_FA_VERIFY) {
                // Only requests the code here; the code screen opens when the two-factor view
                // model reports SEND_TWO_FA_CODE_SUCCESS to onTwoFaResult.
                mfaViewModel.sendTwoFaCode(data.getFirst());
            } else {
                passwordInput.setError(response.message);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs for edits in either field. It clears both errors, and the button stays enabled only
     * while both fields hold text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        passwordInput.setError(null);
        mobileInput.setError(null);
        loginButton.setEnabled(mobileInput.length() > 0 && passwordInput.getText().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
