/*
 * The form, date picker, date formats and submit button come from the base activity. This class
 * supplies the texts, the view model wiring and the result handling. onSubmitClicked needs
 * loadData to have run first, because it calls the view model that loadData creates. Each answer
 * re-enables the button through updateButtonState. Back, skip and an unavailable account all just
 * close the screen.
 */
package com.elnetia.android.bvn;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import app.payment.counter.VerifyResult;
import app.verify.BirthdayVerifyViewModel;

import com.elnetia.android.activity.BirthVerifySuccessActivity;
import com.elnetia.android.gp.R;

import java.text.ParseException;
import java.util.Date;

/**
 * The BVN check that unlocks the bonus gifts (the app's "bvn" link): the user enters the BVN and
 * the date of birth; the server checks them against the BVN record. A passed check (101) opens
 * the result page, a failed one (109) says so and leaves the form for another try.
 */
public class VerifyBvnActivity extends Hilt_VerifyBvnActivity {

    private BirthdayVerifyViewModel verifyViewModel;

    @Override
    protected int getTitleRes() {
        return R.string.component_bvn__verify_bvn;
    }

    @Override
    protected int getContentRes() {
        return R.string.component_bvn__please_enter_your_bvn_and_date_of_birthday_to_verify_your_bvn_tip;
    }

    @Override
    protected void loadData() {
        verifyViewModel = new ViewModelProvider(this).get(BirthdayVerifyViewModel.class);
        // With the activity as owner, answers are delivered only while it is at least started.
        verifyViewModel.verifyResult.observe(this, this::onVerified);
    }

    private void onVerified(VerifyResult result) {
        updateButtonState();
        if (result != null && result.getCode() == 101) {
            startActivity(new Intent(this, BirthVerifySuccessActivity.class).putExtra("bvn_success_code", 101));
            finish();
        } else if (result != null && result.getCode() == 109) {
            showFailure(getString(R.string.component_bvn__your_verification_has_failed_please_check_your_information_tip));
        } else {
            // Any other code shows the server's message, or the connection hint when the result is
            // null or its message is empty.
            showFailure(result == null || TextUtils.isEmpty(result.getMessage())
                    ? getString(R.string.common_feedback__please_check_your_internet_connection_and_try_again)
                    : result.getMessage());
        }
    }

    private void showFailure(String message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.component_bvn__verification_failed)
                .setMessage(message)
                .setPositiveButton(R.string.common_functions__ok, null)
                .show();
    }

    @Override
    protected void onSubmitClicked() {
        Date birthday;
        try {
            // An unparsable date stops the submit silently and leaves the button enabled.
            birthday = displayDateFormat.parse(datePickerLayout.getDate());
        } catch (ParseException e) {
            return;
        }
        if (birthday == null) return;
        // Disabling the button blocks double submits until onVerified calls updateButtonState.
        submitButton.setEnabled(false);
        verifyViewModel.verifyBirthday(isoDateFormat.format(birthday), inputInfoLayout.getInputData().toString());
    }

    @Override
    protected void onAccountUnavailable() {
        finish();
    }

    @Override
    protected void onBackClicked() {
        finish();
    }

    @Override
    protected void onSkipClicked() {
        finish();
    }
}
