/*
 * Collects a mobile number to start password recovery, then asks the view model for a reset
 * session. On success it opens the OTP method selector with the returned token. Text changes drive
 * the Next button's enabled state. Tapping Next pads and validates the number, checks connectivity
 * and observes the session LiveData. Its Success, Loading or error results update the button and
 * then either navigate or show a dialog.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.ui.util.KeyboardUtils;
import app.util.ActivityNavigator;
import app.util.ConnectivityReceiver;
import app.util.ServiceLocator;
import app.country.CountryManager;

import com.dorrimex.android.common.util.Result;
import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.elnetia.android.account.viewmodel.FindAccountViewModel;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.OTPSessionResult;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;
import com.elnetia.feature.otp.OtpMethodSelectorFragment;

public class FindAccountFragment extends TalroToFragment implements View.OnClickListener,
        TextView.OnEditorActionListener, TextWatcher {

    private ClearEditText mobileInput;
    private ProgressButton nextButton;
    private View backButton;
    private FindAccountViewModel viewModel;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateNextButtonState();
        mobileInput.setError(null);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME Done is consumed without submitting, so the user must tap Next. Other actions return
        // false so the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            return true;
        }
        return false;
    }

    private void updateNextButtonState() {
        // While a request is loading, the button keeps the state setLoading gave it. Otherwise it
        // is enabled only when the input has text.
        if (!nextButton.isLoading()) {
            nextButton.setEnabled(!TextUtils.isEmpty(mobileInput.getText()) && !TextUtils.isEmpty(mobileInput.getText()));
        }
    }

    private void showConnectionErrorDialog() {
        Dialog alertDialog = new AlertDialog.Builder(getContext())
                .setMessage(R.string.common_feedback__please_check_your_internet_connection_and_try_again)
                .setPositiveButton(R.string.common_functions__ok, null)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private void showErrorDialog(String message) {
        // A failed response with no message falls back to the connectivity text, so the dialog is
        // never blank.
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
        }
        Dialog alertDialog = new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(R.string.common_functions__ok, null)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private void sendVerificationCode(String mobile) {
        // Nothing is sent while offline. The button enters loading only after the connectivity
        // check passes, so it cannot get stuck loading when there is no network.
        if (ConnectivityReceiver.getInstance().isConnected()) {
            nextButton.setLoading(true);

            requestOtp(CountryManager.getCallingCodeDigits(), mobile);
        } else {
            showConnectionErrorDialog();
        }
    }

    private void submitMobileNumber() {
        String mobile = mobileInput.getText().toString();
        if (mobile.length() == 0) {
            return;
        }

        // prepend the missing leading zero and keep the cursor on the same digit
        if (CountryManager.isAfricanMarket()
                && !mobile.startsWith("0")
                && mobile.length() < getResources().getInteger(R.integer.mobile_max_length)) {
            mobile = "0" + mobile;
            // Example: with the cursor at the end of a nine-digit entry (position 9), the text
            // gains a leading zero and the cursor moves to 10, still after the same digit. A
            // negative selection means there is no cursor, so it is left alone.
            int cursorPosition = mobileInput.getSelectionStart();
            mobileInput.setText(mobile);
            if (cursorPosition >= 0) {
                mobileInput.setSelection(cursorPosition + 1);
            }
        }

        // Validation runs on the padded number, so the added zero counts toward the market's
        // rules. An invalid number shows an inline error and stops the submission.
        if (!CountryManager.getCurrentConfig().isValidMobile(mobile)) {
            mobileInput.setError(getString(R.string.common_feedback__please_enter_a_valid_mobile_number));
            return;
        }
        sendVerificationCode(mobile);
    }

    private void showOtpFragment(String mobile, String sessionToken) {
        OtpMethodSelectorFragment fragment
                = OtpMethodSelectorFragment.newResetPasswordInstance(CountryManager.getCallingCodeDigits(), mobile, sessionToken);

        // The OTP screen replaces the whole activity content and is added to the back stack, so
        // pressing back returns here. Committing with state loss lets the transaction run even
        // after state has been saved.
        requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                )
                .replace(android.R.id.content, fragment)
                .addToBackStack(OtpMethodSelectorFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    private void navigateToOtp(String mobile, String sessionToken) {
        showOtpFragment(mobile, sessionToken);
    }

    private <T> void processResult(Result<T> result, String mobile) {
        if (result instanceof Result.Success) {
            // Success data is treated as a BaseResponse wrapping an OTPSessionResult. A
            // server-side failure and a missing data object both end in the error dialog.
            BaseResponse<OTPSessionResult> response = (BaseResponse<OTPSessionResult>) ((Result.Success<T>) result).getData();
            if (response.isSuccessful() && (response.data != null)) {
                // success
                String sessionToken = response.data.getToken();
                navigateToOtp(mobile, sessionToken);
            } else {
                // failed
                showErrorDialog(response.message);
            }
            // The button is reset after both branches, so it is usable again when the user returns
            // from the OTP screen.
            nextButton.setLoading(false);
        } else if (result instanceof Result.Loading) {
            nextButton.setLoading(true);
        } else {
            // failed
            showConnectionErrorDialog();
            // Any result that is neither Success nor Loading counts as a connection failure and
            // clears the loading state.
            nextButton.setLoading(false);
        }
    }

    private <T> void dispatchResult(String mobile, Result<T> result) {
        processResult(result, mobile);
    }

    public void requestOtp(String ccc, String mobile) {
        // Observation is tied to the view lifecycle. Each emission goes to processResult together
        // with the number that was sent.
        viewModel.resetPwdCreateSession(ccc, mobile)
                .observe(getViewLifecycleOwner(), result ->
                        dispatchResult(mobile, result));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final FragmentManager fm = getActivity().getSupportFragmentManager();
        // The back arrow is shown and wired only when there is a back stack entry to return to.
        // Otherwise it keeps its layout visibility.
        if (fm.getBackStackEntryCount() > 0) {
            backButton.setOnClickListener(this);
            backButton.setVisibility(View.VISIBLE);
        }
        // This runs after onCreateView, so a number prefilled from the arguments enables Next
        // straight away.
        updateNextButtonState();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back) {
            getActivity().onBackPressed();
        } else if (viewId == R.id.fragment_root) {
            KeyboardUtils.hideKeyboard(v);
        } else if (viewId == R.id.log_in) {
            submitMobileNumber();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_account, container, false);
        backButton = view.findViewById(R.id.back);
        mobileInput = view.findViewById(R.id.mobile);
        if (getArguments() != null) {
            // The prefill happens before the text watcher is attached, so onTextChanged cannot run
            // while nextButton is still unassigned.
            mobileInput.setText(getArguments().getString("mobile"));
        }
        mobileInput.addTextChangedListener(this);
        mobileInput.setErrorView((TextView) view.findViewById(R.id.error));

        ((TextView) view.findViewById(R.id.prefix)).setText(
                CountryManager.getCallingCode());
        view.setOnClickListener(this);

        nextButton = view.findViewById(R.id.log_in);
        // Next starts disabled. onActivityCreated sets its real state once the view exists.
        nextButton.setEnabled(false);
        nextButton.setButtonText(R.string.common_functions__next);
        nextButton.setOnClickListener(this);

        // Focus goes to the input only when it is empty, but the keyboard is shown either way.
        if (TextUtils.isEmpty(mobileInput.getText().toString())) {
            mobileInput.requestFocus();
        }
        KeyboardUtils.showKeyboard(mobileInput);

        ServiceLocator.getReportHelperService().logEvent("Reg_2_3");

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        KeyboardUtils.hideKeyboard(mobileInput);
    }

    @Override
    public void onResume() {
        super.onResume();

        ActivityNavigator.onPageResumed();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment and must exist before any tap on Next, since
        // requestOtp reads it.
        viewModel = new ViewModelProvider(this).get(FindAccountViewModel.class);
    }
}
