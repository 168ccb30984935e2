/*
 * Runs every withdrawal-PIN flow from one screen. requestCode, read from the intent, steers the
 * title, the confirm field, the forgot link, the fingerprint button, what submit calls and how
 * results are handled. submit validates the typed PIN, stores it, and calls checkPin for set-up or
 * loadPinInfo otherwise. Four LiveData observers then finish the screen or call showError, which
 * also clears submit's busy state. loadStatus fills fingerprintToken, and checkFingerprint returns
 * that token after a successful biometric prompt.
 */
package com.elnetia.android.melvario;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dorrimex.android.common.util.Text;
import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.gp.R;

import app.viewmodel.melvario.WithdrawalPinInfoViewModel;

/**
 * The withdrawal PIN screen. REQUEST_CODE picks the flow: 1100 sets up a new PIN (entered twice,
 * bound with the "option" usage), 1200 checks the current PIN and changes its usage, and every
 * other code (1300 for a trade, 1400 for a transfer) checks the PIN and hands it back. Each flow
 * ends with result 2100; the checked flows add EXTRA_PIN_CODE and EXTRA_PIN_TOKEN. A checked flow other
 * than 1200 may be signed by the fingerprint instead, when the account has it on and the device can check
 * one: the result then carries the account's fingerprint token as EXTRA_FINGERPRINT_TOKEN.
 */
public class WithdrawalPinActivity extends BaseActivity2 {

    /**
     * Every success path uses this one result code. Callers tell the flows apart by their own
     * request code and by which extras are present.
     */
    public static final int RESULT_PIN_DONE = 2100;

    private WithdrawalPinInfoViewModel viewModel;
    private EditText pinInput;
    private EditText confirmInput;
    private TextView errorText;
    private Button submitButton;
    private ProgressBar progress;
    /**
     * Defaults to 1300 when the extra is missing, so a bare launch behaves as a checked-PIN flow.
     */
    private int requestCode;
    /**
     * Passed to checkPin and resetPin and forwarded to the forgot screen. It is 0 when the intent
     * has no option extra.
     */
    private int option;
    /**
     * Written by submit and read when the result is built, so EXTRA_PIN_CODE carries the PIN
     * exactly as it was submitted.
     */
    private String pin;
    /**
     * Null until a status answer carries a token, and set back to null by any answer that doesn't.
     */
    private String fingerprintToken;

    /**
     * Started from a fragment, so the fragment's onActivityResult receives the result under the
     * same request code. isWithdrawing is true for every code except 1100.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), WithdrawalPinActivity.class);
        intent.putExtra("REQUEST_CODE", requestCode);
        intent.putExtra("isWithdrawing", requestCode != 1100);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g2_activity_withdrawal_pin);
        requestCode = getIntent().getIntExtra("REQUEST_CODE", 1300);
        option = getIntent().getIntExtra("option", 0);

        TextView title = findViewById(R.id.withdrawal_pin_title);
        TextView tip = findViewById(R.id.withdrawal_pin_tip);
        pinInput = findViewById(R.id.withdrawal_pin_input);
        confirmInput = findViewById(R.id.withdrawal_pin_confirm);
        errorText = findViewById(R.id.withdrawal_pin_error);
        submitButton = findViewById(R.id.withdrawal_pin_submit);
        progress = findViewById(R.id.withdrawal_pin_progress);
        findViewById(R.id.withdrawal_pin_close).setOnClickListener(v -> finish());
        findViewById(R.id.withdrawal_pin_title_icon).setVisibility(
                getIntent().getBooleanExtra("EXTRA_SHOW_TITLE_ICON", false) ? View.VISIBLE : View.GONE);

        // Only 1100 shows the confirm field and the set-up title. Other codes use EXTRA_TITLE when
        // it is non-empty, formatting it into g2_withdraw_pin__enter_pin_for.
        boolean creating = requestCode == 1100;
        String extraTitle = getIntent().getStringExtra("EXTRA_TITLE");
        if (creating) {
            title.setText(R.string.page_withdraw__set_up_sporty_pin);
        } else if (!TextUtils.isEmpty(extraTitle)) {
            title.setText(getString(R.string.g2_withdraw_pin__enter_pin_for, extraTitle));
        } else {
            title.setText(R.string.g2_withdraw_pin__enter_pin);
        }
        confirmInput.setVisibility(creating ? View.VISIBLE : View.GONE);

        viewModel = new ViewModelProvider(this).get(WithdrawalPinInfoViewModel.class);
        // Only these two Text kinds are drawn. Any other value leaves the tip unchanged.
        viewModel.pinTipText.observe(this, text -> {
            if (text instanceof Text.Resource) {
                tip.setText(((Text.Resource) text).getStringResId());
            } else if (text instanceof Text.Constant) {
                tip.setText(((Text.Constant) text).getText());
            }
        });
        // A null response or an empty pinToken means the PIN was wrong. For 1200 the token is
        // spent on resetPin with option, and the screen stays open for a later result. For any
        // other code, e.g. 1400, the result carries the PIN and the token and the screen closes.
        viewModel.alertData.observe(this, response -> {
            if (response == null || TextUtils.isEmpty(response.pinToken)) {
                showError(getString(R.string.g2_withdraw_pin__incorrect_pin));
            } else if (requestCode == 1200) {
                viewModel.resetPin(response.pinToken, option);
            } else {
                Intent data = new Intent();
                data.putExtra("EXTRA_PIN_CODE", pin);
                data.putExtra("EXTRA_PIN_TOKEN", response.pinToken);
                setResult(RESULT_PIN_DONE, data);
                finish();
            }
        });
        // Success closes the screen with 2100 and no extras. A null response shows the generic
        // text, and a failed one shows its message, or the generic text if that is empty.
        viewModel.encodedResult.observe(this, response -> {
            if (response != null && response.isSuccessful()) {
                setResult(RESULT_PIN_DONE);
                finish();
            } else {
                showError(response != null ? response.message : getString(R.string.g2_withdraw_pin__failed));
            }
        });
        // Handled exactly like encodedResult.
        viewModel.changeResult.observe(this, response -> {
            if (response != null && response.isSuccessful()) {
                setResult(RESULT_PIN_DONE);
                finish();
            } else {
                showError(response != null ? response.message : getString(R.string.g2_withdraw_pin__failed));
            }
        });

        submitButton.setOnClickListener(v -> submit());
        // Runs on each onCreate, after every observer above is attached, so the first results find
        // their handlers.
        viewModel.loadPinAlert();

        // A checked PIN that is forgotten is reset with a code (VerifyResetPinActivity).
        View forgot = findViewById(R.id.withdrawal_pin_forgot);
        // Hidden only in the 1100 flow. The reset screen receives the same option this screen was
        // given.
        forgot.setVisibility(creating ? View.GONE : View.VISIBLE);
        forgot.setOnClickListener(v -> startActivity(new Intent(this, VerifyResetPinActivity.class).putExtra("option", option)));

        View fingerprint = findViewById(R.id.withdrawal_pin_fingerprint);
        fingerprint.setOnClickListener(v -> checkFingerprint());
        // Only the checked flows fetch the fingerprint status. During set-up fingerprintToken
        // stays null.
        if (!creating) {
            viewModel.statusResult.observe(this, response -> {
                // Status 1: the account signs withdrawals by fingerprint; the token is what it signs.
                com.google.gson.JsonObject data = response != null && response.isSuccessful() ? response.data : null;
                // A successful answer with status 1 and a token turns the fingerprint on. A status
                // of 0, a missing token, or a failed or null response turns it off.
                boolean on = data != null && data.has("status") && data.get("status").getAsInt() == 1 && data.has("token");
                fingerprintToken = on ? data.get("token").getAsString() : null;
                // The button is shown only when three things hold: there is a token, the flow is
                // not 1200, and the device passes canCheckFingerprint.
                fingerprint.setVisibility(fingerprintToken != null && requestCode != 1200 && canCheckFingerprint() ? View.VISIBLE : View.GONE);
            });
            viewModel.loadStatus();
        }
    }

    private void submit() {
        pin = pinInput.getText().toString();
        // Fewer than 4 characters fails, so 123 shows too-short and 1234 passes. These early
        // returns leave the button and the progress bar untouched.
        if (pin.length() < 4) {
            errorText.setText(R.string.g2_withdraw_pin__pin_too_short);
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        if (requestCode == 1100 && !TextUtils.equals(pin, confirmInput.getText().toString())) {
            errorText.setText(R.string.g2_withdraw_pin__pins_do_not_match);
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        // Only showError clears the busy state set here. Success paths finish the activity
        // instead.
        errorText.setVisibility(View.GONE);
        submitButton.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        if (requestCode == 1100) {
            viewModel.checkPin(pin, option);
        } else {
            viewModel.loadPinInfo(pin);
        }
    }

    private boolean canCheckFingerprint() {
        // BiometricManager.Authenticators and canAuthenticate(int) need API 30 (R), so below that
        // the button stays hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false;
        BiometricManager manager = getSystemService(BiometricManager.class);
        return manager != null && manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    private void checkFingerprint() {
        // Re-checks the API level and the 1200 flow when the button is clicked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || requestCode == 1200) return;
        // The negative button only dismisses the prompt. Only success is handled, so errors and
        // failed attempts leave the screen open for typing the PIN.
        new BiometricPrompt.Builder(this)
                .setTitle(getString(R.string.p07_fingerprint_title))
                .setNegativeButton(getString(R.string.g2_withdraw_pin__enter_pin), getMainExecutor(), (dialog, which) -> { })
                .build()
                .authenticate(new CancellationSignal(), getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        // No PIN or pinToken is returned here, only the fingerprint token the
                        // status observer stored.
                        Intent data = new Intent();
                        data.putExtra("EXTRA_FINGERPRINT_TOKEN", fingerprintToken);
                        setResult(RESULT_PIN_DONE, data);
                        finish();
                    }
                });
    }

    private void showError(String message) {
        // Clears submit's busy state so the user can try again.
        progress.setVisibility(View.GONE);
        submitButton.setEnabled(true);
        errorText.setText(TextUtils.isEmpty(message) ? getString(R.string.g2_withdraw_pin__failed) : message);
        errorText.setVisibility(View.VISIBLE);
    }
}
