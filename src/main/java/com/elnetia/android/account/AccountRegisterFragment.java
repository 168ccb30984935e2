/*
 * Takes a mobile number, normalises and validates it locally, then asks the register view model
 * whether the number is free. It moves to the password step only for a NOT_REGISTERED answer. Each
 * tap of next starts a fresh check, and that check's callback carries the number it was started
 * with. Any other server answer is shown under the number, and a failed request shows the network
 * dialog.
 */
package com.elnetia.android.account;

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
import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.elnetia.android.account.viewmodel.AccountRegisterViewModel;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

/**
 * The phone sign-up screen of AuthActivity: the mobile number, checked as free with the server
 * (patron/phone/checkStatus answers a free number NOT_REGISTERED), then SetPasswordFragment for the password and the OTP.
 */
public class AccountRegisterFragment extends Hilt_AccountRegisterFragment implements View.OnClickListener, TextWatcher {
    private ClearEditText mobileInput;
    private ProgressButton nextButton;
    private AccountRegisterViewModel viewModel;

    /**
     * The next button starts disabled; onTextChanged enables it once the field holds any text.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_register, container, false);
        ((TextView) view.findViewById(R.id.prefix)).setText(CountryManager.getCallingCode());
        mobileInput = view.findViewById(R.id.mobile);
        mobileInput.setErrorView(view.findViewById(R.id.mobile_error));
        mobileInput.addTextChangedListener(this);
        nextButton = view.findViewById(R.id.next);
        nextButton.setButtonText(R.string.common_functions__next);
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.log_in).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The provider is scoped to the fragment, so a recreated view gets the same view model
        // instance.
        viewModel = new ViewModelProvider(this).get(AccountRegisterViewModel.class);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.next) {
            next();
        } else if (id == R.id.close) {
            requireActivity().finish();
        } else if (id == R.id.log_in) {
            // Log in replaces this screen without adding to the back stack, so back from the
            // log-in form does not return here.
            getParentFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new AccountLoginFragment())
                    .commit();
        }
    }

    /**
     * Example: a required leading zero turns '241234567' into '0241234567'. An invalid number
     * shows an error and sends nothing.
     */
    private void next() {
        String mobile = mobileInput.getText().toString().trim();
        if (CountryManager.requiresLeadingZero() && !mobile.startsWith("0")) {
            mobile = "0" + mobile;
        }
        if (!CountryManager.getCurrentConfig().isValidMobile(mobile)) {
            mobileInput.setError(getString(R.string.common_feedback__please_enter_a_valid_mobile_number));
            return;
        }
        // Copied into a final local so the lambda captures the normalised number.
        final String number = mobile;
        // Observed with the view's lifecycle owner, so the observation ends with the view. A
        // second tap adds a second observation of a new request.
        viewModel.checkMobile(number).observe(getViewLifecycleOwner(), result -> onChecked(number, result));
    }

    private void onChecked(String mobile, Result<BaseResponse<Void>> result) {
        nextButton.setLoading(result instanceof Result.Loading);
        if (result instanceof Result.Failure) {
            showNetworkErrorDialog();
        } else if (result instanceof Result.Success) {
            BaseResponse<Void> response = ((Result.Success<BaseResponse<Void>>) result).getData();
            // Only a NOT_REGISTERED bizCode goes on. The number goes to SetPasswordFragment in its
            // arguments, and the transaction is added to the back stack, so back returns here.
            if (response.bizCode == BaseResponse.BizCode.NOT_REGISTERED) {
                getParentFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                                R.anim.slide_in_left, R.anim.slide_out_right)
                        .replace(android.R.id.content, SetPasswordFragment.newInstance(mobile))
                        .addToBackStack(SetPasswordFragment.class.getSimpleName())
                        .commit();
            } else {
                mobileInput.setError(response.message);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit clears the error. The button only needs some text, and full validation waits
        // for next.
        mobileInput.setError(null);
        nextButton.setEnabled(mobileInput.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
